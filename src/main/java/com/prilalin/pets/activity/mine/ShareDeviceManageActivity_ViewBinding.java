/*
 * Connects ShareDeviceManageActivity to its layout for ButterKnife. The constructor looks up each
 * required view in source and assigns it to the activity's field, and routes clicks on the two tab
 * containers to onBindClick through debouncing listeners. unbind reverses this by clearing the
 * fields and listeners, and it may run only once per binding.
 */
package com.prilalin.pets.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilalin.pets.R;

public class ShareDeviceManageActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  private ShareDeviceManageActivity target;

  /**
   * The tab views are kept here so unbind can detach their listeners after the activity's own
   * fields are cleared.
   */
  private View viewLlShare;

  private View viewLlMine;

  public ShareDeviceManageActivity_ViewBinding(final ShareDeviceManageActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field, when the id is missing from the layout, so a
    // layout that drops one of these ids fails at binding time.
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.clTitlebar = Utils.findRequiredViewAsType(source, R.id.cl_titlebar, "field 'clTitlebar'", ConstraintLayout.class);
    target.rvFamily = Utils.findRequiredViewAsType(source, R.id.rv_family, "field 'rvFamily'", RecyclerView.class);
    // One lookup feeds both the llMine field and the click listener, and castView checks that the
    // view is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_mine, "field 'llMine' and method 'onBindClick'");
    target.llMine = Utils.castView(view, R.id.ll_mine, "field 'llMine'", LinearLayout.class);
    viewLlMine = view;
    // The debouncing listener ignores a click that follows another too closely, so a rapid double
    // tap on a tab starts only one load.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'onBindClick'");
    target.llShare = Utils.castView(view, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    viewLlShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ShareDeviceManageActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
    target.view1 = null;
    target.view2 = null;
    target.tvRight = null;
    target.clTitlebar = null;
    target.rvFamily = null;
    target.llMine = null;
    target.llShare = null;

    // Removing the listeners stops the tab views from holding a reference to the activity after
    // unbinding.
    viewLlMine.setOnClickListener(null);
    viewLlMine = null;
    viewLlShare.setOnClickListener(null);
    viewLlShare = null;
  }
}
