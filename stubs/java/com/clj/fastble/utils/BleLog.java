// Stand-in for FastBle's (com.clj.fastble) BleLog: the library's log, printed only while isPrint is set.
package com.clj.fastble.utils;

import android.util.Log;

public final class BleLog {
    public static String defaultTag = "FastBle";
    public static boolean isPrint = true;

    private BleLog() {
    }

    public static void d(String msg) {
        if (isPrint && msg != null) {
            Log.d(defaultTag, msg);
        }
    }
}
