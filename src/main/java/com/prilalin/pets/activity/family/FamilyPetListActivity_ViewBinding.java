/*
 * Binds the FamilyPetListActivity layout's views into the activity's fields through ButterKnife
 * helpers, and sends clicks on both tv_right and tv_finish to the activity's single onBindClick,
 * which tells them apart by view id. unbind clears the fields, detaches both listeners and can
 * succeed only once.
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

public class FamilyPetListActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  private FamilyPetListActivity target;

  /**
   * Both clickable views are kept here so unbind can detach their listeners after the activity's
   * own fields are nulled.
   */
  private View tvRightView;

  private View tvFinishView;

  public FamilyPetListActivity_ViewBinding(final FamilyPetListActivity target, View source) {
    this.target = target;

    View view;
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The view is looked up once and used as both the field and the click source; if the id is
    // missing, findRequiredView throws an error naming the quoted field and method.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onBindClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // The debouncing listener stops a burst of rapid taps from opening the edit screen more than
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindClick(v);
      }
    });
    target.clTitlebar = Utils.findRequiredViewAsType(source, R.id.cl_titlebar, "field 'clTitlebar'", ConstraintLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'onBindClick'");
    target.tvFinish = Utils.castView(view, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    tvFinishView = view;
    // Same handler as tv_right; onBindClick chooses add or remove mode from the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FamilyPetListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before anything else makes a repeated unbind throw at the null check
    // above.
    this.target = null;

    target.tvBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.clTitlebar = null;
    target.rv = null;
    target.tvFinish = null;

    // Detaching the listeners drops the activity reference each anonymous listener captured.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvFinishView.setOnClickListener(null);
    tvFinishView = null;
  }
}
