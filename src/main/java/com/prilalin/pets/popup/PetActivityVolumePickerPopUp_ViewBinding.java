/*
 * Binds the close icon, PickerView, confirm Button and title TextView of
 * PetActivityVolumePickerPopUp by id, then releases them in unbind. The layout types must match:
 * tvSure is looked up as a Button, not a plain TextView.
 */
package com.prilalin.pets.popup;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import base.view.PickerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilalin.pets.R;

public class PetActivityVolumePickerPopUp_ViewBinding implements Unbinder {
    private PetActivityVolumePickerPopUp target;

    /**
     * Any id missing from source, or a view of another class, throws an exception naming the
     * quoted field.
     */
    public PetActivityVolumePickerPopUp_ViewBinding(PetActivityVolumePickerPopUp target, View source) {
        this.target = target;

        target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
        target.pickerView = Utils.findRequiredViewAsType(source, R.id.picker_view, "field 'pickerView'", PickerView.class);
        target.tvSure = Utils.findRequiredViewAsType(source, R.id.tvSure, "field 'tvSure'", Button.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        PetActivityVolumePickerPopUp target = this.target;
        // The first unbind clears target, so a second one throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivClose = null;
        target.pickerView = null;
        target.tvSure = null;
        target.tvTitle = null;
    }
}
