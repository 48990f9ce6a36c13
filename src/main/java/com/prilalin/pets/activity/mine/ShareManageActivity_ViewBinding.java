/*
 * Binds ShareManageActivity's title bar views and its two share rows by id, and sends taps on
 * either row to onBindClick through debouncing listeners. The row views are also kept in fields of
 * this class, so unbind can detach their listeners after clearing the activity's fields. unbind
 * may run only once.
 */
package com.prilalin.pets.activity.mine;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilalin.pets.R;

public class ShareManageActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind, which uses null to reject a second call.
   */
  private ShareManageActivity target;

  /**
   * Kept only so unbind can remove the row's click listener.
   */
  private View viewClShareFamily;

  private View viewClShareDevice;

  public ShareManageActivity_ViewBinding(final ShareManageActivity target, View source) {
    this.target = target;

    View view;
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.clTitlebar = Utils.findRequiredViewAsType(source, R.id.cl_titlebar, "field 'clTitlebar'", ConstraintLayout.class);
    // The same view fills the clShareFamily field and receives the click listener, and castView
    // checks that it is a ConstraintLayout.
    view = Utils.findRequiredView(source, R.id.cl_share_family, "field 'clShareFamily' and method 'onBindClick'");
    target.clShareFamily = Utils.castView(view, R.id.cl_share_family, "field 'clShareFamily'", ConstraintLayout.class);
    viewClShareFamily = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_share_device, "field 'clShareDevice' and method 'onBindClick'");
    target.clShareDevice = Utils.castView(view, R.id.cl_share_device, "field 'clShareDevice'", ConstraintLayout.class);
    viewClShareDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindClick(v);
      }
    });
  }

  /**
   * Clears the activity's fields first, then detaches both row listeners so the rows no longer
   * reference the activity.
   */
  @Override
  public void unbind() {
    ShareManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.clTitlebar = null;
    target.clShareFamily = null;
    target.clShareDevice = null;

    viewClShareFamily.setOnClickListener(null);
    viewClShareFamily = null;
    viewClShareDevice.setOnClickListener(null);
    viewClShareDevice = null;
  }
}
