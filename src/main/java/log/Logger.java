package log;

import android.util.Log;

/** The app's log lines (android.util.Log), tag and message. */
public class Logger {

    public static void d(String tag, Object message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void debug(String tag, Object message) {
        d(tag, message);
    }

    public static void e(String tag, Object message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void error(String tag, Object message) {
        e(tag, message);
    }

    /** An assertion-level line: something the code requires did not hold. */
    public static void a(String tag, Object message) {
        Log.println(Log.ASSERT, tag, String.valueOf(message));
    }
}
