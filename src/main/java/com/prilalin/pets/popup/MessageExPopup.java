/*
 * Bottom popup with three text actions: all read, delete and cancel. The constructor wires cancel
 * to dismiss; tvAllRead and tvDelete are public fields with no listener set in this class.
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

public class MessageExPopup extends BasePopupWindow {

    @BindView(R.id.tv_all_read)
    public TextView tvAllRead;
    @BindView(R.id.tv_cancel)
    public TextView tvCancel;
    @BindView(R.id.tv_delete)
    public TextView tvDelete;

    public MessageExPopup(Context context) {
        super(context);
        setContentView(R.layout.popup_message_ex);
        setPopupGravity(Gravity.BOTTOM);
        // tvCancel is read right after setContentView, so this relies on it being bound during
        // that call.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void onViewCreated(View contentView) {
        PopUpBinder.bind(this, contentView);
    }
}
