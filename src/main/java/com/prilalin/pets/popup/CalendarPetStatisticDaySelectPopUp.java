/*
 * Bottom-anchored popup with a month calendar limited to the last six months up to today, opened
 * on a chosen day. The constructor inflates the layout, which binds the annotated views through
 * onViewCreated, then wires the listeners and sets the range before scrolling to the requested
 * day. Month and year listeners keep currentYearMonth and the tvShowDate header in step with the
 * page shown. The arrow buttons go through onBindClick to page by month or by year.
 */
package com.prilalin.pets.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prilalin.pets.R;
import com.prilalin.pets.popup.util.PopUpBinder;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

import java.time.LocalDate;

import razerdp.basepopup.BasePopupWindow;

public class CalendarPetStatisticDaySelectPopUp extends BasePopupWindow {

    private Context context;
    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.tv_ok)
    public TextView tvOk;
    @BindView(R.id.calendarView)
    public CalendarView calendarView;
    @BindView(R.id.tv_show_date)
    public TextView tvShowDate;
    @BindView(R.id.iv_up)
    public ImageView ivUp;
    @BindView(R.id.iv_next)
    public ImageView ivNext;

    /**
     * Year at index 0 and month at index 1 of the page last reported by the calendar's month or
     * year listener.
     */
    private int[] currentYearMonth = new int[2];

    /**
     * nowDay may be null; the calendar then stays on its default page because scrollToDate skips
     * null.
     */
    public CalendarPetStatisticDaySelectPopUp(Context context, LocalDate nowDay) {
        super(context);
        setContentView(R.layout.popup_calendar_pet_statistic_day_select);
        this.context = context;
        setPopupGravity(Gravity.BOTTOM);
        // initCalendar reads the bound views, so it must run after setContentView has led to the
        // binding in onViewCreated.
        initCalendar();
        LocalDate now = LocalDate.now();
        // The range starts on day 1 of the month six months back and ends today; with today on day
        // 15 of month 3, it runs from day 1 of month 9 of the previous year to day 15 of month 3.
        LocalDate start = now.minusMonths(6);
        setRange(start.getYear(), start.getMonthValue(), 1, now.getYear(), now.getMonthValue(), now.getDayOfMonth());
        scrollToDate(nowDay);

    }


    private void initCalendar() {

        // A view holds one click listener, so this replaces the debounced listener installed by
        // the binder; both paths dismiss the popup.
        ivClose.setOnClickListener(this::onCloseClick);

        currentYearMonth[0] = calendarView.getCurYear();
        currentYearMonth[1] = calendarView.getCurMonth();

        LocalDate nowDay = LocalDate.now();
        // Today's date is added as a scheme date so the calendar can mark that day.
        Calendar calendar = new Calendar();
        calendar.setYear(nowDay.getYear());
        calendar.setMonth(nowDay.getMonthValue());
        calendar.setDay(nowDay.getDayOfMonth());
        calendarView.addSchemeDate(calendar);


        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                calendarView.getCurrentWeekCalendars().get(0);
                // The header shows the picked day's year and month, so a pick in month 4 of year Y
                // shows "Y - 4".
                tvShowDate.setText(calendar.getYear() + " - " + calendar.getMonth());

            }
        });

        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                currentYearMonth[0] = year;
                currentYearMonth[1] = month;
                tvShowDate.setText(year + " - " + month);
            }
        });

        calendarView.setOnYearChangeListener(new CalendarView.OnYearChangeListener() {
            @Override
            public void onYearChange(int year) {

                currentYearMonth[0] = year;
                // A year change keeps the calendar's current month, so the header pairs the new
                // year with that month.
                currentYearMonth[1] = calendarView.getCurMonth();
                tvShowDate.setText(year + " - " + calendarView.getCurMonth());
            }
        });


        tvShowDate.setText(calendarView.getCurYear() + " - " + calendarView.getCurMonth());
    }

    /**
     * iv_left_next and iv_right_next page by a whole year, while iv_up and iv_next page one step
     * at a time.
     */
    @OnClick({R.id.iv_close, R.id.iv_up, R.id.iv_next, R.id.iv_left_next, R.id.iv_right_next})
    protected void onBindClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;

            case R.id.iv_left_next:
                calendarView.scrollToPreYear();
                break;

            case R.id.iv_up:
                calendarView.scrollToPre();
                break;
            case R.id.iv_next:
                calendarView.scrollToNext();
                break;
            case R.id.iv_right_next:
                calendarView.scrollToNextYear();
                break;
        }
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    @Override
    public void onViewCreated(View view) {
        PopUpBinder.bind(this, view);
    }

    /**
     * A null date leaves the calendar where it is.
     */
    private void scrollToDate(LocalDate date) {
        if (date != null) {
            calendarView.scrollToCalendar(date.getYear(), date.getMonthValue(), date.getDayOfMonth());
        }
    }

    /**
     * Passes the bounds straight to the calendar; callers may reset the span that the constructor
     * set.
     */
    public void setRange(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay) {
        calendarView.setRange(startYear, startMonth, startDay, endYear, endMonth, endDay);
    }
}
