/*
 * Robolectric tests for DeviceNoDisturbActivity and ColorSetActivity. start() opens each page with
 * the rig's bean JSON, and results are checked against the device properties and details held by
 * the rig's server. The no-disturb test turns on the switch, adds the popup's default range, sees
 * it listed, then deletes it. The colour test taps the second colour and maps the device's saved
 * colour back to its icon id.
 */
package com.prilalin.pets.activity.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

import java.util.List;
import java.util.Map;

/** Device settings reached from the fountain's settings page: no-disturb and colour. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class DeviceSettingsTest {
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
     * Both screens take the same "bean" extra, so one generic starter serves them; the activity is
     * set up through resume.
     */
    private <T extends android.app.Activity> T start(Class<T> screen) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), screen);
        i.putExtra("bean", rig.beanJson());
        return Robolectric.buildActivity(screen, i).setup().get();
    }

    @Test
    public void noDisturbSwitchAddRangeAndSwipeDelete() {
        DeviceNoDisturbActivity a = start(DeviceNoDisturbActivity.class);
        View add = a.findViewById(R.id.arrow_right_bt);
        // The add button stays disabled until the no-disturb switch is on.
        assertTrue(!add.isEnabled());
        Switch sw = a.findViewById(R.id.choice_sw);
        // The switch is marked pressed before the click, as a touch would leave it.
        sw.setPressed(true);
        sw.performClick();
        // num() gives null for a missing or non-numeric property, so the equals check is false
        // rather than throwing while the server has no value yet.
        FountainRig.waitFor("switch on", () -> Integer.valueOf(1).equals(num(rig.server.deviceProperty(FountainRig.SN, "no_disturb_switch"))));
        FountainRig.waitFor("add enabled", add::isEnabled);

        add.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Confirming without touching the pickers stores the popup's default range, which the row
        // later shows as 23:00 ~ 06:00.
        popup.getContentView().findViewById(R.id.confirm_button).performClick();
        FountainRig.waitFor("range stored", () -> ((List<?>) rig.server.deviceProperty(FountainRig.SN, "no_disturb_time")).size() == 1);
        RecyclerView list = a.findViewById(R.id.recycler_view);
        FountainRig.waitFor("row shown", () -> list.getAdapter().getItemCount() == 1);
        // A RecyclerView creates no child views until it is measured and laid out. The 1080x1920
        // bounds leave room for the row at position 0.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals("23:00 ~ 06:00", ((TextView) row.findViewById(R.id.time_txt)).getText().toString());

        // Deleting the row must empty both the server's no_disturb_time list and the adapter.
        row.findViewById(R.id.bt_delete).performClick();
        FountainRig.waitFor("range deleted", () -> ((List<?>) rig.server.deviceProperty(FountainRig.SN, "no_disturb_time")).isEmpty());
        FountainRig.waitFor("row gone", () -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void tappingAColourSavesIt() {
        ColorSetActivity a = start(ColorSetActivity.class);
        RecyclerView list = a.findViewById(R.id.recyclerView_recyclerLayout);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertTrue(list.getAdapter().getItemCount() > 1);
        // Position 1 is the second colour in the list; the test expects its icon id to be 2 once
        // saved.
        list.getLayoutManager().findViewByPosition(1).performClick();
        FountainRig.waitFor("colour saved", () -> "2".equals(colourId()));
    }

    private String colourId() {
        // The device's current colour is matched against productIconList, and the matching entry's
        // id is returned as a string. An empty string means no entry matched.
        Map<?, ?> d = (Map<?, ?>) rig.server.call("POST", "/iot-saas/app-api/v1/device/deviceDetail", FountainRig.ACCOUNT,
                Map.of("productId", FountainRig.PRODUCT, "sn", FountainRig.SN));
        for (Object o : (List<?>) d.get("productIconList")) {
            Map<?, ?> c = (Map<?, ?>) o;
            if (c.get("color").equals(d.get("color"))) return String.valueOf(c.get("id"));
        }
        return "";
    }

    private static Integer num(Object o) {
        // A non-number, including null, gives null instead of throwing.
        return o instanceof Number ? ((Number) o).intValue() : null;
    }
}
