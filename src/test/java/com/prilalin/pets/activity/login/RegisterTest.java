package com.prilalin.pets.activity.login;

import static com.prilalin.pets.activity.login.SignInSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.petlayson.common.base.BaseApplication;
import com.prilalin.pets.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import crypto.PasswordCrypto;
import server.CloudServer;

/** Register with an SMS code and a password: RegisterSmsCodeActivity, then RegisterSetPwdActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class RegisterTest {
    private static final String PHONE = "13800000001";
    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    @Test
    public void registersWithCodeAndPassword() {
        RegisterSmsCodeActivity codeScreen = Robolectric.buildActivity(RegisterSmsCodeActivity.class).setup().get();
        assertFalse(codeScreen.findViewById(R.id.tv_send_code).isEnabled());
        type(codeScreen, R.id.et_phone, PHONE);
        click(codeScreen, R.id.tv_send_code);
        waitUntil(() -> text(codeScreen, R.id.tv_send_code).matches("\\d+s"));
        assertEquals(codeScreen.getString(R.string.warn_code_sent_success), ShadowToast.getTextOfLatestToast());
        assertFalse(codeScreen.findViewById(R.id.tv_send_code).isEnabled());

        type(codeScreen, R.id.et_code, server.lastSmsCode(PHONE));
        click(codeScreen, R.id.tv_next);
        RegisterSetPwdActivity pwdScreen = follow(codeScreen, RegisterSetPwdActivity.class);
        type(pwdScreen, R.id.firstEdit, "secret12");
        type(pwdScreen, R.id.secondEdit, "secret12");
        click(pwdScreen, R.id.tv_sure);
        waitUntil(pwdScreen::isFinishing);
        assertTrue(codeScreen.isFinishing());

        Map<String, Object> login = new HashMap<>();
        login.put("grant_type", "app_password");
        login.put("account", PHONE);
        login.put("password", PasswordCrypto.instance.encrypt("secret12"));
        assertNotNull(server.call("POST", "/iot-saas/app-api/v1/members/login", null, login));
    }

    @Test
    public void sendNeedsElevenDigitsAndAValidNumber() {
        RegisterSmsCodeActivity screen = Robolectric.buildActivity(RegisterSmsCodeActivity.class).setup().get();
        type(screen, R.id.et_phone, "1380000000");
        assertFalse(screen.findViewById(R.id.tv_send_code).isEnabled());
        type(screen, R.id.et_phone, "23800000001");
        assertTrue(screen.findViewById(R.id.tv_send_code).isEnabled());
        click(screen, R.id.tv_send_code);
        assertEquals(screen.getString(R.string.warn_error_phone_format), ShadowToast.getTextOfLatestToast());
        assertEquals(null, server.lastSmsCode("23800000001"));
    }

    @Test
    public void mismatchedPasswordsAreNotSent() {
        android.content.Intent intent = new android.content.Intent(
                org.robolectric.RuntimeEnvironment.getApplication(), RegisterSetPwdActivity.class)
                .putExtra("code", "123456").putExtra("account", PHONE);
        RegisterSetPwdActivity screen = Robolectric.buildActivity(RegisterSetPwdActivity.class, intent).setup().get();
        type(screen, R.id.firstEdit, "secret12");
        type(screen, R.id.secondEdit, "secr");
        assertFalse(screen.findViewById(R.id.tv_sure).isEnabled());
        type(screen, R.id.secondEdit, "secret13");
        click(screen, R.id.tv_sure);
        assertEquals(screen.getString(R.string.text_pwd_not_match), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
