/*
 * Binds ChangeAccountActivity's view fields from an inflated tree in ButterKnife's generated form.
 * Clicks on the back, get-code and confirm views go to onBindClick through debouncing listeners.
 * Each lookup fails if the id is missing or the view has the wrong type. The three clickable views
 * are kept so unbind can clear their listeners. unbind nulls target first, so it can run once; a
 * repeat throws IllegalStateException.
 */
package com.prilalin.pets.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilalin.pets.R;

public class ChangeAccountActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the binding is already released.
   */
  private ChangeAccountActivity target;

  private View viewTvBack;

  private View viewTvGetcode;

  private View viewTvSure;

  public ChangeAccountActivity_ViewBinding(final ChangeAccountActivity target, View source) {
    this.target = target;

    View view;
    // Looked up once and then cast, so the field and the click listener are on the same view.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onBindClick'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    viewTvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_getcode, "field 'tvGetCode' and method 'onBindClick'");
    target.tvGetCode = Utils.castView(view, R.id.tv_getcode, "field 'tvGetCode'", TextView.class);
    viewTvGetcode = view;
    // Debouncing ignores a tap that arrives before the previous one has been handled, which stops
    // a double tap from calling sendSmsCode twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onBindClick'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    viewTvSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick(p0);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvChangePhoneTips = Utils.findRequiredViewAsType(source, R.id.tv_change_phone_tips, "field 'tvChangePhoneTips'", TextView.class);
    target.tvChangePhone = Utils.findRequiredViewAsType(source, R.id.tv_change_phone, "field 'tvChangePhone'", TextView.class);
    target.tvChangePhoneTips2 = Utils.findRequiredViewAsType(source, R.id.tv_change_phone_tips_2, "field 'tvChangePhoneTips2'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // Resolves title through butterknife.R, the same id the activity's annotation uses.
    target.titleView = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleView'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    ChangeAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvGetCode = null;
    target.tvSure = null;
    target.etPhone = null;
    target.tvChangePhoneTips = null;
    target.tvChangePhone = null;
    target.tvChangePhoneTips2 = null;
    target.etCode = null;
    target.titleView = null;

    // Clearing the listeners breaks the view-to-activity reference held by the anonymous listener
    // classes.
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;
    viewTvGetcode.setOnClickListener(null);
    viewTvGetcode = null;
    viewTvSure.setOnClickListener(null);
    viewTvSure = null;
  }
}
