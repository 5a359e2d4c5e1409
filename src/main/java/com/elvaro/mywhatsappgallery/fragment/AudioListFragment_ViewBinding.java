/*
 * Binds the fragment's no-data text, bottom navigation and list view by id from the inflated
 * layout, as requested by ButterKnife.bind in findViews. unbind nulls those three fields and drops
 * the target.
 */
package com.elvaro.mywhatsappgallery.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvaro.mywhatsappgallery.R;

public class AudioListFragment_ViewBinding implements Unbinder {
  private AudioListFragment target;

  @UiThread
  public AudioListFragment_ViewBinding(AudioListFragment target, View source) {
    this.target = target;

    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tvNodata, "field 'tvNodata'", TextView.class);
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation_ado, "field 'navigation'", BottomNavigationView.class);
    target.lvAudioList = Utils.findRequiredViewAsType(source, R.id.lvAudioList, "field 'lvAudioList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioListFragment target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNodata = null;
    target.navigation = null;
    target.lvAudioList = null;
  }
}
