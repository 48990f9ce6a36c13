/*
 * Binds SelectPetFoodBrandActivity's title bar, brand list and side bar views into the activity's
 * fields; unbind sets them back to null and throws if the bindings were already cleared.
 */
package com.prilalin.pets.activity.pets.food;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilalin.pets.R;
import com.syvotec.sidebar.SideBarView;

public class SelectPetFoodBrandActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is what the second-call check tests.
   */
  private SelectPetFoodBrandActivity target;

  public SelectPetFoodBrandActivity_ViewBinding(SelectPetFoodBrandActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view has another type. No
    // click listeners are set here, so unbind only has fields to clear.
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.clTitlebar = Utils.findRequiredViewAsType(source, R.id.cl_titlebar, "field 'clTitlebar'", ConstraintLayout.class);
    target.rvFood = Utils.findRequiredViewAsType(source, R.id.rv_food, "field 'rvFood'", RecyclerView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'sideBar'", SideBarView.class);
  }

  @Override
  public void unbind() {
    SelectPetFoodBrandActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.clTitlebar = null;
    target.rvFood = null;
    target.sideBar = null;
  }
}
