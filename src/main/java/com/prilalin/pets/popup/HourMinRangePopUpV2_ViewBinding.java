/*
 * Assigns HourMinRangePopUpV2's nine view fields from views found by id under source, and sets all
 * nine back to null in unbind. The lookups do not depend on each other, so their order does not
 * matter, but every id must exist in the layout with the declared type, or findRequiredViewAsType
 * throws with the quoted field name.
 */
package com.prilalin.pets.popup;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.view.PickerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilalin.pets.R;

public class HourMinRangePopUpV2_ViewBinding implements Unbinder {
  private HourMinRangePopUpV2 target;

  public HourMinRangePopUpV2_ViewBinding(HourMinRangePopUpV2 target, View source) {
    this.target = target;

    // tvCancel is the field the popup's constructor attaches its dismiss listener to, so it cannot
    // be left null.
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.pvPackerStartHour = Utils.findRequiredViewAsType(source, R.id.pv_packer_start_hour, "field 'pvPackerStartHour'", PickerView.class);
    target.pvPackerStartMin = Utils.findRequiredViewAsType(source, R.id.pv_packer_start_min, "field 'pvPackerStartMin'", PickerView.class);
    target.pvPackerEndHour = Utils.findRequiredViewAsType(source, R.id.pv_packer_end_hour, "field 'pvPackerEndHour'", PickerView.class);
    target.pvPackerEndMin = Utils.findRequiredViewAsType(source, R.id.pv_packer_end_min, "field 'pvPackerEndMin'", PickerView.class);
    target.timepicker = Utils.findRequiredViewAsType(source, R.id.timepicker, "field 'timepicker'", LinearLayout.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    target.pvPackerStartTime = Utils.findRequiredViewAsType(source, R.id.pv_packer_start_time, "field 'pvPackerStartTime'", PickerView.class);
    target.pvPackerEndTime = Utils.findRequiredViewAsType(source, R.id.pv_packer_end_time, "field 'pvPackerEndTime'", PickerView.class);
  }

  @Override
  public void unbind() {
    HourMinRangePopUpV2 target = this.target;
    // After the first unbind target is null, so a repeat call throws instead of silently clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.pvPackerStartHour = null;
    target.pvPackerStartMin = null;
    target.pvPackerEndHour = null;
    target.pvPackerEndMin = null;
    target.timepicker = null;
    target.tvSure = null;
    target.pvPackerStartTime = null;
    target.pvPackerEndTime = null;
  }
}
