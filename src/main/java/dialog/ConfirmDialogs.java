package dialog;

import android.content.Context;

import com.berwin.cocoadialog.CocoaDialog;
import com.berwin.cocoadialog.CocoaDialogAction;
import com.berwin.cocoadialog.CocoaDialogActionStyle;
import com.berwin.cocoadialog.CocoaDialogStyle;

/**
 * The app's two-button alert: a title, a message, a dismissing action (third text) and the
 * confirming action (fourth text), each with its own listener. The caller shows it.
 */
public class ConfirmDialogs {

    public static CocoaDialog create(Context context, int title, int message, int cancelText, int confirmText,
                                     CocoaDialogAction.OnClickListener onCancel,
                                     CocoaDialogAction.OnClickListener onConfirm) {
        return new CocoaDialog.Builder(context, CocoaDialogStyle.alert)
                .setTitle(context.getString(title))
                .setMessage(context.getString(message))
                .addAction(new CocoaDialogAction(context.getString(cancelText), CocoaDialogActionStyle.cancel, onCancel))
                .addAction(new CocoaDialogAction(context.getString(confirmText), CocoaDialogActionStyle.normal, onConfirm))
                .build();
    }
}
