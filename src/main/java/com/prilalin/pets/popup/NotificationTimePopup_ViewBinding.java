/*
 * Binds the six views of a NotificationTimePopup (four PickerView wheels, a LinearLayout and a
 * TextView) by resource id into its fields, and nulls them in unbind. The binding object holds the
 * target only until its first unbind.
 */
package com.prilalin.pets.popup;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.view.PickerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilalin.pets.R;

public class NotificationTimePopup_ViewBinding implements Unbinder {
    private NotificationTimePopup target;

    /**
     * Each lookup throws an exception naming the quoted field if source lacks the id or the view
     * has another class, so the layout must contain all six ids.
     */
    public NotificationTimePopup_ViewBinding(NotificationTimePopup target, View source) {
        this.target = target;

        target.pvPackerStartHour = Utils.findRequiredViewAsType(source, R.id.pv_packer_start_hour, "field 'pvPackerStartHour'", PickerView.class);
        target.pvPackerStartMin = Utils.findRequiredViewAsType(source, R.id.pv_packer_start_min, "field 'pvPackerStartMin'", PickerView.class);
        target.pvPackerEndHour = Utils.findRequiredViewAsType(source, R.id.pv_packer_end_hour, "field 'pvPackerEndHour'", PickerView.class);
        target.pvPackerEndMin = Utils.findRequiredViewAsType(source, R.id.pv_packer_end_min, "field 'pvPackerEndMin'", PickerView.class);
        target.timepicker = Utils.findRequiredViewAsType(source, R.id.timepicker, "field 'timepicker'", LinearLayout.class);
        target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    }

    @Override
    public void unbind() {
        NotificationTimePopup target = this.target;
        // A second unbind finds target already null and throws instead of clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pvPackerStartHour = null;
        target.pvPackerStartMin = null;
        target.pvPackerEndHour = null;
        target.pvPackerEndMin = null;
        target.timepicker = null;
        target.tvSure = null;
    }
}
