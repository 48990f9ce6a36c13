package com.prilalin.pets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import com.blankj.utilcode.util.SPUtils;
import com.elmetia.uikit.ui.callback.NetWorkErrorCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import base.sys.LauncherApplication;
import config.UnitConfig;
import core.AppContextHolder;
import http.HttpConfig;
import status.StatusManager;
import status.StatusManagerFactory;

/** The app starts as Android starts it: APP from the manifest, on a first launch with nothing stored. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void firstLaunchSetsUpTheApp() {
        APP app = (APP) RuntimeEnvironment.getApplication();

        // No session yet, so requests go unsigned; the default units are written.
        assertNull(APP.getAuthorization());
        assertEquals(UnitConfig.defaultUnitWeight, APP.getUnitWeight());
        assertEquals(UnitConfig.defaultUnitTemp, SPUtils.getInstance().getString("unit_temp"));
        // Requests go to the one configured server, and the running application is registered.
        assertEquals(UnitConfig.baseUrl, HttpConfig.getBaseUrl());
        LauncherApplication running = AppContextHolder.getLauncherApplication();
        assertTrue(running == app && running.isReady());
        // The network-error page APP configured can be shown over a screen's content.
        FrameLayout content = new FrameLayout(app);
        StatusManager status = StatusManagerFactory.getDefault().register(content, null);
        status.showCallback(NetWorkErrorCallBack.class);
        assertEquals(2, status.getLoadLayout().getChildCount());
        assertEquals(View.VISIBLE, ((View) status.getLoadLayout().findViewById(R.id.tv_retry).getParent()).getVisibility());
    }
}
