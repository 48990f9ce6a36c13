/*
 * Robolectric tests of ChangePasswordActivity against a CloudServer from SignInSupport. setUp
 * registers PHONE with an encrypted old password and signs it in, so the screen acts for that
 * account. Success is proved by a server password login with the new password. Failures are shown
 * by the latest toast and the screen staying open.
 */
package com.prilalin.pets.activity.login;

import static com.prilalin.pets.activity.login.SignInSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.prilalin.pets.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import crypto.PasswordCrypto;
import server.CloudServer;

/** Changing the password while signed in, and the way to a forgotten one. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {
    private static final String PHONE = "13800000004";
    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        // The stored password is PasswordCrypto output, the same form the login request uses
        // later, so the old and new passwords compare like for like.
        server.registerAccount(PHONE, PasswordCrypto.instance.encrypt("old12345"));
        signIn(server, PHONE);
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /**
     * All three fields are typed before any click, so each test only decides what to press.
     */
    private ChangePasswordActivity screen(String old, String new1, String new2) {
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        type(screen, R.id.et_password_old, old);
        type(screen, R.id.et_password_new1, new1);
        type(screen, R.id.et_password_new2, new2);
        return screen;
    }

    @Test
    public void changesThePasswordOnTheServer() {
        ChangePasswordActivity screen = screen("old12345", "new12345", "new12345");
        click(screen, R.id.tv_sure);
        // The screen finishes only after the server accepts the change, so this waits rather than
        // asserting at once.
        waitUntil(screen::isFinishing);
        Map<String, Object> body = new HashMap<>();
        body.put("grant_type", "app_password");
        body.put("account", PHONE);
        body.put("password", PasswordCrypto.instance.encrypt("new12345"));
        // A non-null reply to a login with the encrypted new password shows the server now holds
        // it.
        assertNotNull(server.call("POST", "/iot-saas/app-api/v1/members/login", null, body));
    }

    @Test
    public void wrongOldPasswordAndMismatchStayOnTheScreen() {
        ChangePasswordActivity screen = screen("nope1234", "new12345", "new12345");
        click(screen, R.id.tv_sure);
        // The wrong old password is caught by the server, so the test waits for that toast.
        waitUntil(() -> "原密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        type(screen, R.id.et_password_new2, "new12346");
        click(screen, R.id.tv_sure);
        // Asserted with no wait: the mismatch between the two new fields is caught on the screen
        // before any request is sent.
        assertEquals(screen.getString(R.string.input_password_different), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void forgottenPasswordOpensVerificationFromThisScreen() {
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        click(screen, R.id.tv_forget_password);
        // startedIntent checks that the next started screen is SmsVerificationActivity. The extras
        // tell it this is the forgotten-password path and that it came from here ("1").
        Intent verify = startedIntent(screen, SmsVerificationActivity.class);
        assertEquals("forget_password", verify.getStringExtra("type"));
        assertEquals("1", verify.getStringExtra("from"));
    }
}
