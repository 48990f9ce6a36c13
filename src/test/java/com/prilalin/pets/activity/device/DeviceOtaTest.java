/*
 * Robolectric tests for DeviceOtaActivity against the rig's server. start() launches the page for
 * the rig's device, reporting version 1.0.0 with auto-upgrade off. Each test first sets the
 * product's latest firmware, and that choice decides whether the page offers an upgrade or shows
 * the latest-version panel. One test presses upgrade and steps the main looper until the upgrade
 * has finished on both the server and the button. The other toggles the switch and reads
 * autoUpgradeFlag back through deviceDetail.
 */
package com.prilalin.pets.activity.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Switch;
import android.widget.TextView;

import com.petlayson.common.base.BaseApplication;
import com.prilalin.pets.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Map;

/** Firmware update: check, upgrade with polled progress to success, and the auto-upgrade switch. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class DeviceOtaTest {
    private FountainRig rig;

    @Before
    public void setUp() throws Exception {
        rig = new FountainRig();
    }

    @After
    public void tearDown() {
        rig.close();
    }

    /**
     * The extras carry sn, productId, the current version and the auto-upgrade flag as an int.
     * setup() takes the activity through create, start and resume before it is returned.
     */
    private DeviceOtaActivity start() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DeviceOtaActivity.class);
        i.putExtra("sn", FountainRig.SN);
        i.putExtra("productId", FountainRig.PRODUCT);
        i.putExtra("version", "1.0.0");
        i.putExtra("autoUpgradeFlag", 0);
        return Robolectric.buildActivity(DeviceOtaActivity.class, i).setup().get();
    }

    @Test
    public void upgradeIsPolledUntilDone() {
        rig.server.setLatestFirmware(FountainRig.PRODUCT, "1.2.0");
        DeviceOtaActivity a = start();
        TextView button = a.findViewById(R.id.button);
        FountainRig.waitFor("upgradable", () -> a.getString(R.string.update_immediately).equals(button.getText().toString()));
        // The version label joins the new-version string and the server's latest version with a
        // colon, e.g. the prefix followed by ":1.2.0".
        assertEquals(a.getString(R.string.find_a_new_version) + ":1.2.0", ((TextView) a.findViewById(R.id.tv_version)).getText().toString());

        button.performClick();
        // The loop stops only when both conditions hold: the server's firmware_ver is 1.2.0 and
        // the button shows the confirm text. It fails after 20 seconds of wall-clock time.
        long end = System.currentTimeMillis() + 20_000;
        while (!"1.2.0".equals(rig.server.deviceProperty(FountainRig.SN, "firmware_ver")) || !a.getString(R.string.sure).equals(button.getText().toString())) {
            if (System.currentTimeMillis() > end) throw new AssertionError("upgrade did not finish");
            // Delayed messages on the main looper run only when the looper is advanced. Moving it
            // a second per pass lets the page's scheduled progress checks fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            FountainRig.waitFor("tick", () -> true);
        }
    }

    @Test
    public void autoUpgradeSwitchKeepsSavingOnTheLatestPanel() {
        rig.server.setLatestFirmware(FountainRig.PRODUCT, "1.0.0");
        DeviceOtaActivity a = start();
        FountainRig.waitFor("latest", () -> a.getString(R.string.already_the_latest_version)
                .equals(String.valueOf(((TextView) a.findViewById(R.id.tv_version)).getText())));
        Switch sw = a.findViewById(R.id.topSwitch);
        // The first click must save 1 and the second must save 0, so the page has to persist the
        // flag on both transitions.
        sw.performClick();
        FountainRig.waitFor("flag on", () -> flag() == 1);
        sw.performClick();
        FountainRig.waitFor("flag off", () -> flag() == 0);
    }

    private int flag() {
        // The flag is read from the server rather than the switch, so this only passes once the
        // save request has reached it.
        Map<?, ?> d = (Map<?, ?>) rig.server.call("POST", "/iot-saas/app-api/v1/device/deviceDetail", FountainRig.ACCOUNT,
                Map.of("productId", FountainRig.PRODUCT, "sn", FountainRig.SN));
        // Casting through Number accepts the flag whether the JSON decoding produced an integer or
        // a floating value.
        return ((Number) d.get("autoUpgradeFlag")).intValue();
    }
}
