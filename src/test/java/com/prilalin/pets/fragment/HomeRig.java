package com.prilalin.pets.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elmetia.datakit.bean.LoginData;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import config.UnitConfig;
import http.HttpConfig;
import server.CloudServer;
import user.UserInfoHolder;

/**
 * The Home tab's test rig: the server stand-in on 127.0.0.1 with the app's one server setting pointed
 * at it, a signed-in account with bound fountains, and a bounded wait that lets background work
 * reach the main thread.
 */
public final class HomeRig {
    public static final String ACCOUNT = "13800138008";

    public final CloudServer server;
    public final String accountId;

    public HomeRig() throws Exception {
        server = CloudServer.start(0);
        UnitConfig.setServer(server.url());
        if (HttpConfig.getInterceptors().isEmpty()) {
            // APP.onCreate's request setup (its Authorization interceptor) while APP is not built.
            HttpConfig.setup(UnitConfig.baseUrl, List.of(chain -> {
                LoginData d = UserInfoHolder.getInstance().loginData;
                return chain.proceed(d.access_token == null ? chain.request() : chain.request().newBuilder()
                        .header("Authorization", d.token_type + " " + d.access_token).build());
            }));
        }
        accountId = server.registerAccount(ACCOUNT, "Passw0rd!");
        signIn(server);
    }

    /** Stores the account's login on a server the way the sign-in screens do. */
    public static void signIn(CloudServer server) {
        Gson gson = new Gson();
        LoginData data = gson.fromJson(gson.toJson(server.loginAs(ACCOUNT)), LoginData.class);
        UserInfoHolder.getInstance().save(data);
    }

    /** Binds a fountain to the account; returns its WebSocket id "productId/sn". */
    public String bind(String sn) {
        server.bindDeviceTo(ACCOUNT, sn);
        return "PLFOUNT001/" + sn;
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** Another account shares one of its fountains with the signed-in one (a share-invite message). */
    public void inviteToShare(String sn) {
        String other = "139" + sn.replaceAll("\\D", "");
        server.registerAccount(other, "Passw0rd!");
        server.bindDeviceTo(other, sn);
        server.call("POST", "/iot-saas/app-api/v1/device/shareDeviceInvite", other,
                Map.of("deviceSn", sn, "inviteMemberId", accountId));
    }

    /** Calls the server stand-in as the signed-in account, e.g. get("/room/list"). */
    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> list(String path) {
        return (List<Map<String, Object>>) server.call("GET", "/iot-saas/app-api/v1" + path, ACCOUNT, null);
    }

    public Object post(String path, Map<String, Object> body) {
        return server.call("POST", "/iot-saas/app-api/v1" + path, ACCOUNT, body);
    }

    /** A tap, after which the main thread settles (ButterKnife takes one tap per main-loop turn). */
    public static void click(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void close() {
        shadowOf(Looper.getMainLooper()).idle();
        UnitConfig.setServer(null);
        server.shutdown();
    }
}
