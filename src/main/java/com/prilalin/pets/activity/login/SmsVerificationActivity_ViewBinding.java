/*
 * ButterKnife binding: it finds the activity's views by id inside a source view and assigns them
 * to the activity's public fields. Clicks on back, get-code and confirm go to onBindClick through
 * debouncing listeners. unbind clears those fields and listeners and works once; a second call
 * throws IllegalStateException.
 */
package com.prilalin.pets.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilalin.pets.R;

public class SmsVerificationActivity_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind runs; null afterwards, which is how a repeated unbind is detected.
     */
    private SmsVerificationActivity target;

    /**
     * Clickable views are kept here so unbind can remove their listeners.
     */
    private View viewTvBack;
    private View viewTvGetCode;
    private View viewTvSure;

    /**
     * Every lookup is required: a missing id or a wrong view type fails here with an error naming
     * the field.
     */
    public SmsVerificationActivity_ViewBinding(final SmsVerificationActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onBindClick'");
        target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
        viewTvBack = view;
        // DebouncingOnClickListener ignores a quick repeat tap, so a double tap calls onBindClick
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBindClick(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onBindClick'");
        target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
        viewTvGetCode = view;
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
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        SmsVerificationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the check above fails on any later call.
        this.target = null;

        target.tvBack = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.tvGetCode = null;
        target.tvSure = null;
        target.etPhone = null;
        target.etCode = null;
        target.titleView = null;

        viewTvBack.setOnClickListener(null);
        viewTvBack = null;
        viewTvGetCode.setOnClickListener(null);
        viewTvGetCode = null;
        viewTvSure.setOnClickListener(null);
        viewTvSure = null;
    }
}
