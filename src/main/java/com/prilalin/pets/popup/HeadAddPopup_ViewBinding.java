/*
 * Sets and clears HeadAddPopup's ll_head_add field: the constructor looks the view up in source by
 * id and casts it to LinearLayout, and unbind sets it back to null.
 */
package com.prilalin.pets.popup;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilalin.pets.R;

public class HeadAddPopup_ViewBinding implements Unbinder {

    private HeadAddPopup target;

    public HeadAddPopup_ViewBinding(HeadAddPopup target, View source) {
        this.target = target;
        target.ll_head_add = Utils.findRequiredViewAsType(source, R.id.ll_head_add, "field 'll_head_add'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HeadAddPopup target = this.target;
        // Guards against a second unbind after target was cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_head_add = null;
    }
}
