/*
 * Wires ResetPasswordActivity's views by ID into its public fields and routes clicks on tv_sure to
 * onBindClick through a debouncing listener. The constructor runs once with the inflated root.
 * Unbind then clears the fields and the click listener, and a second unbind throws
 * IllegalStateException.
 */
package com.prilalin.pets.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilalin.pets.R;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  private ResetPasswordActivity target;

  /**
   * Kept so unbind can remove the click listener after target.tv_sure has been nulled.
   */
  private View sureView;

  public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.tv_back = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tv_back'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    target.et_password_new1 = Utils.findRequiredViewAsType(source, R.id.et_password_new1, "field 'et_password_new1'", EditText.class);
    target.et_password_new2 = Utils.findRequiredViewAsType(source, R.id.et_password_new2, "field 'et_password_new2'", EditText.class);
    // tv_sure is fetched as a plain View first because the same instance both fills the field and
    // receives the click listener; a missing ID fails here with the quoted description.
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tv_sure' and method 'onBindClick'");
    target.tv_sure = Utils.castView(view, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ResetPasswordActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_back = null;
    target.tv_title = null;
    target.tv_right = null;
    target.et_password_new1 = null;
    target.et_password_new2 = null;
    target.tv_sure = null;

    sureView.setOnClickListener(null);
    sureView = null;
  }
}
