/*
 * Binds the FamilyPetEditActivity layout's views into the activity's fields through ButterKnife
 * helpers, and sends clicks on tv_finish to the activity's onBindClick. The constructor looks up
 * every view by id inside the given source view. unbind later clears those fields and the click
 * listener, and it can succeed only once.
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

public class FamilyPetEditActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind runs; null afterwards marks the bindings as cleared, so a second unbind
   * throws.
   */
  private FamilyPetEditActivity target;

  /**
   * Kept apart from the activity's field so unbind can still remove the click listener after
   * tvFinish has been nulled.
   */
  private View tvFinishView;

  public FamilyPetEditActivity_ViewBinding(final FamilyPetEditActivity target, View source) {
    this.target = target;

    View view;
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.clTitlebar = Utils.findRequiredViewAsType(source, R.id.cl_titlebar, "field 'clTitlebar'", ConstraintLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tvFamilyName = Utils.findRequiredViewAsType(source, R.id.tv_family_name, "field 'tvFamilyName'", TextView.class);
    // One lookup serves as both the field value and the click source; if the id is missing,
    // findRequiredView throws an error naming the quoted field and method.
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'onBindClick'");
    target.tvFinish = Utils.castView(view, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    tvFinishView = view;
    // The debouncing listener stops a burst of rapid taps from each reaching onBindClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindClick(v);
      }
    });
    target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", TextView.class);
  }

  @Override
  public void unbind() {
    FamilyPetEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call fail the null check above.
    this.target = null;

    target.tvBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.clTitlebar = null;
    target.rv = null;
    target.tvFamilyName = null;
    target.tvFinish = null;
    target.tvTop = null;

    // Removing the listener drops the reference to the activity that the anonymous listener
    // captured in the constructor.
    tvFinishView.setOnClickListener(null);
    tvFinishView = null;
  }
}
