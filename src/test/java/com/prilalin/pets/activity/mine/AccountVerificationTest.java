package com.prilalin.pets.activity.mine;

import static com.prilalin.pets.activity.mine.MineTestSupport.PHONE;
import static com.prilalin.pets.activity.mine.MineTestSupport.profile;
import static com.prilalin.pets.activity.mine.MineTestSupport.settle;
import static com.prilalin.pets.activity.mine.MineTestSupport.signIn;
import static com.prilalin.pets.activity.mine.MineTestSupport.startServer;
import static com.prilalin.pets.activity.mine.MineTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.prilalin.pets.R;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.CloudServer;
import user.UserInfoHolder;

/** Changing the phone number, and the code-verified unbinding of WeChat. */
@RunWith(RobolectricTestRunner.class)
public class AccountVerificationTest {
    /**
     * The number the account moves to; its code is sent to this number, not to PHONE.
     */
    private static final String NEW_PHONE = "13900000002";
    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        signIn(server, PHONE);
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    @Test
    public void changesThePhoneNumberWithTheCodeSentToIt() {
        ChangeAccountActivity screen = Robolectric.buildActivity(ChangeAccountActivity.class).setup().get();
        // Before any change, the screen shows the current number from the stored login.
        assertEquals(PHONE, screen.tvChangePhone.getText().toString());

        screen.etPhone.setText(NEW_PHONE);
        screen.tvGetCode.performClick();
        waitFor(() -> server.lastSmsCode(NEW_PHONE) != null && !screen.tvGetCode.isEnabled());
        screen.etCode.setText(server.lastSmsCode(NEW_PHONE));
        // Entering the code is what enables the confirm button.
        assertTrue(screen.tvSure.isEnabled());
        screen.tvSure.performClick();

        // Success finishes the screen. Afterwards the server's profile is found under the new
        // number, and the stored login carries it too.
        waitFor(screen::isFinishing);
        assertEquals(NEW_PHONE, profile(server, NEW_PHONE).get("mobile"));
        assertEquals(NEW_PHONE, UserInfoHolder.getInstance().loginData.mobile);
    }

    @Test
    public void aBlankPhoneAsksForOneAndAWrongCodeKeepsTheNumber() {
        ChangeAccountActivity screen = Robolectric.buildActivity(ChangeAccountActivity.class).setup().get();
        // With an empty phone field no request is sent; settle only lets the toast post, because
        // there is no reply to wait for.
        screen.tvGetCode.performClick();
        settle();
        assertEquals(screen.getString(R.string.please_input_mobile), ShadowToast.getTextOfLatestToast());

        screen.etPhone.setText(NEW_PHONE);
        screen.tvGetCode.performClick();
        waitFor(() -> server.lastSmsCode(NEW_PHONE) != null);
        screen.etCode.setText("000000".equals(server.lastSmsCode(NEW_PHONE)) ? "111111" : "000000");
        screen.tvSure.performClick();

        // After a rejected code the screen stays open and the server still holds the old number.
        waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertEquals(PHONE, profile(server, PHONE).get("mobile"));
    }

    private UnBindThirdPartActivity openWechatUnbind() {
        server.call("POST", "/iot-saas/app-api/v1/members/bindWechat", PHONE, Map.of("wechatCode", "wx1"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnBindThirdPartActivity.class);
        intent.putExtra("action", "unbind_wx");
        intent.putExtra("type", "unbind_account");
        intent.putExtra("smsCodeType", "mobile");
        intent.putExtra("account", PHONE);
        return Robolectric.buildActivity(UnBindThirdPartActivity.class, intent).setup().get();
    }

    @Test
    public void unbindsWechatAfterTheCodeSentToTheAccount() {
        UnBindThirdPartActivity screen = openWechatUnbind();
        // The phone field shows the signed-in number before any code is asked for.
        assertEquals(PHONE, screen.etPhone.getText().toString());

        screen.tvGetCode.performClick();
        waitFor(() -> server.lastSmsCode(PHONE) != null && !screen.tvGetCode.isEnabled());
        screen.etCode.setText(server.lastSmsCode(PHONE));
        assertTrue(screen.tvSure.isEnabled());
        screen.tvSure.performClick();

        waitFor(screen::isFinishing);
        // Success finishes the screen and clears the open id on the server.
        assertNull(profile(server, PHONE).get("appOpenid"));
    }

    @Test
    public void aWrongCodeLeavesWechatBoundAndTheScreenOpen() {
        UnBindThirdPartActivity screen = openWechatUnbind();
        screen.tvGetCode.performClick();
        waitFor(() -> server.lastSmsCode(PHONE) != null);
        screen.etCode.setText("000000".equals(server.lastSmsCode(PHONE)) ? "111111" : "000000");
        screen.tvSure.performClick();

        // This screen reports a rejected code with the generic request_error toast, not the
        // literal text the phone-change and delete screens show.
        waitFor(() -> screen.getString(R.string.request_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        // The binding made in openWechatUnbind is untouched.
        assertEquals("wx_wx1", profile(server, PHONE).get("appOpenid"));
    }
}
