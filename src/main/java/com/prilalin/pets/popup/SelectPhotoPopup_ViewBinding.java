/*
 * Binds SelectPhotoPopup's three option TextViews by id from the source view and nulls them in
 * unbind. unbind can run only once per binding object.
 */
package com.prilalin.pets.popup;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilalin.pets.R;

public class SelectPhotoPopup_ViewBinding implements Unbinder {
    private SelectPhotoPopup target;

    /**
     * findRequiredViewAsType throws, naming the quoted field, if an id is missing or the view is
     * not a TextView.
     */
    public SelectPhotoPopup_ViewBinding(SelectPhotoPopup target, View source) {
        this.target = target;

        target.tv_select_album = Utils.findRequiredViewAsType(source, R.id.tv_select_album, "field 'tv_select_album'", TextView.class);
        target.tv_camera = Utils.findRequiredViewAsType(source, R.id.tv_camera, "field 'tv_camera'", TextView.class);
        target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    }

    @Override
    public void unbind() {
        SelectPhotoPopup target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first turns a second unbind into the exception above.
        this.target = null;

        target.tv_select_album = null;
        target.tv_camera = null;
        target.tv_cancel = null;
    }
}
