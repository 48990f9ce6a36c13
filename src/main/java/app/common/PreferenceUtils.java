package app.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * Reads values from a named SharedPreferences file of the app.
 */
public class PreferenceUtils {

    /** The int stored under key in the preferences file name; 0 when it is absent. */
    public static int getSharedPreferenceInt(String name, String key) {
        SharedPreferences prefs = Utils.getApp().getSharedPreferences(name, Context.MODE_PRIVATE);
        return prefs.getInt(key, 0);
    }
}
