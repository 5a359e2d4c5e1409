/*
 * Binds and clears the three view fields of VideoAdapter.ViewHolder: the thumbnail image, the play
 * button and the selection checkbox. The constructor looks each one up by id in the row view as a
 * required view of the given class, and unbind sets them all back to null.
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

public class VideoAdapter$ViewHolder_ViewBinding implements Unbinder {
    private VideoAdapter.ViewHolder target;

    @UiThread
    public VideoAdapter$ViewHolder_ViewBinding(VideoAdapter.ViewHolder target, View source) {
        this.target = target;

        // A missing id or a view of another class makes the lookup throw, naming the field in its
        // message.
        target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.ivPhoto, "field 'ivPhoto'", ImageView.class);
        target.imgPlay = Utils.findRequiredViewAsType(source, R.id.imgPlay, "field 'imgPlay'", ImageButton.class);
        target.checkboxVideo = Utils.findRequiredViewAsType(source, R.id.checkboxVideo, "field 'checkboxVideo'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target serves as the bound flag: unbind clears it first, so a second call finds null and
        // throws.
        VideoAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPhoto = null;
        target.imgPlay = null;
        target.checkboxVideo = null;
    }
}
