/*
 * Assigns DeviceWIFIInfoActivity's three row containers from a root view and clears them on
 * unbind. Each lookup through findRequiredViewAsType fails with an exception when the id is absent
 * or is not a ConstraintLayout.
 */
package com.prilalin.pets.activity.device;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilalin.pets.R;

public class DeviceWIFIInfoActivity_ViewBinding implements Unbinder {
  private DeviceWIFIInfoActivity target;

  public DeviceWIFIInfoActivity_ViewBinding(DeviceWIFIInfoActivity target, View source) {
    this.target = target;

    target.deviceWifiNameCsl = Utils.findRequiredViewAsType(source, R.id.device_wifi_name_csl, "field 'deviceWifiNameCsl'", ConstraintLayout.class);
    target.deviceWifiSignalStrengthCsl = Utils.findRequiredViewAsType(source, R.id.device_wifi_signal_strength_csl, "field 'deviceWifiSignalStrengthCsl'", ConstraintLayout.class);
    target.deviceWifiMacCsl = Utils.findRequiredViewAsType(source, R.id.device_wifi_mac_csl, "field 'deviceWifiMacCsl'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    DeviceWIFIInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind call fail the check above instead of silently
    // nulling again.
    this.target = null;

    target.deviceWifiNameCsl = null;
    target.deviceWifiSignalStrengthCsl = null;
    target.deviceWifiMacCsl = null;
  }
}
