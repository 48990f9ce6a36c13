/*
 * Binds the five OtaPopUp views by resource id into its public fields and clears them again. All
 * lookups happen once in the constructor. unbind nulls the target's fields so the popup stops
 * holding its views, and it works only once per binding object.
 */
package com.prilalin.pets.popup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilalin.pets.R;

public class OtaPopUp_ViewBinding implements Unbinder {
    private OtaPopUp target;

    /**
     * Each required lookup throws, naming the quoted field, when the source tree lacks the id or
     * the view's class differs from the one asked for.
     */
    public OtaPopUp_ViewBinding(OtaPopUp target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvGoToUpdate = Utils.findRequiredViewAsType(source, R.id.tv_go_to_update, "field 'tvGoToUpdate'", TextView.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.tvUpdateTitle = Utils.findRequiredViewAsType(source, R.id.tv_update_title, "field 'tvUpdateTitle'", TextView.class);
        target.tvUpdateMessage = Utils.findRequiredViewAsType(source, R.id.tv_update_message, "field 'tvUpdateMessage'", TextView.class);
    }

    @Override
    public void unbind() {
        OtaPopUp target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before nulling the fields is what makes a repeated unbind hit the check
        // above.
        this.target = null;

        target.tvTitle = null;
        target.tvGoToUpdate = null;
        target.ivClose = null;
        target.tvUpdateTitle = null;
        target.tvUpdateMessage = null;
    }
}
