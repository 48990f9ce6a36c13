package com.prilalin.pets.activity.device.insert;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.elmetia.datakit.bean.LoginData;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.ble.BleHelper;
import config.UnitConfig;
import host.Fountain;
import server.CloudServer;
import user.UserInfoHolder;

/**
 * The add-device screens' rig: the server stand-in with the app pointed at it and an account signed in, a
 * fountain in set-up mode with two Wi-Fi networks, the screens started as the app starts them, and
 * a bounded wait for background work.
 */
final class BindRig {
    static final String ACCOUNT = "13800138010";
    static final String SN = "PL2024060000123";
    static final String PRODUCT = "PLFOUNT001";
    static final String WIFI = "HomeWiFi";
    static final String WIFI_PASSWORD = "correct-horse";
    static final String PKG = "com.prilalin.pets.activity.device.insert.";

    final CloudServer server;
    final Fountain fountain;
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    BindRig() throws Exception {
        server = CloudServer.start(0);
        UnitConfig.setServer(server.url());
        server.registerAccount(ACCOUNT, "Passw0rd!");
        Gson gson = new Gson();
        UserInfoHolder.getInstance().save(gson.fromJson(gson.toJson(server.loginAs(ACCOUNT)), LoginData.class));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        fountain = new Fountain("C8:47:8C:00:00:01", "A0:B1:C2:D3:E4:F5", SN, PRODUCT, server.url())
                .addNetwork(WIFI, -48, "WPA2", WIFI_PASSWORD)
                .addNetwork("Guest", -71, "OPEN", null)
                .switchOn();
    }

    /** The screen class of a name. */
    @SuppressWarnings("unchecked")
    static Class<? extends Activity> screen(String name) {
        try {
            return (Class<? extends Activity>) Class.forName(name.contains(".") ? name : PKG + name);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(name, e);
        }
    }

    Activity start(String name, android.os.Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen(name));
        if (extras != null) {
            intent.putExtras(extras);
        }
        ActivityController<? extends Activity> c = Robolectric.buildActivity(screen(name), intent).setup();
        started.add(c);
        return c.get();
    }

    /** Starts the screen the given one opened last, as Android would. */
    Activity follow(Activity from, String expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("expected " + expected + " to start, got " + next,
                next != null && next.getComponent().getClassName().endsWith(expected));
        ActivityController<? extends Activity> c = Robolectric.buildActivity(screen(expected), next).setup();
        started.add(c);
        return c.get();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** A tap, then the frame ends (ButterKnife ignores a second tap within one frame). */
    static void click(Activity a, int id) {
        assertTrue(a.findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out and gives the row at position. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the row at position (or its view with the given id). */
    static void tapRow(RecyclerView list, int position, int id) {
        View row = row(list, position);
        View target = id == 0 ? row : row.findViewById(id);
        assertTrue(target.performClick());
    }

    /**
     * Runs the main looper until the condition holds (at most 10 s of real time), moving its clock
     * on 10 ms a round so that short delays (the 200 ms before the success screen) pass.
     */
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** Moves the clock on (the 60 s and 120 s limits) without waiting. */
    static void advance(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Whether the account sees the fountain on the server. */
    boolean boundTo(String account) {
        try {
            server.call("POST", "/iot-saas/app-api/v1/device/deviceDetail", account, java.util.Map.of("sn", SN));
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    void close() {
        for (ActivityController<? extends Activity> c : started) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished and destroyed by the flow
            }
        }
        host.BleRadio.setEnabled(true);
        fountain.switchOff();
        BleHelper.getInstance().disconnect();
        UnitConfig.setServer(null);
        server.shutdown();
    }
}
