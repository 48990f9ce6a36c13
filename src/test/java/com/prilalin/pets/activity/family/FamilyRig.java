package com.prilalin.pets.activity.family;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elmetia.datakit.bean.LoginData;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import config.UnitConfig;
import server.CloudServer;
import user.UserInfoHolder;

/**
 * The family area's test rig: the server stand-in with the app's server setting pointed at it, a
 * signed-in owner, screens started by the intents their callers put, and bounded waits.
 */
final class FamilyRig {
    static final String OWNER = "13800000012";
    static final String V1 = "/iot-saas/app-api/v1";
    final CloudServer server;
    final List<ActivityController<?>> started = new ArrayList<>();

    FamilyRig() throws Exception {
        server = CloudServer.start(0);
        UnitConfig.setServer(server.url());
        server.registerAccount(OWNER, "Passw0rd!");
        signIn(OWNER);
    }

    void signIn(String account) {
        Gson gson = new Gson();
        UserInfoHolder.getInstance().save(gson.fromJson(gson.toJson(server.loginAs(account)), LoginData.class));
    }

    /** Starts a screen with an intent (as its caller built it) and lets its first requests land. */
    <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent == null ? new Intent() : intent).setup();
        started.add(c);
        idle();
        return c.get();
    }

    <T extends Activity> T start(Class<T> cls, Bundle extras) {
        Intent i = new Intent();
        if (extras != null) i.putExtras(extras);
        return start(cls, i);
    }

    /** The screen the activity asked Android to start next, checked for its class. */
    static Intent next(Activity from, Class<?> expected) {
        // A screen that waits for a reply starts the next one when the reply reaches it.
        if (shadowOf(from).peekNextStartedActivity() == null) {
            waitFor("a screen started from " + from.getClass().getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        }
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), i);
        assertTrue("started " + i.getComponent(), i.getComponent().getClassName().equals(expected.getName()));
        return i;
    }

    /** Starts the screen the activity opened, with the intent it built. */
    <T extends Activity> T follow(Activity from, Class<T> cls) {
        return start(cls, next(from, cls));
    }

    static void click(View v) {
        v.performClick();
        idle();
    }

    /** Row views of a list, laid out so they can be read and clicked. */
    static List<View> rows(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) out.add(rv.getChildAt(i));
        return out;
    }

    /** The rows that hold a view with this id (an empty view does not). */
    static List<View> items(RecyclerView rv, int id) {
        List<View> out = new ArrayList<>();
        for (View r : rows(rv)) if (r.findViewById(id) != null) out.add(r);
        return out;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    static void waitFor(String what, BooleanSupplier condition) {
        com.prilalin.pets.fragment.HomeRig.waitFor(what, condition);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    List<Map<String, Object>> families(String account) {
        return (List<Map<String, Object>>) server.call("GET", V1 + "/family/list", account, null);
    }

    Map<String, Object> family(String account, String name) {
        for (Map<String, Object> f : families(account)) if (name.equals(f.get("name"))) return f;
        return null;
    }

    /** The family as the list screen hands it on ("bean" JSON). */
    String beanOf(String account, String name) {
        return new Gson().toJson(family(account, name));
    }

    @SuppressWarnings("unchecked")
    List<Map<String, Object>> pets(String account, String familyId) {
        return (List<Map<String, Object>>) server.call("GET", V1 + "/family/queryFamilyPets/" + familyId, account, null);
    }

    String addPet(String account, String familyId, String name) {
        return (String) ((Map<String, Object>) server.call("POST", V1 + "/family/createPet", account,
                Map.of("familyId", familyId, "name", name, "petTypeId", 1))).get("id");
    }

    /** Registers an account and brings it into the owner's family by an accepted invite; returns its id. */
    @SuppressWarnings("unchecked")
    String join(String account, String familyId) {
        String id = server.registerAccount(account, "Passw0rd!");
        invite(familyId, id);
        Map<String, Object> page = (Map<String, Object>) server.call("GET", V1 + "/message/list", account, null);
        Map<String, Object> msg = ((List<Map<String, Object>>) page.get("list")).get(0);
        Object token = new Gson().fromJson(String.valueOf(msg.get("payload")), Map.class).get("shareToken");
        server.call("POST", V1 + "/device/joinFamilyDevice", account, Map.of("shareToken", token));
        return id;
    }

    void invite(String familyId, String memberId) {
        server.call("POST", V1 + "/family/invite", OWNER, Map.of("familyId", familyId, "inviteMemberId", memberId, "inviteMemberName", "x"));
    }

    void close() {
        for (ActivityController<?> c : started) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        UnitConfig.setServer(null);
        server.shutdown();
    }
}
