/*
 * Binds DataDescActivity's title bar, two grids and two text views to the inflated layout through
 * ButterKnife, and clears them again on unbind.
 */
package com.prilalin.pets.activity.daily;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilalin.pets.R;

public class DataDescActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null so that a second unbind can be detected.
     */
    private DataDescActivity target;

    /**
     * Each id must exist in the layout with a matching view type, or the lookup throws with the
     * quoted field name. No listeners are attached here, so unbinding only has to clear fields.
     */
    public DataDescActivity_ViewBinding(DataDescActivity dataDescActivity, View view) {
        this.target = dataDescActivity;
        dataDescActivity.tvBack = Utils.findRequiredViewAsType(view, R.id.base_tv_left, "field 'tvBack'", TextView.class);
        dataDescActivity.tvTitle = Utils.findRequiredViewAsType(view, R.id.base_tv_title, "field 'tvTitle'", TextView.class);
        dataDescActivity.tvRight = Utils.findRequiredViewAsType(view, R.id.base_tv_right, "field 'tvRight'", TextView.class);
        dataDescActivity.clTitlebar = Utils.findRequiredViewAsType(view, R.id.cl_titlebar, "field 'clTitlebar'", ConstraintLayout.class);
        dataDescActivity.rv1 = Utils.findRequiredViewAsType(view, R.id.rv_1, "field 'rv1'", RecyclerView.class);
        dataDescActivity.rv2 = Utils.findRequiredViewAsType(view, R.id.rv_2, "field 'rv2'", RecyclerView.class);
        dataDescActivity.tv1 = Utils.findRequiredViewAsType(view, R.id.tv_1, "field 'tv1'", TextView.class);
        dataDescActivity.tv2 = Utils.findRequiredViewAsType(view, R.id.tv_2, "field 'tv2'", TextView.class);
    }

    @Override
    public void unbind() {
        DataDescActivity dataDescActivity = this.target;
        // A second call finds target null and throws rather than silently doing nothing.
        if (dataDescActivity != null) {
            // Clearing the target first leaves the binding without a reference to the activity.
            this.target = null;
            dataDescActivity.tvBack = null;
            dataDescActivity.tvTitle = null;
            dataDescActivity.tvRight = null;
            dataDescActivity.clTitlebar = null;
            dataDescActivity.rv1 = null;
            dataDescActivity.rv2 = null;
            dataDescActivity.tv1 = null;
            dataDescActivity.tv2 = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
