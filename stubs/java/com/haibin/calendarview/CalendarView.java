// Stand-in for CalendarView (com.haibin.calendarview): a month grid (weeks from Sunday) that
// scrolls by month or year within a range, selects a day (or a range in range_mode), lets a
// listener intercept days, marks scheme days, and shows a year's months to pick from.
// scrollToNextYear/scrollToPreYear and the four-argument setSelectCalendarRange are the members of
// the app's patched copy of the library.
package com.haibin.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.prilalin.pets.R;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarView extends View {
    private static final int MODE_DEFAULT = 0;
    private static final int MODE_SINGLE = 1;
    private static final int MODE_RANGE = 2;
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarRangeSelectListener {
        void onCalendarSelectOutOfRange(Calendar calendar);

        void onSelectOutOfRange(Calendar calendar, boolean isOutOfMinRange);

        void onCalendarRangeSelect(Calendar calendar, boolean isEnd);
    }

    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final int selectMode;
    private final Map<String, Calendar> schemes = new HashMap<>();
    private LocalDate min = LocalDate.of(1971, 1, 1);
    private LocalDate max = LocalDate.of(2055, 12, 31);
    /** First day of the month shown. */
    private LocalDate shown;
    private LocalDate selected;
    private LocalDate rangeStart;
    private LocalDate rangeEnd;
    private boolean yearLayout;
    private int yearShown;

    private int selectedThemeColor = 0x50CFCFCF;
    private int selectedTextColor = 0xFF111111;
    private int curDayTextColor = Color.RED;
    private int curMonthTextColor = 0xFF111111;
    private int otherMonthTextColor = 0xFFE1E1E1;
    private int schemeColor = 0xFF3BCCCD;

    private OnCalendarSelectListener selectListener;
    private OnCalendarRangeSelectListener rangeListener;
    private OnCalendarInterceptListener interceptListener;
    private OnMonthChangeListener monthChangeListener;
    private OnYearChangeListener yearChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CalendarView);
        selectMode = a.getInt(R.styleable.CalendarView_select_mode, MODE_DEFAULT);
        a.recycle();
        LocalDate today = LocalDate.now();
        shown = today.withDayOfMonth(1);
        selected = selectMode == MODE_DEFAULT ? today : null;
    }

    // ---- today ----

    public int getCurYear() {
        return LocalDate.now().getYear();
    }

    public int getCurMonth() {
        return LocalDate.now().getMonthValue();
    }

    public int getCurDay() {
        return LocalDate.now().getDayOfMonth();
    }

    // ---- listeners ----

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.selectListener = listener;
    }

    public void setOnCalendarRangeSelectListener(OnCalendarRangeSelectListener listener) {
        this.rangeListener = listener;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        this.interceptListener = listener;
        invalidate();
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        this.monthChangeListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        this.yearChangeListener = listener;
    }

    // ---- range, colours, schemes ----

    /** Days outside min..max cannot be chosen, and scrolling stays within their months. */
    public void setRange(int minYear, int minYearMonth, int minYearDay, int maxYear, int maxYearMonth, int maxYearDay) {
        min = LocalDate.of(minYear, minYearMonth, minYearDay);
        max = LocalDate.of(maxYear, maxYearMonth, maxYearDay);
        showMonth(clampMonth(shown), false);
        invalidate();
    }

    /**
     * The lunar colour argument is ignored, as no lunar text is drawn; the library uses it for the
     * selected day's lunar line.
     */
    public void setSelectedColor(int selectedThemeColor, int selectedTextColor, int selectedLunarTextColor) {
        this.selectedThemeColor = selectedThemeColor;
        this.selectedTextColor = selectedTextColor;
        invalidate();
    }

    /**
     * Both lunar colour arguments are ignored here, since no lunar text is drawn, while the
     * library applies them.
     */
    public void setTextColor(int curDayTextColor, int curMonthTextColor, int otherMonthTextColor, int curMonthLunarTextColor, int otherMonthLunarTextColor) {
        this.curDayTextColor = curDayTextColor;
        this.curMonthTextColor = curMonthTextColor;
        this.otherMonthTextColor = otherMonthTextColor;
        invalidate();
    }

    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes.clear();
        if (schemeDates != null) {
            schemes.putAll(schemeDates);
        }
        invalidate();
    }

    public void addSchemeDate(Calendar calendar) {
        if (calendar == null || !calendar.isAvailable()) {
            return;
        }
        schemes.put(calendar.toString(), calendar);
        invalidate();
    }

    // ---- scrolling ----

    public void scrollToCalendar(int year, int month, int day) {
        // A day past the month's end becomes its last day, and an out-of-range date still scrolls
        // to the nearest allowed month; the library ignores a date that is not a real day or lies
        // outside the range.
        LocalDate date = LocalDate.of(year, month, 1);
        date = date.withDayOfMonth(Math.min(day, date.lengthOfMonth()));
        yearLayout = false;
        showMonth(clampMonth(date.withDayOfMonth(1)), true);
        if (selectMode != MODE_RANGE && inRange(date) && !intercepted(date)) {
            selected = date;
            if (selectListener != null) {
                selectListener.onCalendarSelect(Calendar.of(date), false);
            }
        }
        invalidate();
    }

    /** The selected day (today until another is picked). */
    public Calendar getSelectedCalendar() {
        return Calendar.of(selected != null ? selected : LocalDate.now());
    }

    public void scrollToCurrent() {
        LocalDate today = LocalDate.now();
        scrollToCalendar(today.getYear(), today.getMonthValue(), today.getDayOfMonth());
    }

    public void scrollToNext() {
        scrollMonths(1);
    }

    public void scrollToPre() {
        scrollMonths(-1);
    }

    public void scrollToNextYear() {
        scrollMonths(12);
    }

    public void scrollToPreYear() {
        scrollMonths(-12);
    }

    private void scrollMonths(int months) {
        LocalDate target = clampMonth(shown.plusMonths(months));
        if (target.equals(shown)) {
            return;
        }
        if (selectMode == MODE_RANGE) {
            showMonth(target, true);
        } else {
            LocalDate today = LocalDate.now();
            LocalDate day = target.getYear() == today.getYear() && target.getMonth() == today.getMonth() ? today : target;
            scrollToCalendar(day.getYear(), day.getMonthValue(), day.getDayOfMonth());
        }
        invalidate();
    }

    /** Shows the twelve months of a year; tapping one shows that month. */
    public void showYearSelectLayout(int year) {
        yearLayout = true;
        yearShown = year;
        invalidate();
    }

    private LocalDate clampMonth(LocalDate month) {
        if (month.isBefore(min.withDayOfMonth(1))) {
            return min.withDayOfMonth(1);
        }
        if (month.isAfter(max.withDayOfMonth(1))) {
            return max.withDayOfMonth(1);
        }
        return month;
    }

    private void showMonth(LocalDate month, boolean notify) {
        LocalDate old = shown;
        shown = month;
        if (!notify || old.equals(month)) {
            return;
        }
        if (monthChangeListener != null) {
            monthChangeListener.onMonthChange(month.getYear(), month.getMonthValue());
        }
        if (old.getYear() != month.getYear() && yearChangeListener != null) {
            yearChangeListener.onYearChange(month.getYear());
        }
    }

    // ---- range selection ----

    /** Selects start..end; with notify, the range listener hears the start and then the end. */
    public void setSelectCalendarRange(Calendar startCalendar, Calendar endCalendar, int differ, boolean notify) {
        LocalDate start = startCalendar.toLocalDate();
        LocalDate end = endCalendar != null ? endCalendar.toLocalDate() : start.plusDays(differ);
        if (end.isBefore(start)) {
            return;
        }
        rangeStart = start;
        rangeEnd = end;
        invalidate();
        if (notify && rangeListener != null) {
            rangeListener.onCalendarRangeSelect(Calendar.of(start), false);
            rangeListener.onCalendarRangeSelect(Calendar.of(end), true);
        }
    }

    /** Ends the range begun by a tap at this day, and reports the end. */
    public void setSelectEndCalendar(Calendar calendar) {
        LocalDate end = calendar.toLocalDate();
        if (rangeStart == null || end.isBefore(rangeStart)) {
            return;
        }
        rangeEnd = end;
        invalidate();
        if (rangeListener != null) {
            rangeListener.onCalendarRangeSelect(Calendar.of(end), true);
        }
    }

    public void setSelectStartCalendar(int year, int month, int day) {
        // No select-mode, range or intercept check is made; the library's setSelectStartCalendar
        // does nothing outside range mode.
        rangeStart = LocalDate.of(year, month, day);
        rangeEnd = null;
        invalidate();
    }

    public void setSelectEndCalendar(int year, int month, int day) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
        setSelectEndCalendar(c);
    }

    /** The seven days (Sunday first) of the week holding the selected day (or today). */
    public List<Calendar> getCurrentWeekCalendars() {
        LocalDate anchor = selectMode == MODE_RANGE ? (rangeStart != null ? rangeStart : LocalDate.now())
                : (selected != null ? selected : LocalDate.now());
        LocalDate sunday = anchor.with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY));
        List<Calendar> week = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            week.add(Calendar.of(sunday.plusDays(i)));
        }
        return week;
    }

    // ---- drawing and touch ----

    private boolean inRange(LocalDate date) {
        return !date.isBefore(min) && !date.isAfter(max);
    }

    private boolean intercepted(LocalDate date) {
        return interceptListener != null && interceptListener.onCalendarIntercept(Calendar.of(date));
    }

    private LocalDate firstCell() {
        // Weeks always start on Sunday here; the library defaults to Sunday but lets the
        // week_start attribute or setWeekStarWithMon and setWeekStarWithSat change it.
        return shown.with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY));
    }

    private float headerHeight() {
        return 32 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize((int) (320 * density), widthMeasureSpec);
        int height = (int) (headerHeight() + 6 * 48 * density);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = getWidth() / 7f;
        paint.setTextAlign(Paint.Align.CENTER);
        if (yearLayout) {
            float cellH = getHeight() / 4f;
            paint.setTextSize(16 * density);
            for (int m = 0; m < 12; m++) {
                LocalDate month = LocalDate.of(yearShown, m + 1, 1);
                boolean usable = !month.isAfter(max.withDayOfMonth(1)) && !month.isBefore(min.withDayOfMonth(1));
                paint.setColor(usable ? curMonthTextColor : otherMonthTextColor);
                canvas.drawText(yearShown + "-" + (m + 1), getWidth() / 3f * (m % 3 + 0.5f), cellH * (m / 3 + 0.6f), paint);
            }
            return;
        }
        paint.setTextSize(12 * density);
        paint.setColor(curMonthTextColor);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], cellW * (i + 0.5f), headerHeight() * 0.65f, paint);
        }
        float cellH = (getHeight() - headerHeight()) / 6f;
        LocalDate first = firstCell();
        LocalDate today = LocalDate.now();
        paint.setTextSize(15 * density);
        for (int i = 0; i < 42; i++) {
            LocalDate day = first.plusDays(i);
            float cx = cellW * (i % 7 + 0.5f);
            float cy = headerHeight() + cellH * (i / 7 + 0.5f);
            boolean inMonth = day.getMonth() == shown.getMonth();
            boolean chosen = selectMode == MODE_RANGE
                    ? rangeStart != null && !day.isBefore(rangeStart) && !day.isAfter(rangeEnd != null ? rangeEnd : rangeStart)
                    : day.equals(selected);
            if (chosen && inMonth) {
                paint.setColor(selectedThemeColor);
                canvas.drawCircle(cx, cy, Math.min(cellW, cellH) * 0.42f, paint);
            }
            Calendar scheme = schemes.get(Calendar.of(day).toString());
            if (scheme != null && inMonth) {
                paint.setColor(scheme.getSchemeColor() != 0 ? scheme.getSchemeColor() : schemeColor);
                canvas.drawCircle(cx, cy + cellH * 0.3f, 2.5f * density, paint);
            }
            int color;
            if (!inMonth || !inRange(day) || intercepted(day)) {
                color = otherMonthTextColor;
            } else if (chosen) {
                color = selectedTextColor;
            } else if (day.equals(today)) {
                color = curDayTextColor;
            } else {
                color = curMonthTextColor;
            }
            paint.setColor(color);
            Paint.FontMetrics fm = paint.getFontMetrics();
            canvas.drawText(String.valueOf(day.getDayOfMonth()), cx, cy - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getActionMasked() != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        if (yearLayout) {
            int col = (int) (event.getX() / (getWidth() / 3f));
            int row = (int) (event.getY() / (getHeight() / 4f));
            int month = Math.max(0, Math.min(11, row * 3 + col)) + 1;
            yearLayout = false;
            showMonth(clampMonth(LocalDate.of(yearShown, month, 1)), true);
            invalidate();
            return true;
        }
        float y = event.getY() - headerHeight();
        if (y < 0) {
            return true;
        }
        int col = Math.max(0, Math.min(6, (int) (event.getX() / (getWidth() / 7f))));
        int row = Math.max(0, Math.min(5, (int) (y / ((getHeight() - headerHeight()) / 6f))));
        onDayClick(firstCell().plusDays(row * 7L + col));
        performClick();
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void onDayClick(LocalDate day) {
        Calendar calendar = Calendar.of(day);
        if (!inRange(day)) {
            if (selectMode == MODE_RANGE) {
                if (rangeListener != null) {
                    rangeListener.onCalendarSelectOutOfRange(calendar);
                }
            } else if (selectListener != null) {
                selectListener.onCalendarOutOfRange(calendar);
            }
            return;
        }
        if (intercepted(day)) {
            interceptListener.onCalendarInterceptClick(calendar, true);
            return;
        }
        if (day.getMonth() != shown.getMonth() || day.getYear() != shown.getYear()) {
            showMonth(clampMonth(day.withDayOfMonth(1)), true);
        }
        if (selectMode == MODE_RANGE) {
            if (rangeStart == null || rangeEnd != null || day.isBefore(rangeStart)) {
                rangeStart = day;
                rangeEnd = null;
                invalidate();
                if (rangeListener != null) {
                    rangeListener.onCalendarRangeSelect(calendar, false);
                }
            } else {
                rangeEnd = day;
                invalidate();
                if (rangeListener != null) {
                    rangeListener.onCalendarRangeSelect(calendar, true);
                }
            }
            return;
        }
        selected = day;
        invalidate();
        if (selectListener != null) {
            selectListener.onCalendarSelect(calendar, true);
        }
    }
}
