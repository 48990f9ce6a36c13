package com.elmetia.uikit.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * The loading dialog a screen hands to its request chain: passed to doOnSubscribe it shows itself
 * when the request starts, and the subscriber (CustomDisposableForJava) hides it when the request
 * ends. Screens may also show and hide it themselves.
 */
public class ConsumerDialog extends Dialog implements Consumer<Object> {

    private final TextView messageView;

    public ConsumerDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setText(com.prilalin.pets.R.string.shared_loading_wait);
        layout.addView(messageView);
        layout.setBackgroundColor(0xAA000000);
        setContentView(layout);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCanceledOnTouchOutside(false);
    }

    /** Called when the request is subscribed: shows the dialog on the main thread. */
    @Override
    public void accept(Object subscription) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showLoading();
        } else {
            AndroidSchedulers.mainThread().scheduleDirect(this::showLoading);
        }
    }

    public void showLoading() {
        if (!isShowing()) {
            try {
                show();
            } catch (RuntimeException e) {
                // The window's activity is already gone; there is nothing to show on.
            }
        }
    }

    public void hideLoading() {
        if (isShowing()) {
            try {
                dismiss();
            } catch (RuntimeException e) {
                // Already detached together with its activity.
            }
        }
    }

    public void dismissLoading() {
        hideLoading();
    }

    public void setCanCancel(boolean cancelable) {
        setCancelable(cancelable);
    }

    public void setDismissible(boolean dismissible) {
        setCancelable(dismissible);
        setCanceledOnTouchOutside(dismissible);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }
}
