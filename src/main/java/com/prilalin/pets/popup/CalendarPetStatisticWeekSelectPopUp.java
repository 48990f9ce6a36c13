/*
 * Bottom-anchored popup for picking a whole week on a range-selecting calendar, optionally opened
 * with a preset start and end. A first tap selects the entire week around it and records that
 * week's first day in startDateText. The next end event records endDateText, and
 * rangeSelectionStarted links the two steps. Month and year listeners keep currentYearMonth and
 * the header current, and onBindClick uses that array to jump a year back or forward. Callers read
 * the picked range from the public date strings.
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

public class CalendarPetStatisticWeekSelectPopUp extends BasePopupWindow {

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
    @BindView(R.id.tv_title)
    public TextView tvTitle;

    /**
     * True between the start event that selected a week and the end event that closes it; while it
     * is true, further start events are ignored.
     */
    private boolean rangeSelectionStarted = false;
    /**
     * Holds text in the form yyyy-MM-dd and is empty until a preset range or a tap sets it;
     * endDateText is emptied again whenever a new week starts.
     */
    public String startDateText = "";
    public String endDateText = "";

    private int[] currentYearMonth = new int[2];

    /**
     * Preset range from the constructor; if either end is null, no week is preselected.
     */
    private LocalDate startDay;
    private LocalDate endDay;

    public CalendarPetStatisticWeekSelectPopUp(Context context, LocalDate start, LocalDate end) {
        super(context);
        setContentView(R.layout.popup_calendar_pet_statistic_week);
        this.context = context;
        this.startDay = start;
        this.endDay = end;
        setPopupGravity(Gravity.BOTTOM);
        // The preset dates are stored before initCalendar because initCalendar reads them.
        initCalendar();
    }

    private void initCalendar() {

        // This replaces the binder's debounced listener on the same view; both paths dismiss.
        ivClose.setOnClickListener(this::onCloseClick);

        currentYearMonth[0] = calendarView.getCurYear();
        currentYearMonth[1] = calendarView.getCurMonth();


        calendarView.setTextColor(context.getResources().getColor(R.color.app_LightGray), context.getResources().getColor(R.color.app_DimGray), context.getResources().getColor(R.color.app_DimGray), context.getResources().getColor(R.color.app_Gainsboro), context.getResources().getColor(R.color.app_DimGray));

        // Both ends are needed to preselect a range; with either one missing, the date texts stay
        // empty.
        if(startDay != null && endDay != null){
            Calendar startCalendar = new Calendar();
            startCalendar.setDay(startDay.getDayOfMonth());
            startCalendar.setMonth(startDay.getMonthValue());
            startCalendar.setYear(startDay.getYear());
            // Month and day are zero-padded, so day 7 of month 3 of year Y gives "Y-03-07".
            startDateText = startCalendar.getYear() + "-" +String.format("%02d", startCalendar.getMonth()) + "-" + String.format("%02d", startCalendar.getDay());

            Calendar endCalendar = new Calendar();
            endCalendar.setDay(endDay.getDayOfMonth());
            endCalendar.setMonth(endDay.getMonthValue());
            endCalendar.setYear(endDay.getYear());
            endDateText = endCalendar.getYear() + "-" +String.format("%02d", endCalendar.getMonth()) + "-" + String.format("%02d", endCalendar.getDay());

            // The distance comes from end.differ(start), with the end first; the tapped-week
            // branch below uses the same order.
            int weekAmount = endCalendar.differ(startCalendar);
            calendarView.setSelectCalendarRange(startCalendar, endCalendar, weekAmount, false);
        }



        calendarView.setOnCalendarRangeSelectListener(new CalendarView.OnCalendarRangeSelectListener() {
            @Override
            public void onCalendarSelectOutOfRange(Calendar calendar) {
            }

            @Override
            public void onCalendarRangeSelect(Calendar calendar, boolean isEnd) {
                if (!isEnd) {
                    //选中某个日期，自动选中所在的整周

                    if(rangeSelectionStarted){
                        return;
                    }

                    // Indexes 0 and 6 take the first and last of the seven days in the calendar's
                    // current week, so a single tap widens to that whole week.
                    Calendar firstDayCalendar = calendarView.getCurrentWeekCalendars().get(0);
                    Calendar lastOfWeek = calendarView.getCurrentWeekCalendars().get(6);
                    startDateText = firstDayCalendar.getYear() + "-" +String.format("%02d", firstDayCalendar.getMonth()) + "-" + String.format("%02d", firstDayCalendar.getDay());
                    // A new start makes any earlier end text invalid.
                    endDateText = "";

                    // The flag is set before setSelectCalendarRange, so any start event that
                    // arrives before the end event returns early instead of restarting the week.
                    rangeSelectionStarted = true;

                    int weekAmount = lastOfWeek.differ(firstDayCalendar);
                    calendarView.setSelectCalendarRange(firstDayCalendar, lastOfWeek, weekAmount, true);
                }else {
                    // The end event supplies the closing day directly, and clearing the flag lets
                    // the next tap begin a new week.
                    endDateText = calendar.getYear() + "-" +String.format("%02d", calendar.getMonth())  + "-" + String.format("%02d", calendar.getDay());
                    rangeSelectionStarted = false;


                }
            }

            @Override
            public void onSelectOutOfRange(Calendar calendar, boolean isAdd) {
            }
        });

        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                currentYearMonth[0] = year;
                currentYearMonth[1] = month;
                // The header shows the year and the unpadded month, so month 3 of year Y reads
                // "Y-3".
                tvShowDate.setText(year + "-" + month);
            }
        });

        calendarView.setOnYearChangeListener(new CalendarView.OnYearChangeListener() {
            @Override
            public void onYearChange(int year) {

                currentYearMonth[0] = year;
                currentYearMonth[1] = calendarView.getCurMonth();
                tvShowDate.setText(year + "-" + calendarView.getCurMonth());
            }
        });

        tvShowDate.setText(calendarView.getCurYear() + "-" + calendarView.getCurMonth());
    }

    @OnClick({R.id.iv_close, R.id.iv_up, R.id.iv_next, R.id.iv_left_next, R.id.iv_right_next})
    protected void onBindClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;

            case R.id.iv_left_next:
                // Jumps to day 1 of the same month one year away, using the last month reported;
                // while month 3 of year Y is shown, the left button goes to day 1 of month 3 in
                // year Y-1, and the right button goes to year Y+1.
                calendarView.scrollToCalendar(currentYearMonth[0] - 1, currentYearMonth[1], 1);
                break;

            case R.id.iv_up:
                calendarView.scrollToPre();
                break;
            case R.id.iv_next:
                calendarView.scrollToNext();
                break;
            case R.id.iv_right_next:
                calendarView.scrollToCalendar(currentYearMonth[0] + 1, currentYearMonth[1], 1);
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


}
