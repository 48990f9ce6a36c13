/*
 * Connects LoginActivity's annotated fields and its click handler to the inflated layout. The
 * constructor looks up each id in source, casts it where a typed field needs it and assigns it on
 * the target. For the eight clickable ids it attaches a debouncing listener that forwards to
 * onBindClick. Each clickable view is also kept in a private field so unbind can detach its
 * listener. unbind clears the target's fields and these listeners and may run only once.
 */
package com.prilalin.pets.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilalin.pets.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Held only so unbind can remove this view's click listener.
   */
  private View tvLoginView;

  private View tvGetCodeView;

  private View ivPwdView;

  private View tvForgetPwdView;

  private View llRegisterLayoutView;

  /**
   * The two mode tabs have no field on the target, so this field and buttonRightView are the only
   * references kept to them.
   */
  private View buttonLeftView;

  private View buttonRightView;

  private View rootView;

  /**
   * findRequiredView throws when an id is missing from source, and castView throws when the view
   * has another type, naming the field in the message. A mismatched layout therefore fails here at
   * bind time rather than later.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_content_layout, "field 'root' and method 'onBindClick'");
    target.root = Utils.castView(view, R.id.ll_content_layout, "field 'root'", ConstraintLayout.class);
    rootView = view;
    // DebouncingOnClickListener drops a second click that lands before the main thread has run the
    // re-enable step posted by the first, so a quick double tap yields one onBindClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindClick(v);
      }
    });
    target.tvButtonLeft = Utils.findRequiredViewAsType(source, R.id.tv_button_left, "field 'tvButtonLeft'", TextView.class);
    target.tvButtonRight = Utils.findRequiredViewAsType(source, R.id.tv_button_right, "field 'tvButtonRight'", TextView.class);
    target.vvButtonLeft = Utils.findRequiredView(source, R.id.vv_button_left, "field 'vvButtonLeft'");
    target.vvButtonRight = Utils.findRequiredView(source, R.id.vv_button_right, "field 'vvButtonRight'");
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleLayout'", RelativeLayout.class);
    target.layoutCode = Utils.findRequiredViewAsType(source, R.id.layout_code, "field 'layoutCode'", LinearLayout.class);
    target.layoutPwd = Utils.findRequiredViewAsType(source, R.id.layout_pwd, "field 'layoutPwd'", LinearLayout.class);
    target.layoutLogin = Utils.findRequiredViewAsType(source, R.id.layout_login, "field 'layoutLogin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onBindClick'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindClick(v);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onBindClick'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pwd_toggle, "field 'ivPwd' and method 'onBindClick'");
    target.ivPwd = Utils.castView(view, R.id.iv_pwd_toggle, "field 'ivPwd'", ImageView.class);
    ivPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindClick(v);
      }
    });
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd_input, "field 'etPwd'", EditText.class);
    target.etPhonePwd = Utils.findRequiredViewAsType(source, R.id.et_phone_pwd, "field 'etPhonePwd'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'onBindClick'");
    target.tvForgetPwd = Utils.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
    tvForgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_register_layout, "field 'llRegisterLayout' and method 'onBindClick'");
    target.llRegisterLayout = Utils.castView(view, R.id.ll_register_layout, "field 'llRegisterLayout'", LinearLayout.class);
    llRegisterLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindClick(v);
      }
    });
    // The mode tabs only get a listener; onBindClick tells them apart by id.
    view = Utils.findRequiredView(source, R.id.ll_button_left, "method 'onBindClick'");
    buttonLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_button_right, "method 'onBindClick'");
    buttonRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // target is nulled before anything else, so a second call throws instead of clearing again.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the layout be released along with the activity.
    target.root = null;
    target.tvButtonLeft = null;
    target.tvButtonRight = null;
    target.vvButtonLeft = null;
    target.vvButtonRight = null;
    target.titleLayout = null;
    target.layoutCode = null;
    target.layoutPwd = null;
    target.layoutLogin = null;
    target.tvLogin = null;
    target.etPhone = null;
    target.tvGetCode = null;
    target.ivPwd = null;
    target.etPwd = null;
    target.etPhonePwd = null;
    target.etCode = null;
    target.tvForgetPwd = null;
    target.llRegisterLayout = null;

    // Each listener captures target, so it is removed here; left set, it would keep the activity
    // reachable from its views.
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    ivPwdView.setOnClickListener(null);
    ivPwdView = null;
    tvForgetPwdView.setOnClickListener(null);
    tvForgetPwdView = null;
    llRegisterLayoutView.setOnClickListener(null);
    llRegisterLayoutView = null;
    buttonLeftView.setOnClickListener(null);
    buttonLeftView = null;
    buttonRightView.setOnClickListener(null);
    buttonRightView = null;
    rootView.setOnClickListener(null);
    rootView = null;
  }
}
