/*
 * Wires a PetFoodActivity to its layout: the constructor finds each required view in the source
 * hierarchy, stores it in the activity's fields, and attaches click listeners to the
 * food-selection row, the food-component row and the next button. All three listeners call the
 * activity's onBindClick with the tapped view. unbind reverses this and may run only once, and the
 * three stored views exist so that it can detach those listeners.
 */
package com.prilalin.pets.activity.pets.food;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilalin.pets.R;

public class PetFoodActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind and is null afterwards, which is how a second unbind is
   * detected.
   */
  private PetFoodActivity target;

  /**
   * This field and the next two keep the clickable views so unbind can remove the listeners set on
   * them.
   */
  private View viewSetFoodComponent;

  private View viewSelectPetFood;

  private View viewNext;

  public PetFoodActivity_ViewBinding(final PetFoodActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the quoted field when the id
    // is missing or the view has another type, so the layout must contain every id bound here.
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.clTitlebar = Utils.findRequiredViewAsType(source, R.id.cl_titlebar, "field 'clTitlebar'", ConstraintLayout.class);
    target.ivComputer = Utils.findRequiredViewAsType(source, R.id.iv_computer, "field 'ivComputer'", ImageView.class);
    target.tvPetEatFoodTips = Utils.findRequiredViewAsType(source, R.id.tv_pet_eat_food_tips, "field 'tvPetEatFoodTips'", TextView.class);
    target.clPetEatFood = Utils.findRequiredViewAsType(source, R.id.cl_pet_eat_food, "field 'clPetEatFood'", ConstraintLayout.class);
    target.tvPetFoodTitle = Utils.findRequiredViewAsType(source, R.id.tv_pet_food_title, "field 'tvPetFoodTitle'", TextView.class);
    target.tvSelectPetStr = Utils.findRequiredViewAsType(source, R.id.tv_select_pet_str, "field 'tvSelectPetStr'", TextView.class);
    // Clickable views are fetched as a plain View and cast separately, because the same instance
    // both fills the field and is kept for listener removal.
    view = Utils.findRequiredView(source, R.id.ll_select_pet_food, "field 'llSelectPetFood' and method 'onBindClick'");
    target.llSelectPetFood = Utils.castView(view, R.id.ll_select_pet_food, "field 'llSelectPetFood'", LinearLayout.class);
    viewSelectPetFood = view;
    // The debouncing listener ignores taps that arrive before its posted re-enable runs on the
    // main thread, so a quick double tap reaches onBindClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindClick(v);
      }
    });
    target.tvSetComponentStr = Utils.findRequiredViewAsType(source, R.id.tv_set_component_str, "field 'tvSetComponentStr'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_set_food_component, "field 'llSetFoodComponent' and method 'onBindClick'");
    target.llSetFoodComponent = Utils.castView(view, R.id.ll_set_food_component, "field 'llSetFoodComponent'", LinearLayout.class);
    viewSetFoodComponent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onBindClick'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PetFoodActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call fails at the check above.
    this.target = null;

    target.tvBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.clTitlebar = null;
    target.ivComputer = null;
    target.tvPetEatFoodTips = null;
    target.clPetEatFood = null;
    target.tvPetFoodTitle = null;
    target.tvSelectPetStr = null;
    target.llSelectPetFood = null;
    target.tvSetComponentStr = null;
    target.llSetFoodComponent = null;
    target.tvNext = null;

    // The listeners capture the activity, so detaching them keeps the views from holding it after
    // unbind.
    viewSelectPetFood.setOnClickListener(null);
    viewSelectPetFood = null;
    viewSetFoodComponent.setOnClickListener(null);
    viewSetFoodComponent = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
