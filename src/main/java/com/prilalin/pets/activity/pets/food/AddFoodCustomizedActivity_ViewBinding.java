/*
 * Connects AddFoodCustomizedActivity's fields to the views under a given root and routes clicks on
 * tv_next and clRoot to its onBindClick. The constructor fills every field and attaches debounced
 * listeners, keeping the two clicked views so unbind can detach them. unbind then clears the
 * fields and can run only once.
 */
package com.prilalin.pets.activity.pets.food;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilalin.pets.R;

public class AddFoodCustomizedActivity_ViewBinding implements Unbinder {
  private AddFoodCustomizedActivity target;

  private View tvNextClickView;

  private View clRootClickView;

  public AddFoodCustomizedActivity_ViewBinding(AddFoodCustomizedActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type; the quoted text
    // names the field in that error message.
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tvBack, "field 'tvBack'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.clTitlebar = Utils.findRequiredViewAsType(source, R.id.clTitlebar, "field 'clTitlebar'", ConstraintLayout.class);
    target.ivFoodLogo = Utils.findRequiredViewAsType(source, R.id.iv_food_logo, "field 'ivFoodLogo'", ImageView.class);
    target.etFood = Utils.findRequiredViewAsType(source, R.id.et_food, "field 'etFood'", EditText.class);
    // Clickable views are first found as plain Views, so the same reference can be cast for the
    // field and kept for removing the listener later.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onBindClick'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextClickView = view;
    // DebouncingOnClickListener ignores clicks that follow one another too quickly, so rapid
    // repeated taps on Next reach onBindClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clRoot, "field 'clRoot' and method 'onBindClick'");
    target.clRoot = Utils.castView(view, R.id.clRoot, "field 'clRoot'", ConstraintLayout.class);
    clRootClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddFoodCustomizedActivity target = this.target;
    // Clearing target first makes a second unbind fail fast instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.clTitlebar = null;
    target.ivFoodLogo = null;
    target.etFood = null;
    target.tvNext = null;
    target.clRoot = null;

    // Removing the listeners drops the activity reference each anonymous listener captured from
    // the constructor's target parameter.
    tvNextClickView.setOnClickListener(null);
    tvNextClickView = null;
    clRootClickView.setOnClickListener(null);
    clRootClickView = null;
  }
}
