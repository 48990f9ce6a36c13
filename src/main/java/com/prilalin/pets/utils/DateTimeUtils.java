/*
 * Static, stateless date, time and text helpers that check email and phone text, turn second
 * counts into display strings, and convert between epoch times, LocalDate values and "yyyy-MM-dd"
 * text. No fields are shared, and each formatter is created inside its call. Several methods read
 * the system default zone or locale, so the same instant can give different text on another
 * device. formatDurationText reads string resources through BaseApplication's context, so that
 * context must be available when it runs.
 */
package com.prilalin.pets.utils;

import android.icu.util.Calendar;
import android.text.TextUtils;

import com.prilalin.pets.R;
import com.petlayson.common.base.BaseApplication;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public class DateTimeUtils {

    public static boolean isEmail(String str){
        String regex = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}";
        return Pattern.matches(regex,str);
    }

    /**
     * Accepts exactly 11 digits beginning with 1, so "13812345678" passes, while "+8613812345678"
     * and any text with spaces fail.
     */
    public static boolean isPhoneNumber(String str){
        String regex = "^1[0-9]\\d{9}$";
        return Pattern.matches(regex,str);
    }

    /**
     * Builds minutes'seconds and puts hours in front only when nonzero, each part padded to two
     * digits: 3725 gives "01'02'05" and 125 gives "02'05"; hours are not capped, so 360000 gives
     * "100'00'00".
     */
    public static String formatDuration(int durationInSeconds) {
        int hours;
        int minutes;
        int seconds;

        hours = durationInSeconds / 3600;               // 获取小时数
        minutes = (durationInSeconds % 3600) / 60;       // 获取分钟数
        seconds = (durationInSeconds % 3600) % 60;       // 获取秒数

        StringBuilder builder = new StringBuilder();
        // 拼接时分秒
        if(hours > 0){
            builder.append(String.format("%02d",hours)).append("'");
        }

        builder.append(String.format("%02d",minutes)).append("'")
                .append(String.format("%02d",seconds));

        // 返回拼接后的时间字符串
        return builder.toString();
    }

    /**
     * Integer division drops partial days, so 172799 seconds gives 1.
     */
    public static int secondsToDays(int seconds) {
        return seconds / (24 * 3600);
    }

    /**
     * Whole seconds since the epoch, with the millisecond part truncated before the value is
     * narrowed to int.
     */
    public static int currentUnixTime() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    /**
     * month is 1 to 12, and LocalDate.of throws DateTimeException for an impossible date; (2024,
     * 3, 5) gives "2024-03-05".
     */
    public static String formatIsoDate(int year, int month, int day) {
        return LocalDate.of(year, month, day).format(DateTimeFormatter.ISO_LOCAL_DATE);
    }

    /**
     * Starts at the 1st and adjusts to the month's end, so leap years count: (2024, 2) gives
     * "2024-02-29".
     */
    public static String lastDayOfMonth(int year, int month) {
        return LocalDate.of(year, month, 1)
                .with(TemporalAdjusters.lastDayOfMonth())
                .toString();
    }

    /**
     * Reads the text in the default zone and returns epoch milliseconds; any failure, including
     * null, prints the stack trace and falls through to 0, which a caller cannot tell apart from
     * the epoch itself.
     */
    public static long parseDateTime(String dateTimeString) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date;
        try {
            date = format.parse(dateTimeString);
            return date.getTime();
        }catch (Exception e){
            e.printStackTrace();
        }

        return 0;
    }

    public static String[] monthRange(Date dateTime) {
        // The month is decided in the system zone, so an instant near midnight can land in a
        // different month than it would in UTC.
        LocalDate localDate = dateTime.toInstant()
                .atZone(ZoneId.systemDefault())
                .toLocalDate();
         LocalDate firstDayOfMonth = localDate.withDayOfMonth(1);
         LocalDate lastDayOfMonth = localDate.withDayOfMonth(
                localDate.lengthOfMonth());

         DateTimeFormatter formatter =  DateTimeFormatter.ofPattern("yyyy-MM-dd");
         String start = firstDayOfMonth.format(formatter);
         String end = lastDayOfMonth.format(formatter);
         // Any day in February 2023 gives {"2023-02-01", "2023-02-28"}.
         return new String[]{start,end};
    }

    /**
     * Returns year-month bounds rather than full dates, such as {"2023-01", "2023-12"}, and
     * returns null for null input.
     */
    public static String[] yearRange(Date dateTime){
        if(dateTime == null) return null;
        String start;
        String end;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateTime);
        start = calendar.get(Calendar.YEAR) + "-" + "01";
        end = calendar.get(Calendar.YEAR) + "-"+ "12";
        return new String[]{start,end};
    }

    /**
     * An invalid date is swallowed and gives "" instead of throwing: (2023, 2, 30) gives "".
     */
    public static String safeFormatDate(int year,int month,int day){
        String result = "";
        try{
            result = LocalDate.of(year,month,day).format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
        }catch (Exception e){
        }
        return result;
    }

    /**
     * ts is in milliseconds and is formatted in the default zone.
     */
    public static String formatDateLocale(long ts){
        SimpleDateFormat shortDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return shortDateFormat.format(new Date(ts));
    }

    /**
     * 24-hour clock, so a 2:05 pm time gives "14:05".
     */
    public static String formatTimeOfDay(long ts){
        SimpleDateFormat shortDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return shortDateFormat.format(new Date(ts));
    }

    public static String formatDateOnly(long ts){
        SimpleDateFormat shortDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return shortDateFormat.format(new Date(ts));
    }

    /**
     * Steps the calendar back one day before comparing year, month and day, so month and year
     * turns are handled: on January 1, 2024, only times on December 31, 2023 match.
     */
    public static boolean isYesterday(long time) {
        Calendar today = Calendar.getInstance();
        Calendar yesterday = (Calendar) today.clone();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        return yesterday.get(Calendar.YEAR) == day.get(Calendar.YEAR) &&
                yesterday.get(Calendar.MONTH) == day.get(Calendar.MONTH) &&
                yesterday.get(Calendar.DAY_OF_MONTH) == day.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Parts that are zero are skipped, and for any code other than "zh" each hour and minute part
     * is followed by a space. For example, 3725 gives 1, the hour unit, 2, the minute unit and 5,
     * the second unit. 3600 ends with a trailing space.
     */
    public static String formatDurationText(int seconds, String localCode) {
        int hours = seconds / 3600;
        int minutes = (seconds - hours * 3600) / 60;
        int remainingSeconds = seconds - hours * 3600 - minutes * 60;
        StringBuffer durationText = new StringBuffer();
        String space = "";
        if(!localCode.equals("zh")){
            space = " ";
        }
        if (hours > 0) {
            durationText.append(hours + BaseApplication.getContext().getString(R.string.unit_time_hour) + space);
        }
        if (minutes > 0) {
            durationText.append(minutes + BaseApplication.getContext().getString(R.string.unit_time_minutes) + space);
        }
        if (remainingSeconds > 0) {
            durationText.append(remainingSeconds + BaseApplication.getContext().getString(R.string.unit_time_second));
        }
        // Reached when every part is zero or below, as with 0 or negative input, so the text is
        // never empty.
        if(TextUtils.isEmpty(durationText)){
            durationText.append("0" + space + BaseApplication.getContext().getString(R.string.unit_time_second));
        }
        return durationText.toString();
    }

    public static LocalDate today() {
        // Uses the system default zone.
        return LocalDate.now();
    }

    /** The Sunday that starts the week of date (date itself when it is a Sunday). */
    public static LocalDate previousSundayOrSame(LocalDate date) {
        // Paired with nextSaturdayOrSame, this gives a Sunday-to-Saturday week: Wednesday
        // 2024-05-15 maps to 2024-05-12 here and to 2024-05-18 below.
        return date.with(TemporalAdjusters.previousOrSame(java.time.DayOfWeek.SUNDAY));
    }

    /** The Saturday that ends the week of date (date itself when it is a Saturday). */
    public static LocalDate nextSaturdayOrSame(LocalDate date) {
        return date.with(TemporalAdjusters.nextOrSame(java.time.DayOfWeek.SATURDAY));
    }

    public static LocalDate firstDayOfMonth(LocalDate date) {
        return date.with(TemporalAdjusters.firstDayOfMonth());
    }

    public static LocalDate lastDayOfMonth(LocalDate date) {
        // Overload of the int-based lastDayOfMonth that returns a LocalDate rather than text.
        return date.with(TemporalAdjusters.lastDayOfMonth());
    }

    /** yyyy-MM-dd */
    public static String formatDate(LocalDate date) {
        return date.format(DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.getDefault()));
    }

    /** Parses yyyy-MM-dd. */
    public static LocalDate parseDate(String date) {
        // MM and dd need two digits each, so "2024-5-1" throws DateTimeParseException; only outer
        // whitespace is trimmed.
        return LocalDate.parse(date.trim(), DateTimeFormatter.ofPattern("yyyy-MM-dd"));
    }

    /** 1 = Monday ... 7 = Sunday for a yyyy-MM-dd date. */
    public static int dayOfWeekOf(String date) {
        // Uses Monday-first numbering, unlike the Sunday-start week helpers: "2024-05-15" gives 3.
        return parseDate(date).getDayOfWeek().getValue();
    }

    /** Formats a unix time in seconds, given as text, with pattern in the phone's time zone. */
    public static String formatTimestamp(String seconds, String pattern) {
        // The text is whole seconds, scaled to milliseconds; text that is not a number throws
        // NumberFormatException.
        long millis = Long.parseLong(seconds.trim()) * 1000L;
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
