/*
 * Connects PetSelectVarietiesActivity's eight annotated view fields to views in the given layout;
 * each lookup fails if its id is missing or has the wrong type. No click listeners are attached
 * here, because the activity sets its own in code. unbind nulls the fields and the target, and
 * throws if called a second time.
 */
package com.prilalin.pets.activity.pets;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilalin.pets.R;
import com.syvotec.sidebar.SideBarView;

public class PetSelectVarietiesActivity_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind runs, so it also tells unbind whether the binding was already cleared.
     */
    private PetSelectVarietiesActivity target;

    public PetSelectVarietiesActivity_ViewBinding(PetSelectVarietiesActivity target, View source) {
        this.target = target;

        target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.clTitlebar = Utils.findRequiredViewAsType(source, R.id.cl_titlebar, "field 'clTitlebar'", ConstraintLayout.class);
        target.llStep = Utils.findRequiredViewAsType(source, R.id.ll_step, "field 'llStep'", LinearLayout.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.sideBar1 = Utils.findRequiredViewAsType(source, R.id.side_bar_1, "field 'sideBar1'", SideBarView.class);
        target.sideBar2 = Utils.findRequiredViewAsType(source, R.id.side_bar_2, "field 'sideBar2'", SideBarView.class);
    }

    @Override
    public void unbind() {
        PetSelectVarietiesActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBack = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.clTitlebar = null;
        target.llStep = null;
        target.recycler = null;
        target.sideBar1 = null;
        target.sideBar2 = null;
    }
}
