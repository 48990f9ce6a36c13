/*
 * Binds SelectAreaActivity's four view fields to views found by id under a source view, and clears
 * them again on unbind.
 */
package com.prilalin.pets.activity.other;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilalin.pets.R;
import com.syvotec.sidebar.SideBarView;

public class SelectAreaActivity_ViewBinding implements Unbinder {
    private SelectAreaActivity target;

    /**
     * findRequiredViewAsType looks up each id under source and casts the view to the given class.
     * The quoted field name is used in its error message when the view is missing.
     */
    public SelectAreaActivity_ViewBinding(SelectAreaActivity target, View source) {
        this.target = target;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.sideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'sideBar'", SideBarView.class);
        target.clTitlebar = Utils.findRequiredViewAsType(source, R.id.cl_titlebar, "field 'clTitlebar'", ConstraintLayout.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        SelectAreaActivity target = this.target;
        // target is nulled before the fields, so a second unbind finds null and throws instead of
        // clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvTitle = null;
        target.rv = null;
        target.sideBar = null;
        target.clTitlebar = null;
    }
}
