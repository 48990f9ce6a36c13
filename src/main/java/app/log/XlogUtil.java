/*
 * Drives the xlog native logger. reopenLogger makes the folders, restarts the file appender,
 * installs an Xlog backend and logs device info. logError, logInfo and logDebug go through
 * openDailyAppender, which treats an empty dated file in appLogDir as the sign that today's reopen
 * already happened. prepareLogDirs records LogConfig.lastTimestamp and, only when deleteOld is
 * false, prunes appLogDir and writes a text header file. Paths and the console flag are read from
 * LogConfig at each call.
 */
package app.log;

import android.os.Build;
import android.util.Log;

import com.tencent.mars.xlog.Xlog;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import util.CommonUtil;

/**
 * Each log call first makes sure the appender for today is open, then passes the message to xlog's Log.
 */
public final class XlogUtil extends Xlog {
    /**
     * Day pattern for the dated file; used only inside the synchronized openDailyAppender.
     */
    private static SimpleDateFormat dateFormat;

    /**
     * Public and mutable; it names xlog's files and decides which files in appLogDir survive
     * cleanup.
     */
    public static String filePrefix;
    private static int cacheDays;

    //load libc++_shared->marsxlog
    static {
        // Each load is caught on its own and only printed, so the class still initialises if a
        // library is missing.
        try {
            System.loadLibrary("c++_shared");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            System.loadLibrary("marsxlog");
        } catch (Throwable e) {
            e.printStackTrace();
        }

        filePrefix = "pets_";
        cacheDays = 3;
        dateFormat = new SimpleDateFormat("yyyyMMdd");
    }

