package com.petlayson.common.base;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application base: keeps the running application's context for code that has none
 * of its own (helpers, BLE, notifications).
 */
public class BaseApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
