/*
 * Binds AgreementActivity's annotated views and click handler to a source view and releases them
 * again. The constructor looks up each view by id, checks its type, stores it in the target's
 * public field, and attaches debouncing listeners to the two rows that forward to onBindClick.
 * unbind nulls the fields, removes those listeners and can succeed only once.
 */
package com.prilalin.pets.activity.other;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilalin.pets.R;

public class AgreementActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which makes the null check there reject a second call.
     */
    private AgreementActivity target;

    /**
     * The two clickable views are held here as well, so unbind can remove their listeners without
     * relying on the target's fields.
     */
    private View clUserAgreementView;
    private View clPrivacyView;

    public AgreementActivity_ViewBinding(AgreementActivity target, View source) {
        this.target = target;

        View view;
        // A view that is missing, or of the wrong type, fails with an exception that names the
        // field given in the description string.
        target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.clTitlebar = Utils.findRequiredViewAsType(source, R.id.cl_titlebar, "field 'clTitlebar'", ConstraintLayout.class);
        // Here findRequiredView and castView are separate steps because the same raw view is
        // needed both for the field and for attaching the listener.
        view = Utils.findRequiredView(source, R.id.cl_userAgreement, "field 'clUserAgreement' and method 'onBindClick'");
        target.clUserAgreement = Utils.castView(view, R.id.cl_userAgreement, "field 'clUserAgreement'", ConstraintLayout.class);
        clUserAgreementView = view;
        // DebouncingOnClickListener ignores further clicks until the first one's handling has been
        // posted back. A quick double tap therefore opens one page rather than two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBindClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_privacy, "field 'clPrivacy' and method 'onBindClick'");
        target.clPrivacy = Utils.castView(view, R.id.cl_privacy, "field 'clPrivacy'", ConstraintLayout.class);
        clPrivacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBindClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        AgreementActivity target = this.target;
        // A second call throws, because target has already been cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBack = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.clTitlebar = null;
        target.clUserAgreement = null;
        target.clPrivacy = null;

        // Removing the listeners drops the views' references to the anonymous listeners, which
        // refer back to the activity.
        clUserAgreementView.setOnClickListener(null);
        clUserAgreementView = null;
        clPrivacyView.setOnClickListener(null);
        clPrivacyView = null;
    }
}
