/*
 * Connects VideoListFragment's no-data text, bottom bar and recycler to the views of an inflated
 * layout, then clears them. The constructor finds each view by id and required type and stops with
 * an error naming the field if one is absent. unbind sets the three fields back to null.
 */
package com.elvaro.mywhatsappgallery.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvaro.mywhatsappgallery.R;

public class VideoListFragment_ViewBinding implements Unbinder {
  private VideoListFragment target;

  @UiThread
  public VideoListFragment_ViewBinding(VideoListFragment target, View source) {
    this.target = target;

    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tvNodata, "field 'tvNodata'", TextView.class);
    // The field named navigation is bound to the navigation_video id.
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation_video, "field 'navigation'", BottomNavigationView.class);
    target.recycler_view_video = Utils.findRequiredViewAsType(source, R.id.recycler_view_video, "field 'recycler_view_video'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    VideoListFragment target = this.target;
    // Clearing target first makes any second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNodata = null;
    target.navigation = null;
    target.recycler_view_video = null;
  }
}
