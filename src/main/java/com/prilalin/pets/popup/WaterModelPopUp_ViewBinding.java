/*
 * Fills each of WaterModelPopUp's view fields from its inflated content view by id, and unbind
 * sets them back to null. Only lookups happen here; no listeners are attached, so the buttons'
 * behaviour comes entirely from the popup's constructor. Every lookup is required, so a missing id
 * or a view of another type fails at bind time instead of leaving a null field.
 */
package com.prilalin.pets.popup;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilalin.pets.R;
import com.warkiz.widget.IndicatorSeekBar;

public class WaterModelPopUp_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings have already been released.
   */
  private WaterModelPopUp target;

  /**
   * Runs every lookup in one pass, so the popup can use all of its fields as soon as binding
   * finishes.
   */
  public WaterModelPopUp_ViewBinding(WaterModelPopUp target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // This field is a plain View, so it is fetched without a type check or cast.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.tvIntermission = Utils.findRequiredViewAsType(source, R.id.tv_intermission, "field 'tvIntermission'", TextView.class);
    target.tvIntermissionWaterTime = Utils.findRequiredViewAsType(source, R.id.tv_intermission_water_time, "field 'tvIntermissionWaterTime'", TextView.class);
    target.tvSsbIntermissionTimeWaterValue = Utils.findRequiredViewAsType(source, R.id.tv_ssb_intermission_time_water_value, "field 'tvSsbIntermissionTimeWaterValue'", TextView.class);
    target.ssbIntermissionTimeWater = Utils.findRequiredViewAsType(source, R.id.ssb_intermission_time_water, "field 'ssbIntermissionTimeWater'", IndicatorSeekBar.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvIntermissionSleepTime = Utils.findRequiredViewAsType(source, R.id.tv_intermission_sleep_time, "field 'tvIntermissionSleepTime'", TextView.class);
    target.tvSsbTimeSleepValue = Utils.findRequiredViewAsType(source, R.id.tv_ssb_time_sleep_value, "field 'tvSsbTimeSleepValue'", TextView.class);
    target.ssbIntermissionTimeSleep = Utils.findRequiredViewAsType(source, R.id.ssb_intermission_time_sleep, "field 'ssbIntermissionTimeSleep'", IndicatorSeekBar.class);
    target.clIntermission = Utils.findRequiredViewAsType(source, R.id.cl_intermission, "field 'clIntermission'", ConstraintLayout.class);
    target.tvHunt = Utils.findRequiredViewAsType(source, R.id.tv_hunt, "field 'tvHunt'", TextView.class);
    target.tvHuntWaterTime = Utils.findRequiredViewAsType(source, R.id.tv_hunt_water_time, "field 'tvHuntWaterTime'", TextView.class);
    target.tvSsbTimeHuntWaterValue = Utils.findRequiredViewAsType(source, R.id.tv_ssb_time_hunt_water_value, "field 'tvSsbTimeHuntWaterValue'", TextView.class);
    target.ssbHuntTimeWater = Utils.findRequiredViewAsType(source, R.id.ssb_hunt_time_water, "field 'ssbHuntTimeWater'", IndicatorSeekBar.class);
    target.clHunt = Utils.findRequiredViewAsType(source, R.id.cl_hunt, "field 'clHunt'", ConstraintLayout.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
  }

  @Override
  public void unbind() {
    WaterModelPopUp target = this.target;
    // Unbinding twice throws instead of doing nothing, which exposes a double release in the
    // caller.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the popup's references to the view tree once the bindings are
    // released.
    target.tvTitle = null;
    target.view = null;
    target.tvIntermission = null;
    target.tvIntermissionWaterTime = null;
    target.tvSsbIntermissionTimeWaterValue = null;
    target.ssbIntermissionTimeWater = null;
    target.tvTip = null;
    target.tvIntermissionSleepTime = null;
    target.tvSsbTimeSleepValue = null;
    target.ssbIntermissionTimeSleep = null;
    target.clIntermission = null;
    target.tvHunt = null;
    target.tvHuntWaterTime = null;
    target.tvSsbTimeHuntWaterValue = null;
    target.ssbHuntTimeWater = null;
    target.clHunt = null;
    target.tvSure = null;
    target.tvCancel = null;
  }
}
