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
    public boolean centered;
    private MsgDialogListener listener;
    private CountDownTimer countDownTimer;

    public NormalMsgDialog(Context context) {
        super(context);

        NormalMsgDialog normalMsgDialog = this;
        X(R.layout.bounce_normal_msg_dialog);
        // Width uses the application context, not the one passed in. 92% of 1080 px is 993 px.
        h0((int) (DisplayUtils.getScreenWidth(BaseApplication.getContext()) * 0.92));
        f0(Gravity.CENTER);

        confirmView = (TextView) k(R.id.confirmView);
        confirmView.setOnClickListener((v) -> normalMsgDialog.onConfirmClicked(v));
        cancelView = (TextView) k(R.id.cancelView);
        // Field names differ from ids: titleView is R.id.tipView and contentView is
        // R.id.tipViewContent.
        titleView = (TextView) k(R.id.tipView);
        contentView = (TextView) k(R.id.tipViewContent);
        cancelView.setOnClickListener((v) -> normalMsgDialog.onCancelClicked(v));
    }

    private void onConfirmClicked(View view) {
        // Same order as NormalInputDialog: h() runs first, then the listener if one is set.
        h();
        if (listener != null) {
            listener.onConfirm();
        }
    }

    private void onCancelClicked(View view) {
        h();
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    public void i0() {
        // When centered is true, j0 gets half the screen width and the full height, e.g. 540 and
        // 2340 on a 1080 x 2340 screen. Otherwise the base behaviour runs.
        if (centered) {
            j0(ScreenUtils.getScreenWidth() / 2, ScreenUtils.getScreenHeight() * 1);
        } else {
            super.i0();
        }
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public void setListener(MsgDialogListener listener) {
        this.listener = listener;
    }

    public interface MsgDialogListener {
        void onConfirm();

        void onCancel();
    }
}
