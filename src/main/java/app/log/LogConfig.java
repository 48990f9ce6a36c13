/*
 * Static log settings: XlogUtil reads the folders and console flag from here and stores
 * lastTimestamp.
 */
package app.log;

import fileutil.StorageDirs;

public class LogConfig {
    public static String baseDir = StorageDirs.getBaseDir();
    /**
     * These paths are computed once at class load, so changing baseDir later does not move them.
     */
    public static String appLogDir = baseDir + "applog/";
    public static String cacheLogDir = baseDir + "cachelog/";
    public static String feedLogDir = baseDir + "feedLog/";
    public static boolean consoleLogEnabled = true;
    public static String defaultTag = "Test";

    /**
     * Set by XlogUtil.prepareLogDirs to a compact timestamp.
     */
    public static String lastTimestamp;
}
