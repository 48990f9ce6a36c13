package util;

import android.os.Build;

import com.blankj.utilcode.util.AppUtils;

import java.io.Closeable;
import java.io.IOException;

/**
 * Small helpers for the log writer: closing streams, versions, a reusable string builder.
 */
public class CommonUtil {

    private static final ThreadLocal<StringBuilder> BUILDER = new ThreadLocal<>();

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
            // nothing to do: the stream is being dropped anyway
        }
    }

    /** versionName (versionCode) of the app. */
    public static String getAppVersion() {
        return AppUtils.getAppVersionName() + " (" + AppUtils.getAppVersionCode() + ")";
    }

    /** Android release and API level, e.g. "13 (API 33)". */
    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
    }

    /** This thread's string builder, emptied. */
    public static StringBuilder obtainStringBuilder() {
        StringBuilder sb = BUILDER.get();
        if (sb == null) {
            sb = new StringBuilder(256);
            BUILDER.set(sb);
        }
        sb.setLength(0);
        return sb;
    }
}
