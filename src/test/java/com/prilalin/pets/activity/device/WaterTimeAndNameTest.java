/*
 * Drives the water time screen in its two modes and the rename screen, checking what the rig's
 * local server stores. Each time screen is opened with the device parsed from the detail JSON plus
 * the current times as strings. The picker is a popup whose wheel is found by walking its views; a
 * test turns it to a row and confirms, then polls the server's device property until the new value
 * arrives. On back the screen returns the times it holds as string extras in its result intent.
 * The rename test types a name, confirms and reads the nickname back from the device detail.
 */
package com.prilalin.pets.activity.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.contrarywind.view.WheelView;
import com.elmetia.datakit.bean.DeviceBean;
import com.petlayson.common.base.BaseApplication;
import com.prilalin.pets.R;
import com.prilalin.pets.activity.device.info.drinkwater.DeviceModifyNameActivity;
import com.prilalin.pets.activity.device.info.drinkwater.SetWaterTimeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

/** The work/sleep and hunt water times, and renaming the fountain. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class WaterTimeAndNameTest {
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
     * The type string picks the mode ("1" work and sleep, "2" hunt); the time strings are what the
     * screen shows before any pick, and an empty string is used for the mode that is not tested.
     */
    private SetWaterTimeActivity start(String type, String water, String gy, String gyWater) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SetWaterTimeActivity.class);
        i.putExtra("type", type);
        i.putExtra("data", GsonUtils.fromJson(rig.beanJson(), DeviceBean.class));
        i.putExtra("waterTime", water);
        i.putExtra("gyTime", gy);
        i.putExtra("gyWaterTime", gyWater);
        return Robolectric.buildActivity(SetWaterTimeActivity.class, i).setup().get();
    }

    /** Turns the picker's wheel to a row and confirms, as a user does. */
    private static void pick(int row) {
        // The picker is a popup, so it is reached through Robolectric's record of the last popup
        // shown, not through the activity's views.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        findWheel(content.findViewById(R.id.frame)).setCurrentItem(row);
        content.findViewById(R.id.tvSure).performClick();
    }

    /**
     * Depth-first search that returns the first wheel found, or null when the tree has none.
     */
    private static WheelView findWheel(View v) {
        if (v instanceof WheelView) return (WheelView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WheelView w = findWheel(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    @Test
    public void workTimeIsSentInSecondsAndReturnedInMinutes() {
        SetWaterTimeActivity a = start("1", "5", "10", "");
        // The starting value "5" is in minutes and is shown as such.
        assertEquals("5分钟", ((TextView) a.findViewById(R.id.tvWaterTime)).getText().toString());
        a.findViewById(R.id.relayoutWater).performClick();
        pick(7);
        // Row 7 is 8 minutes, stored as 8 × 60 = 480 seconds; the lambda yields null until
        // work_time is a number, so the equality fails instead of throwing while the value is
        // missing.
        FountainRig.waitFor("work time stored", () -> Double.valueOf(480).equals(
                ((Map<?, ?>) rig.server.deviceProperty(FountainRig.SN, "yongquan_time")).get("work_time") instanceof Number
                        ? ((Number) ((Map<?, ?>) rig.server.deviceProperty(FountainRig.SN, "yongquan_time")).get("work_time")).doubleValue() : null));
        // The sleep time is sent along unchanged: the "10" passed in becomes 10 × 60 = 600
        // seconds.
        assertEquals(600, ((Number) ((Map<?, ?>) rig.server.deviceProperty(FountainRig.SN, "yongquan_time")).get("sleep_time")).intValue());
        FountainRig.waitFor("label", () -> "8分钟".equals(((TextView) a.findViewById(R.id.tvWaterTime)).getText().toString()));

        // Back returns the times as result extras, in minutes again: "8" and the untouched "10".
        a.onBackPressed();
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("8", result.getStringExtra("waterTime"));
        assertEquals("10", result.getStringExtra("gyTime"));
    }

    @Test
    public void huntTimeIsShownInSecondsAndHidesTheSleepRow() {
        // Hunt mode takes only the hunt time, given in seconds and shown with the seconds unit.
        SetWaterTimeActivity a = start("2", "", "", "60");
        assertEquals(View.GONE, a.findViewById(R.id.relayoutHib).getVisibility());
        assertEquals("60秒", ((TextView) a.findViewById(R.id.tvWaterTime)).getText().toString());
        a.findViewById(R.id.relayoutWater).performClick();
        // In hunt mode row 60 is expected to store 90 seconds, which the next wait checks.
        pick(60);
        FountainRig.waitFor("hunt time stored", () -> rig.server.deviceProperty(FountainRig.SN, "hunt_yongyuan_time") instanceof Number
                && ((Number) rig.server.deviceProperty(FountainRig.SN, "hunt_yongyuan_time")).intValue() == 90);
        a.onBackPressed();
        // Hunt mode returns its time under its own result key.
        assertEquals("90", shadowOf(a).getResultIntent().getStringExtra("resultGyWaterTime"));
    }

    @Test
    public void renamingSavesTheNameAndCloses() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DeviceModifyNameActivity.class);
        // The screen gets only the serial number, not the device detail.
        i.putExtra("sn", FountainRig.SN);
        DeviceModifyNameActivity a = Robolectric.buildActivity(DeviceModifyNameActivity.class, i).setup().get();
        ((EditText) a.findViewById(R.id.shared_modify_name_edit)).setText("客厅饮水机");
        a.findViewById(R.id.shared_modify_confirm).performClick();
        // The screen finishes only after the save, so once it is finishing the server can be read.
        FountainRig.waitFor("closed", a::isFinishing);
        Map<?, ?> d = (Map<?, ?>) rig.server.call("POST", "/iot-saas/app-api/v1/device/deviceDetail", FountainRig.ACCOUNT,
                Map.of("productId", FountainRig.PRODUCT, "sn", FountainRig.SN));
        assertEquals("客厅饮水机", d.get("nickName"));
    }
}
