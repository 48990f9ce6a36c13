package com.prilalin.pets.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.elmetia.datakit.bean.LoginData;
import com.google.gson.Gson;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import config.UnitConfig;
import server.CloudServer;
import user.UserInfoHolder;

/** Sign-in screen tests: the server stand-in, signing in as the app stores it, and driving the screens. */
public final class SignInSupport {
    private SignInSupport() {
    }

    /** Starts the server stand-in and points the app's one server setting at it. */
    public static CloudServer startServer() throws Exception {
        // Each test runs in a new Application; AndroidUtilCode keeps the first one unless told (on a
        // device its content provider does this when the process starts).
        com.blankj.utilcode.util.Utils.init(org.robolectric.RuntimeEnvironment.getApplication());
        CloudServer server = CloudServer.start(0);
        UnitConfig.setServer(server.url());
        return server;
    }

    /** Stores the account's login the way the app keeps it after signing in. */
    public static void signIn(CloudServer server, String account) {
        Gson gson = new Gson();
        LoginData data = gson.fromJson(gson.toJson(server.loginAs(account)), LoginData.class);
        UserInfoHolder.getInstance().save(data);
    }

    /** Lets answers from the server and animations reach the main thread until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not reached");
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of a view inside a row. */
    public static String text(Activity activity, View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Lays the view tree out on a phone-sized screen, so lists bind their rows. */
    public static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2340);
    }

    /** The intent the activity started last, checked to open the given screen. */
    public static Intent startedIntent(Activity from, Class<? extends Activity> screen) {
        // A screen that waits for a reply starts the next one when the reply reaches it.
        if (shadowOf(from).peekNextStartedActivity() == null) {
            waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        }
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the screen that the activity opened last, as the system would. */
    public static <T extends Activity> T follow(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, startedIntent(from, screen)).setup().get();
    }
}
