package stats;

import android.content.Context;
import android.content.SharedPreferences;

import com.petlayson.common.base.BaseApplication;

/**
 * Usage statistics of the app kept on the device: how many times it was started and when the
 * current and the previous sessions began.
 */
public class AppStatsManager {

    private static final String PREFS = "app_stats";
    private static final String KEY_LAUNCH_COUNT = "launch_count";
    private static final String KEY_SESSION_START = "session_start";
    private static final String KEY_PREVIOUS_SESSION_START = "previous_session_start";

    private static final AppStatsManager instance = new AppStatsManager();

    private int launchCount;
    private long sessionStart;
    private long previousSessionStart;

    public static AppStatsManager getInstance() {
        return instance;
    }

    /** Reads the stored statistics. */
    public void init() {
        SharedPreferences prefs = prefs();
        launchCount = prefs.getInt(KEY_LAUNCH_COUNT, 0);
        sessionStart = prefs.getLong(KEY_SESSION_START, 0);
        previousSessionStart = prefs.getLong(KEY_PREVIOUS_SESSION_START, 0);
    }

    /** Counts a start of the app (or of its home screen) and stores when it happened. */
    public void start() {
        init();
        previousSessionStart = sessionStart;
        sessionStart = System.currentTimeMillis();
        launchCount++;
        prefs().edit()
                .putInt(KEY_LAUNCH_COUNT, launchCount)
                .putLong(KEY_SESSION_START, sessionStart)
                .putLong(KEY_PREVIOUS_SESSION_START, previousSessionStart)
                .apply();
    }

    public int getLaunchCount() {
        return launchCount;
    }

    private static SharedPreferences prefs() {
        return BaseApplication.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
