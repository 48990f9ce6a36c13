/*
 * Fills DeletePopUp's five view fields from its content view and clears them again in unbind.
 */
package com.prilalin.pets.popup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilalin.pets.R;

public class DeletePopUp_ViewBinding implements Unbinder {
    private DeletePopUp target;

    public DeletePopUp_ViewBinding(DeletePopUp target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another class; the string names
        // the field for that message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.tvUpdateTitle = Utils.findRequiredViewAsType(source, R.id.tv_update_title, "field 'tvUpdateTitle'", TextView.class);
        // The field tvUpdateMessage is bound to the view with id tv_update_msg.
        target.tvUpdateMessage = Utils.findRequiredViewAsType(source, R.id.tv_update_msg, "field 'tvUpdateMessage'", TextView.class);
        target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    }

    @Override
    public void unbind() {
        DeletePopUp target = this.target;
        // Only one unbind is allowed; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling all five fields drops the popup's references to its views.
        target.tvTitle = null;
        target.ivClose = null;
        target.tvUpdateTitle = null;
        target.tvUpdateMessage = null;
        target.tvSure = null;
    }
}
