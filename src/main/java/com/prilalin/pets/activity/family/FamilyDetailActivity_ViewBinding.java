/*
 * Binds FamilyDetailActivity's views in the Butter Knife manner. The constructor finds each view
 * in source by id, stores it in the activity's public fields, and gives the five tappable views a
 * DebouncingOnClickListener that forwards to onBindClick. The View fields keep those five views so
 * that unbind can detach their listeners after clearing the activity's fields. Required lookups
 * fail at bind time when a view id is absent from the layout.
 */
package com.prilalin.pets.activity.family;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilalin.pets.R;

public class FamilyDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the binding as already cleared.
     */
    private FamilyDetailActivity target;

    /**
     * Kept only so unbind can remove the listener; the same holds for the other View fields below.
     */
    private View clFamilyDeviceView;

    private View clFamilyPetsView;

    private View clFamilyMemberView;

    private View clFamilyNameView;

    private View tvRightView;

    public FamilyDetailActivity_ViewBinding(final FamilyDetailActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: found once, cast into the field, then given a listener.
        View view;
        target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The lookup and the cast are separate steps because the same view serves as both a typed
        // field and a click source.
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onBindClick'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        tvRightView = view;
        // Butter Knife's debouncing listener drops rapid repeat taps before calling onBindClick
        // with the tapped view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBindClick(p0);
            }
        });
        target.clTitlebar = Utils.findRequiredViewAsType(source, R.id.cl_titlebar, "field 'clTitlebar'", ConstraintLayout.class);
        target.tvFamilyName = Utils.findRequiredViewAsType(source, R.id.tv_family_name, "field 'tvFamilyName'", TextView.class);
        // Same pattern as tv_right: field assignment, kept reference, debounced forward to
        // onBindClick.
        view = Utils.findRequiredView(source, R.id.cl_family_name, "field 'clFamilyName' and method 'onBindClick'");
        target.clFamilyName = Utils.castView(view, R.id.cl_family_name, "field 'clFamilyName'", CardView.class);
        clFamilyNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBindClick(p0);
            }
        });
        target.tvFamilyDevice = Utils.findRequiredViewAsType(source, R.id.tv_family_device, "field 'tvFamilyDevice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cl_family_device, "field 'clFamilyDevice' and method 'onBindClick'");
        target.clFamilyDevice = Utils.castView(view, R.id.cl_family_device, "field 'clFamilyDevice'", CardView.class);
        clFamilyDeviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBindClick(p0);
            }
        });
        target.tvFamilyPets = Utils.findRequiredViewAsType(source, R.id.tv_family_pets, "field 'tvFamilyPets'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cl_family_pets, "field 'clFamilyPets' and method 'onBindClick'");
        target.clFamilyPets = Utils.castView(view, R.id.cl_family_pets, "field 'clFamilyPets'", CardView.class);
        clFamilyPetsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBindClick(p0);
            }
        });
        target.tvFamilyMember = Utils.findRequiredViewAsType(source, R.id.tv_family_member, "field 'tvFamilyMember'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cl_family_member, "field 'clFamilyMember' and method 'onBindClick'");
        target.clFamilyMember = Utils.castView(view, R.id.cl_family_member, "field 'clFamilyMember'", CardView.class);
        clFamilyMemberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBindClick(p0);
            }
        });
        // Bound as a field only; no click listener is attached.
        target.tvCreateFamily = Utils.findRequiredViewAsType(source, R.id.tv_create_family, "field 'tvCreateFamily'", TextView.class);
    }

    @Override
    public void unbind() {
        FamilyDetailActivity target = this.target;
        // A second unbind call throws instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBack = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.clTitlebar = null;
        target.tvFamilyName = null;
        target.clFamilyName = null;
        target.tvFamilyDevice = null;
        target.clFamilyDevice = null;
        target.tvFamilyPets = null;
        target.clFamilyPets = null;
        target.tvFamilyMember = null;
        target.clFamilyMember = null;
        target.tvCreateFamily = null;

        // Removing each listener drops the anonymous listener's reference to the activity before
        // the view reference is cleared.
        tvRightView.setOnClickListener(null);
        tvRightView = null;
        clFamilyNameView.setOnClickListener(null);
        clFamilyNameView = null;
        clFamilyDeviceView.setOnClickListener(null);
        clFamilyDeviceView = null;
        clFamilyPetsView.setOnClickListener(null);
        clFamilyPetsView = null;
        clFamilyMemberView.setOnClickListener(null);
        clFamilyMemberView = null;
    }
}
