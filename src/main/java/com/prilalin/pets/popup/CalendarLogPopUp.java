/*
 * Bottom-anchored popup that lets the user pick a single day from a month calendar and hands the
 * choice to a CalendarActionListener. Views are bound in onViewCreated. The constructor then
 * scrolls to the optional initial date, sets the header and wires the calendar's month-change,
 * intercept and select callbacks. Month changes update the year-month header and are forwarded;
 * the confirm button passes on the last day the user tapped, then closes the popup. The listener
 * is optional and is checked for null on every use.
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

public class CalendarLogPopUp extends BasePopupWindow {

    @BindView(R.id.ivClose)
    public ImageView ivClose;
    @BindView(R.id.tvOk)
    public TextView tvOk;

    @BindView(R.id.calendarView)
    public CalendarView calendarView;
    @BindView(R.id.tvShowDate)
    public TextView tvShowDate;
    @BindView(R.id.ivUp)
    public ImageView ivUp;
    @BindView(R.id.ivNext)
    public ImageView ivNext;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;

    /**
     * Null until setOnActionListener is called; every callback path tolerates that.
     */
    private CalendarActionListener listener;
    /**
     * Set only by a user tap, so it stays null until the user actually picks a day.
     */
    private Calendar selectedDate;
    private Context context;

    public CalendarLogPopUp(Context context, LocalDate initialDate) {
        super(context);
        super.setContentView(R.layout.popup_calendar_log);
        this.setPopupGravity(Gravity.BOTTOM);
        this.context = context;

        // Both init steps touch bound views, so they run after setContentView, which leads to
        // onViewCreated binding the fields.
        initView(initialDate);
        initListeners();
    }

    private void initListeners() {
        calendarView.setOnMonthChangeListener((year, month) -> onMonthChanged(year, month));

        calendarView.setOnCalendarInterceptListener(new CalendarView.OnCalendarInterceptListener() {
            @Override
            public void onCalendarInterceptClick(Calendar calendar, boolean isClick) {

            }

            @Override
            public boolean onCalendarIntercept(Calendar calendar) {
                // A true answer from the listener makes the calendar treat that day as
                // intercepted; without a listener, no day is intercepted.
                if (listener != null) {
                    return listener.onDateIntercept(calendar);
                }
                return false;
            }
        });

        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                // Selections the calendar makes on its own, such as after scrolling, arrive with
                // isClick false and are ignored, so selectedDate reflects only the user's choice.
                if (isClick) {
                    selectedDate = calendar;
                }
            }

            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }
        });
    }

    private void initView(LocalDate initialDate) {
        // 跳到初始日期
        if (initialDate != null) {
            calendarView.scrollToCalendar(initialDate.getYear(), initialDate.getMonthValue(), initialDate.getDayOfMonth());
        }

        // 更新头部标题
        tvTitle.setText(context.getString(R.string.please_select_date));
        if (initialDate != null) {
            // The header shows the year, a dash and a two-digit month, so month 3 prints as 03;
            // without an initial date it uses the calendar's current year and month.
            tvShowDate.setText(String.format("%d-%02d", initialDate.getYear(), initialDate.getMonthValue()));
        } else {
            tvShowDate.setText(String.format("%d-%02d", calendarView.getCurYear(), calendarView.getCurMonth()));
        }
    }

    @OnClick({R.id.ivClose, R.id.tvOk, R.id.ivUp, R.id.ivNext, R.id.ivYearNext, R.id.ivYearPrev})
    protected void onBindClick(View v) {
        // The two year arrows have no bound field but share this handler with the four bound
        // controls.
        switch (v.getId()) {
            case R.id.ivClose:
                this.dismiss();
                break;
            case R.id.ivYearPrev: {
                this.calendarView.scrollToPreYear();
            }
            break;
            case R.id.ivUp: {
                this.calendarView.scrollToPre();
            }
            break;
            case R.id.ivNext: {
                this.calendarView.scrollToNext();
            }
            break;
            case R.id.ivYearNext: {
                this.calendarView.scrollToNextYear();
            }
            break;
            case R.id.tvOk:
                // With no tapped day or no listener nothing is sent, but the popup still closes.
                if (listener != null && selectedDate != null) {
                    listener.onConfirm(selectedDate);
                }
                this.dismiss();
                break;
        }
    }

    /**
     * Called by the calendar for each month it lands on, so the header and the listener stay in
     * step with the visible month.
     */
    private void onMonthChanged(int year, int month) {
        tvShowDate.setText(String.format("%d-%02d", year, month));
        if (listener != null) {
            listener.onMonthChanged(year, month);
        }
    }

    @Override
    public void onViewCreated(View contentView) {
        PopUpBinder.bind(this, contentView);
    }

    public void setOnActionListener(CalendarActionListener listener) {
        this.listener = listener;
    }

    /**
     * Delegates to the calendar view, which is bound only once the content view exists, so call
     * this after construction.
     */
    public void setDateRange(int minYear, int minMonth, int minDay,
                             int maxYear, int maxMonth, int maxDay) {
        calendarView.setRange(minYear, minMonth, minDay, maxYear, maxMonth, maxDay);
    }

    public interface CalendarActionListener {
        void onConfirm(Calendar selectedDate);

        void onMonthChanged(int year, int month);

        boolean onDateIntercept(Calendar calendar);
    }
}
