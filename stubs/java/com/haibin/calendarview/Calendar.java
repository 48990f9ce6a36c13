// Stand-in for CalendarView's (com.haibin.calendarview) Calendar: one day (year, month 1-12, day)
// with an optional scheme (a mark drawn on it).
package com.haibin.calendarview;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

public final class Calendar implements Serializable, Comparable<Calendar> {
    private int year;
    private int month;
    private int day;
    private String scheme;
    private int schemeColor;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    /** Whether this names a real day. */
    public boolean isAvailable() {
        if (year <= 0 || month < 1 || month > 12 || day < 1) {
            return false;
        }
        return day <= LocalDate.of(year, month, 1).lengthOfMonth();
    }

    public boolean isCurrentDay() {
        // Worked out from the clock on each call; in the library this is a flag set on the day
        // when the calendar builds it.
        LocalDate today = LocalDate.now();
        return today.getYear() == year && today.getMonthValue() == month && today.getDayOfMonth() == day;
    }

    /** Days from the other day to this one (negative when this one is earlier). */
    public int differ(Calendar calendar) {
        return (int) ChronoUnit.DAYS.between(calendar.toLocalDate(), toLocalDate());
    }

    LocalDate toLocalDate() {
        return LocalDate.of(year, month, day);
    }

    static Calendar of(LocalDate date) {
        Calendar c = new Calendar();
        c.year = date.getYear();
        c.month = date.getMonthValue();
        c.day = date.getDayOfMonth();
        return c;
    }

    @Override
    public int compareTo(Calendar o) {
        // A null argument throws here; the library's compareTo returns 1 for null.
        return toString().compareTo(o.toString());
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Calendar)) {
            return false;
        }
        Calendar c = (Calendar) o;
        return c.year == year && c.month == month && c.day == day;
    }

    @Override
    public int hashCode() {
        return (year * 100 + month) * 100 + day;
    }

    /** yyyyMMdd, the key of scheme maps. */
    @Override
    public String toString() {
        return year + "" + (month < 10 ? "0" + month : month) + (day < 10 ? "0" + day : day);
    }
}
