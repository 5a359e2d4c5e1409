/*
 * Looks up each child view of an audio row by id and stores it into the matching field of an
 * AudioAdapter.MyViewHolder, then clears those fields again on unbind. The constructor does every
 * lookup at once, so a layout that lacks one of these ids, or holds it with another view type,
 * fails when the row is bound rather than on first use. unbind reverses the work and may run only
 * once per binding.
 */
package com.elvaro.mywhatsappgallery.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvaro.mywhatsappgallery.R;

public class AudioAdapter$MyViewHolder_ViewBinding implements Unbinder {
   /**
    * Holder being filled; unbind sets this to null, which is how a second unbind call is detected.
    */
   private AudioAdapter.MyViewHolder target;

   @UiThread
   public AudioAdapter$MyViewHolder_ViewBinding(AudioAdapter.MyViewHolder target, View view) {
      this.target = target;
      // The quoted field name is used only in the error message thrown when the id is missing from
      // view or has the wrong type.
      target.seekBarRingtone = Utils.findRequiredViewAsType(view, R.id.seekBarRingtone, "field 'seekBarRingtone'", SeekBar.class);
      target.llytSeekbarMp3 = Utils.findRequiredViewAsType(view, R.id.llytSeekbarMp3, "field 'llytSeekbarMp3'", LinearLayout.class);
      target.llytSelected = Utils.findRequiredViewAsType(view, R.id.llytSelected, "field 'llytSelected'", LinearLayout.class);
      target.tvAudioName = Utils.findRequiredViewAsType(view, R.id.tvAudioName, "field 'tvAudioName'", TextView.class);
      target.tvCurrentTime = Utils.findRequiredViewAsType(view, R.id.tvCurrentTime, "field 'tvCurrentTime'", TextView.class);
      target.tvEndTime = Utils.findRequiredViewAsType(view, R.id.tvEndTime, "field 'tvEndTime'", TextView.class);
      target.ivPlay = Utils.findRequiredViewAsType(view, R.id.ivPlay, "field 'ivPlay'", ImageButton.class);
      target.ivPrev = Utils.findRequiredViewAsType(view, R.id.ivPrev, "field 'ivPrev'", ImageButton.class);
      target.ivShare = Utils.findRequiredViewAsType(view, R.id.ivShare, "field 'ivShare'", ImageButton.class);
      target.ivNext = Utils.findRequiredViewAsType(view, R.id.ivNext, "field 'ivNext'", ImageButton.class);
      target.checkboxAudio = Utils.findRequiredViewAsType(view, R.id.checkboxAudio, "field 'checkboxAudio'", CheckBox.class);
      target.card_view = Utils.findRequiredViewAsType(view, R.id.card_view, "field 'card_view'", CardView.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      AudioAdapter.MyViewHolder target = this.target;
      // A null target means unbind already ran, so a repeated call fails loudly instead of
      // silently doing nothing.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Cleared before the fields, so the binding counts as released even while the view fields
         // are still being nulled below.
         this.target = null;
         target.seekBarRingtone = null;
         target.llytSeekbarMp3 = null;
         target.llytSelected = null;
         target.tvAudioName = null;
         target.tvCurrentTime = null;
         target.tvEndTime = null;
         target.ivPlay = null;
         target.ivPrev = null;
         target.ivShare = null;
         target.ivNext = null;
         target.checkboxAudio = null;
         target.card_view = null;
      }
   }
}
