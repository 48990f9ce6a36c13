/*
 * Binds ShareDeviceToAccountActivity's fields to views in its layout by id, and sends clicks on
 * tvShare to onBindClick through a debouncing listener. unbind clears the fields and that
 * listener, and it throws if called a second time.
 */
package com.prilalin.pets.activity.mine;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import base.view.widget.SwitchView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilalin.pets.R;

public class ShareDeviceToAccountActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks a binding that has already been released.
   */
  private ShareDeviceToAccountActivity target;

  /**
   * Only tvShare gets a click listener here, so it is the only view kept for unbind.
   */
  private View viewTvShare;

  public ShareDeviceToAccountActivity_ViewBinding(final ShareDeviceToAccountActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.clTitlebar = Utils.findRequiredViewAsType(source, R.id.cl_titlebar, "field 'clTitlebar'", ConstraintLayout.class);
    // svShare gets no listener here; the activity attaches its own click listener in initView.
    target.svShare = Utils.findRequiredViewAsType(source, R.id.sv_share, "field 'svShare'", SwitchView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // The message names both the field and the method, so a missing tv_share is reported against
    // both uses.
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onBindClick'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    viewTvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ShareDeviceToAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.clTitlebar = null;
    target.svShare = null;
    target.rv = null;
    target.tvShare = null;

    // Detaching the listener drops its reference to the activity.
    viewTvShare.setOnClickListener(null);
    viewTvShare = null;
  }
}
