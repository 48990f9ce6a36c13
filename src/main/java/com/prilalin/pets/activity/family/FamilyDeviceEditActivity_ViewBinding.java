/*
 * Binds FamilyDeviceEditActivity's six views by id into its public fields and sends debounced taps
 * on tv_next to onBindClick. unbind clears the fields, detaches that one listener, and throws if
 * called a second time.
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

public class FamilyDeviceEditActivity_ViewBinding implements Unbinder {
    private FamilyDeviceEditActivity target;

    /**
     * Kept only so unbind can detach the click listener.
     */
    private View tvNextView;

    public FamilyDeviceEditActivity_ViewBinding(final FamilyDeviceEditActivity target, View source) {
        this.target = target;

        View view;
        target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.clTitlebar = Utils.findRequiredViewAsType(source, R.id.cl_titlebar, "field 'clTitlebar'", ConstraintLayout.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        // Looked up, then cast, because the view is both the tvNext field and the click source.
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onBindClick'");
        target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
        tvNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBindClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FamilyDeviceEditActivity target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBack = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.clTitlebar = null;
        target.rv = null;
        target.tvNext = null;

        // Detaching the listener drops its reference to the activity.
        tvNextView.setOnClickListener(null);
        tvNextView = null;
    }
}
