/*
 * Centered input dialog, 0.92 of the screen width, with a tip text, an edit field, and confirm and
 * cancel buttons. Each button first dismisses the dialog and then calls the matching method of the
 * InputDialogListener, if setListener has given one; with no listener a tap only dismisses.
 * Dismissal also cancels countDownTimer when it is not null.
 */
package com.prilalin.pets.popup;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.common.DisplayUtils;

import com.prilalin.pets.R;

import razerdp.basepopup.BasePopupWindow;

public class NormalInputDialog extends BasePopupWindow {

    public TextView confirmView;
    public TextView cancelView;
    public TextView tipView;
    public EditText inputField;
    private InputDialogListener listener;
    private CountDownTimer countDownTimer;

    public NormalInputDialog(Context context) {
        super(context);
        NormalInputDialog normalMsgDialog = this;
        setContentView(R.layout.bounce_normal_input_dialog);
        // For example, 1080 * 0.92 = 993.6, cast down to 993 pixels.
        setWidth((int) (DisplayUtils.getScreenWidth(context) * 0.92));
        setPopupGravity(Gravity.CENTER);

        // These fields are not bound by a ViewBinding class; they are assigned here from findViewById by id.
        confirmView = (TextView) findViewById(R.id.confirmView);
        confirmView.setOnClickListener((v) -> normalMsgDialog.onConfirmClicked(v));
        cancelView = (TextView) findViewById(R.id.cancelView);
        tipView = (TextView) findViewById(R.id.tipView);
        inputField = (EditText) findViewById(R.id.et_comment);
        cancelView.setOnClickListener((v) -> normalMsgDialog.onCancelClicked(v));
    }

    private void onConfirmClicked(View view) {
        dismiss();
        if (listener != null) {
            listener.onConfirm();
        }
    }

    public void setListener(InputDialogListener listener) {
        this.listener = listener;
    }

    private void onCancelClicked(View view) {
        dismiss();
        if (listener != null) {
            listener.onCancel();
        }
    }

    /**
     * Runs on dismissal, including the dismissals the buttons trigger, after the base class
     * handling.
     */
    @Override
    public void onDismiss() {
        super.onDismiss();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Callers implement this to react to the two buttons; dismiss() has already been called when
     * either method runs.
     */
    public interface InputDialogListener {
        void onConfirm();

        void onCancel();
    }
}
