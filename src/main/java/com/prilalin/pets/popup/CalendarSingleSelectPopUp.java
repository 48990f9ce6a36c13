/*
 * Centered single-day picker whose header text follows the selected day. The constructor inflates
 * and binds the views, sizes and colours the popup, wires the calendar listeners and then empties
 * the scheme map. initCalendar ends by showing today in the header, making today both the start
 * and the end of the selection and scrolling to it, so the popup opens on today.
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

/**
 * Centered popup sized to 92% of the screen width. tvSelectDate shows the picked date as
 * yyyy-MM-dd, the form the chart requests take.
 */
public class CalendarSingleSelectPopUp extends BasePopupWindow {

    private Context context;
    @BindView(R.id.tv_select_date)
    public TextView tvSelectDate;
    @BindView(R.id.calendarLayout)
    public CalendarLayout calendarLayout;
    @BindView(R.id.calendarView)
    public CalendarView calendarView;

    /**
     * Read once from the calendar during initCalendar.
     */
    private int curYear;


    public CalendarSingleSelectPopUp(Context context) {
        super(context);
        // The views are bound when the content view is set, so this call must precede any use of
        // calendarView or tvSelectDate.
        this.setContentView(R.layout.popup_calendar_single_select);
        this.context = context;
        setPopupGravity(Gravity.CENTER);
        int screenWidth = DisplayUtils.getScreenWidth(context);
        // The width is truncated by the cast, so a 1080-pixel screen gives 993 (993.6 cut down).
        int popupWidth = (int) (screenWidth * 0.92);
        setWidth(popupWidth);
        calendarView.setSelectedColor(0xFF3BCCCD, 0xFFFFFFFF, 0x3BCCCD);
        initCalendar();
        // Called after initCalendar and replaces the calendar's scheme map.
        clearSchemeDates();
    }


    private void clearSchemeDates() {
        calendarView.getCurYear();
        calendarView.getCurMonth();
        calendarView.getCurDay();

        // An empty map leaves no day carrying a scheme mark.
        HashMap<String, Calendar> map = new HashMap<>();
        calendarView.setSchemeDate(map);
    }

    private void initCalendar() {
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {

                // Every select event, tapped or not, overwrites the header with that day.
                tvSelectDate.setText(calendar.getYear() +"-"+ String.format("%02d", calendar.getMonth()) +"-"+ String.format("%02d", calendar.getDay()));

            }

            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }
        });


        calendarView.setOnCalendarInterceptListener(new CalendarView.OnCalendarInterceptListener() {
            @Override
            public boolean onCalendarIntercept(Calendar calendar) {
                // Returning false for every day leaves all days selectable.
                return false;
            }

            @Override
            public void onCalendarInterceptClick(Calendar calendar, boolean isClick) {
                Toast.makeText(context,
                        calendar.toString() + (isClick ? "拦截不可点击" : "拦截设定为无效日期"),
                        Toast.LENGTH_SHORT).show();
            }
        });

        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {

                // Month changes are only logged; nothing in this class tracks the visible month.
                Log.e("onMonthChange", "  -- " + year + "  --  " + month);
            }
        });

        curYear = calendarView.getCurYear();


        tvSelectDate.setText(calendarView.getCurYear() + "-"+ String.format("%02d", calendarView.getCurMonth()) +"-" + String.format("%02d", calendarView.getCurDay()));
        // Start and end are both set to today, so the initial selection is that single day.
        calendarView.setSelectStartCalendar(calendarView.getCurYear(),calendarView.getCurMonth(), calendarView.getCurDay());
        calendarView.setSelectEndCalendar(calendarView.getCurYear(),calendarView.getCurMonth(), calendarView.getCurDay());
        // Scrolling comes last, so the calendar opens on the month that holds today.
        calendarView.scrollToCurrent();

    }


    @Override
    public void onViewCreated(View view) {
        PopUpBinder.bind(this, view);
    }

}
