/*
 * Binds FamilyNameEditActivity's fields to its layout views and forwards clicks on the next button
 * to onBindClick. unbind undoes the binding exactly once.
 */
package com.prilalin.pets.activity.family;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilalin.pets.R;

public class FamilyNameEditActivity_ViewBinding implements Unbinder {
    private FamilyNameEditActivity target;
    private View tvNextView;

    /**
     * Each required lookup throws when the id is absent or the view has another type, naming the
     * field in the message.
     */
    public FamilyNameEditActivity_ViewBinding(final FamilyNameEditActivity target, View source) {
        this.target = target;
        target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.clTitlebar = Utils.findRequiredViewAsType(source, R.id.cl_titlebar, "field 'clTitlebar'", ConstraintLayout.class);
        target.tvFamily = Utils.findRequiredViewAsType(source, R.id.tv_family, "field 'tvFamily'", TextView.class);
        target.etFamilyName = Utils.findRequiredViewAsType(source, R.id.et_family_name, "field 'etFamilyName'", EditText.class);
        target.clBottom = Utils.findRequiredViewAsType(source, R.id.cl_bottom, "field 'clBottom'", ConstraintLayout.class);
        // The next view is looked up once, cast for the tvNext field, and kept for unbind.
        View view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onBindClick'");
        target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
        this.tvNextView = view;
        // The debouncing listener drops rapid repeated taps before calling onBindClick, which
        // limits duplicate rename or create requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBindClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        FamilyNameEditActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvBack = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.clTitlebar = null;
        target.tvFamily = null;
        target.etFamilyName = null;
        target.clBottom = null;
        target.tvNext = null;
        this.tvNextView.setOnClickListener(null);
        this.tvNextView = null;
    }
}
