/*
 * Attaches click handling for the filter setting screen. The constructor finds the reminder-days
 * card and the save button in the source view and gives each a debounced listener that forwards
 * the clicked view to target.onBindClick. It keeps both views so unbind can detach them later.
 */
package com.prilalin.pets.activity.device.info.drinkwater;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilalin.pets.R;

public class DrinkWaterFilterSettingActivity_ViewBinding implements Unbinder {
  private DrinkWaterFilterSettingActivity target;

  private View viewObjtem4;

  private View viewObjtem1;

  /**
   * Uses findRequiredView for both views, so the layout must contain card_remind_days and
   * btn_save.
   */
  public DrinkWaterFilterSettingActivity_ViewBinding(final DrinkWaterFilterSettingActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.card_remind_days, "method 'onBindClick'");
    viewObjtem4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBindClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onBindClick'");
    viewObjtem1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBindClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // unbind works once: it nulls target first, so a second call throws instead of detaching
    // listeners again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewObjtem4.setOnClickListener(null);
    viewObjtem4 = null;
    viewObjtem1.setOnClickListener(null);
    viewObjtem1 = null;
  }
}
