/*
 * Keeps three process-wide static references, an Application, a LauncherApplication and a Context,
 * each set and read separately. Each getter returns the last value passed to its setter. A
 * reference is null until its setter has run, so a caller that reads before registration gets
 * null.
 */
package core;

import android.app.Application;
import android.content.Context;

import base.sys.LauncherApplication;

/** Holds the running application, as LauncherApplication registers it in onCreate. */
public class AppContextHolder {

    private static Application application;
    private static LauncherApplication launcherApplication;
    private static Context appContext;

    public static void setApplication(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    public static void setLauncherApplication(LauncherApplication app) {
        launcherApplication = app;
    }

    public static LauncherApplication getLauncherApplication() {
        return launcherApplication;
    }

    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static Context getAppContext() {
        return appContext;
    }
}
