/*
 * Centered range-picker popup. The user's first tap on the calendar fixes a start day, and the
 * popup itself selects the end day one week or one month later, minus a day, depending on the type
 * passed to setSelectType. The start, or start~end, is written to tvSelectDate as year-month-day
 * with a zero-padded month and day. The constructor sets the layout, which binds the views in
 * onViewCreated, then wires the listeners and clears any scheme marks. Tapping the date label
 * opens the year chooser at the year read during setup.
 */
package com.prilalin.pets.popup;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.prilalin.pets.R;
import com.prilalin.pets.popup.util.PopUpBinder;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

import java.util.HashMap;

import razerdp.basepopup.BasePopupWindow;

import app.common.DisplayUtils;

public class CalendarMultiSelectPopUp extends BasePopupWindow {
    @BindView(R.id.calendarLayout)
    public CalendarLayout calendarLayout;
    @BindView(R.id.calendarView)
    public CalendarView calendarView;
    @BindView(R.id.tvSelectDate)
    public TextView tvSelectDate;
    /**
     * Only "week" gives a seven-day span; any other value, including the unset null, gives a
     * one-month span.
     */
    private String selectType;
    private String startDate = "";
    private String endDate = "";
    /**
     * Set while the popup picks the end day itself. Until an end callback clears it, start
     * callbacks are dropped, so the programmatic end selection cannot overwrite startDate.
     */
    private boolean ignoreSelection = false;

    /**
     * Read once in initListeners and never updated afterwards, because onYearChange does nothing.
     */
    private int currentYear;
    private Context context;

    public CalendarMultiSelectPopUp(Context context) {
        super(context);
        super.setContentView(R.layout.popup_calendar_multi_select);
        this.context = context;
        setPopupGravity(Gravity.CENTER);
        // A 1080 px wide screen gives 993 px, because the cast truncates 993.6.
        setWidth((int) (DisplayUtils.getScreenWidth(context) * 0.92));
        initListeners();
        clearSchemeDates();
    }

    private void clearSchemeDates() {
        int currentYear = calendarView.getCurYear();
        int currentMonth = calendarView.getCurMonth();
        int currentDay = calendarView.getCurDay();

        HashMap<String, Calendar> map = new HashMap<>();
        // An empty map replaces whatever scheme marks the calendar held, so it starts with no
        // marked days.
        calendarView.setSchemeDate(map);
    }

    private void initListeners() {
        calendarView.setOnCalendarRangeSelectListener(new CalendarView.OnCalendarRangeSelectListener() {
            @Override
            public void onCalendarSelectOutOfRange(Calendar calendar) {

            }

            @Override
            public void onCalendarRangeSelect(Calendar calendar, boolean isEnd) {
                if (!isEnd) {
                    if (ignoreSelection) {
                        return;
                    }
                    // Month and day are padded to two digits, so month 3, day 5 give -03-05 after
                    // the year.
                    startDate = calendar.getYear() + "-" + String.format("%02d", calendar.getMonth()) + "-" + String.format("%02d", calendar.getDay());
                    endDate = "";
                    tvSelectDate.setText(startDate);

                    // End of the range: one week or one month after the start, minus one day
                    java.util.Calendar c = java.util.Calendar.getInstance();
                    // java.util.Calendar counts months from 0, hence the minus one here and the
                    // plus one when the month is read back.
                    c.set(calendar.getYear(), calendar.getMonth() - 1, calendar.getDay());
                    if ("week".equals(selectType)) {
                        c.add(java.util.Calendar.DAY_OF_MONTH, 7);
                    } else {
                        c.add(java.util.Calendar.MONTH, 1);
                    }
                    // Subtracting a day makes the span inclusive: a week starting on day 10 ends
                    // on day 16. For a month, add clamps to the last day of a shorter month, so a
                    // start on the 31st before a 30-day month reaches the 30th and ends on the
                    // 29th.
                    c.add(java.util.Calendar.DAY_OF_MONTH, -1);
                    Calendar scheme = new Calendar();
                    scheme.setYear(c.get(java.util.Calendar.YEAR));
                    scheme.setMonth(c.get(java.util.Calendar.MONTH) + 1);
                    scheme.setDay(c.get(java.util.Calendar.DAY_OF_MONTH));
                    ignoreSelection = true;
                    // The flag is raised before this call because selecting the end may call back
                    // into this listener.
                    calendarView.setSelectEndCalendar(scheme);
                } else {
                    // This branch runs both for a user's end tap and for the programmatic end, and
                    // it clears the flag so the next start tap is handled.
                    endDate = calendar.getYear() + "-" + String.format("%02d", calendar.getMonth()) + "-" + String.format("%02d", calendar.getDay());
                    tvSelectDate.setText(startDate + "~" + endDate);
                    ignoreSelection = false;
                }
            }

            @Override
            public void onSelectOutOfRange(Calendar calendar, boolean b) {

            }
        });

        calendarView.setOnYearChangeListener(new CalendarView.OnYearChangeListener() {
            @Override
            public void onYearChange(int year) {
            }
        });

        calendarView.setOnCalendarInterceptListener(new CalendarView.OnCalendarInterceptListener() {
            @Override
            public boolean onCalendarIntercept(Calendar calendar) {
                // No day is ever intercepted, so every day stays selectable.
                return false;
            }

            @Override
            public void onCalendarInterceptClick(Calendar calendar, boolean b) {
                Toast.makeText(context, calendar.toString() + (b ? "拦截不可点击" : "拦截设定为无效日期"), Toast.LENGTH_SHORT).show();
            }
        });

        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                Log.e("onMonthChange", "  -- " + year + "  --  " + month);
            }
        });

        currentYear = calendarView.getCurYear();
        // Before any selection, the label shows the current month and day.
        tvSelectDate.setText(calendarView.getCurMonth() + "月" + calendarView.getCurDay() + "日");
        tvSelectDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.showYearSelectLayout(currentYear);
            }
        });
    }

    @Override
    public void onViewCreated(View contentView) {
        PopUpBinder.bind(this, contentView);
    }

    public void setSelectType(String selectType) {
        this.selectType = selectType;
        // Each type sets its own palette on the calendar; any other type leaves the colors
        // unchanged.
        switch (selectType) {
            case "month": calendarView.setTextColor(
                    0xFFD4EDFF,
                    0xff000000,
                    0x3BCCCD,
                    0xFF5EBDFF,
                    0xFFFFFFFF);
                break;
            case "week": calendarView.setTextColor(
                    0xFFFFEB9A,
                    0xff000000,
                    0x3BCCCD,
                    0xFFFED325,
                    0xFFFFFFFF);
            break;
        }
    }
}
