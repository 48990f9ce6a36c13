package com.prilalin.pets.activity.mine;

import static com.prilalin.pets.activity.mine.MineTestSupport.PHONE;
import static com.prilalin.pets.activity.mine.MineTestSupport.layOut;
import static com.prilalin.pets.activity.mine.MineTestSupport.rows;
import static com.prilalin.pets.activity.mine.MineTestSupport.signIn;
import static com.prilalin.pets.activity.mine.MineTestSupport.startServer;
import static com.prilalin.pets.activity.mine.MineTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.prilalin.pets.R;
import com.prilalin.pets.bean.UnitBean;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.CloudServer;
import unit.UnitManager;

/** Choosing units: sent to the server, checked on screen, and kept for the screens that show weights. */
@RunWith(RobolectricTestRunner.class)
public class UnitSettingTest {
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

    private static RecyclerView units(View group) {
        return group.findViewById(R.id.recycler_view);
    }

    private static boolean checked(View unitRow) {
        return ((CheckBox) unitRow.findViewById(R.id.checkbox)).isChecked();
    }

    @SuppressWarnings("unchecked")
    private Number chosenWeightUnit() {
        for (Map<String, Object> g : (List<Map<String, Object>>) server.call("GET",
                "/iot-saas/app-api/v1/members/unit/selected", PHONE, null)) {
            if (((Number) g.get("val")).intValue() == 3) return (Number) ((Map<String, Object>) g.get("unit")).get("id");
        }
        throw new AssertionError("no weight unit");
    }

    @Test
    public void choosingPoundsChecksItSendsItAndKeepsItAsTheWeightUnit() {
        UnitActivity screen = Robolectric.buildActivity(UnitActivity.class).setup().get();
        RecyclerView groups = screen.findViewById(R.id.recyclerView);
        waitFor(() -> groups.getAdapter().getItemCount() == 3);
        layOut(screen);
        View weight = rows(groups).get(2);
        assertEquals("体重", ((TextView) weight.findViewById(R.id.name)).getText().toString());
        View kg = rows(units(weight)).get(0);
        View lb = rows(units(weight)).get(1);
        assertEquals("lb(磅)", ((TextView) lb.findViewById(R.id.symbol)).getText().toString());
        assertTrue(checked(kg));

        lb.performClick();
        waitFor(() -> chosenWeightUnit().intValue() == 6);
        waitFor(() -> UnitManager.getInstance().selection.unit3 != null);
        layOut(screen);
        assertTrue(checked(rows(units(weight)).get(1)));
        assertFalse(checked(rows(units(weight)).get(0)));
        UnitBean.UnitsBean kept = new Gson().fromJson(UnitManager.getInstance().selection.unit3, UnitBean.UnitsBean.class);
        assertEquals("lb", kept.symbol);
        assertEquals("lb", SPUtils.getInstance().getString("unit_weight"));
    }

    @Test
    public void theDeviceSettingsAskOnlyForTheirUnitType() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnitActivity.class);
        intent.putExtra("type", "1");
        UnitActivity screen = Robolectric.buildActivity(UnitActivity.class, intent).setup().get();
        RecyclerView groups = screen.findViewById(R.id.recyclerView);
        waitFor(() -> groups.getAdapter().getItemCount() == 1);
        layOut(screen);
        assertEquals("水量", ((TextView) rows(groups).get(0).findViewById(R.id.name)).getText().toString());
    }
}
