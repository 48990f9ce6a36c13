/*
 * Robolectric tests for DeviceLogActivity. Each test gets a new FountainRig in setUp, which
 * tearDown closes. The page is started with the device's JSON in the "bean" extra. One test drops
 * bindTime from that JSON and checks that the date popup still opens. The other seeds 25 events,
 * checks today's header and the first page, then calls the load-more listener directly so the
 * older events come in.
 */
package com.prilalin.pets.activity.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.petlayson.common.base.BaseApplication;
import com.prilalin.pets.R;
import com.prilalin.pets.activity.device.info.drinkwater.DeviceLogActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

/** The drinking log: today's events under a day header, and older ones paged in on pull-up. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class DeviceLogTest {
    private FountainRig rig;

    @Before
    public void setUp() throws Exception {
        rig = new FountainRig();
    }

    @After
    public void tearDown() {
        rig.close();
    }

    @Test
    public void theDatePopupOpensForADeviceWithoutABindTime() {
        // Parsing the bean into a raw Map lets the test remove one key without knowing the bean's
        // class, then serialise it back for the extra.
        java.util.Map<?, ?> bean = new com.google.gson.Gson().fromJson(rig.beanJson(), java.util.Map.class);
        bean.remove("bindTime");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DeviceLogActivity.class);
        i.putExtra("bean", new com.google.gson.Gson().toJson(bean));
        DeviceLogActivity a = Robolectric.buildActivity(DeviceLogActivity.class, i).setup().get();
        // After the click the assertion reads whichever popup window the application showed last,
        // so no other popup may open in between.
        a.findViewById(R.id.iv_close).performClick();
        assertTrue(org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void logShowsTodaysDrinksAndPagesOlderOnes() throws Exception {
        // The events run back from now at one-second steps: the first is 1 s old and the last is
        // 25 s old. All of them fall on today unless the test starts within 25 seconds after
        // midnight.
        long now = System.currentTimeMillis();
        for (int i = 1; i <= 25; i++) {
            rig.server.addEvent(FountainRig.SN, 4, "30", now - i * 1000L);
        }
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DeviceLogActivity.class);
        i.putExtra("bean", rig.beanJson());
        DeviceLogActivity a = Robolectric.buildActivity(DeviceLogActivity.class, i).setup().get();

        // The expected header is today's date in yyyy-MM-dd, formatted with the default locale and
        // time zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(now)),
                ((TextView) a.findViewById(R.id.tvSelectDate)).getText().toString());
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // One page of 20 events under today's header.
        FountainRig.waitFor("first page", () -> list.getAdapter().getItemCount() == 21);

        SmartRefreshLayout refresh = a.findViewById(R.id.swipeRefreshLayout);
        // SmartRefreshLayout keeps its load-more listener in a private field. Reading it by
        // reflection lets the test invoke the activity's handler without simulating a pull-up
        // gesture.
        Field f = SmartRefreshLayout.class.getDeclaredField("mLoadMoreListener");
        f.setAccessible(true);
        ((OnLoadMoreListener) f.get(refresh)).onLoadMore(refresh);
        FountainRig.waitFor("older page", () -> list.getAdapter().getItemCount() > 21);
        // At least 26 items are needed, which is all 25 events plus today's header row. The
        // earlier wait only showed that the count rose above the first page's 21.
        assertTrue(list.getAdapter().getItemCount() >= 26);
    }
}
