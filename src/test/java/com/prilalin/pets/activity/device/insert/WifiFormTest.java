/*
 * Exercises the Wi-Fi password form with Robolectric. One test reaches the form from the Wi-Fi
 * list's title, types an SSID by hand and submits an empty password, which takes the fountain onto
 * the open Guest network and on to the naming screen. The other test starts the form with a
 * network already chosen in the value extra, then checks the password length rule and the
 * show-password toggle.
 */
package com.prilalin.pets.activity.device.insert;

import static com.prilalin.pets.activity.device.insert.BindRig.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.prilalin.pets.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The Wi-Fi form: a typed SSID, the password rules, and an open network joined without one. */
@RunWith(RobolectricTestRunner.class)
public class WifiFormTest {
    private BindRig rig;

    @Before
    public void setUp() throws Exception {
        rig = new BindRig();
    }

    @After
    public void tearDown() {
        rig.close();
    }

    @Test
    public void aTypedSsidAndAnEmptyPasswordJoinAnOpenNetwork() {
        Bundle b = new Bundle();
        b.putString("device", AddDeviceFlowTest.beaconJson());
        Activity select = rig.start("SelectWifiActivity", b);
        // The fountain's network-list request is awaited before the title tap, which opens a form
        // with an empty SSID field.
        waitFor("the Wi-Fi list", () -> rig.fountain.requests().contains(0xE2));
        click(select, R.id.titleView_imageRecyclerText);
        Activity form = rig.follow(select, "WifiConVerifyPasswordActivity");
        assertEquals("", ((EditText) form.findViewById(R.id.et_ssid)).getText().toString());
        type(form, R.id.et_ssid, "Guest");
        click(form, R.id.submit_button);
        Activity connect = rig.follow(form, "WifiConnectActivity");
        waitFor("the name screen", () -> shadowOf(connect).peekNextStartedActivity() != null);
        rig.follow(connect, "AddDeviceSuccessSetNameActivity");
        assertEquals("Guest", rig.fountain.joinedNetwork());
        assertTrue(rig.boundTo(ACCOUNT));
    }

    @Test
    public void aPasswordIsEmptyOrEightToSixtyThreeCharacters() {
        Bundle b = new Bundle();
        b.putString("device", AddDeviceFlowTest.beaconJson());
        b.putString("value", "{\"ssid\":\"HomeWiFi\",\"rssi\":\"-48\",\"encry\":\"WPA2\"}");
        Activity form = rig.start("WifiConVerifyPasswordActivity", b);
        EditText password = form.findViewById(R.id.et_password);
        // Seven and sixty-four characters lie just outside the 8 to 63 range; each is refused with
        // the same toast and starts nothing.
        for (String bad : new String[]{"1234567", "x".repeat(64)}) {
            type(form, R.id.et_password, bad);
            click(form, R.id.submit_button);
            assertEquals(form.getString(R.string.device_wifi_error_tip), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(form).getNextStartedActivity());
        }
        click(form, R.id.ll_password_visibility);
        // A null transformation shows the password in clear text; a second click restores the
        // masking.
        assertNull(password.getTransformationMethod());
        click(form, R.id.ll_password_visibility);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        type(form, R.id.et_password, "12345678");
        click(form, R.id.submit_button);
        // The form passes the chosen SSID and the typed password on as extras of the next screen.
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals("HomeWiFi", next.getStringExtra("ssid"));
        assertEquals("12345678", next.getStringExtra("password"));
    }
}
