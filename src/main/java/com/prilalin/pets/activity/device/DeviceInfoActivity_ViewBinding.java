/*
 * Binds the four row containers of DeviceInfoActivity to the inflated layout through ButterKnife,
 * and clears them on unbind.
 */
package com.prilalin.pets.activity.device;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilalin.pets.R;

public class DeviceInfoActivity_ViewBinding implements Unbinder {
    private DeviceInfoActivity target;

    /**
     * Every row id must be present as a ConstraintLayout, or the lookup throws naming the field;
     * the activity's row setup reads child views from all four.
     */
    public DeviceInfoActivity_ViewBinding(DeviceInfoActivity deviceInfoActivity, View view) {
        this.target = deviceInfoActivity;
        deviceInfoActivity.deviceModelCsl = Utils.findRequiredViewAsType(view, R.id.device_model_csl, "field 'deviceModelCsl'", ConstraintLayout.class);
        deviceInfoActivity.deviceSnCsl = Utils.findRequiredViewAsType(view, R.id.device_sn_csl, "field 'deviceSnCsl'", ConstraintLayout.class);
        deviceInfoActivity.deviceChargingUtorialCsl = Utils.findRequiredViewAsType(view, R.id.device_charging_utorial_csl, "field 'deviceChargingUtorialCsl'", ConstraintLayout.class);
        deviceInfoActivity.deviceUserManualCsl = Utils.findRequiredViewAsType(view, R.id.device_user_manual_csl, "field 'deviceUserManualCsl'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        DeviceInfoActivity deviceInfoActivity = this.target;
        // A null target means unbind already ran, so a repeat call throws instead of clearing
        // again.
        if (deviceInfoActivity != null) {
            // Only the fields are cleared. No listeners are set here, and the row listeners the
            // activity attaches itself are not removed.
            this.target = null;
            deviceInfoActivity.deviceModelCsl = null;
            deviceInfoActivity.deviceSnCsl = null;
            deviceInfoActivity.deviceChargingUtorialCsl = null;
            deviceInfoActivity.deviceUserManualCsl = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
