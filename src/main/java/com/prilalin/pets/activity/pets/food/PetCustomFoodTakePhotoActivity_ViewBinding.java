/*
 * Connects PetCustomFoodTakePhotoActivity to its layout. The constructor looks up each view by id
 * under the given source view and stores it in the activity's matching field. It also attaches
 * click listeners that send taps on both next buttons to onBindClick. unbind reverses this by
 * clearing the fields and detaching the listeners, so it must come after the constructor and run
 * only once.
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

public class PetCustomFoodTakePhotoActivity_ViewBinding implements Unbinder {
  private PetCustomFoodTakePhotoActivity target;

  /**
   * Kept so unbind can still remove the click listeners after the activity's fields are cleared.
   */
  private View tvNextView;

  private View tvNextNoPhotoView;

  public PetCustomFoodTakePhotoActivity_ViewBinding(PetCustomFoodTakePhotoActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup fails if the id is missing from the layout, and the quoted field text
    // names what was missing.
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.clTitlebar = Utils.findRequiredViewAsType(source, R.id.cl_titlebar, "field 'clTitlebar'", ConstraintLayout.class);
    target.rvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'rvPhoto'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onBindClick'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not start two
    // submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBindClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next_no_photo, "field 'tvNextNoPhoto' and method 'onBindClick'");
    target.tvNextNoPhoto = Utils.castView(view, R.id.tv_next_no_photo, "field 'tvNextNoPhoto'", TextView.class);
    tvNextNoPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBindClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    PetCustomFoodTakePhotoActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.clTitlebar = null;
    target.rvPhoto = null;
    target.tvNext = null;
    target.tvNextNoPhoto = null;

    tvNextView.setOnClickListener(null);
    tvNextView = null;
    tvNextNoPhotoView.setOnClickListener(null);
    tvNextNoPhotoView = null;
  }
}
