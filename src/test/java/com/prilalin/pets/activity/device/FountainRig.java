package com.prilalin.pets.activity.device;

import com.elmetia.datakit.bean.LoginData;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import config.UnitConfig;
import http.HttpConfig;
import server.CloudServer;
import user.UserInfoHolder;

/**
 * The fountain screens' test rig: the server stand-in on 127.0.0.1 with the app's one server setting pointed
 * at it, a signed-in account with one bound fountain, the fountain's detail as the "bean" extra
 * the screens get, and a bounded wait for background work.
 */
public final class FountainRig {
    public static final String ACCOUNT = "13800138011";
    public static final String SN = "FT11000001";
    public static final String PRODUCT = "PLFOUNT001";

    public final CloudServer server;

    public FountainRig() throws Exception {
        server = CloudServer.start(0);
        UnitConfig.setServer(server.url());
        if (HttpConfig.getInterceptors().isEmpty()) {
            // APP.onCreate's request setup (its Authorization interceptor); the tests run on BaseApplication.
            HttpConfig.setup(UnitConfig.baseUrl, List.of(interceptor.InterceptorFactory.create()));
        }
        server.registerAccount(ACCOUNT, "Passw0rd!");
        Gson gson = new Gson();
        UserInfoHolder.getInstance().save(gson.fromJson(gson.toJson(server.loginAs(ACCOUNT)), LoginData.class));
        server.bindDeviceTo(ACCOUNT, SN);
    }

    /** The device as the server's detail reply gives it, as JSON (the screens' "bean" extra). */
    public String beanJson() {
        Map<String, Object> body = new HashMap<>();
        body.put("productId", PRODUCT);
        body.put("sn", SN);
        return new Gson().toJson(server.call("POST", "/iot-saas/app-api/v1/device/deviceDetail", ACCOUNT, body));
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void waitFor(String what, BooleanSupplier condition) {
        com.prilalin.pets.fragment.HomeRig.waitFor(what, condition);
    }

    public void close() {
        // Signs out again, so the next test's requests carry no token of this server.
        UserInfoHolder.getInstance().save(new LoginData());
        UnitConfig.setServer(null);
        // The live connection outlives the test's screens, as it does the Home tab's; it goes with this server.
        com.elmetia.datakit.device.DeviceSubscribeManager.getInstance().disconnect();
        server.shutdown();
    }
}
