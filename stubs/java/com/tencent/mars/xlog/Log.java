// Stand-in for Mars xlog's (com.tencent.mars.xlog) Log: the app's log front, passing each line to
// the LogImp set by setLogImp (Xlog writes files); until one is set, lines go to android.util.Log.
package com.tencent.mars.xlog;

public class Log {
    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARNING = 3;
    public static final int LEVEL_ERROR = 4;
    public static final int LEVEL_FATAL = 5;
    public static final int LEVEL_NONE = 6;

    /** Where log lines go. */
    public interface LogImp {
        /**
         * Only debug, info and error exist in this stub; the Mars LogImp also has verbose, warning
         * and fatal methods, matched by the v, w and f calls on Log.
         */
        void logD(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log);

        void logI(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log);

        void logE(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log);

        void appenderClose();
    }

    private static final LogImp CONSOLE = new LogImp() {
        @Override
        public void logD(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {
            android.util.Log.d(tag, log);
        }

        @Override
        public void logI(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {
            android.util.Log.i(tag, log);
        }

        @Override
        public void logE(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {
            android.util.Log.e(tag, log);
        }

        @Override
        public void appenderClose() {
            // This console logger also closes Xlog's file when closed, whereas the console logger
            // built into Mars does nothing on appenderClose.
            Xlog.appenderCloseFile();
        }
    };

    private static LogImp logImp = CONSOLE;

    public static void setLogImp(LogImp imp) {
        logImp = imp;
    }

    public static LogImp getImpl() {
        return logImp;
    }

    public static void appenderClose() {
        if (logImp != null) {
            logImp.appenderClose();
        }
    }

    public static void d(String tag, String msg) {
        if (logImp != null) {
            logImp.logD(tag, "", "", 0, android.os.Process.myPid(), Thread.currentThread().getId(), mainTid(), msg);
        }
    }

    public static void i(String tag, String msg) {
        if (logImp != null) {
            logImp.logI(tag, "", "", 0, android.os.Process.myPid(), Thread.currentThread().getId(), mainTid(), msg);
        }
    }

    public static void e(String tag, String msg) {
        if (logImp != null) {
            logImp.logE(tag, "", "", 0, android.os.Process.myPid(), Thread.currentThread().getId(), mainTid(), msg);
        }
    }

    private static long mainTid() {
        return android.os.Looper.getMainLooper().getThread().getId();
    }
}
