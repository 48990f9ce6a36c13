/*
 * Fills DeleteNormalPopUp's four text view fields from its content view and clears them again in
 * unbind.
 */
package com.prilalin.pets.popup;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilalin.pets.R;

public class DeleteNormalPopUp_ViewBinding implements Unbinder {
    private DeleteNormalPopUp target;

    public DeleteNormalPopUp_ViewBinding(DeleteNormalPopUp target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not a TextView; the string names
        // the field in that message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    }

    @Override
    public void unbind() {
        DeleteNormalPopUp target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the popup's references to its views.
        target.tvTitle = null;
        target.tvContent = null;
        target.tvCancel = null;
        target.tvSure = null;
    }
}
