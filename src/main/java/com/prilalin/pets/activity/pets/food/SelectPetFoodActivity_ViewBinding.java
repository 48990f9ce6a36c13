/*
 * Binds SelectPetFoodActivity's title bar, food list and side bar views, and routes taps on
 * tv_right, the next-step label, to the activity's onBindClick through a debouncing listener.
 * unbind clears those fields and that listener, and it throws if called a second time.
 */
package com.prilalin.pets.activity.pets.food;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilalin.pets.R;
import com.syvotec.sidebar.SideBarView;

public class SelectPetFoodActivity_ViewBinding implements Unbinder {
  private SelectPetFoodActivity target;

  /**
   * Kept so unbind can detach the click listener, which captures the activity.
   */
  private View viewRight;

  public SelectPetFoodActivity_ViewBinding(final SelectPetFoodActivity target, View source) {
    this.target = target;

    View view;
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // tv_right is fetched as a plain View first so the same instance can be both the tvRight field
    // and the holder of the listener.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onBindClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    viewRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindClick(v);
      }
    });
    target.clTitlebar = Utils.findRequiredViewAsType(source, R.id.cl_titlebar, "field 'clTitlebar'", ConstraintLayout.class);
    target.rvFood = Utils.findRequiredViewAsType(source, R.id.rv_food, "field 'rvFood'", RecyclerView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'sideBar'", SideBarView.class);
  }

  @Override
  public void unbind() {
    SelectPetFoodActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.clTitlebar = null;
    target.rvFood = null;
    target.sideBar = null;

    viewRight.setOnClickListener(null);
    viewRight = null;
  }
}
