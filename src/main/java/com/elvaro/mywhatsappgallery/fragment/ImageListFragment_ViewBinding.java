/*
 * Connects ImageListFragment's no-data text, photo grid and bottom bar to the views of an inflated
 * layout, and later disconnects them. The constructor looks up each view by id and required type
 * and stops with an error naming the field if one is absent. unbind sets the three fields back to
 * null, and it may be called only once.
 */
package com.elvaro.mywhatsappgallery.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvaro.mywhatsappgallery.R;

public class ImageListFragment_ViewBinding implements Unbinder {
  private ImageListFragment target;

  @UiThread
  public ImageListFragment_ViewBinding(ImageListFragment target, View source) {
    this.target = target;

    // The quoted field name is used only in the error raised when the id is missing or the view
    // has another type.
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tvNodata, "field 'tvNodata'", TextView.class);
    target.gridPhotos = Utils.findRequiredViewAsType(source, R.id.gridPhotos, "field 'gridPhotos'", GridView.class);
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", BottomNavigationView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ImageListFragment target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of quietly
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNodata = null;
    target.gridPhotos = null;
    target.navigation = null;
  }
}
