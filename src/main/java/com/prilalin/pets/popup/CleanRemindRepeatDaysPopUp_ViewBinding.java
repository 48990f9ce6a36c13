/*
 * Fills CleanRemindRepeatDaysPopUp's four view fields from its content view and clears them again
 * in unbind.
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

public class CleanRemindRepeatDaysPopUp_ViewBinding implements Unbinder {
    private CleanRemindRepeatDaysPopUp target;

    public CleanRemindRepeatDaysPopUp_ViewBinding(CleanRemindRepeatDaysPopUp target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or the view is not of the given class; the
        // string names the field for that message.
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.pvPackerRepeatDays = Utils.findRequiredViewAsType(source, R.id.pv_packer_repeat_days, "field 'pvPackerRepeatDays'", PickerView.class);
        target.timepicker = Utils.findRequiredViewAsType(source, R.id.timepicker, "field 'timepicker'", LinearLayout.class);
        target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    }

    @Override
    public void unbind() {
        CleanRemindRepeatDaysPopUp target = this.target;
        // Only one unbind is allowed; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the popup's references to its views.
        target.ivClose = null;
        target.pvPackerRepeatDays = null;
        target.timepicker = null;
        target.tvSure = null;
    }
}
