/*
 * Bottom-anchored popup built from popup_head_add that exposes one view field, ll_head_add.
 */
package com.prilalin.pets.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.prilalin.pets.R;
import com.prilalin.pets.popup.util.PopUpBinder;

import razerdp.basepopup.BasePopupWindow;

public class HeadAddPopup extends BasePopupWindow {
    @BindView(R.id.ll_head_add)
    public LinearLayout ll_head_add;

    public HeadAddPopup(Context context) {
        super(context);
        setContentView(R.layout.popup_head_add);
        setPopupGravity(Gravity.BOTTOM);
    }

    @Override
    public void onViewCreated(View contentView) {
        // Hands this popup and its inflated content view to PopUpBinder.bind; the class itself
        // never assigns ll_head_add.
        PopUpBinder.bind(this, contentView);
    }
}
