// Stand-in for Mars xlog's (com.tencent.mars.xlog) Xlog: the file appender. The native library is
// not shipped, so lines are written as plain text to logDir/<prefix>_<yyyyMMdd>.xlog (the name
// Mars gives its files); the public key is not used. The cache directory is made but not used.
package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Xlog implements Log.LogImp {
    public static final int AppednerModeAsync = 0;
    public static final int AppednerModeSync = 1;

    private static final Object LOCK = new Object();
    private static String logDir;
    private static String namePrefix;
    private static int level = Log.LEVEL_VERBOSE;
    private static boolean consoleLogOpen;
    private static String openDay;
    private static Writer writer;

    public Xlog() {
    }

    /** Opens the appender: lines at or above level go to the day's file in logDir. */
    public static void appenderOpen(int level, int mode, String cacheDir, String logDir, String nameprefix, int cacheDays, String pubkey) {
        // mode and cacheDays are ignored here, so every line is written and flushed at once
        // whatever the mode, whereas Mars buffers lines in async mode.
        synchronized (LOCK) {
            closeWriter();
            Xlog.level = level;
            Xlog.logDir = logDir;
            Xlog.namePrefix = nameprefix;
            if (cacheDir != null) {
                new File(cacheDir).mkdirs();
            }
            if (logDir != null) {
                new File(logDir).mkdirs();
            }
        }
    }

    public static void setConsoleLogOpen(boolean isOpen) {
        consoleLogOpen = isOpen;
    }

    static void appenderCloseFile() {
        synchronized (LOCK) {
            closeWriter();
            logDir = null;
        }
    }

    @Override
    public void appenderClose() {
        appenderCloseFile();
    }

    @Override
    public void logD(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {
        write(Log.LEVEL_DEBUG, "D", tag, pid, tid, maintid, log);
        if (consoleLogOpen) {
            android.util.Log.d(tag, log);
        }
    }

    @Override
    public void logI(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {
        write(Log.LEVEL_INFO, "I", tag, pid, tid, maintid, log);
        if (consoleLogOpen) {
            android.util.Log.i(tag, log);
        }
    }

    @Override
    public void logE(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {
        write(Log.LEVEL_ERROR, "E", tag, pid, tid, maintid, log);
        if (consoleLogOpen) {
            android.util.Log.e(tag, log);
        }
    }

    private static void write(int lineLevel, String mark, String tag, int pid, long tid, long maintid, String log) {
        synchronized (LOCK) {
            if (logDir == null || lineLevel < level) {
                return;
            }
            Date now = new Date();
            String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(now);
            try {
                if (writer == null || !day.equals(openDay)) {
                    closeWriter();
                    File dir = new File(logDir);
                    dir.mkdirs();
                    writer = new FileWriter(new File(dir, namePrefix + "_" + day + ".xlog"), true);
                    openDay = day;
                }
                String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now);
                writer.write("[" + mark + "][" + time + "][" + pid + ", " + tid + (tid == maintid ? "*" : "") + "][" + tag + "] " + log + "\n");
                writer.flush();
            } catch (IOException e) {
                android.util.Log.e("Xlog", "write failed: " + e.getMessage());
                closeWriter();
            }
        }
    }

    private static void closeWriter() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException ignored) {
                // the file is left as it was
            }
            writer = null;
            openDay = null;
        }
    }
}
