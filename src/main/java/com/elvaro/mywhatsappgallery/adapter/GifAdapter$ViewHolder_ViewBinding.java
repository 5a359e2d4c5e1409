/*
 * Fills the three view fields of a GifAdapter.ViewHolder from a row view by id, and fails at once
 * on any id that is missing or has the wrong view type. unbind clears the fields and may run only
 * once, because a second call finds the target already nulled and throws.
 */
package com.elvaro.mywhatsappgallery.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvaro.mywhatsappgallery.R;

public class GifAdapter$ViewHolder_ViewBinding implements Unbinder {
   private GifAdapter.ViewHolder target;

   @UiThread
   public GifAdapter$ViewHolder_ViewBinding(GifAdapter.ViewHolder target, View view) {
      this.target = target;
      target.ivPhoto = Utils.findRequiredViewAsType(view, R.id.ivPhoto, "field 'ivPhoto'", ImageView.class);
      target.imgPlay = Utils.findRequiredViewAsType(view, R.id.imgPlay, "field 'imgPlay'", ImageButton.class);
      target.checkboxGif = Utils.findRequiredViewAsType(view, R.id.checkboxGif, "field 'checkboxGif'", CheckBox.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      GifAdapter.ViewHolder target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // The target reference is nulled first, which marks the binding as released before the
         // view fields are cleared.
         this.target = null;
         target.ivPhoto = null;
         target.imgPlay = null;
         target.checkboxGif = null;
      }
   }
}
