/*
 * Looks up MainActivity's pager and tab list by id in the given view hierarchy and assigns them to
 * the activity's fields. unbind nulls both fields. Because the target reference is dropped first,
 * a second unbind throws IllegalStateException.
 */
package com.prilalin.pets.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import base.view.widget.NoScrollViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilalin.pets.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has the wrong type, so a
        // layout change surfaces here at bind time.
        target.vpHomePager = Utils.findRequiredViewAsType(source, R.id.vp_home_pager, "field 'vpHomePager'", NoScrollViewPager.class);
        target.rvHomeNavigation = Utils.findRequiredViewAsType(source, R.id.rv_home_navigation, "field 'rvHomeNavigation'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.vpHomePager = null;
        target.rvHomeNavigation = null;
    }
}
