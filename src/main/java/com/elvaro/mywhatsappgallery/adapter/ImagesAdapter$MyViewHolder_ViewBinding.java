/*
 * Binds and clears the two view fields of ImagesAdapter.MyViewHolder. The constructor finds each
 * view in the row by id and stores it in the holder, and unbind sets them back to null.
 */
package com.elvaro.mywhatsappgallery.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvaro.mywhatsappgallery.R;

public class ImagesAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private ImagesAdapter.MyViewHolder target;

    @UiThread
    public ImagesAdapter$MyViewHolder_ViewBinding(ImagesAdapter.MyViewHolder target, View source) {
        this.target = target;

        // Both lookups are required: an id missing from the row view makes the call throw. The
        // quoted field name goes into that error's message.
        target.ivImages = Utils.findRequiredViewAsType(source, R.id.ivImages, "field 'ivImages'", ImageView.class);
        target.checkImage = Utils.findRequiredViewAsType(source, R.id.checkImage, "field 'checkImage'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target doubles as the bound flag, so unbind works once and a second call throws.
        ImagesAdapter.MyViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivImages = null;
        target.checkImage = null;
    }
}
