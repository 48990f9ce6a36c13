/*
 * Binds ChangePasswordActivity's view fields to the inflated layout and routes clicks. The
 * constructor looks up each required view in source by id, casts it and stores it in the
 * activity's public fields. The back, confirm and forget-password views also get debouncing click
 * listeners that call onBindClick. unbind reverses all of this and may run only once.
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

public class ChangePasswordActivity_ViewBinding implements Unbinder {
    private ChangePasswordActivity target;

    /**
     * Kept so unbind can detach the click listeners, which hold a reference to the activity.
     */
    private View viewTvBack;
    private View viewTvSure;
    private View viewTvForgetPassword;

    public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
        this.target = target;

        View view;
        // Butter Knife's required lookup throws if the id is absent or the view has the wrong
        // type; the description string names the field and method for that error message.
        view = Utils.findRequiredView(source, R.id.tv_back, "field 'tv_back' and method 'onBindClick'");
        target.tv_back = Utils.castView(view, R.id.tv_back, "field 'tv_back'", TextView.class);
        viewTvBack = view;
        // The debouncing listener ignores rapid repeat clicks, so a quick double tap reaches
        // onBindClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onBindClick(clicked);
            }
        });
        // Views without a click handler are looked up and cast in a single call.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
        target.cl_titlebar = Utils.findRequiredViewAsType(source, R.id.cl_titlebar, "field 'cl_titlebar'", ConstraintLayout.class);
        target.et_password_old = Utils.findRequiredViewAsType(source, R.id.et_password_old, "field 'et_password_old'", EditText.class);
        target.et_password_new1 = Utils.findRequiredViewAsType(source, R.id.et_password_new1, "field 'et_password_new1'", EditText.class);
        target.et_password_new2 = Utils.findRequiredViewAsType(source, R.id.et_password_new2, "field 'et_password_new2'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tv_sure' and method 'onBindClick'");
        target.tv_sure = Utils.castView(view, R.id.tv_sure, "field 'tv_sure'", TextView.class);
        viewTvSure = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onBindClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'tv_forget_password' and method 'onBindClick'");
        target.tv_forget_password = Utils.castView(view, R.id.tv_forget_password, "field 'tv_forget_password'", TextView.class);
        viewTvForgetPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onBindClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ChangePasswordActivity target = this.target;
        // A second unbind throws, since target is cleared below on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tv_back = null;
        target.tv_title = null;
        target.tv_right = null;
        target.cl_titlebar = null;
        target.et_password_old = null;
        target.et_password_new1 = null;
        target.et_password_new2 = null;
        target.tv_sure = null;
        target.tv_forget_password = null;

        // Removing the listeners matters because each one captured the activity; leaving them
        // would keep it reachable from the views.
        viewTvBack.setOnClickListener(null);
        viewTvBack = null;
        viewTvSure.setOnClickListener(null);
        viewTvSure = null;
        viewTvForgetPassword.setOnClickListener(null);
        viewTvForgetPassword = null;
    }
}
