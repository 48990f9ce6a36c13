/*
 * Fills CleanRemindTimePopUp's six view fields from its content view and clears them in unbind.
 */
package com.prilalin.pets.popup;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.view.PickerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilalin.pets.R;

public class CleanRemindTimePopUp_ViewBinding implements Unbinder {
    private CleanRemindTimePopUp target;

    public CleanRemindTimePopUp_ViewBinding(CleanRemindTimePopUp target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is absent or the view is of another class; the
        // string names the field for that message.
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.tvEffectiveTime = Utils.findRequiredViewAsType(source, R.id.tv_effective_time, "field 'tvEffectiveTime'", TextView.class);
        target.pvPackerStartHour = Utils.findRequiredViewAsType(source, R.id.pv_packer_start_hour, "field 'pvPackerStartHour'", PickerView.class);
        target.pvPackerStartMin = Utils.findRequiredViewAsType(source, R.id.pv_packer_start_min, "field 'pvPackerStartMin'", PickerView.class);
        target.timepicker = Utils.findRequiredViewAsType(source, R.id.timepicker, "field 'timepicker'", LinearLayout.class);
        target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    }

    @Override
    public void unbind() {
        CleanRemindTimePopUp target = this.target;
        // A second unbind throws, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All six fields are nulled so the popup no longer holds its views.
        target.ivClose = null;
        target.tvEffectiveTime = null;
        target.pvPackerStartHour = null;
        target.pvPackerStartMin = null;
        target.timepicker = null;
        target.tvSure = null;
    }
}
