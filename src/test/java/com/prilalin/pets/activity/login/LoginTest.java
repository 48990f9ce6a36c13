/*
 * Robolectric tests of LoginActivity: code and password sign-in, registering an unknown number
 * from the code login, empty-field checks, and the forgotten-password path through
 * SmsVerificationActivity and ResetPasswordActivity. Sign-in success is checked by a non-empty
 * access token in UserInfoHolder and by the screen starting MainActivity. SMS codes are read back
 * from the server with lastSmsCode, never typed as fixed values.
 */
package com.prilalin.pets.activity.login;

import static com.prilalin.pets.activity.login.SignInSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.PopupWindow;

import com.prilalin.pets.R;
import com.prilalin.pets.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import crypto.PasswordCrypto;
import server.CloudServer;
import user.UserInfoHolder;

/** Signing in with a code or a password, the 2006 answer, and a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private static final String PHONE = "13800000003";
    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        // No account is registered here. Each test registers what it needs, and the unregistered
        // case relies on PHONE being unknown.
        server = startServer();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    private LoginActivity login() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void requestCode(LoginActivity screen) {
        type(screen, R.id.et_phone, PHONE);
        click(screen, R.id.tv_get_code);
        // The button only switches to a countdown such as "59s" once sending has gone through, so
        // this wait makes sure a code exists before it is read.
        waitUntil(() -> text(screen, R.id.tv_get_code).matches("\\d+s"));
        // The button stays disabled while it counts down, which blocks a second send.
        assertFalse(screen.findViewById(R.id.tv_get_code).isEnabled());
        type(screen, R.id.et_code, server.lastSmsCode(PHONE));
    }

    @Test
    public void codeLoginStoresTheSessionAndOpensHome() {
        // A null password gives an account that can sign in only with a code.
        server.registerAccount(PHONE, null);
        LoginActivity screen = login();
        requestCode(screen);
        click(screen, R.id.tv_login);
        waitUntil(() -> !TextUtils.isEmpty(UserInfoHolder.getInstance().loginData.access_token));
        // The stored session must belong to PHONE, not merely exist.
        assertEquals(PHONE, UserInfoHolder.getInstance().loginData.account);
        startedIntent(screen, MainActivity.class);
    }

    @Test
    public void unregisteredCodeLoginAsksThenRegistersAndSignsIn() {
        LoginActivity screen = login();
        requestCode(screen);
        click(screen, R.id.tv_login);
        // An unknown number makes the code login ask first through a popup instead of signing in.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow ask = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Confirming registers the number and then signs in with the same code.
        ask.getContentView().findViewById(R.id.confirmView).performClick();
        waitUntil(() -> !TextUtils.isEmpty(UserInfoHolder.getInstance().loginData.access_token));
        startedIntent(screen, MainActivity.class);
    }

    @Test
    public void passwordLoginAndAWrongPassword() {
        server.registerAccount(PHONE, PasswordCrypto.instance.encrypt("secret12"));
        LoginActivity screen = login();
        // ll_button_right switches to the password form. Its fields (et_phone_pwd, et_pwd_input)
        // are only used after this click.
        click(screen, R.id.ll_button_right);
        type(screen, R.id.et_phone_pwd, PHONE);
        type(screen, R.id.et_pwd_input, "wrong123");
        click(screen, R.id.tv_login);
        // The wrong password is rejected by the server, shown as this toast, and the screen stays
        // usable.
        waitUntil(() -> "账号或密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // Only the password is retyped; the account field keeps PHONE from before.
        type(screen, R.id.et_pwd_input, "secret12");
        click(screen, R.id.tv_login);
        waitUntil(() -> !TextUtils.isEmpty(UserInfoHolder.getInstance().loginData.access_token));
        startedIntent(screen, MainActivity.class);
    }

    @Test
    public void emptyFieldsAreCheckedBeforeAnyRequest() {
        LoginActivity screen = login();
        // With no phone typed, the get-code button starts disabled.
        assertFalse(screen.findViewById(R.id.tv_get_code).isEnabled());
        click(screen, R.id.ll_button_right);
        click(screen, R.id.tv_login);
        // Asserted with no wait: the empty phone is caught on the screen before any request is
        // made.
        assertEquals(screen.getString(R.string.pleaseEnterPhoneNumber), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgottenPasswordIsResetWithACode() {
        server.registerAccount(PHONE, PasswordCrypto.instance.encrypt("old12345"));
        LoginActivity screen = login();
        click(screen, R.id.ll_button_right);
        click(screen, R.id.tv_forget_pwd);
        SmsVerificationActivity verify = follow(screen, SmsVerificationActivity.class);
        type(verify, R.id.et_phone, PHONE);
        click(verify, R.id.tv_get_code);
        // Waits for both the server-side code and the countdown, so the code read next is the one
        // just sent.
        waitUntil(() -> server.lastSmsCode(PHONE) != null && text(verify, R.id.tv_get_code).matches("\\d+s"));
        type(verify, R.id.et_code, server.lastSmsCode(PHONE));
        click(verify, R.id.tv_sure);
        // Verification passes the number on as "mobile", and the reset screen is built directly
        // from that intent.
        Intent resetIntent = startedIntent(verify, ResetPasswordActivity.class);
        assertEquals(PHONE, resetIntent.getStringExtra("mobile"));
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, resetIntent).setup().get();
        // In this flow the reset screen uses the forgot-password title.
        assertEquals(verify.getString(R.string.ac_login_forgot_password), text(reset, R.id.tv_title));
        type(reset, R.id.et_password_new1, "new12345");
        type(reset, R.id.et_password_new2, "new12345");
        click(reset, R.id.tv_sure);
        // The reset finishes asynchronously, so the test waits for a started screen before
        // checking it is LoginGuideActivity.
        waitUntil(() -> shadowOf(reset).peekNextStartedActivity() != null);
        startedIntent(reset, LoginGuideActivity.class);

        java.util.Map<String, Object> body = new java.util.HashMap<>();
        body.put("grant_type", "app_password");
        body.put("account", PHONE);
        body.put("password", PasswordCrypto.instance.encrypt("new12345"));
        // Sends a password login with the new encrypted password as the last step.
        server.call("POST", "/iot-saas/app-api/v1/members/login", null, body);
    }
}
