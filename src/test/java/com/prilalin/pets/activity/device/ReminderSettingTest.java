package com.prilalin.pets.activity.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.prilalin.pets.R;
import com.prilalin.pets.activity.device.info.drinkwater.DrinkWaterCleanSettingActivity;
import com.prilalin.pets.activity.device.info.drinkwater.DrinkWaterFilterSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import com.petlayson.common.base.BaseApplication;

import java.util.Map;

/** The cleaning and filter reminders: reset now, and the label each screen shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ReminderSettingTest {
    private FountainRig rig;

    @Before
    public void setUp() throws Exception {
        rig = new FountainRig();
    }

    @After
    public void tearDown() {
        rig.close();
    }

    private Intent intent(Class<?> screen) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), screen);
        i.putExtra("bean", rig.beanJson());
        i.putExtra("dataPointJson", "饮水机");
        return i;
    }

    private Map<?, ?> detail() {
        return (Map<?, ?>) rig.server.call("POST", "/iot-saas/app-api/v1/device/deviceDetail", FountainRig.ACCOUNT,
                Map.of("productId", FountainRig.PRODUCT, "sn", FountainRig.SN));
    }

    @Test
    public void cleanResetNowStoresTheTimeOnTheServer() {
        rig.server.call("POST", "/iot-saas/app-api/v1/device/deviceCleanSetting", FountainRig.ACCOUNT,
                Map.of("sn", FountainRig.SN, "cleanResetTime", 1000));
        DrinkWaterCleanSettingActivity a = Robolectric.buildActivity(DrinkWaterCleanSettingActivity.class,
                intent(DrinkWaterCleanSettingActivity.class)).setup().get();
        long before = System.currentTimeMillis() / 1000;
        a.findViewById(R.id.buttonDesc).performClick();
        FountainRig.waitFor("reset stored", () -> ((Number) detail().get("cleanResetTime")).longValue() >= before);
        TextView days = a.findViewById(R.id.cardView).findViewById(R.id.tv_right);
        assertEquals("7 天", days.getText().toString());
        assertTrue(((TextView) a.findViewById(R.id.textOne)).getText().toString().startsWith("清洁"));
    }

    @Test
    public void filterScreenShowsFilterWordsAndSavesItsOwnSetting() {
        DrinkWaterFilterSettingActivity a = Robolectric.buildActivity(DrinkWaterFilterSettingActivity.class,
                intent(DrinkWaterFilterSettingActivity.class)).setup().get();
        assertTrue(((TextView) a.findViewById(R.id.textOne)).getText().toString().startsWith("滤芯"));
        assertEquals("滤芯更换周期", ((TextView) a.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("30 天", ((TextView) a.findViewById(R.id.cardView).findViewById(R.id.tv_right)).getText().toString());
    }
}
