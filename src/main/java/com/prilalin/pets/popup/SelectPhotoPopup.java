/*
 * Shows a bottom popup from pop_photo_selection with album, camera and cancel text options. No
 * click handlers are attached here, so each option does nothing until a handler is set on its
 * public field.
 */
package com.prilalin.pets.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.prilalin.pets.R;
import com.prilalin.pets.popup.util.PopUpBinder;

import razerdp.basepopup.BasePopupWindow;

public class SelectPhotoPopup extends BasePopupWindow {
    @BindView(R.id.tv_select_album)
    public TextView tv_select_album;
    @BindView(R.id.tv_camera)
    public TextView tv_camera;
    @BindView(R.id.tv_cancel)
    public TextView tv_cancel;

    public SelectPhotoPopup(Context context) {
        super(context);
        this.setContentView(R.layout.pop_photo_selection);
        this.setPopupGravity(Gravity.BOTTOM);

    }

    @Override
    public void onViewCreated(View contentView) {
        PopUpBinder.bind(this, contentView);
    }
}
