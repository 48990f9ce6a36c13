/*
 * Binds SelectWifiPopUp's RecyclerView, ProgressBar, FrameLayout, loading TextView,
 * ConstraintLayout and tvSure by id, and nulls all six in unbind. The RecyclerView and
 * ConstraintLayout types are the AndroidX classes, so the layout must use those classes for the
 * casts to succeed.
 */
package com.prilalin.pets.popup;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilalin.pets.R;

public class SelectWifiPopUp_ViewBinding implements Unbinder {
    private SelectWifiPopUp target;

    /**
     * Lookups run in the order written and stop at the first failure. A missing id or wrong view
     * class throws an exception naming the quoted field, and the later fields stay unset.
     */
    public SelectWifiPopUp_ViewBinding(SelectWifiPopUp target, View source) {
        this.target = target;

        target.rvWifi = Utils.findRequiredViewAsType(source, R.id.rv_wifi, "field 'rvWifi'", RecyclerView.class);
        target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
        target.flLoading = Utils.findRequiredViewAsType(source, R.id.fl_loading, "field 'flLoading'", FrameLayout.class);
        target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
        target.clLoading = Utils.findRequiredViewAsType(source, R.id.cl_loading, "field 'clLoading'", ConstraintLayout.class);
        target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    }

    @Override
    public void unbind() {
        SelectWifiPopUp target = this.target;
        // Throws on a second unbind, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvWifi = null;
        target.pbLoading = null;
        target.flLoading = null;
        target.tvLoading = null;
        target.clLoading = null;
        target.tvSure = null;
    }
}
