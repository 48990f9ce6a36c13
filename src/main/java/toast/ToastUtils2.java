/*
 * Shows short toasts through one path: every show* name ends in show(CharSequence), which drops
 * empty text, moves the call to the main thread if needed, and lets makeAndShow build the toast.
 * init and setConfig set static state that is read each time a toast is shown. If init was never
 * called, the context falls back to BaseApplication's. Without a config, the platform's plain
 * toast is shown.
 */
package toast;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.petlayson.common.base.BaseApplication;

import toaststyle.ToastConfig;

/**
 * The app's toasts, in the style APP configures (layout, gravity, offsets). May be called from
 * any thread; the toast is shown on the main thread. Empty texts show nothing.
 */
public class ToastUtils2 {

    private static Application application;
    private static ToastConfig config;
    /**
     * Bound to the main looper, so a Runnable posted from any thread runs on the UI thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void init(Application app) {
        application = app;
    }

    public static void setConfig(ToastConfig toastConfig) {
        config = toastConfig;
    }

    public static void show(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Comparing loopers tells whether the caller is already on the main thread. There the
        // toast is made at once, and otherwise the work is posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            makeAndShow(text);
        } else {
            mainHandler.post(() -> makeAndShow(text));
        }
    }

    public static void show(int resId) {
        // The resource text is resolved on the calling thread, so an empty string resource shows
        // nothing.
        show(context().getText(resId));
    }

    public static void showToast(CharSequence text) {
        show(text);
    }

    public static void showToast(int resId) {
        show(resId);
    }

    public static void showMessage(CharSequence text) {
        show(text);
    }

    public static void showError(CharSequence text) {
        show(text);
    }

    public static void showText(CharSequence text) {
        show(text);
    }

    public static void showTip(int resId) {
        show(resId);
    }

    public static void showRes(int resId) {
        show(resId);
    }

    public static void showResource(int resId) {
        show(resId);
    }

    public static void showToastRes(int resId) {
        show(resId);
    }

    private static void makeAndShow(CharSequence text) {
        Context context = context();
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        if (config != null) {
            // The config's layout has to contain a TextView with id android:id/message, because
            // findViewById looks up that id.
            View view = LayoutInflater.from(context).inflate(config.layoutId, null);
            TextView message = view.findViewById(android.R.id.message);
            message.setText(text);
            toast.setView(view);
            toast.setGravity(config.gravity, config.xOffset, config.yOffset);
        }
        toast.show();
    }

    private static Context context() {
        // The context is read on each call, so an init after earlier toasts takes effect from the
        // next one.
        return application != null ? application : BaseApplication.getContext();
    }
}
