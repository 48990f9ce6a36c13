/*
 * Fills RulerPopUp's knlLeftHead and brLeftHead from the source view by id, and empties them again
 * in unbind.
 */
package com.prilalin.pets.popup;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilalin.pets.R;
import com.prilalin.pets.weight.BooheeRuler;
import com.prilalin.pets.weight.KgNumberLayout;

public class RulerPopUp_ViewBinding implements Unbinder {
    private RulerPopUp target;

    /**
     * Both views are required: a missing id or a view of another class throws with the quoted
     * field name.
     */
    public RulerPopUp_ViewBinding(RulerPopUp target, View source) {
        this.target = target;

        target.knlLeftHead = Utils.findRequiredViewAsType(source, R.id.knl_left_head, "field 'knlLeftHead'", KgNumberLayout.class);
        target.brLeftHead = Utils.findRequiredViewAsType(source, R.id.br_left_head, "field 'brLeftHead'", BooheeRuler.class);
    }

    @Override
    public void unbind() {
        RulerPopUp target = this.target;
        // A repeated unbind throws because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.knlLeftHead = null;
        target.brLeftHead = null;
    }
}
