package com.prilalin.pets.activity.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elmetia.datakit.bean.LoginData;
import com.google.gson.Gson;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import config.UnitConfig;
import server.CloudServer;
import user.UserInfoHolder;

/** The Mine area's tests: the server stand-in on 127.0.0.1, a signed-in account, and waiting. */
final class MineTestSupport {

    static final String PHONE = "13800000001";

    private MineTestSupport() {
    }

    /** Starts the server stand-in and points the app's one server setting at it. */
    static CloudServer startServer() throws Exception {
        CloudServer server = CloudServer.start(0);
        UnitConfig.setServer(server.url());
        return server;
    }

    /** Registers the account and stores its login as the app does after signing in. */
    static LoginData signIn(CloudServer server, String account) {
        server.registerAccount(account, "pass1234");
        Map<String, Object> reply = server.loginAs(account);
        Gson gson = new Gson();
        LoginData data = gson.fromJson(gson.toJson(reply), LoginData.class);
        UserInfoHolder.getInstance().save(data);
        return data;
    }

    /** Runs the main looper until the condition holds (replies come back on OkHttp's threads). */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Advances the main looper's clock too, for the refresh layouts' animations.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets replies in flight arrive, for checks that something did not happen. */
    static void settle() {
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lays a screen out at phone size, so its lists bind their rows. */
    static void layOut(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The row views a list now shows. */
    static List<View> rows(RecyclerView list) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The owner shares a device with another account, which accepts it from its share message. */
    @SuppressWarnings("unchecked")
    static void share(CloudServer server, String owner, String sn, String to) {
        Object toId = profile(server, to).get("id");
        server.call("POST", "/iot-saas/app-api/v1/device/shareDeviceInvite", owner, Map.of("deviceSn", sn, "inviteMemberId", toId));
        Map<String, Object> page = (Map<String, Object>) server.call("GET",
                "/iot-saas/app-api/v1/message/list?pageNo=1&pageSize=20&type=0", to, null);
        String payload = (String) ((List<Map<String, Object>>) page.get("list")).get(0).get("payload");
        Object token = new Gson().fromJson(payload, Map.class).get("shareToken");
        server.call("POST", "/iot-saas/app-api/v1/device/joinFamilyDevice", to, Map.of("shareToken", token));
    }

    /** A call to the server as an account, for reading what it now holds. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> profile(CloudServer server, String account) {
        return (Map<String, Object>) server.call("GET", "/iot-saas/app-api/v1/members/info", account, null);
    }
}
