package app.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

/**
 * Screen sizes, and whether an error message is fit to show to the user.
 */
public class DisplayUtils {

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * True for a message written for users, false for an empty one or a technical one (an
     * exception, a class name, a URL or a host lookup failure), which gets a generic toast instead.
     */
    public static boolean isDisplayable(String message) {
        if (TextUtils.isEmpty(message) || TextUtils.isEmpty(message.trim())) {
            return false;
        }
        String m = message.toLowerCase();
        return !(m.contains("exception") || m.contains("java.") || m.contains("://")
                || m.contains("unable to resolve host") || m.contains("failed to connect")
                || m.contains("timeout") || m.contains("timed out"));
    }
}
