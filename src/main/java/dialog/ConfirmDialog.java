/*
 * Wraps one Dialog built from the shared confirm layout. The constructor fills in the texts and
 * wires both buttons; after that, show and dismiss may be called in any order, because each checks
 * isShowing first. A button closes the dialog only when the callback is null or its method returns
 * true, so a callback can return false to keep the dialog open.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.prilalin.pets.R;

/**
 * A confirm dialog: title (hidden when empty), message, a confirm and a cancel button. Each button
 * calls its ConfirmCallback method; when that returns true the dialog closes.
 */
public class ConfirmDialog {

    public interface ConfirmCallback {
        boolean onConfirm();

        boolean onCancel();
    }

    private final Dialog dialog;

    public ConfirmDialog(Context context, String title, String message, String confirmText,
                         String cancelText, ConfirmCallback callback) {
        dialog = new Dialog(context);
        // Removing the window title and making the window background transparent leave only the
        // layout's own drawn content visible.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.shared_dialog_confirm);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        TextView titleView = dialog.findViewById(R.id.shared_confirm_title);
        TextView messageView = dialog.findViewById(R.id.shared_confirm_message);
        TextView confirmView = dialog.findViewById(R.id.shared_confirm_ok);
        TextView cancelView = dialog.findViewById(R.id.shared_confirm_cancel);
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        messageView.setText(message);
        // An empty or null button text keeps the label the layout defines, so callers may pass
        // null to use the default labels.
        if (!TextUtils.isEmpty(confirmText)) {
            confirmView.setText(confirmText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelView.setText(cancelText);
        }
        confirmView.setOnClickListener(v -> {
            if (callback == null || callback.onConfirm()) {
                dismiss();
            }
        });
        cancelView.setOnClickListener(v -> {
            if (callback == null || callback.onCancel()) {
                dismiss();
            }
        });
    }

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * showDialog and dismissDialog are plain aliases of show and dismiss, with the same isShowing
     * guards.
     */
    public void showDialog() {
        show();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void dismissDialog() {
        dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * No cancel listener is set, so when the dialog is cancelable, the back key closes it without
     * calling onCancel.
     */
    public void setCancelable(boolean cancelable) { dialog.setCancelable(cancelable); }
}
