/*
 * Shows a centered update dialog at 90% of screen width. Its title, message, progress and status
 * views are exposed as public fields for the caller to fill in. Each of the two buttons dismisses
 * the popup and then notifies an optional OnAppupActionListener through its own callback.
 */
package com.prilalin.pets.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.prilalin.pets.R;

import razerdp.basepopup.BasePopupWindow;

public class AppupDatePopUp extends BasePopupWindow {

    public TextView tvLeft;
    public TextView tvTitle;
    public TextView tvMessage;
    public LinearLayout llContent;
    public SeekBar seekBar;
    public LinearLayout llProgress;
    public TextView tvRight;
    public TextView tvStatus;
    public TextView tvHint;
    public Context context;

    private OnAppupActionListener listener;

    public AppupDatePopUp(Context context) {
        super(context);
        this.context = context;
        setContentView(R.layout.popup_appup);
        // The width is truncated to int, so a 1080 px screen gives 972 px.
        setWidth((int) (ScreenUtils.getScreenWidth() * 0.9));
        setPopupGravity(Gravity.CENTER);
        tvLeft = (TextView) findViewById(R.id.tvLeft);
        tvTitle = (TextView) findViewById(R.id.tvUpdateTitle);
        tvMessage = (TextView) findViewById(R.id.tvMessage);
        llContent = (LinearLayout) findViewById(R.id.llContent);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        // The seek bar only displays progress; disabling it stops the user from dragging it.
        seekBar.setEnabled(false);
        llProgress = (LinearLayout) findViewById(R.id.llProgress);

        tvLeft.setOnClickListener(this::onLeftClick);
        tvRight = (TextView) findViewById(R.id.tvRight);
        tvStatus = (TextView) findViewById(R.id.tvStatus);
        tvHint = (TextView) findViewById(R.id.tvHint);
        tvRight.setOnClickListener(this::onRightClick);
    }

    /**
     * Dismisses before notifying, so the listener runs after the popup has closed; with no
     * listener set, the tap just closes it.
     */
    private void onLeftClick(View view) {
        dismiss();
        if (listener != null) {
            listener.onLeftClick();
        }
    }

    /**
     * Can be set or replaced at any time before a tap; passing null silences both callbacks.
     */
    public void setOnAppupActionListener(OnAppupActionListener listener) {
        this.listener = listener;
    }

    private void onRightClick(View view) {
        dismiss();
        if (listener != null) {
            listener.onRightClick();
        }
    }

    public interface OnAppupActionListener {
        void onLeftClick();

        void onRightClick();
    }
}
