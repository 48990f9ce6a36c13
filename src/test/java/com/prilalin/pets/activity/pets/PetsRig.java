package com.prilalin.pets.activity.pets;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.elmetia.datakit.bean.LoginData;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import config.UnitConfig;
import http.HttpConfig;
import server.CloudServer;
import unit.UnitManager;
import unit.UnitSelection;
import user.UserInfoHolder;

/** The pet tests' rig: the server stand-in, a signed-in account with a kg weight unit, waiting, popups. */
public final class PetsRig {
    public static final String PHONE = "13800000013";
    public static final String PETS = "/iot-saas/app-api/v1/family/queryAllMemberPets";

    private PetsRig() {
    }

    /** Starts the server stand-in, points the app's one server setting at it and signs PHONE in. */
    public static CloudServer start() throws Exception {
        CloudServer server = CloudServer.start(0);
        // A runnable a finished test left queued would keep ButterKnife's click switch off.
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        UnitConfig.setServer(server.url());
        if (HttpConfig.getInterceptors().isEmpty()) {
            // Until APP (which adds InterceptorFactory's Authorization header) is in the build.
            HttpConfig.setup(UnitConfig.baseUrl, Collections.singletonList(chain -> {
                LoginData login = UserInfoHolder.getInstance().loginData;
                return chain.proceed(login.access_token == null ? chain.request() : chain.request().newBuilder()
                        .header("Authorization", login.token_type + " " + login.access_token).build());
            }));
        }
        server.registerAccount(PHONE, "pass1234");
        Gson gson = new Gson();
        UserInfoHolder.getInstance().save(gson.fromJson(gson.toJson(server.loginAs(PHONE)), LoginData.class));
        // The weight unit as UnitActivity stores it.
        UnitSelection units = new UnitSelection();
        units.unit3 = "{\"id\":5,\"name\":\"千克\",\"symbol\":\"kg\",\"unitType\":3}";
        UnitManager.getInstance().save(units);
        return server;
    }

    /**
     * Clicks a view and runs the main looper, so ButterKnife's debouncing listener (one static
     * switch, set back by a posted runnable) lets the next click through.
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Creates a pet on the server as the account and returns its JSON as the list sends it. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> addPet(CloudServer server, String name, int petTypeId) {
        server.call("POST", "/iot-saas/app-api/v1/family/createPet", PHONE,
                Map.of("name", name, "petTypeId", petTypeId, "petSex", 1, "petWeight", 4, "sterilization", 1, "exercise", 1));
        List<Map<String, Object>> pets = pets(server);
        return pets.get(pets.size() - 1);
    }

    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> pets(CloudServer server) {
        return (List<Map<String, Object>>) server.call("GET", PETS, PHONE, null);
    }

    /** Runs the main looper until the condition holds (replies come back on OkHttp's threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // The clock moves on too, so delayed work (SmartRefreshLayout's autoRefresh) runs.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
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
    public static void settle() {
        long end = System.currentTimeMillis() + 400;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A depth-first search that also walks the popup window's wrapper views. */
    private static View find(View view, int id) {
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first TextView under root showing this text, or null. */
    public static android.widget.TextView text(View root, String value) {
        if (root instanceof android.widget.TextView && value.contentEquals(((android.widget.TextView) root).getText())) {
            return (android.widget.TextView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.widget.TextView found = text(group.getChildAt(i), value);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view with this id in the newest window (a popup shown over the screen). */
    @SuppressWarnings("unchecked")
    public static <T extends View> T inTopWindow(int id) {
        try {
            Field views = WindowManagerGlobal.class.getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> roots = (List<View>) views.get(WindowManagerGlobal.getInstance());
            for (int i = roots.size() - 1; i >= 0; i--) {
                View found = find(roots.get(i), id);
                if (found != null) {
                    return (T) found;
                }
            }
            return null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
