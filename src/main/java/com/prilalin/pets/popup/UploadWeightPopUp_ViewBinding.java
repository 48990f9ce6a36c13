/*
 * Fills UploadWeightPopUp's view fields from its inflated content view by id and routes taps on
 * the date and weight rows to onBindClick. unbind clears all of this so the popup no longer holds
 * its views. Each required lookup throws if the id is missing or the view has the wrong type, so
 * the layout and the fields must change together.
 */
package com.prilalin.pets.popup;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilalin.pets.R;
import com.prilalin.pets.weight.BooheeRuler;
import com.prilalin.pets.weight.KgNumberLayoutV2;

public class UploadWeightPopUp_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is how a second unbind is detected.
   */
  private UploadWeightPopUp target;

  /**
   * Kept only so that unbind can remove the click listener set here.
   */
  private View llDateView;

  private View llWeightView;

  /**
   * Assigns every field before returning, so the popup's constructor can use any of them straight
   * after the binding is created.
   */
  public UploadWeightPopUp_ViewBinding(final UploadWeightPopUp target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.frame = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frame'", FrameLayout.class);
    target.knlTopHead = Utils.findRequiredViewAsType(source, R.id.knl_top_head, "field 'knlTopHead'", KgNumberLayoutV2.class);
    target.brTopHead = Utils.findRequiredViewAsType(source, R.id.br_top_head, "field 'brTopHead'", BooheeRuler.class);
    target.llRuler = Utils.findRequiredViewAsType(source, R.id.ll_ruler, "field 'llRuler'", LinearLayout.class);
    // The date row is both a field and a click target, so it is looked up once as a plain View,
    // then cast for the field and given the listener.
    view = Utils.findRequiredView(source, R.id.ll_date, "field 'llDate' and method 'onBindClick'");
    target.llDate = Utils.castView(view, R.id.ll_date, "field 'llDate'", LinearLayout.class);
    llDateView = view;
    // The debouncing listener filters out rapid repeat taps before calling onBindClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_weight, "field 'llWeight' and method 'onBindClick'");
    target.llWeight = Utils.castView(view, R.id.ll_weight, "field 'llWeight'", LinearLayout.class);
    llWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindClick(v);
      }
    });
    target.clTime = Utils.findRequiredViewAsType(source, R.id.cl_time, "field 'clTime'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    UploadWeightPopUp target = this.target;
    // A second unbind fails fast instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDate = null;
    target.tvWeight = null;
    target.tvLeft = null;
    target.tvRight = null;
    target.frame = null;
    target.knlTopHead = null;
    target.brTopHead = null;
    target.llRuler = null;
    target.llDate = null;
    target.llWeight = null;
    target.clTime = null;

    // Listeners are removed as well so that the row views no longer reference the popup through
    // this binding.
    llDateView.setOnClickListener(null);
    llDateView = null;
    llWeightView.setOnClickListener(null);
    llWeightView = null;
  }
}
