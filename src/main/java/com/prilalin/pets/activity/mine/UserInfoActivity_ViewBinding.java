/*
 * Binds UserInfoActivity's annotated fields to views inside the given source view and sends clicks
 * on the head, birthday, nickname and phone rows to onBindClick. The constructor looks up each
 * view by id and fails when one is missing or has the wrong type. The four clickable views are
 * kept so unbind can detach their listeners. unbind clears the target, every bound field and every
 * listener, and may run only once.
 */
package com.prilalin.pets.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilalin.pets.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the views. unbind sets it to null, which is how a second unbind is
     * detected.
     */
    private UserInfoActivity target;

    /**
     * Kept only so unbind can remove this view's click listener.
     */
    private View viewClHeadChange;

    private View viewClBirth;

    private View viewClNickname;

    private View viewClPhone;

    public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
        this.target = target;

        View view;
        target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.clTitlebar = Utils.findRequiredViewAsType(source, R.id.cl_titlebar, "field 'clTitlebar'", ConstraintLayout.class);
        target.tvHeadStr = Utils.findRequiredViewAsType(source, R.id.tv_head_str, "field 'tvHeadStr'", TextView.class);
        target.ivRight1 = Utils.findRequiredViewAsType(source, R.id.iv_right1, "field 'ivRight1'", ImageView.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.cl_head_change, "field 'clHeadChange' and method 'onBindClick'");
        target.clHeadChange = Utils.castView(view, R.id.cl_head_change, "field 'clHeadChange'", ConstraintLayout.class);
        viewClHeadChange = view;
        // The debouncing listener ignores extra taps that arrive together, so a burst of taps
        // reaches onBindClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clickedView) {
                target.onBindClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_birth, "field 'clBirth' and method 'onBindClick'");
        target.clBirth = Utils.castView(view, R.id.cl_birth, "field 'clBirth'", ConstraintLayout.class);
        viewClBirth = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clickedView) {
                target.onBindClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_nickname, "field 'clNickName' and method 'onBindClick'");
        target.clNickName = Utils.castView(view, R.id.cl_nickname, "field 'clNickName'", ConstraintLayout.class);
        viewClNickname = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clickedView) {
                target.onBindClick(clickedView);
            }
        });
        // The sex row is bound without a click listener; initViews attaches listeners to its
        // children.
        target.clSex = Utils.findRequiredViewAsType(source, R.id.cl_sex, "field 'clSex'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.cl_phone, "field 'clPhone' and method 'onBindClick'");
        target.clPhone = Utils.castView(view, R.id.cl_phone, "field 'clPhone'", ConstraintLayout.class);
        viewClPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clickedView) {
                target.onBindClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        UserInfoActivity target = this.target;
        // A second call throws, because the first call has already set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvBack = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.clTitlebar = null;
        target.tvHeadStr = null;
        target.ivRight1 = null;
        target.ivHead = null;
        target.clHeadChange = null;
        target.clBirth = null;
        target.clNickName = null;
        target.clSex = null;
        target.clPhone = null;

        // The listeners are removed so the views stop calling into the unbound activity.
        viewClHeadChange.setOnClickListener(null);
        viewClHeadChange = null;
        viewClBirth.setOnClickListener(null);
        viewClBirth = null;
        viewClNickname.setOnClickListener(null);
        viewClNickname = null;
        viewClPhone.setOnClickListener(null);
        viewClPhone = null;
    }
}
