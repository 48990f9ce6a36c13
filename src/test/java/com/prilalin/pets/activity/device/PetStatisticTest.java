/*
 * Drives the drink statistics screen against the rig's local server, which is fed two drink events
 * for today before the screen opens. The first test asks the server for today's average itself,
 * then checks that the screen shows the same value formatted for the device language, that the day
 * and week tabs swap their charts and summary labels, that confirming the date picker untouched
 * keeps today, and that back finishes the screen. The second test lays out the picker's calendar
 * at a fixed size so that a tap at known coordinates lands on a known week. Each test gets a fresh
 * rig, closed afterwards.
 */
package com.prilalin.pets.activity.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.petlayson.common.base.BaseApplication;
import com.haibin.calendarview.CalendarView;
import com.prilalin.pets.R;
import com.prilalin.pets.activity.device.info.drinkwater.PetStatisticActivity;
import com.prilalin.pets.utils.DateTimeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.util.Locale;
import java.util.Map;

/** Drink statistics: today's average, the tabs, and the day picker. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class PetStatisticTest {
    private FountainRig rig;

    @Before
    public void setUp() throws Exception {
        // A new rig per test, so each test starts with a freshly signed-in account and its own
        // bound fountain.
        rig = new FountainRig();
    }

    @After
    public void tearDown() {
        // Signs out and stops the server, so no token or live connection carries into the next
        // test.
        rig.close();
    }

    @Test
    public void statisticsShowTheAverageSwitchTabsAndPickADay() {
        // Two drink events for the fountain, so today's average is above zero.
        rig.server.drink(FountainRig.SN, 90);
        rig.server.drink(FountainRig.SN, 40);
        String today = LocalDate.now().toString();
        // Asks for the same figures the screen loads: cycle type 0 with start and end both today,
        // so the average is computed only from the two drinks above.
        Map<?, ?> reply = (Map<?, ?>) rig.server.call("POST", "/iot-saas/app-api/v1/event/petStatistic", FountainRig.ACCOUNT,
                Map.of("sn", FountainRig.SN, "cycleType", 0, "type", 4, "startDate", today, "endDate", today));
        int avg = ((Number) ((Map<?, ?>) reply.get("currentData")).get("avgStatistic")).intValue();
        assertTrue(avg > 0);

        Intent i = new Intent(RuntimeEnvironment.getApplication(), PetStatisticActivity.class);
        i.putExtra("bean", rig.beanJson());
        PetStatisticActivity a = Robolectric.buildActivity(PetStatisticActivity.class, i).setup().get();
        TextView count = a.findViewById(R.id.tvCountDay);
        // The expected label comes from the app's own formatter in the default locale's language,
        // so the check holds in whatever language the run uses.
        String expected = DateTimeUtils.formatDurationText(avg, Locale.getDefault().getLanguage());
        FountainRig.waitFor("day average", () -> expected.equals(count.getText().toString()));
        assertEquals(a.getString(R.string.petcount_24), ((TextView) a.findViewById(R.id.tvDate)).getText().toString());

        a.findViewById(R.id.tvWeek).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.barCharWeek).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.barCharDay).getVisibility());
        // Switching tabs reloads the summary in the background, so the label is polled until it
        // shows the week wording.
        FountainRig.waitFor("week summary", () -> a.getString(R.string.weekcount_24).equals(((TextView) a.findViewById(R.id.tvDate)).getText().toString()));

        a.findViewById(R.id.tvDay).performClick();
        // Lets the tab switch's posted work finish before the picker opens, so the picker opens in
        // day mode.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        a.findViewById(R.id.layout_select_date).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Confirming without touching the calendar keeps the preselected date, so the shown day
        // must be today.
        popup.getContentView().findViewById(R.id.tv_ok).performClick();
        FountainRig.waitFor("picked day", () -> today.equals(((TextView) a.findViewById(R.id.tvSlectDay)).getText().toString()));

        // Drains pending main-thread work first, so the back press is the last thing the screen
        // handles.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        a.findViewById(R.id.btn_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void aWeekPickedAcrossTheMonthStartStartsOnItsSunday() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PetStatisticActivity.class);
        i.putExtra("bean", rig.beanJson());
        PetStatisticActivity a = Robolectric.buildActivity(PetStatisticActivity.class, i).setup().get();
        a.findViewById(R.id.tvWeek).performClick();
        // Runs the tab switch's queued work, so the picker that opens next is in week mode.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        a.findViewById(R.id.layout_select_date).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        CalendarView calendar = content.findViewById(R.id.calendarView);
        // Saturday 1 March 2025 is in the week from Sunday 23 February (cells 100 x 48 px under a 32 px header).
        calendar.scrollToCalendar(2025, 3, 1);
        // Exact specs fix the cell size: 700 px across seven columns gives 100 px per day, and 32
        // + 6 × 48 = 320 px in height.
        calendar.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(32 + 6 * 48, View.MeasureSpec.EXACTLY));
        calendar.layout(0, 0, 700, 32 + 6 * 48);
        // x 650 falls in column 650 / 100 = 6, the last day of the week, and y 56 is (56 − 32) /
        // 48 = 0, the first week row of March 2025.
        calendar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 650, 56, 0));
        // An up event at the same point 50 ms after the down makes the pair a tap, not a drag.
        calendar.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 650, 56, 0));
        content.findViewById(R.id.tv_ok).performClick();
        // The range runs from the week's first day to the tapped Saturday, even though those days
        // fall in two months.
        assertEquals("2025-02-23~2025-03-01", ((TextView) a.findViewById(R.id.tvSlectDay)).getText().toString());
    }
}
