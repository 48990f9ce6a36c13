/*
 * Connects FamilyListActivity to its layout. The constructor looks up the title bar views, the
 * family RecyclerView and the create button by id and stores them in the activity's fields. Only
 * the create button gets a click listener, which calls onBindClick. unbind clears those fields and
 * the listener, and it refuses to run twice.
 */
package com.prilalin.pets.activity.family;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilalin.pets.R;

public class FamilyListActivity_ViewBinding implements Unbinder {
  private FamilyListActivity target;

  /**
   * Held only so unbind can remove the button's listener after the activity field is cleared.
   */
  private View tvCreateFamilyView;

  public FamilyListActivity_ViewBinding(final FamilyListActivity target, View source) {
    this.target = target;

    View view;
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.clTitlebar = Utils.findRequiredViewAsType(source, R.id.cl_titlebar, "field 'clTitlebar'", ConstraintLayout.class);
    target.rvFamily = Utils.findRequiredViewAsType(source, R.id.rv_family, "field 'rvFamily'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_create_family, "field 'tvCreateFamily' and method 'onBindClick'");
    target.tvCreateFamily = Utils.castView(view, R.id.tv_create_family, "field 'tvCreateFamily'", TextView.class);
    tvCreateFamilyView = view;
    // The debouncing wrapper drops a click that follows another too quickly, before onBindClick
    // sees it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FamilyListActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.clTitlebar = null;
    target.rvFamily = null;
    target.tvCreateFamily = null;

    tvCreateFamilyView.setOnClickListener(null);
    tvCreateFamilyView = null;
  }
}
