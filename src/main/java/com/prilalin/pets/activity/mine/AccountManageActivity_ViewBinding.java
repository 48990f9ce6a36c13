/*
 * Wires AccountManageActivity's view fields and click handling to an inflated view tree in
 * ButterKnife's generated-binding form. The constructor looks up each required view by id in
 * source, casts it to the field's type and stores it on the target. Four clickable views get a
 * DebouncingOnClickListener that forwards to target.onBindClick. Those four views are also kept
 * here so unbind can remove their listeners. unbind nulls target first, so it can run once; a
 * second call throws IllegalStateException.
 */
package com.prilalin.pets.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilalin.pets.R;

public class AccountManageActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. Its null value marks the binding as released.
   */
  private AccountManageActivity target;

  private View viewLlChangePwd;

  private View viewClWechat;

  private View viewCvDeleteAccount;

  /**
   * cl_change_account has no field on the target, so this is the only reference that lets unbind
   * remove its listener.
   */
  private View viewClChangeAccount;

  public AccountManageActivity_ViewBinding(final AccountManageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has another type. The quoted
    // text names the field in that error message.
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.clTitlebar = Utils.findRequiredViewAsType(source, R.id.cl_titlebar, "field 'clTitlebar'", ConstraintLayout.class);
    // A view that is both a field and a click target is looked up once and then cast, so the field
    // and the listener share the same instance.
    view = Utils.findRequiredView(source, R.id.ll_change_pwd, "field 'llChangePwd' and method 'onBindClick'");
    target.llChangePwd = Utils.castView(view, R.id.ll_change_pwd, "field 'llChangePwd'", LinearLayout.class);
    viewLlChangePwd = view;
    // The debouncing listener ignores clicks that arrive before the previous one has been handled,
    // so a double tap calls onBindClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick(p0);
      }
    });
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv2'", ImageView.class);
    target.tvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tvWechat'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_wechat, "field 'clWechat' and method 'onBindClick'");
    target.clWechat = Utils.castView(view, R.id.cl_wechat, "field 'clWechat'", ConstraintLayout.class);
    viewClWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick(p0);
      }
    });
    target.tvLogout = Utils.findRequiredViewAsType(source, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    target.tvAccountModify = Utils.findRequiredViewAsType(source, R.id.tv_account_modify, "field 'tvAccountModify'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cv_delete_account, "field 'cvDeleteAccount' and method 'onBindClick'");
    target.cvDeleteAccount = Utils.castView(view, R.id.cv_delete_account, "field 'cvDeleteAccount'", ConstraintLayout.class);
    viewCvDeleteAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick(p0);
      }
    });
    // Bound only for its click, so the lookup description names just the method.
    view = Utils.findRequiredView(source, R.id.cl_change_account, "method 'onBindClick'");
    viewClChangeAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick(p0);
      }
    });

  }

  @Override
  public void unbind() {
    AccountManageActivity target = this.target;
    // Catches a second unbind before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.clTitlebar = null;
    target.llChangePwd = null;
    target.iv2 = null;
    target.tvWechat = null;
    target.clWechat = null;
    target.tvLogout = null;
    target.tvAccountModify = null;
    target.cvDeleteAccount = null;

    // Removing the listeners drops the anonymous classes' reference to target, so views that
    // outlive the activity do not keep it alive.
    viewLlChangePwd.setOnClickListener(null);
    viewLlChangePwd = null;
    viewClWechat.setOnClickListener(null);
    viewClWechat = null;
    viewCvDeleteAccount.setOnClickListener(null);
    viewCvDeleteAccount = null;
    viewClChangeAccount.setOnClickListener(null);
    viewClChangeAccount = null;
  }
}
