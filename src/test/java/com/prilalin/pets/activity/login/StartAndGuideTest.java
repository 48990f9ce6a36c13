package com.prilalin.pets.activity.login;

import static com.prilalin.pets.activity.login.SignInSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.prilalin.pets.R;
import com.prilalin.pets.activity.MainActivity;
import com.prilalin.pets.activity.other.SelectAreaActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import base.view.PrivacyDialog;
import server.CloudServer;
import user.UserInfoHolder;

/** The launcher and the sign-in guide: privacy consent, the agreement gate, the area, WeChat. */
@RunWith(RobolectricTestRunner.class)
public class StartAndGuideTest {
    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /**
     * setup() takes the activity through create, start and resume, so a dialog opened during
     * startup is already showing when this returns.
     */
    private LoginGuideActivity guide() {
        return Robolectric.buildActivity(LoginGuideActivity.class).setup().get();
    }

    @Test
    public void launcherSendsASignedInUserHomeAndOthersToTheGuide() {
        // Uses the manifest's own launcher intent, so the test follows the route a tap on the app
        // icon takes.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        AppGuideActivity first = Robolectric.buildActivity(AppGuideActivity.class, launch).setup().get();
        // No login is stored yet, so the launcher must hand off to the guide; startedIntent waits
        // if the start arrives late.
        startedIntent(first, LoginGuideActivity.class);
        assertTrue(first.isFinishing());

        server.registerAccount("13800000002", null);
        signIn(server, "13800000002");
        // A second launcher instance reads the stored login when it starts, so it goes to the main
        // screen instead.
        AppGuideActivity again = Robolectric.buildActivity(AppGuideActivity.class, launch).setup().get();
        startedIntent(again, MainActivity.class);
    }

    @Test
    public void privacyDialogOnFirstStartOnly() {
        guide();
        // On a first start the latest dialog must be the privacy dialog, and it must be showing.
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy instanceof PrivacyDialog && privacy.isShowing());
        privacy.findViewById(R.id.tv_sure).performClick();
        assertEquals(1, SPUtils.getInstance().getInt("IS_AGREE_PRIVACY"));
        // Clears Robolectric's record of the latest dialog, so the null check below only sees
        // dialogs opened by the second start.
        ShadowDialog.reset();
        guide();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void refusingPrivacyShowsTheWarningThatLeadsBack() {
        guide();
        // Refusing on the privacy dialog opens a different dialog, the warning.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        Dialog warning = ShadowDialog.getLatestDialog();
        assertFalse(warning instanceof PrivacyDialog);
        assertTrue(warning.isShowing());
        // Confirming the warning reopens the privacy dialog, and consent stays unset; the 0
        // default covers the key never having been written.
        warning.findViewById(R.id.shared_confirm_ok).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrivacyDialog);
        assertEquals(0, SPUtils.getInstance().getInt("IS_AGREE_PRIVACY", 0));
    }

    @Test
    public void agreementGatesBothButtons() {
        LoginGuideActivity screen = guide();
        // With the box unchecked the primary button starts nothing and only shows the agreement
        // toast.
        click(screen, R.id.primaryButton);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(screen.getString(R.string.text_please_read_and_agree_to_agreement), ShadowToast.getTextOfLatestToast());
        click(screen, R.id.secondaryButton);
        // The secondary button shows no popup while the agreement is unchecked.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        // Checking the box unlocks both buttons: primary opens LoginActivity, and secondary ends
        // in the popup whose text is warn_not_install_wx.
        click(screen, R.id.checkBox);
        click(screen, R.id.primaryButton);
        startedIntent(screen, LoginActivity.class);
        click(screen, R.id.secondaryButton);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(screen.getString(R.string.warn_not_install_wx),
                ((TextView) popup.getContentView().findViewById(R.id.tipViewContent)).getText().toString());
    }

    @Test
    public void showsTheStoredCountryAndOpensTheAreaList() {
        // The country code is stored before the screen is built, because the guide reads it at
        // startup; for JP the asserts expect "Japan" and an SMS code of "81".
        UserInfoHolder.setCountryCode("JP");
        LoginGuideActivity screen = guide();
        assertEquals("Japan", text(screen, R.id.subtitleText));
        assertEquals("81", UserInfoHolder.getSmsCode());
        click(screen, R.id.secondLayout);
        startedIntent(screen, SelectAreaActivity.class);
    }
}
