// Stand-in for Android-PickerView's (com.bigkoo.pickerview) TimePickerView: wheels for the year,
// month, day, hour, minute and second the type shows, kept within the range and real month lengths.
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final WheelView[] wheels = new WheelView[6];
    private final int[] firstValue = new int[6];
    private final Calendar start;
    private final Calendar end;
    /** The date the wheels show. */
    private final Calendar current = Calendar.getInstance();

    public TimePickerView(PickerOptions options) {
        super(options);
        start = options.startDate != null ? (Calendar) options.startDate.clone() : rangeEdge(1900, 0, 1);
        end = options.endDate != null ? (Calendar) options.endDate.clone() : rangeEdge(2100, 11, 31);
        for (int i = 0; i < 6; i++) {
            if (options.type[i]) {
                final int field = i;
                wheels[i] = addWheel(false, options.labels[i]);
                wheels[i].setOnItemSelectedListener(index -> onWheel(field, firstValue[field] + index));
            }
        }
        setDate(options.date != null ? options.date : Calendar.getInstance());
    }

    private static Calendar rangeEdge(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.set(year, month, day, 0, 0, 0);
        return c;
    }

    public void setDate(Calendar date) {
        current.setTimeInMillis(date.getTimeInMillis());
        clampToRange();
        refreshWheels();
    }

    private void clampToRange() {
        if (current.before(start)) {
            current.setTimeInMillis(start.getTimeInMillis());
        }
        if (current.after(end)) {
            current.setTimeInMillis(end.getTimeInMillis());
        }
    }

    private void onWheel(int field, int value) {
        if (field == 2) {
            current.set(Calendar.DAY_OF_MONTH, value);
        } else {
            int day = current.get(Calendar.DAY_OF_MONTH);
            current.set(Calendar.DAY_OF_MONTH, 1);
            current.set(FIELDS[field], field == 1 ? value - 1 : value);
            current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        clampToRange();
        refreshWheels();
        if (mPickerOptions.timeSelectChangeListener != null) {
            mPickerOptions.timeSelectChangeListener.onTimeSelectChanged(getTime());
        }
    }

    /** Rebuilds each wheel's values for the current date: the range's ends narrow the inner fields. */
    private void refreshWheels() {
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < 6; i++) {
            int value = value(current, i);
            int min = atStart ? value(start, i) : lowest(i);
            int max = atEnd ? value(end, i) : highest(i);
            atStart = atStart && value == value(start, i);
            atEnd = atEnd && value == value(end, i);
            if (wheels[i] == null) {
                continue;
            }
            List<Integer> values = new ArrayList<>();
            for (int v = min; v <= max; v++) {
                values.add(v);
            }
            firstValue[i] = min;
            wheels[i].setAdapter(new ArrayWheelAdapter<>(values));
            wheels[i].setCurrentItem(value - min);
        }
    }

    private int value(Calendar c, int i) {
        int v = c.get(FIELDS[i]);
        return i == 1 ? v + 1 : v;
    }

    private int lowest(int i) {
        return i == 1 || i == 2 ? 1 : 0;
    }

    private int highest(int i) {
        switch (i) {
            case 0: return end.get(Calendar.YEAR);
            case 1: return 12;
            case 2: return current.getActualMaximum(Calendar.DAY_OF_MONTH);
            case 3: return 23;
            default: return 59;
        }
    }

    public Date getTime() {
        Calendar c = (Calendar) current.clone();
        boolean[] type = mPickerOptions.type;
        if (!type[1]) {
            c.set(Calendar.MONTH, 0);
        }
        if (!type[2]) {
            c.set(Calendar.DAY_OF_MONTH, 1);
        }
        if (!type[3]) {
            c.set(Calendar.HOUR_OF_DAY, 0);
        }
        if (!type[4]) {
            c.set(Calendar.MINUTE, 0);
        }
        if (!type[5]) {
            c.set(Calendar.SECOND, 0);
        }
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /** Hands the chosen date to the select listener. */
    public void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(getTime(), clickView);
        }
    }
}
