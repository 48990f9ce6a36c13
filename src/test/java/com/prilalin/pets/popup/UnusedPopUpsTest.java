/*
 * Robolectric tests that show popups on a bare AppCompatActivity, set their pickers or fields as a
 * caller would, read the result back and close each one. Each test builds on a fresh activity from
 * setUp. The show and closeWith helpers idle the main looper after every show or click, so queued
 * main-thread work runs before isShowing is checked. The calendar test builds a second activity
 * after starting BasePopup's initializer and supplies the popup's content view by hand.
 */
package com.prilalin.pets.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;

import razerdp.basepopup.BasePopupWindow;

/** The popups no screen creates yet, used as a caller would: show, pick, read the choice, close. */
@RunWith(RobolectricTestRunner.class)
public class UnusedPopUpsTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * Returns the same popup with its own type, so a test can keep using its fields right after it
     * appears.
     */
    private <T extends BasePopupWindow> T show(T popup) {
        popup.showPopupWindow();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(popup.isShowing());
        return popup;
    }

    /**
     * The popup must dismiss itself from that button's click handler; the idle lets the dismissal
     * finish before isShowing is checked.
     */
    private static void closeWith(BasePopupWindow popup, android.view.View button) {
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup.isShowing());
    }

    @Test
    public void timePickersOfferTheirRangesAndHandBackThePickedValues() {
        HourMinPopUp hourMin = show(new HourMinPopUp(activity));
        assertEquals(24, hourMin.pvPackerStartHour.getData().size());
        // The picked index is read back through the popup's own minutes list, so index 45 must
        // hold the label "45".
        hourMin.pvPackerStartMin.setSelectedPosition(45, false);
        assertEquals("45", hourMin.minutes.get(hourMin.pvPackerStartMin.getValueIndex()));
        closeWith(hourMin, hourMin.ivClose);

        HourMinRangePopUpV2 range = show(new HourMinRangePopUpV2(activity));
        // The day pickers offer the day before and the same day; the hours run over the whole day.
        assertEquals(2, range.pvPackerStartTime.getData().size());
        assertEquals(24, range.pvPackerEndHour.getData().size());
        // Position 1 is the second of the two day entries, and the picker's current value must be
        // the same string as times.get(1).
        range.pvPackerEndTime.setSelectedPosition(1, false);
        assertEquals(range.times.get(1), range.pvPackerEndTime.getData().get(range.pvPackerEndTime.getValueIndex()));
        closeWith(range, range.tvCancel);

        // These three popups are only checked to open and to close through their own close button.
        HourMinRangePopUp plainRange = show(new HourMinRangePopUp(activity));
        closeWith(plainRange, plainRange.ivClose);
        CleanRemindTimePopUp remindTime = show(new CleanRemindTimePopUp(activity));
        closeWith(remindTime, remindTime.ivClose);
        CleanRemindRepeatDaysPopUp repeatDays = show(new CleanRemindRepeatDaysPopUp(activity));
        closeWith(repeatDays, repeatDays.ivClose);
    }

    @Test
    public void messagePopupsShowTheirTextsAndClose() {
        DeletePopUp delete = show(new DeletePopUp(activity));
        // The message view is a public field that the caller fills in before the popup is seen.
        delete.tvUpdateMessage.setText("x");
        closeWith(delete, delete.ivClose);
        OtaPopUp ota = show(new OtaPopUp(activity));
        closeWith(ota, ota.ivClose);
        PermissionPopUp permission = show(new PermissionPopUp(activity));
        closeWith(permission, permission.tvLeft);
        AppupDatePopUp update = show(new AppupDatePopUp(activity));
        // The progress bar only shows the download; the user can't drag it.
        assertFalse(update.seekBar.isEnabled());
        closeWith(update, update.tvLeft);
        HeadAddPopup headAdd = show(new HeadAddPopup(activity));
        // This popup is closed by calling dismiss directly instead of through one of its buttons.
        headAdd.dismiss();
    }

    @Test
    public void inputDialogKeepsTheTypedTextForTheCaller() {
        NormalInputDialog input = show(new NormalInputDialog(activity));
        input.inputField.setText("Kitchen");
        closeWith(input, input.confirmView);
        // The typed text is still there after confirm closes the dialog, so the caller can read it
        // afterwards.
        assertEquals("Kitchen", input.inputField.getText().toString());
    }

    @Test
    public void waterModelBarsRunOverAnHour() {
        WaterModelPopUp model = show(new WaterModelPopUp(activity));
        // 3600 is the number of seconds in an hour, and the delta of 0 demands an exact maximum.
        assertEquals(3600f, model.ssbIntermissionTimeWater.getMax(), 0f);
        assertEquals(3600f, model.ssbIntermissionTimeSleep.getMax(), 0f);
        closeWith(model, model.tvSure);
    }

    @Test
    public void rulerShowsThePickedWeight() {
        RulerPopUp ruler = show(new RulerPopUp(activity));
        // The ruler counts tenths of a kilogram.
        ruler.brLeftHead.setFirstLoadCurrentScale(125);
        // The idle lets the ruler's update reach the label: 125 tenths of a kilogram reads as
        // "12.5".
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("12.5", ruler.knlLeftHead.weightView.getText().toString());
        ruler.dismiss();
    }

    @Test
    public void markCalendarShowsOverTheTopScreenAndPicksADay() {
        // The constructor takes no context: the popup belongs to the screen on top, which BasePopup's
        // initializer (started with the app) tracks.
        Robolectric.setupContentProvider(razerdp.basepopup.BasePopupInitializer.class);
        // The activity from setUp was created before the initializer ran, so a new one is built
        // for the initializer to see as the screen on top.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CalendarMarkPopUp mark = new CalendarMarkPopUp() {};
        // The layout is built by hand with the three ids the popup looks up; setContentView binds
        // them to its fields, which the two assertions below check.
        android.widget.LinearLayout content = new android.widget.LinearLayout(activity);
        com.haibin.calendarview.CalendarLayout layout = new com.haibin.calendarview.CalendarLayout(activity);
        layout.setId(com.prilalin.pets.R.id.calendarLayout);
        CalendarView calendar = new CalendarView(activity);
        calendar.setId(com.prilalin.pets.R.id.calendarView);
        layout.addView(calendar);
        android.widget.TextView date = new android.widget.TextView(activity);
        date.setId(com.prilalin.pets.R.id.tvSelectDate);
        content.addView(layout);
        content.addView(date);
        mark.setContentView(content);
        assertEquals(activity, mark.getContext());
        assertEquals(calendar, mark.calendarView);
        // The caller shows the chosen day, as the other calendar popups do.
        mark.calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarSelect(Calendar day, boolean isClick) {
                mark.tvSelectDate.setText(day.getYear() + "-" + day.getMonth() + "-" + day.getDay());
            }

            @Override
            public void onCalendarOutOfRange(Calendar day) {
            }
        });
        show(mark);
        // A tap on the 15th of the month shown (cells 100 x 48 px under a 32 px header, weeks from Sunday).
        LocalDate day = LocalDate.now().withDayOfMonth(15);
        // Index of the 15th in a grid that starts on the Sunday on or before the 1st. If the 1st
        // is a Wednesday, the grid starts 3 days earlier, so the index is 14 + 3 = 17, which is
        // row 2, column 3.
        int index = (int) (day.toEpochDay() - day.withDayOfMonth(1).with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY)).toEpochDay());
        // 700 px gives seven columns of 100 px, and the height is the 32 px header plus six weeks
        // of 48 px (320 px).
        calendar.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(32 + 6 * 48, View.MeasureSpec.EXACTLY));
        calendar.layout(0, 0, 700, 32 + 6 * 48);
        // These are the centre of the cell. For index 17, x = 3 * 100 + 50 = 350 and y = 32 + 2 *
        // 48 + 24 = 152.
        float x = index % 7 * 100 + 50;
        float y = 32 + index / 7 * 48 + 24;
        // A down event and an up event at the same point, 50 ms apart, count as a tap on that
        // cell.
        calendar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(15, mark.calendarView.getSelectedCalendar().getDay());
        // The listener writes the calendar's month unpadded, and the test expects it to equal
        // LocalDate's month number, which starts at 1.
        assertEquals(day.getYear() + "-" + day.getMonthValue() + "-15", date.getText().toString());
        mark.dismiss();
    }
}
