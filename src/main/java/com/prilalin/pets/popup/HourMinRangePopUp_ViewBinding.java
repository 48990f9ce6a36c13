/*
 * Assigns HourMinRangePopUp's seven view fields from views found by id under source and sets them
 * back to null in unbind. Each required lookup casts to the field type and throws with the quoted
 * field name if the id is missing or the view has another type.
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

public class HourMinRangePopUp_ViewBinding implements Unbinder {
  private HourMinRangePopUp target;

  public HourMinRangePopUp_ViewBinding(HourMinRangePopUp target, View source) {
    this.target = target;

    target.pvPackerStartHour = Utils.findRequiredViewAsType(source, R.id.pv_packer_start_hour, "field 'pvPackerStartHour'", PickerView.class);
    target.pvPackerStartMin = Utils.findRequiredViewAsType(source, R.id.pv_packer_start_min, "field 'pvPackerStartMin'", PickerView.class);
    target.pvPackerEndHour = Utils.findRequiredViewAsType(source, R.id.pv_packer_end_hour, "field 'pvPackerEndHour'", PickerView.class);
    target.pvPackerEndMin = Utils.findRequiredViewAsType(source, R.id.pv_packer_end_min, "field 'pvPackerEndMin'", PickerView.class);
    target.timepicker = Utils.findRequiredViewAsType(source, R.id.timepicker, "field 'timepicker'", LinearLayout.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    // ivClose is the view the popup's constructor gives its dismiss listener, so the layout must
    // contain iv_close.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    HourMinRangePopUp target = this.target;
    // target is the only record of whether bindings are live; a second unbind finds it null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pvPackerStartHour = null;
    target.pvPackerStartMin = null;
    target.pvPackerEndHour = null;
    target.pvPackerEndMin = null;
    target.timepicker = null;
    target.tvSure = null;
    target.ivClose = null;
  }
}
