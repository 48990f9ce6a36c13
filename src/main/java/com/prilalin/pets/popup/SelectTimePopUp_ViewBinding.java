/*
 * Binds SelectTimePopUp's frame, close icon, confirm text and title by id, and clears them in
 * unbind. The confirm view has the id tvSure but is stored in the field tvOk, so the id and field
 * names differ.
 */
package com.prilalin.pets.popup;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilalin.pets.R;

public class SelectTimePopUp_ViewBinding implements Unbinder {
    private SelectTimePopUp target;

    /**
     * frame is package-private in the popup, and this class can assign it because both are in the
     * same package.
     */
    public SelectTimePopUp_ViewBinding(SelectTimePopUp target, View source) {
        this.target = target;

        target.frame = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frame'", FrameLayout.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
        target.tvOk = Utils.findRequiredViewAsType(source, R.id.tvSure, "field 'tvOk'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        SelectTimePopUp target = this.target;
        // A second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.frame = null;
        target.ivClose = null;
        target.tvOk = null;
        target.tvTitle = null;
    }
}
