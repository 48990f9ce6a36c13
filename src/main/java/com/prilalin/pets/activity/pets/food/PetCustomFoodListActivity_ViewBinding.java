/*
 * Connects PetCustomFoodListActivity's fields to the views under a given root and sends clicks on
 * tvRight and tv_next to its onBindClick through debounced listeners. The two clicked views are
 * kept so that unbind can remove their listeners after clearing every field. unbind throws if it
 * is called a second time.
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

public class PetCustomFoodListActivity_ViewBinding implements Unbinder {
  private PetCustomFoodListActivity target;

  private View tvRightClickView;

  private View tvNextClickView;

  public PetCustomFoodListActivity_ViewBinding(PetCustomFoodListActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has the wrong type, naming the
    // field from the quoted text.
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tvBack, "field 'tvBack'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // tvRight is both a bound field and a click source, so it is found as a View, cast for the
    // field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onBindClick'");
    target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", TextView.class);
    tvRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindClick(v);
      }
    });
    target.clTitlebar = Utils.findRequiredViewAsType(source, R.id.clTitlebar, "field 'clTitlebar'", ConstraintLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onBindClick'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextClickView = view;
    // Debouncing ignores clicks that follow too quickly, so a fast double tap opens
    // AddFoodCustomizedActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PetCustomFoodListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a repeated call hits the check above.
    this.target = null;

    target.tvBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.clTitlebar = null;
    target.rv = null;
    target.tvNext = null;

    // Detaching the listeners drops the activity reference each anonymous listener captured.
    tvRightClickView.setOnClickListener(null);
    tvRightClickView = null;
    tvNextClickView.setOnClickListener(null);
    tvNextClickView = null;
  }
}