    /**
     * Synchronized so concurrent log calls cannot both close and reopen the appender. With prefix
     * pets_ the file is pets__ plus yyyyMMdd plus .xlog. If it exists the call returns; otherwise
     * it is created empty and the appender restarts with reopenLogger's arguments. If
     * createNewFile fails, the file stays absent and the next call reopens again.
     */
    private static synchronized void openDailyAppender() {
        String day = dateFormat.format(new Date());
        String filename = filePrefix + "_" + day + ".xlog";

        File file = new File(LogConfig.appLogDir + filename);
        if (file.exists()) {
            return;
        }

        try {
            file.createNewFile();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // Closed before reopening; prepareLogDirs(true) here only ensures the folders and sets
        // lastTimestamp.
        com.tencent.mars.xlog.Log.appenderClose();
        XlogUtil.prepareLogDirs(true);
        Xlog.appenderOpen(0, 0, LogConfig.cacheLogDir, LogConfig.appLogDir, filePrefix, cacheDays, "a9d7907cec7aff7d7a48bc82339b70504dc812febdc939ee205421191caefbbf1f6dc06adf519f0d081ce8f0a691fd2741e39961bdf89af62d6ea53f76662ea5");
    }

    /**
     * Creates the three LogConfig folders if absent; mkdirs results are not checked.
     */
    public static void prepareLogDirs(final boolean deleteOld) {
        BufferedWriter out = null;
        FileWriter fw = null;

        File feedFile = new File(LogConfig.feedLogDir);
        if (!feedFile.exists())
            feedFile.mkdirs();

        File logPath = new File(LogConfig.appLogDir);
        if (!logPath.exists())
            logPath.mkdirs();

        File cacheFile = new File(LogConfig.cacheLogDir);
        if (!cacheFile.exists())
            cacheFile.mkdirs();

        LogConfig.lastTimestamp = formatTimestamp(false);
        if (deleteOld == false) {
            // remove files that do not carry the log prefix
            File[] fs = logPath.listFiles();
            if (fs != null && fs.length > 0) {
                for (File f : fs) {
                    if (!f.getName().startsWith(filePrefix)) {
                        try {
                            f.delete();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }

            // Relisted after deletions. With more than two files, only the first two in listFiles
            // order, which is unsorted, are compared and one is removed.
            fs = logPath.listFiles();
            if (fs != null && fs.length > 2) {
                String name1 = fs[0].getName();
                String name2 = fs[1].getName();

                // Trims a four-character extension, then removes the prefix: pets_100.txt and
                // pets_200.txt give 100 and 200, so fs[0] is deleted, and equal numbers delete
                // fs[1]. A .xlog name keeps a trailing dot, parseLong throws, and nothing is
                // deleted.
                String timestamp1 = name1.substring(0, name1.length() - 4);
                String timestamp2 = name2.substring(0, name2.length() - 4);

                try {
                    timestamp1 = timestamp1.replace(filePrefix, "");
                    timestamp2 = timestamp2.replace(filePrefix, "");

                    if (Long.parseLong(timestamp1) < Long.parseLong(timestamp2)) {
                        fs[0].delete();
                    } else {
                        fs[1].delete();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // The compact timestamp is 17 digits, which fits a long, so this .txt name parses in
            // the step above.
            String infoFileName = XlogUtil.filePrefix + XlogUtil.formatTimestamp(false) + ".txt";
            File infoLogFile = new File(logPath, infoFileName);
            try {
                // FileWriter without the append flag overwrites any existing content
                fw = new FileWriter(infoLogFile);
                out = new BufferedWriter(fw);
                out.append("Title:").append(formatTimestamp(false));
                out.newLine();
                out.newLine();
            } catch (Exception e) {
                Log.e("XLogUtil: CreateFile", "write file error:" + e.getMessage());
                e.printStackTrace();
            } finally {
                CommonUtil.closeQuietly(out);
                CommonUtil.closeQuietly(fw);
            }
        }
    }

    /**
     * Order matters: the folders come before appenderOpen, and the console flag and new Xlog
     * backend come before logDeviceInfo so its entry goes through them. Call again after changing
     * LogConfig.consoleLogEnabled, since only this method applies it.
     */
    public static void reopenLogger() {
        XlogUtil.prepareLogDirs(true);
        com.tencent.mars.xlog.Log.appenderClose();
        Xlog.appenderOpen(0, 0, LogConfig.cacheLogDir, LogConfig.appLogDir, filePrefix, cacheDays, "a9d7907cec7aff7d7a48bc82339b70504dc812febdc939ee205421191caefbbf1f6dc06adf519f0d081ce8f0a691fd2741e39961bdf89af62d6ea53f76662ea5");
        Xlog.setConsoleLogOpen(LogConfig.consoleLogEnabled);
        com.tencent.mars.xlog.Log.setLogImp(new Xlog());
        logDeviceInfo();
    }

    /**
     * Writes one error-level entry with an empty tag and one field per line; it skips
     * openDailyAppender.
     */
    public static void logDeviceInfo() {
        com.tencent.mars.xlog.Log.e("", (new StringBuffer())
                .append("Launcher_version " + CommonUtil.getAppVersion()).append("\n")
                .append("TimeZone:" + TimeZone.getDefault().getDisplayName()).append("\n")
                .append("Time:").append(formatTimestamp(true)).append("\n")
                .append("phone model:").append(Build.MODEL).append("\n")
                .append("Android version：").append(CommonUtil.getAndroidVersion()).append("\n")
                .toString());
    }

    public static void logError(String tag, String log) {
        XlogUtil.openDailyAppender();
        com.tencent.mars.xlog.Log.e(tag, log);
    }

    public static void logInfo(String tag, String log) {
        XlogUtil.openDailyAppender();
        com.tencent.mars.xlog.Log.i(tag, log);
    }

    public static void logDebug(String tag, String log) {
        XlogUtil.openDailyAppender();
        com.tencent.mars.xlog.Log.d(tag, log);
    }

    /**
     * Builds local time with each field zero-padded. With space false the result is
     * yyyyMMddHHmmssSSS; with true it reads yyyy-MM-dd  HH:mm:ss.SSS. For example, 9:05:07 and 42
     * ms give 090507042 or 09:05:07.042 for the time part.
     */
    private static String formatTimestamp(final boolean space) {
        Calendar cal = Calendar.getInstance();
        StringBuilder temp = CommonUtil.obtainStringBuilder();

        temp.append(cal.get(Calendar.YEAR));
        if (space)
            temp.append("-");
        int month = cal.get(Calendar.MONTH) + 1; //月是从0开始的
        if (month < 10) {
            temp.append("0");
            temp.append(month);
        } else {
            temp.append(month);
        }
        if (space)
            temp.append("-");

        int day = cal.get(Calendar.DAY_OF_MONTH);
        if (day < 10) {
            temp.append("0");
            temp.append(day);
        } else {
            temp.append(day);
        }
        if (space)
            temp.append("  ");
        int hour = cal.get(Calendar.HOUR_OF_DAY); //时
        if (hour < 10) {
            temp.append("0");
            temp.append(hour);
        } else {
            temp.append(hour);
        }
        if (space)
            temp.append(":");

        int min = cal.get(Calendar.MINUTE); //分
        if (min < 10) {
            temp.append("0");
            temp.append(min);
        } else {
            temp.append(min);
        }
        if (space)
            temp.append(":");

        int sec = cal.get(Calendar.SECOND); //秒
        if (sec < 10) {
            temp.append("0");
            temp.append(sec);
        } else {
            temp.append(sec);
        }
        if (space)
            temp.append(".");

        // Padded to three digits: 7 gives 007, 42 gives 042.
        int ms = cal.get(Calendar.MILLISECOND);
        if (ms < 10) {
            temp.append("00");
            temp.append(ms);
        } else if (ms >= 10 && ms < 100) {
            temp.append("0");
            temp.append(ms);
        } else {
            temp.append(ms);
        }

        return temp.toString();
    }
}
