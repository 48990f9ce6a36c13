/*
 * Connects HourMinPopUp's five view fields to views found by id under source and disconnects them
 * in unbind. Each lookup casts to the field's declared type and throws, with the quoted field name
 * in the message, if the id is absent, so the layout must contain all five ids.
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

public class HourMinPopUp_ViewBinding implements Unbinder {
  private HourMinPopUp target;

  public HourMinPopUp_ViewBinding(HourMinPopUp target, View source) {
    this.target = target;

    target.pvPackerStartHour = Utils.findRequiredViewAsType(source, R.id.pv_packer_start_hour, "field 'pvPackerStartHour'", PickerView.class);
    target.pvPackerStartMin = Utils.findRequiredViewAsType(source, R.id.pv_packer_start_min, "field 'pvPackerStartMin'", PickerView.class);
    target.timepicker = Utils.findRequiredViewAsType(source, R.id.timepicker, "field 'timepicker'", LinearLayout.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    HourMinPopUp target = this.target;
    // target doubles as the bound flag: null means unbind has already run, and calling it again
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pvPackerStartHour = null;
    target.pvPackerStartMin = null;
    target.timepicker = null;
    target.tvSure = null;
    target.ivClose = null;
  }
}
