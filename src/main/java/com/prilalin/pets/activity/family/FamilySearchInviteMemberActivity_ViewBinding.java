package com.prilalin.pets.activity.family;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilalin.pets.R;

/**
 * Binds the FamilySearchInviteMemberActivity layout's views into the activity's fields through
 * ButterKnife helpers, and sends clicks on tv_right to the activity's onBindClick, which starts
 * the search. unbind nulls the fields, detaches the listener and can succeed only once.
 */
public class FamilySearchInviteMemberActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind throws because of it.
   */
  private FamilySearchInviteMemberActivity target;

  /**
   * Kept so the click listener can be detached in unbind after the activity's tvRight field is
   * nulled.
   */
  private View tvRightView;

  public FamilySearchInviteMemberActivity_ViewBinding(final FamilySearchInviteMemberActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // tv_title is cast to LinearLayout here, which must match the type of the view in the layout,
    // or the cast fails at bind time.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", LinearLayout.class);
    // The view is looked up once and serves as both the field and the click source; a missing id
    // makes the lookup throw with the quoted description.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onBindClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // The debouncing listener stops rapid taps from each starting a search request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindClick(v);
      }
    });
    target.clTitlebar = Utils.findRequiredViewAsType(source, R.id.cl_titlebar, "field 'clTitlebar'", ConstraintLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FamilySearchInviteMemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind fails the check above.
    this.target = null;

    target.tvBack = null;
    target.etSearch = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.clTitlebar = null;
    target.rv = null;

    // Detaching the listener drops the activity reference the anonymous listener captured.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
