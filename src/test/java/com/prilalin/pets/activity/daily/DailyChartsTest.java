/*
 * Exercises the daily-data activities under Robolectric against a local CloudServer. Before each
 * test a fresh server is started, UnitConfig is pointed at it, and a phone account is registered,
 * signed in, bound to a device and given its first family as the current one. Each test seeds
 * records or pets on the server, starts a screen, then polls with waitFor, which idles the main
 * looper until the screen's asynchronous loads have landed. Popups are reached as the
 * application's latest PopupWindow, RecyclerView rows are read only after layOut gives the tree a
 * fixed size, and any tap that follows an earlier one goes through click.
 */
package com.prilalin.pets.activity.daily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elmetia.datakit.bean.LoginData;
import com.github.mikephil.charting.charts.Chart;
import com.google.gson.Gson;
import com.haibin.calendarview.CalendarView;
import com.prilalin.pets.APP;
import com.prilalin.pets.R;
import com.prilalin.pets.weight.BooheeRuler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import config.UnitConfig;
import server.CloudServer;
import user.UserInfoHolder;

/**
 * The daily-data screens against the server stand-in: the water charts computed from the fountain's
 * events and the feed charts from a feeder's records, their date pickers, the data explanation and
 * the weight upload.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyChartsTest {
    /**
     * Each test gets a new server, so the same account and device serial can be reused without
     * clashing.
     */
    private static final String PHONE = "13800000014";
    private static final String SN = "SN14";
    private CloudServer server;

    @Before
    public void signIn() throws Exception {
        // The server must be running and UnitConfig pointed at its URL before any activity is
        // built, or the screens would send their requests elsewhere.
        server = CloudServer.start(0);
        UnitConfig.setServer(server.url());
        server.registerAccount(PHONE, "pass1234");
        Gson gson = new Gson();
        // The login reply is round-tripped through Gson to turn it into a LoginData, and saving it
        // lets the app sign its requests as this account.
        UserInfoHolder.getInstance().save(gson.fromJson(gson.toJson(server.loginAs(PHONE)), LoginData.class));
        // The device records seeded below by serial are only counted for the account because the
        // device is bound to it here.
        server.bindDeviceTo(PHONE, SN);
        List<?> families = (List<?>) server.call("GET", "/iot-saas/app-api/v1/family/list", PHONE, null);
        // The account's first family becomes the current one; the hub and the weight screen read
        // it to pick whose pets to load.
        APP.setFamilyId(String.valueOf(((Map<?, ?>) families.get(0)).get("id")));
        APP.setFamilyName(String.valueOf(((Map<?, ?>) families.get(0)).get("name")));
    }

    @After
    public void stop() {
        // The last tap's click guard is released on the main looper; run it before the next test.
        shadowOf(Looper.getMainLooper()).idle();
        // Shut down only after the looper has run, so nothing still queued reaches a stopped
        // server.
        server.shutdown();
    }

    @Test
    public void waterChartsShowTheDrinkingOfEachPeriod() {
        // Two drinks of 30 s and 20 s, both recorded now, give a day total of 50.
        server.drink(SN, 30);
        server.drink(SN, 20);
        DailyWaterActivity screen = start(DailyWaterActivity.class, null);
        // Day: 24 hourly bars, and the day's total.
        waitFor(() -> "50".equals(screen.tvCount.getText().toString()));
        // The day chart has one bar per hour, 24 in all, whether or not an hour has data.
        assertEquals(24, entries(screen.barCharDay));
        assertEquals(screen.getString(R.string.statistic_water_average_daily), screen.tvCountBefore.getText().toString());
        // Week: seven days from today, so the daily average of 50 s is 7.
        screen.tvWeek.performClick();
        // Switching tabs reloads, so the week chart's seven points only appear once its request
        // returns.
        waitFor(() -> entries(screen.barCharWeek) == 7);
        assertEquals("7", screen.tvCount.getText().toString());
        assertEquals(View.VISIBLE, screen.barCharWeek.getVisibility());
        assertEquals(View.GONE, screen.barCharDay.getVisibility());
        // Month: a line of days up to the same day next month.
        screen.tvMonth.performClick();
        LocalDate today = LocalDate.now();
        // The month line runs from today to the same day next month inclusive, so a 30-day month
        // gives 30 + 1 = 31 points.
        int days = (int) (today.plusMonths(1).toEpochDay() - today.toEpochDay()) + 1;
        waitFor(() -> entries(screen.lineChartMonth) == days);
    }

    @Test
    public void datePickersReloadTheChartForThePickedDates() {
        LocalDate today = LocalDate.now();
        // Yesterday is used unless today is the 1st, in which case tomorrow is used, so the chosen
        // day always falls in the month the calendar first shows and tapDay can reach it.
        LocalDate other = today.getDayOfMonth() == 1 ? today.plusDays(1) : today.minusDays(1);
        // This record is dated 09:00 local time on the other day and carries 40, so only that
        // day's total reads 40.
        server.addEvent(SN, 4, "40", other.atTime(9, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
        server.drink(SN, 15);
        DailyWaterActivity screen = start(DailyWaterActivity.class, null);
        waitFor(() -> "15".equals(screen.tvCount.getText().toString()));

        // Day: the single-date calendar; the picked day's drinking replaces today's.
        screen.tvDate.performClick();
        View popup = latestPopup().getContentView();
        // Tapping a day in the single-date calendar fills the popup's date text at once; the chart
        // reloads only after the popup is dismissed.
        tapDay(popup.findViewById(R.id.calendarView), other);
        assertEquals(other.toString(), ((TextView) popup.findViewById(R.id.tv_select_date)).getText().toString());
        latestPopup().dismiss();
        waitFor(() -> "40".equals(screen.tvCount.getText().toString()));
        assertEquals(other.toString(), screen.tvDate.getText().toString());

        // Week: a tap on a start day makes the range that day plus six.
        screen.tvWeek.performClick();
        waitFor(() -> entries(screen.barCharWeek) == 7);
        screen.tvDate.performClick();
        popup = latestPopup().getContentView();
        tapDay(popup.findViewById(R.id.calendarView), other);
        // In week mode one tap fixes the whole range: the start day and the six days after it.
        assertEquals(other + "~" + other.plusDays(6), ((TextView) popup.findViewById(R.id.tvSelectDate)).getText().toString());
        latestPopup().dismiss();
        // 40 s on the start day and 15 s today over seven days: an average of 8.
        waitFor(() -> "8".equals(screen.tvCount.getText().toString()));
        assertEquals(other.toString(), screen.tvDate.getText().toString());
    }

    @Test
    public void yearPickerChartsTheTwelveMonthsFromThePickedOne() {
        server.drink(SN, 25);
        DailyWaterActivity screen = start(DailyWaterActivity.class, null);
        waitFor(() -> "25".equals(screen.tvCount.getText().toString()));
        screen.tvYear.performClick();
        // Before a month is picked the year line holds 13 points; after a pick it holds 12, one
        // for each month from the picked one.
        waitFor(() -> entries(screen.lineChartYear) == 13);

        screen.tvDate.performClick();
        View popup = latestPopup().getContentView();
        // The month grid is a RecyclerView, so it has no cells to tap until the popup is laid out.
        layOut(popup);
        RecyclerView months = popup.findViewById(R.id.rv_month);
        View first = months.getChildAt(0);
        // A month cell holds the year, a line break, then the month number with a suffix; removing
        // the suffix and splitting on the line break gives the year and the month.
        String[] picked = ((TextView) first.findViewById(R.id.tv_month_item)).getText().toString().replace("月", "").split("\n");
        first.performClick();
        layOut(popup);
        LocalDate start = LocalDate.of(Integer.parseInt(picked[0]), Integer.parseInt(picked[1]), 1);
        // Twelve months from the picked one end eleven months later, so a start in month 3 ends in
        // month 2 of the next year, and the label reads "Y.3-Y+1.2".
        LocalDate end = start.plusMonths(11);
        assertEquals(start.getYear() + "." + start.getMonthValue() + "-" + end.getYear() + "." + end.getMonthValue(),
                ((TextView) popup.findViewById(R.id.tv_time)).getText().toString());
        latestPopup().dismiss();
        // Once the popup closes, the screen's date text shows the range as start~end in ISO form.
        waitFor(() -> screen.tvDate.getText().toString().equals(start + "~" + end));
        waitFor(() -> entries(screen.lineChartYear) == 12);
    }

    @Test
    public void feedScreenSwitchesViewsAndTabsAndExplainsItsData() {
        Intent intent = new Intent();
        intent.putExtra("type", "out_food");
        // The type extra chooses which view the screen opens with; "out_food" opens the
        // food-output view.
        DailyFeedOrEatActivity screen = start(DailyFeedOrEatActivity.class, intent);
        // The food-output view: its titles and section, and the day chart from the feed records.
        assertEquals(screen.getString(R.string.title_serivce_station), screen.tvTop1.getText().toString());
        assertEquals(View.GONE, screen.llFeed.getVisibility());
        assertEquals(View.VISIBLE, screen.llFoodOutput.getVisibility());
        waitFor(() -> entries(screen.barCharDay) == 24);
        // With no records the day chart still has its 24 hourly bars, and the total is 0.
        assertEquals("0", screen.tvCount.getText().toString());

        // Period tabs show one chart each and request its period.
        screen.tvWeek.performClick();
        waitFor(() -> entries(screen.barCharWeek) == 7);
        screen.tvMonth.performClick();
        assertEquals(View.VISIBLE, screen.lineChartMonth.getVisibility());
        assertEquals(View.GONE, screen.barCharDay.getVisibility());
        // Only a lower bound is checked, since the number of points depends on how many days
        // today's month spans.
        waitFor(() -> entries(screen.lineChartMonth) > 27);

        // The second title tab switches the view and goes back to the day, whose chart it shows.
        screen.llTop2.performClick();
        assertEquals(View.VISIBLE, screen.view2.getVisibility());
        assertEquals(View.GONE, screen.view1.getVisibility());
        // The count label switching to the data-count text marks that the second view has reloaded
        // its day data.
        waitFor(() -> screen.getString(R.string.data_count).equals(screen.tvCountBefore.getText().toString()));
        assertEquals(View.VISIBLE, screen.barCharDay.getVisibility());
        assertEquals(View.GONE, screen.lineChartMonth.getVisibility());
        layOut(screen);
        // Drawing the whole window into a bitmap runs every chart's draw code on the loaded data,
        // so a chart that cannot draw fails the test here.
        screen.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));

        // The explanation screen gets the same type.
        screen.tvRight.performClick();
        // getNextStartedActivity removes the intent it returns, so later checks in a test see only
        // the intents started after it.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(DataDescActivity.class.getName(), next.getComponent().getClassName());
        DataDescActivity desc = Robolectric.buildActivity(DataDescActivity.class, next).setup().get();
        assertEquals(desc.getString(R.string.app_how_to_outfood_remaining_food), desc.tv1.getText().toString());
        // The explanation lists are RecyclerViews, so they must be laid out before their rows are
        // counted.
        layOut(desc);
        assertEquals(2, desc.rv1.getChildCount());
        assertEquals(6, desc.rv2.getChildCount());
        assertEquals("年", ((TextView) desc.rv2.getChildAt(3).findViewById(R.id.tv_label)).getText().toString());
    }

    @Test
    public void feedChartSumsTheFeedersRecordsOfTheDay() {
        server.feed(SN, 30);
        server.feed(SN, 25);
        // The 40 g put out is seeded so the test can show that the feed view leaves it out of its
        // count.
        server.foodOutput(SN, 40);
        DailyFeedOrEatActivity screen = start(DailyFeedOrEatActivity.class, new Intent().putExtra("type", "feed"));
        // The day's total of the food fed (not the food put out), and its hour's bar.
        waitFor(() -> "55".equals(screen.tvCount.getText().toString()));
        // Both feed records are made now, so they fall into the bar for the current hour: 30 + 25
        // = 55.
        assertEquals(55f, screen.barCharDay.getData().getDataSetByIndex(0).getEntryForIndex(LocalTime.now().getHour()).getY(), 0.001f);
    }

    /** The hub, started by its intent as the host starts it (nothing in the app opens it). */
    @Test
    public void hubShowsTodayAndThePetsOfTheChosenFamilyAndOpensEachChart() throws Exception {
        String home = APP.getFamilyId();
        // A birthday ten days back makes the pet's row show an age of 10 days, and its petWeight
        // of 4500 is read in grams.
        Map<?, ?> pet = (Map<?, ?>) server.call("POST", "/iot-saas/app-api/v1/family/createPet", PHONE,
                Map.of("familyId", home, "name", "Mimi", "petSex", 2, "petWeight", 4500,
                        "birthday", LocalDate.now().minusDays(10).toString()));
        // This weight is saved today, so the hub's weight tile shows it as 4.5kg.
        server.call("POST", "/iot-saas/app-api/v1/family/savePetWeight", PHONE, Map.of("petId", pet.get("id"), "weight", 4.5));
        // A second family gives the family popup a choice to switch to.
        server.call("POST", "/iot-saas/app-api/v1/family/create", PHONE, Map.of("name", "Second"));
        server.drink(SN, 30);
        server.feed(SN, 12);
        server.foodOutput(SN, 40);
        Activity screen = Robolectric.buildActivity(DailyActivity.class).setup().get();
        TextView title = screen.findViewById(R.id.tv_title);
        RecyclerView pets = screen.findViewById(R.id.rv_pet);
        // Today's tiles: the drinking, the food fed and put out, and the weight recorded today, as the server sums them.
        waitFor(() -> "30秒".equals(((TextView) screen.findViewById(R.id.tv_drink_count)).getText().toString()));
        assertEquals("12g", ((TextView) screen.findViewById(R.id.tv_feed_count)).getText().toString());
        assertEquals("40g", ((TextView) screen.findViewById(R.id.tv_grain_count)).getText().toString());
        assertEquals("4.5kg", ((TextView) screen.findViewById(R.id.tv_weight_count)).getText().toString());
        // The stored family's title and its pets: weight in kg and age in days.
        waitFor(() -> pets.getAdapter().getItemCount() == 1 && "我的家".equals(title.getText().toString()));
        layOut(screen);
        View row = pets.getChildAt(0);
        assertEquals("Mimi", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("4.5", ((TextView) row.findViewById(R.id.tv_weight)).getText().toString());
        assertEquals("10", ((TextView) row.findViewById(R.id.tv_age)).getText().toString());

        // The family popup: choosing the other family switches the title and the pets.
        title.performClick();
        View popup = latestPopup().getContentView();
        layOut(popup);
        RecyclerView families = popup.findViewById(R.id.rv_family);
        assertEquals(2, families.getChildCount());
        // Families are picked by name, so the test does not depend on the order the popup lists
        // them in.
        View second = ((TextView) families.getChildAt(0).findViewById(R.id.tv_name)).getText().toString().equals("Second")
                ? families.getChildAt(0) : families.getChildAt(1);
        second.findViewById(R.id.ll_content).performClick();
        latestPopup().dismiss();
        // The new family has no pets, so an empty list shows that the pets were loaded again for
        // it.
        waitFor(() -> "Second".equals(title.getText().toString()) && pets.getAdapter().getItemCount() == 0);
        assertEquals("Second", APP.getFamilyName());

        // The popup's family management opens the family list.
        click(title);
        latestPopup().getContentView().findViewById(R.id.tv_family_manage).performClick();
        assertEquals("com.prilalin.pets.activity.family.FamilyListActivity",
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Each tile opens its screen; the ones not built yet say so.
        click(screen.findViewById(R.id.cl_out_food));
        // Each tile's intent is read straight after its click, so every check sees only the intent
        // that its own tile started.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(DailyFeedOrEatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("out_food", next.getStringExtra("type"));
        click(screen.findViewById(R.id.cl_feed));
        assertEquals("feed", shadowOf(screen).getNextStartedActivity().getStringExtra("type"));
        click(screen.findViewById(R.id.cl_water));
        assertEquals(DailyWaterActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        click(screen.findViewById(R.id.cl_weight));
        assertEquals(DailyWeightActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        click(screen.findViewById(R.id.iv_setting));
        assertEquals(DailyDataSetActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        click(screen.findViewById(R.id.cl_sleep));
        // The sleep tile starts no screen; it only shows the not-open toast.
        assertEquals(screen.getString(R.string.not_open), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hubShowsNoAgeForAPetWithoutABirthdayAfterSwitchingFamily() {
        // Mimi in the first family has a birthday, and Tom, created in the second family, has
        // none.
        server.call("POST", "/iot-saas/app-api/v1/family/createPet", PHONE,
                Map.of("familyId", APP.getFamilyId(), "name", "Mimi", "birthday", LocalDate.now().minusDays(10).toString()));
        Map<?, ?> second = (Map<?, ?>) server.call("POST", "/iot-saas/app-api/v1/family/create", PHONE, Map.of("name", "Second"));
        server.call("POST", "/iot-saas/app-api/v1/family/createPet", PHONE, Map.of("familyId", String.valueOf(second.get("id")), "name", "Tom"));
        Activity screen = Robolectric.buildActivity(DailyActivity.class).setup().get();
        TextView title = screen.findViewById(R.id.tv_title);
        RecyclerView pets = screen.findViewById(R.id.rv_pet);
        waitFor(() -> pets.getAdapter().getItemCount() == 1 && "我的家".equals(title.getText().toString()));
        layOut(screen);
        assertEquals("10", ((TextView) pets.getChildAt(0).findViewById(R.id.tv_age)).getText().toString());

        title.performClick();
        View popup = latestPopup().getContentView();
        layOut(popup);
        RecyclerView families = popup.findViewById(R.id.rv_family);
        View other = ((TextView) families.getChildAt(0).findViewById(R.id.tv_name)).getText().toString().equals("Second")
                ? families.getChildAt(0) : families.getChildAt(1);
        other.findViewById(R.id.ll_content).performClick();
        latestPopup().dismiss();
        // The title changes before the second family's pets arrive, so wait for Tom's row itself.
        waitFor(() -> {
            layOut(screen);
            return "Second".equals(title.getText().toString()) && pets.getAdapter().getItemCount() == 1
                    && "Tom".equals(((TextView) pets.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        });
        View row = pets.getChildAt(0);
        // A pet without a birthday shows an empty age rather than a number.
        assertEquals("", ((TextView) row.findViewById(R.id.tv_age)).getText().toString());
    }

    @Test
    public void weightScreenShowsThePickedPetsRecordsAndSavesAnUpload() {
        String yesterday = LocalDate.now().minusDays(1).toString();
        Map<?, ?> mimi = (Map<?, ?>) server.call("POST", "/iot-saas/app-api/v1/family/createPet", PHONE,
                Map.of("familyId", APP.getFamilyId(), "name", "Mimi"));
        server.call("POST", "/iot-saas/app-api/v1/family/savePetWeight", PHONE,
                Map.of("petId", mimi.get("id"), "weight", "4.2", "createDate", yesterday));
        server.call("POST", "/iot-saas/app-api/v1/family/createPet", PHONE, Map.of("familyId", APP.getFamilyId(), "name", "Tom"));
        DailyWeightActivity screen = start(DailyWeightActivity.class, null);
        // The first pet is picked, and its records fill the list and the chart.
        waitFor(() -> screen.rvPets.getAdapter().getItemCount() == 2 && screen.rvWeight.getAdapter().getItemCount() == 1);
        layOut(screen);
        // Only the picked pet's name view is shown in the pet strip.
        assertEquals(View.VISIBLE, screen.rvPets.getChildAt(0).findViewById(R.id.tv_pet).getVisibility());
        View record = screen.rvWeight.getChildAt(0);
        assertEquals(yesterday, ((TextView) record.findViewById(R.id.tv_record_date)).getText().toString());
        assertEquals("4.2kg", ((TextView) record.findViewById(R.id.tv_record_weight)).getText().toString());
        assertEquals(1, entries(screen.lineChartDay));
        assertEquals(4.2f, screen.lineChartDay.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0.001f);

        // Picking the other pet shows its records (none yet) and only its name.
        TextView tom = screen.rvPets.getChildAt(1).findViewById(R.id.tv_pet);
        click(screen.rvPets.getChildAt(1).findViewById(R.id.ll_main));
        waitFor(() -> screen.rvWeight.getAdapter().getItemCount() == 0 && entries(screen.lineChartDay) == 0);
        layOut(screen);
        assertEquals("Tom", tom.getText().toString());
        assertEquals(View.VISIBLE, tom.getVisibility());
        assertEquals(View.GONE, screen.rvPets.getChildAt(0).findViewById(R.id.tv_pet).getVisibility());

        // An upload saves the weight for the picked pet, and its record comes back into the list and chart.
        click(screen.tvUploadWeight);
        View popup = latestPopup().getContentView();
        popup.findViewById(R.id.ll_weight).performClick();
        layOut(popup);
        BooheeRuler ruler = popup.findViewById(R.id.br_top_head);
        // The ruler's scale counts tenths of a kilogram: 235 / 10 = 23.5, which the popup shows as
        // 23.5kg.
        ruler.setFirstLoadCurrentScale(235f);
        assertEquals("23.5kg", ((TextView) popup.findViewById(R.id.tv_weight)).getText().toString());
        popup.findViewById(R.id.tv_right).performClick();

        // The success toast and the reloaded list both have to appear before the new record is
        // checked.
        waitFor(() -> screen.getString(R.string.tip24).equals(ShadowToast.getTextOfLatestToast())
                && screen.rvWeight.getAdapter().getItemCount() == 1);
        layOut(screen);
        assertEquals("23.5kg", ((TextView) screen.rvWeight.getChildAt(0).findViewById(R.id.tv_record_weight)).getText().toString());
        assertEquals(23.5f, screen.lineChartDay.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0.001f);
        List<?> pets = (List<?>) server.call("GET", "/iot-saas/app-api/v1/family/queryAllMemberPets", PHONE, null);
        // The pet keeps the weight in g, as the pet screens read it.
        assertEquals(23500, ((Number) ((Map<?, ?>) pets.get(1)).get("petWeight")).intValue());
    }

    @Test
    public void weightUploadWithNoPetSendsNothing() {
        // No pet is created, so none is picked when the upload is confirmed.
        DailyWeightActivity screen = start(DailyWeightActivity.class, null);
        // There is no condition to wait for here, so settle runs the looper for a fixed time while
        // the empty pet list loads.
        settle();
        layOut(screen);
        screen.tvUploadWeight.performClick();
        latestPopup().getContentView().findViewById(R.id.tv_right).performClick();
        settle();
        // Robolectric clears toasts between tests, so null means this test produced no toast,
        // neither a success nor an error.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    private <T extends Activity> T start(Class<T> type, Intent extras) {
        // The intent names the activity class explicitly, and the caller's extras are copied onto
        // it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (extras != null) {
            intent.putExtras(extras);
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    /** A tap as a user makes it: ButterKnife's click guard lets the next tap through once the main looper runs. */
    private static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    private static int entries(Chart<?> chart) {
        // A chart with no data returns -1, so a chart still waiting for its load is never mistaken
        // for one that loaded zero points.
        return chart.getData() == null ? -1 : chart.getData().getDataSetByIndex(0).getEntryCount();
    }

    private static PopupWindow latestPopup() {
        // PopupWindow.show may post its work, so the looper is run first; the popup must exist and
        // be showing, or the test fails here.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        return popup;
    }

    /** Taps a day of the month the calendar shows (cells 100 x 48 px under a 32 px header). */
    private static void tapDay(CalendarView calendar, LocalDate day) {
        // 700 px gives seven 100 px columns, and the height is the 32 px header plus six 48 px
        // week rows.
        calendar.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(32 + 6 * 48, View.MeasureSpec.EXACTLY));
        calendar.layout(0, 0, 700, 32 + 6 * 48);
        // The grid starts on the Sunday on or before the 1st. If the month starts on a Wednesday,
        // the 1st has index 3 and the 10th has index 12, which is column 5, row 1, so it is tapped
        // at x = 550 and y = 32 + 48 + 24 = 104.
        LocalDate first = day.withDayOfMonth(1).with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY));
        int index = (int) (day.toEpochDay() - first.toEpochDay());
        float x = index % 7 * 100 + 50;
        float y = 32 + index / 7 * 48 + 24;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make a tap that the calendar treats as a
        // click on that cell.
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void layOut(Activity activity) {
        layOut(activity.getWindow().getDecorView());
    }

    private static void layOut(View root) {
        // A fixed 1080 x 1920 size lets RecyclerViews create their rows and gives charts a size to
        // draw into.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private static void waitFor(BooleanSupplier condition) {
        // Results come back on other threads and are delivered on the main looper, so each round
        // runs it and then checks; after 15 s the test fails.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // A short sleep gives a request still running in the background time to finish before
            // the next check.
            pause();
        }
    }

    private static void pause() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            // An interrupt ends the wait as a test failure rather than being swallowed.
            throw new AssertionError(e);
        }
    }

    private static void settle() {
        // Unlike waitFor this runs for the full 300 ms, for tests that check that nothing happens.
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            pause();
        }
    }
}
