/*
 * Shows a bottom-anchored popup that embeds a date wheel picker in its frame view. The picker is
 * limited to a start and end date and opens on a default date, all passed as "yyyy-MM-dd" strings.
 * The constructor binds the views, turns null strings into defaults, parses the rest, and only
 * then builds the picker, so every field initPicker reads is set before it runs. The chosen date
 * is stored in selectedDate both while the user scrolls and on the picker's confirm callback, and
 * callers read it through getSelectedDate.
 */
package com.prilalin.pets.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.view.TimePickerView;
import com.prilalin.pets.R;
import com.prilalin.pets.popup.util.PopUpBinder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import razerdp.basepopup.BasePopupWindow;

public class CalendarYearMonthDaySelectPopUp extends BasePopupWindow {
    private Context context;

    private TimePickerView pickerView;

    /**
     * startDate and endDate bound both the picker wheels and the range check in
     * onPickerTimeSelected; both ends count as inside.
     */
    private Calendar startDate;
    private Calendar endDate;

    private Calendar defaultDate;
    /**
     * Six flags, one per picker column, passed to setType.
     */
    private boolean[] pickerType;

    /**
     * One-element holder for the latest chosen date; it starts as defaultDate's time in initPicker
     * and is overwritten by onDateChanged and onPickerTimeSelected.
     */
    private Date[] selectedDate = new Date[1];

    @BindView(R.id.frame)
    FrameLayout frame;
    @BindView(R.id.tvOk)
    public TextView tvOk;
    @BindView(R.id.ivClose)
    public ImageView ivClose;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;

    /**
     * A malformed date string makes the constructor fail with IllegalArgumentException from
     * parseDate before any picker is built.
     */
    public CalendarYearMonthDaySelectPopUp(Context context,  boolean[] pickerType, String startDateStr, String endDateStr, String defaultDateStr) {
        super(context);
        setContentView(R.layout.popup_calendar_select_year_month_day);
        this.context = context;

        setPopupGravity(Gravity.BOTTOM);

        this.pickerType = pickerType;

        // ivClose is used right after setContentView, so the binding done in onViewCreated must
        // already have filled it; moving this above setContentView would leave the field null.
        ivClose.setOnClickListener(view -> onCloseClicked(view));

        // 初始化类型数组
        this.pickerType = copyTypeFlags(pickerType);

        // 解析传入的日期参数
        if (startDateStr!= null) {
            this.startDate = parseDate(startDateStr);
        } else {
            // A null start is parsed the same way as a given string, so it becomes local midnight
            // on that day.
            this.startDate = parseDate("1970-01-01"); // 默认开始日期
        }
        if (endDateStr!= null) {
            this.endDate = parseDate(endDateStr);
        } else {
            // A null end becomes the current instant, time of day included, so any moment up to
            // now passes isWithinRange.
            this.endDate = Calendar.getInstance(); // 默认结束日期为当前日期
        }
        if (defaultDateStr!= null) {
            this.defaultDate = parseDate(defaultDateStr);
        } else {
            this.defaultDate = Calendar.getInstance(); // 默认选择日期为当前日期
        }

        // initPicker reads pickerType, the three calendars and frame, so it must stay after all of
        // them are set.
        initPicker();



    }

    private void initPicker() {
        // 设置默认选择时间
        selectedDate[0] = defaultDate.getTime();
        // Confirm goes to onPickerTimeSelected and each wheel change goes to onDateChanged;
        // setDate opens the wheels on defaultDate and setRangDate limits them to
        // startDate..endDate inside frame.
        pickerView = new TimePickerBuilder(context, (date, v) -> onPickerTimeSelected(date, v))
                .setTimeSelectChangeListener(date -> onDateChanged(date))
                .setLayoutRes(R.layout.pickerview_custom_time, v -> onCustomLayoutClick(v))
                .setType(pickerType)
                .setLabel("", "", "", "", "", "")
                .setDividerColor(Color.DKGRAY)
                .setContentTextSize(20)
                .setDate(defaultDate)
                .setDividerColor(0)
                .setGravity(Gravity.CENTER)
                .setItemVisibleCount(7)
                .setBgColor(context.getResources().getColor(R.color.color_787878))
                .setRangDate(startDate, endDate)
                .setDecorView(frame)
                .setOutSideColor(0)
                .setOutSideCancelable(false)
                .build();

        // With the back key and outside taps both unable to cancel, the picker stays in frame
        // while the popup is shown; the ivClose handler is what dismisses the popup.
        pickerView.setKeyBackCancelable(false);
        pickerView.show(frame, false);
    }

    /**
     * Keeps the confirmed date only if it lies inside startDate..endDate, ends included; otherwise
     * the exception leaves the picker callback and selectedDate keeps what onDateChanged last
     * stored.
     */
    private void onPickerTimeSelected(Date date, View v) {
        // 检查所选日期是否在允许范围内
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        if (isWithinRange(startDate, endDate, cal)) {
            selectedDate[0]= date;
        } else {
            throw new IllegalArgumentException("Selected date is out of range.");
        }
    }

    // 解析日期字符串的辅助方法
    private Calendar parseDate(String dateStr) {
        // SimpleDateFormat is lenient by default, so out-of-range fields such as month 13 roll
        // over instead of failing; the result is midnight in the default time zone, and only text
        // not matching the pattern raises ParseException.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = sdf.parse(dateStr);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            return cal;
        } catch (ParseException e) {
            throw new IllegalArgumentException("Invalid date format: " + dateStr, e);
        }
    }

    /**
     * Returns defaultDate's time until the wheels move, then the last date reported by either
     * picker callback.
     */
    public Date getSelectedDate() {
        return selectedDate[0];
    }

    private void onCustomLayoutClick(View v){

    }

    // 复制类型标志数组的辅助方法
    private boolean[] copyTypeFlags(boolean[] source) {
        // Always six flags: a shorter source is padded with false, a longer one is cut to six, and
        // null gives all false; for example {true, true, true} becomes {true, true, true, false,
        // false, false}.
        boolean[] copy = new boolean[6];
        if (source != null) {
            System.arraycopy(source, 0, copy, 0, Math.min(source.length, copy.length));
        }
        return copy;
    }

    // 检查日期是否在范围内的辅助方法
    private boolean isWithinRange(Calendar start, Calendar end, Calendar target) {
        // Compares full timestamps, so the time of day counts; a target equal to start or end is
        // in range.
        return!target.before(start) &&!target.after(end);
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    private void onDateChanged(java.util.Date date) {
        // Runs on each wheel change, so selectedDate follows the visible date even if confirm
        // never fires.
        selectedDate[0] = date;
    }

    @Override
    public void onViewCreated(View contentView) {
        // Fills the @BindView fields; the constructor relies on this having happened inside
        // setContentView.
        PopUpBinder.bind(this, contentView);
    }




}
