/*
 * Connects PetEditWeightActivity's annotated fields to the views of its layout and routes clicks
 * on tv_finish to onBindClick. The constructor looks up each view in source by its id and fails if
 * one is missing or is of another type. unbind reverses this by clearing the fields and the click
 * listener.
 */
package com.prilalin.pets.activity.pets;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilalin.pets.R;
import com.prilalin.pets.weight.BooheeRuler;
import com.prilalin.pets.weight.KgNumberLayoutV2;

public class PetEditWeightActivity_ViewBinding implements Unbinder {
  private PetEditWeightActivity target;

  /**
   * Kept so that unbind can detach the listener from the same view it was set on.
   */
  private View tvFinishView;

  public PetEditWeightActivity_ViewBinding(final PetEditWeightActivity target, View source) {
    this.target = target;

    View view;
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tvBack, "field 'tvBack'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.clTitlebar = Utils.findRequiredViewAsType(source, R.id.clTitlebar, "field 'clTitlebar'", ConstraintLayout.class);
    target.llStep = Utils.findRequiredViewAsType(source, R.id.ll_step, "field 'llStep'", LinearLayout.class);
    target.knlTopHead = Utils.findRequiredViewAsType(source, R.id.knl_top_head, "field 'knlTopHead'", KgNumberLayoutV2.class);
    target.brTopHead = Utils.findRequiredViewAsType(source, R.id.br_top_head, "field 'brTopHead'", BooheeRuler.class);
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'onBindClick'");
    target.tvFinish = Utils.castView(view, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    tvFinishView = view;
    // The debouncing listener ignores clicks that come in quick succession, which keeps fast taps
    // on the finish button from starting the request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick(p0);
      }
    });
    target.tvWeightHint = Utils.findRequiredViewAsType(source, R.id.tv_weightHint, "field 'tvWeightHint'", TextView.class);
  }

  @Override
  public void unbind() {
    PetEditWeightActivity target = this.target;
    // A second unbind throws, because target is already null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.clTitlebar = null;
    target.llStep = null;
    target.knlTopHead = null;
    target.brTopHead = null;
    target.tvFinish = null;
    target.tvWeightHint = null;

    // Clearing the listener drops the reference its anonymous class holds to target.
    tvFinishView.setOnClickListener(null);
    tvFinishView = null;
  }
}
