/*
 * Tests PermissionsActivity's cells against Robolectric's permission shadow. setUp grants only
 * READ_MEDIA_IMAGES before the screen is built, so the media cell reads authorized and the camera
 * and location cells read unauthorized. ask taps a cell, checks and confirms the explanation
 * popup, and returns the permission request the screen started for a result. answer delivers the
 * system's reply between a pause and a resume, as a real permission dialog covering the screen
 * would. tearDown drains the main looper so queued work finishes inside the test that made it.
 */
package com.prilalin.pets.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prilalin.pets.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The permissions screen: what is granted, and asking for what is not. */
@RunWith(RobolectricTestRunner.class)
public class PermissionsTest {
    /**
     * Kept so answer can pause and resume the same activity instance.
     */
    private ActivityController<PermissionsActivity> controller;
    private PermissionsActivity screen;

    @Before
    public void setUp() {
        // Granted before setup so the screen's first read already sees it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        controller = Robolectric.buildActivity(PermissionsActivity.class).setup();
        screen = controller.get();
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Text of the TextView part found inside the view cell.
     */
    private String cell(int cell, int part) {
        return ((TextView) screen.findViewById(cell).findViewById(part)).getText().toString();
    }

    /** Taps a cell and confirms the explanation; returns the system's permission request. */
    private ShadowActivity.IntentForResult ask(int cell, int explanation) {
        screen.findViewById(cell).performClick();
        // Confirms that the tap opened a popup whose text matches the explanation passed in.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(screen.getString(explanation), ((TextView) popup.getContentView().findViewById(R.id.tipViewContent)).getText().toString());
        popup.getContentView().findViewById(R.id.confirmView).performClick();
        // Lets the confirm click's posted work run, so the permission request has been started
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(screen).getNextStartedActivityForResult();
    }

    /** The system's answer to a permission request, as its permission screen returns it. */
    private void answer(ShadowActivity.IntentForResult request, String permission, boolean grant) {
        // Paused first, as the system dialog would pause it; the grant is recorded before the
        // result arrives, so the screen sees the new state when it resumes.
        controller.pause();
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        }
        // The extras carry the arrays of permission names and results that a permission request
        // returns, one entry each here.
        Intent result = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{permission})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
                        new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        // Hands the reply back against the original request intent, so it reaches the screen as
        // the answer to that request.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, result);
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsWhatIsGrantedAndAsksForCameraAccess() {
        assertEquals(screen.getString(R.string.permMediaAndPhotos), cell(R.id.thirdCell, R.id.tvFirst));
        assertEquals(screen.getString(R.string.P2PAuthorized), cell(R.id.thirdCell, R.id.tv_right));
        assertEquals(screen.getString(R.string.permLocationService), cell(R.id.fourthCell, R.id.tvFirst));
        // The camera cell starts unauthorized because setUp granted only media images.
        assertEquals(screen.getString(R.string.dt_unauthorized), cell(R.id.secondCell, R.id.tv_right));

        ShadowActivity.IntentForResult request = ask(R.id.secondCell, R.string.SelectCamera);
        answer(request, Manifest.permission.CAMERA, true);
        // After the grant, the camera cell must switch to authorized.
        assertEquals(screen.getString(R.string.P2PAuthorized), cell(R.id.secondCell, R.id.tv_right));
    }

    @Test
    public void aGrantedCellAsksNothing() {
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        screen.findViewById(R.id.thirdCell).performClick();
        assertEquals(before, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        // Null means the screen started no permission request for a cell that is already granted.
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
    }

    @Test
    public void aLocationRefusedForGoodOpensTheAppsSettings() {
        ShadowActivity.IntentForResult request = ask(R.id.fourthCell, R.string.SelectMap);
        // A denial that leaves the permission ungranted must send the user to this app's details
        // page in system settings, and the cell must stay unauthorized.
        answer(request, Manifest.permission.ACCESS_FINE_LOCATION, false);
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(screen.getString(R.string.dt_unauthorized), cell(R.id.fourthCell, R.id.tv_right));
    }
}
