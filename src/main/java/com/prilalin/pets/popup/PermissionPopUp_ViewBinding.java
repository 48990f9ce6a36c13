/*
 * Looks up the five PermissionPopUp views by id in the source tree, casts each to its declared
 * class and assigns it to the matching public field. unbind sets them back to null and drops the
 * target.
 */
package com.prilalin.pets.popup;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilalin.pets.R;

public class PermissionPopUp_ViewBinding implements Unbinder {
    private PermissionPopUp target;

    /**
     * A missing id or a mismatched view class stops binding with an exception that includes the
     * quoted field description.
     */
    public PermissionPopUp_ViewBinding(PermissionPopUp target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.llLocation = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'llLocation'", LinearLayout.class);
        target.llBle = Utils.findRequiredViewAsType(source, R.id.ll_ble, "field 'llBle'", LinearLayout.class);
        target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    }

    @Override
    public void unbind() {
        PermissionPopUp target = this.target;
        // Because target is nulled on the first call, calling unbind twice throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.llLocation = null;
        target.llBle = null;
        target.tvLeft = null;
        target.tvRight = null;
    }
}
