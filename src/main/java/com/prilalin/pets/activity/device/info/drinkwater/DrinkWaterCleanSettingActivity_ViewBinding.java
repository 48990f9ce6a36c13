/*
 * Connects the cleaning-settings screen's reminder card and save button to its onBindClick through
 * ButterKnife's debouncing click listener. Each view is kept so that unbind can detach its
 * listener later.
 */
package com.prilalin.pets.activity.device.info.drinkwater;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilalin.pets.R;

public class DrinkWaterCleanSettingActivity_ViewBinding implements Unbinder {

  private DrinkWaterCleanSettingActivity target;
  private View menu1View;
  private View saveButtonView;

  public DrinkWaterCleanSettingActivity_ViewBinding(DrinkWaterCleanSettingActivity target, View sourceView) {
    this.target = target;
    // findRequiredView fails with an error naming the bound method if the layout has no view with
    // this id.
    View menu1 = Utils.findRequiredView(sourceView, R.id.card_remind_days, "method 'onBindClick'");
    menu1View = menu1;
    menu1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBindClick(clicked);
      }
    });
    View save = Utils.findRequiredView(sourceView, R.id.btn_save, "method 'onBindClick'");
    saveButtonView = save;
    save.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBindClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // unbind works only once. target is cleared first, so a second call throws instead of touching
    // views already released.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    menu1View.setOnClickListener(null);
    menu1View = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}
