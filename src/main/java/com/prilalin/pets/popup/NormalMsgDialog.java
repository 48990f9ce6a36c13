/*
 * Centered message dialog with title, content, confirm and cancel text views, sized to 0.92 of the
 * screen width. Confirm and cancel both dismiss and then notify the MsgDialogListener if one is
 * set. When the public centered flag is true, showing passes screen coordinates to the base class
 * instead of using its default placement, and dismissal cancels countDownTimer if it is not null.
 */
package com.prilalin.pets.popup;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.prilalin.pets.R;
import com.petlayson.common.base.BaseApplication;

import app.common.DisplayUtils;

import razerdp.basepopup.BasePopupWindow;

public class NormalMsgDialog extends BasePopupWindow {

    public TextView confirmView;
    public TextView cancelView;
    public TextView titleView;
    public TextView contentView;
    /**
     * Read only in showPopupWindow, so it must be set before the dialog is shown to take effect.
     */
    public boolean centered;
    private MsgDialogListener listener;
    private CountDownTimer countDownTimer;

    public NormalMsgDialog(Context context) {
        super(context);

        NormalMsgDialog normalMsgDialog = this;
        setContentView(R.layout.bounce_normal_msg_dialog);
        // Width comes from the application context rather than the constructor argument: a
        // 1080-pixel-wide screen gives (int) 993.6 = 993.
        setWidth((int) (DisplayUtils.getScreenWidth(BaseApplication.getContext()) * 0.92));
        setPopupGravity(Gravity.CENTER);

        confirmView = (TextView) findViewById(R.id.confirmView);
        confirmView.setOnClickListener((v) -> normalMsgDialog.onConfirmClicked(v));
        cancelView = (TextView) findViewById(R.id.cancelView);
        // titleView maps to tipView and contentView to tipViewContent in the layout.
        titleView = (TextView) findViewById(R.id.tipView);
        contentView = (TextView) findViewById(R.id.tipViewContent);
        cancelView.setOnClickListener((v) -> normalMsgDialog.onCancelClicked(v));
    }

    private void onConfirmClicked(View view) {
        // Same order as NormalInputDialog: dismiss() runs first, then the listener if one is set.
        dismiss();
        if (listener != null) {
            listener.onConfirm();
        }
    }

    private void onCancelClicked(View view) {
        dismiss();
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    public void showPopupWindow() {
        // When centered is true, showPopupWindow(x, y) gets half the screen width and half the height, e.g. 540 and
        // 1170 on a 1080 x 2340 screen. Otherwise the base behaviour runs.
        if (centered) {
            showPopupWindow(ScreenUtils.getScreenWidth() / 2, ScreenUtils.getScreenHeight() / 2);
        } else {
            super.showPopupWindow();
        }
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * The listener may be null or replaced at any time; each click reads the current value.
     */
    public void setListener(MsgDialogListener listener) {
        this.listener = listener;
    }

    public interface MsgDialogListener {
        void onConfirm();

        void onCancel();
    }
}
