/*
 * Connects FamilyMemberEditActivity's fields to views in the inflated layout and routes
 * finish-button clicks to its onBindClick. unbind reverses the binding exactly once.
 */
package com.prilalin.pets.activity.family;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilalin.pets.R;

public class FamilyMemberEditActivity_ViewBinding implements Unbinder {
    private FamilyMemberEditActivity target;
    private View tvFinishView;

    /**
     * Each required lookup throws if the id is missing or the view has another type, naming the
     * quoted field in the message.
     */
    public FamilyMemberEditActivity_ViewBinding(final FamilyMemberEditActivity target, View source) {
        this.target = target;
        target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.clTitlebar = Utils.findRequiredViewAsType(source, R.id.cl_titlebar, "field 'clTitlebar'", ConstraintLayout.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        // The finish view is kept in a field so unbind can detach its listener later.
        View view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'onBindClick'");
        target.tvFinish = Utils.castView(view, R.id.tv_finish, "field 'tvFinish'", TextView.class);
        this.tvFinishView = view;
        // The debouncing listener drops rapid repeated clicks before forwarding to onBindClick,
        // which limits duplicate delete requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBindClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        FamilyMemberEditActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvBack = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.clTitlebar = null;
        target.rv = null;
        target.tvFinish = null;
        this.tvFinishView.setOnClickListener(null);
        this.tvFinishView = null;
    }
}
