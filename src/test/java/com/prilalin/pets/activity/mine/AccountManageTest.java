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
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prilalin.pets.R;
import com.prilalin.pets.activity.login.ChangePasswordActivity;
import com.prilalin.pets.activity.login.LoginGuideActivity;
import com.prilalin.pets.wxapi.WXEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import event.EventMessage;
import server.CloudServer;
import user.UserInfoHolder;

/** The account screen: password and account change, WeChat bind and unbind, deleting the account. */
@RunWith(RobolectricTestRunner.class)
public class AccountManageTest {
    private CloudServer server;
    /**
     * Built in setUp after signIn, so it already reads PHONE's stored login when it starts.
     */
    private AccountManageActivity screen;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        signIn(server, PHONE);
        screen = Robolectric.buildActivity(AccountManageActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Runs any work still posted to the main looper before the server goes away, so replies
        // are not left aimed at a closed server.
        shadowOf(Looper.getMainLooper()).idle();
        server.shutdown();
    }

    /**
     * Idles before the click rather than after, so work posted by an earlier step (a dialog or a
     * start) has finished first; the click's own posted work is left for the caller.
     */
    private void tap(int id) {
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(id).performClick();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Pops the next started intent, which fails with a NullPointerException if nothing was
     * started, and checks which screen it targets.
     */
    private Intent next(Class<?> expected) {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void showsThePhoneAndOpensPasswordAndAccountChange() {
        assertEquals(PHONE, text(R.id.tv_account_modify));
        // A fresh account has no WeChat open id, so the row offers to bind.
        assertEquals(screen.getString(R.string.bind), text(R.id.tv_wechat));
        tap(R.id.ll_change_pwd);
        next(ChangePasswordActivity.class);
        tap(R.id.cl_change_account);
        next(ChangeAccountActivity.class);
    }

    @Test
    public void withoutWechatTheBindRowAsksToInstallIt() {
        // Nothing is bound, so tapping the row only shows the popup with the fixed install prompt.
        tap(R.id.cl_wechat);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("请先安装并登录微信", ((TextView) popup.getContentView().findViewById(R.id.tipViewContent)).getText().toString());
    }

    @Test
    public void wechatsCodeBindsItAndTheBoundRowUnbindsIt() {
        // What WXEntryActivity posts when WeChat returns the user's consent.
        EventBus.getDefault().post(new EventMessage(WXEntryActivity.class.getName(), "wx7"));
        // The bind request runs off the main thread, so the test waits until the row's text
        // switches to cancel_bind.
        waitFor(() -> screen.getString(R.string.cancel_bind).equals(text(R.id.tv_wechat)));
        assertEquals("wx_wx7", profile(server, PHONE).get("appOpenid"));

        tap(R.id.cl_wechat);
        // Once bound, the same row opens the unbind screen instead, with action unbind_wx and
        // mobile as the code type.
        Intent intent = next(UnBindThirdPartActivity.class);
        assertEquals("unbind_wx", intent.getStringExtra("action"));
        assertEquals("mobile", intent.getStringExtra("smsCodeType"));
        UnBindThirdPartActivity unbind = Robolectric.buildActivity(UnBindThirdPartActivity.class, intent).setup().get();
        unbind.tvGetCode.performClick();
        waitFor(() -> server.lastSmsCode(PHONE) != null);
        unbind.etCode.setText(server.lastSmsCode(PHONE));
        unbind.tvSure.performClick();

        waitFor(() -> screen.getString(R.string.bind).equals(text(R.id.tv_wechat)));
        assertNull(profile(server, PHONE).get("appOpenid"));
        assertEquals("", UserInfoHolder.getInstance().loginData.appOpenid);
    }

    /** The verification screen that confirming the delete dialog opens, with a code sent. */
    private RemoveAccountActivity openRemoval() {
        tap(R.id.cv_delete_account);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The confirm button of the delete dialog must read delete before it is pressed.
        assertEquals(screen.getString(R.string.delete), ((TextView) dialog.findViewById(R.id.shared_confirm_ok)).getText().toString());
        dialog.findViewById(R.id.shared_confirm_ok).performClick();
        Intent intent = next(RemoveAccountActivity.class);
        assertEquals(PHONE, intent.getStringExtra("account"));

        // The removal screen is started by hand from the captured intent, as the system would; the
        // account extra pre-fills its phone field.
        RemoveAccountActivity remove = Robolectric.buildActivity(RemoveAccountActivity.class, intent).setup().get();
        assertEquals(PHONE, remove.etPhone.getText().toString());
        remove.tvGetCode.performClick();
        waitFor(() -> server.lastSmsCode(PHONE) != null);
        return remove;
    }

    @Test
    public void deletingTheAccountTakesTheCodeThenRemovesItAndSignsOut() {
        RemoveAccountActivity remove = openRemoval();
        remove.etCode.setText(server.lastSmsCode(PHONE));
        remove.tvSure.performClick();

        // An emptied access token marks the sign-out; after it the removal screen must have opened
        // the guide.
        waitFor(() -> UserInfoHolder.getInstance().loginData.access_token.isEmpty());
        assertEquals(LoginGuideActivity.class.getName(), shadowOf(remove).getNextStartedActivity().getComponent().getClassName());
        // loginAs must now fail; the AssertionError is an Error rather than a RuntimeException, so
        // the catch below cannot swallow it.
        try {
            server.loginAs(PHONE);
            throw new AssertionError("the account is still there");
        } catch (RuntimeException gone) {
            assertEquals("no account " + PHONE, gone.getMessage());
        }
    }

    @Test
    public void aWrongCodeKeepsTheAccountAndShowsWhy() {
        RemoveAccountActivity remove = openRemoval();
        remove.etCode.setText("000000".equals(server.lastSmsCode(PHONE)) ? "111111" : "000000");
        remove.tvSure.performClick();
        // The test waits for the literal wrong-code toast text, then checks that the screen stays
        // open, the account remains on the server, and the token is still stored.
        waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(remove.isFinishing());
        assertEquals(PHONE, profile(server, PHONE).get("mobile"));
        assertFalse(UserInfoHolder.getInstance().loginData.access_token.isEmpty());
    }

    @Test
    public void cancellingTheDeleteDialogKeepsTheAccount() {
        tap(R.id.cv_delete_account);
        // Cancels the delete dialog, then settle lets any stray reply arrive before the test
        // checks that nothing was started and the account is intact.
        ShadowDialog.getLatestDialog().findViewById(R.id.shared_confirm_cancel).performClick();
        settle();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(PHONE, profile(server, PHONE).get("mobile"));
    }
}
