/*
 * Looks up the fragment's empty-state text, bottom navigation bar and RecyclerView by id when
 * constructed, and nulls the same three fields on unbind. Each lookup is required and typed, so a
 * missing or wrongly typed view fails at bind time.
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

public class GifListFragment_ViewBinding implements Unbinder {
  private GifListFragment target;

  @UiThread
  public GifListFragment_ViewBinding(GifListFragment target, View source) {
    this.target = target;

    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tvNodata, "field 'tvNodata'", TextView.class);
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation_gif, "field 'navigation'", BottomNavigationView.class);
    target.recycler_view_gif = Utils.findRequiredViewAsType(source, R.id.recycler_view_gif, "field 'recycler_view_gif'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    GifListFragment target = this.target;
    // Because target is nulled on the first unbind, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNodata = null;
    target.navigation = null;
    target.recycler_view_gif = null;
  }
}
