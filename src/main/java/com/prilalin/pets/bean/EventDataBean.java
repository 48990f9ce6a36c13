/*
 * Holds one device event log entry, with a numeric type code and a String value, and turns it into
 * display text, a text color and a dot drawable. showLogValue picks a branch by type, parses value
 * where that branch needs it, sets color and circleRes as side effects and caches the text.
 * getItemType exposes recyclerItemType to a multi-item list adapter, and showDate holds a date
 * label for date rows.
 */
package com.prilalin.pets.bean;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.prilalin.pets.utils.DateTimeUtils;

import java.io.Serializable;
import java.util.Locale;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.prilalin.pets.R;

public class EventDataBean implements Serializable, MultiItemEntity {
    /**
     * Codes matched against type in showLogValue; each of these eleven has a branch there, and any
     * other code leaves the text null.
     */
    public static final int Event_Log_Type_onOffLine = 1;//上下线
    public static final int Event_Log_Type_Water = 2;//出水
    public static final int Event_Log_Type_Battery = 3;//电量
    public static final int Event_Log_Type_Drink = 4;//饮水记录
    public static final int Event_Log_Type_Water_Sensor = 5;//水位传感器
    public static final int Event_Log_Type_Radar_Sensor = 6;//雷达
    public static final int Event_Log_Type_Pump = 7;//水泵
    public static final int Event_Log_Type_Clean = 8;//干烧清洗
    public static final int Event_Log_Type_Filter = 9;//滤芯锁止
    public static final int Event_Log_Type_Block = 10;//阻挡
    public static final int Event_Log_Type_Flush = 11;//定时冲洗

    public String id;
    public String sn;
    public String timestamp;
    public int type;
    /**
     * Numeric text for most types; each branch that reads it calls Integer.parseInt, which throws
     * NumberFormatException for non-numeric text.
     */
    public String value;
    public String productId;

    // Builds the display text once and caches it, also setting color and circleRes
    @SuppressLint("StringFormatInvalid")
    public String showLogValue(Context context) {
        // The cache test uses TextUtils.isEmpty, so when a branch leaves showLogValue null (an
        // unknown type, or a null value for battery, water, clean or filter) the method reruns on
        // every call and color and circleRes keep their earlier values, 0 on a fresh bean.
        if (TextUtils.isEmpty(showLogValue)) {
            if (type == Event_Log_Type_onOffLine) {
                // A null value falls to the online branch; only a value that parses to 0 shows
                // offline.
                if (value != null && Integer.parseInt(value) == 0) {
                    color = R.color.color_red;
                    showLogValue = context.getString(R.string.event_log_device_offline);
                    circleRes = R.drawable.circle_red;
                } else {
                    color = R.color.color_181818;
                    showLogValue = context.getString(R.string.event_log_device_online);
                    circleRes = R.drawable.circle_black;
                }
            } else if (type == Event_Log_Type_Water_Sensor) {
                // Water sensor, radar, pump and block events ignore value and always show red.
                color = R.color.color_red;
                circleRes = R.drawable.circle_red;
                showLogValue = context.getString(R.string.event_log_water_driver_error);
            } else if (type == Event_Log_Type_Radar_Sensor) {
                color = R.color.color_red;
                circleRes = R.drawable.circle_red;
                showLogValue = context.getString(R.string.event_log_radar_driver_error);
            } else if (type == Event_Log_Type_Pump) {
                color = R.color.color_red;
                circleRes = R.drawable.circle_red;
                showLogValue = context.getString(R.string.event_log_machain_driver_error);
            } else if (type == Event_Log_Type_Block) {
                color = R.color.color_red;
                circleRes = R.drawable.circle_red;
                showLogValue = context.getString(R.string.event_log_machain_block);
            } else if (type == Event_Log_Type_Battery) {
                if (value != null) {
                    // Thresholds on the parsed value: 11 to 20 orange, 1 to 10 red with the
                    // percent text, exactly 0 red with the off text, anything else (above 20 or
                    // below 0) black with the percent text; for example "15" gives circle_org and
                    // the percent string formatted with "15".
                    if (Integer.parseInt(value) <= 20 && Integer.parseInt(value) > 10) {
                        color = R.color.color_orange;
                        circleRes = R.drawable.circle_org;
                        showLogValue = context.getString(R.string.event_log_battery_percent, value);
                    } else if (Integer.parseInt(value) <= 10 && Integer.parseInt(value) > 0) {
                        color = R.color.color_red;
                        circleRes = R.drawable.circle_red;
                        showLogValue = context.getString(R.string.event_log_battery_percent, value);
                    } else if (Integer.parseInt(value) == 0) {
                        color = R.color.color_red;
                        circleRes = R.drawable.circle_red;
                        showLogValue = context.getString(R.string.event_log_battery_off);
                    } else {
                        color = R.color.color_181818;
                        circleRes = R.drawable.circle_black;
                        showLogValue = context.getString(R.string.event_log_battery_percent, value);
                    }
                }
            } else if (type == Event_Log_Type_Water) {
                if (value != null) {
                    // Same thresholds as the battery branch but with the water strings: "8" gives
                    // red with the percent text and "0" gives the water-off text.
                    if (Integer.parseInt(value) <= 20 && Integer.parseInt(value) > 10) {
                        color = R.color.color_orange;
                        circleRes = R.drawable.circle_org;
                        showLogValue = context.getString(R.string.event_log_water_percent, value);
                    } else if (Integer.parseInt(value) <= 10 && Integer.parseInt(value) > 0) {
                        color = R.color.color_red;
                        circleRes = R.drawable.circle_red;
                        showLogValue = context.getString(R.string.event_log_water_percent, value);
                    } else if (Integer.parseInt(value) == 0) {
                        color = R.color.color_red;
                        circleRes = R.drawable.circle_red;
                        showLogValue = context.getString(R.string.event_log_water_off);
                    } else {
                        color = R.color.color_181818;
                        circleRes = R.drawable.circle_black;
                        showLogValue = context.getString(R.string.event_log_water_percent, value);
                    }
                }
            } else if (type == Event_Log_Type_Clean) {
                if (value != null) {
                    // Only zero and non-zero are told apart: 0 gives red with the off text, any
                    // other number orange with the one-day text.
                    if (Integer.parseInt(value) == 0) {
                        color = R.color.color_red;
                        circleRes = R.drawable.circle_red;
                        showLogValue = context.getString(R.string.event_log_clean_off);
                    } else {
                        color = R.color.color_orange;
                        circleRes = R.drawable.circle_org;
                        showLogValue = context.getString(R.string.event_log_clean_one_day);
                    }
                }
            } else if (type == Event_Log_Type_Filter) {
                if (value != null) {
                    // Both branches pass value into the same left-days string; only the color
                    // differs, red for 0 and orange otherwise.
                    if (Integer.parseInt(value) == 0) {
                        color = R.color.color_red;
                        circleRes = R.drawable.circle_red;
                        showLogValue = context.getString(R.string.event_log_filter_left_day, value);
                    } else {
                        color = R.color.color_orange;
                        circleRes = R.drawable.circle_org;
                        showLogValue = context.getString(R.string.event_log_filter_left_day, value);
                    }
                }
            } else if (type == Event_Log_Type_Drink) {
                color = R.color.color_181818;
                circleRes = R.drawable.circle_black;
                // A null value is formatted as a duration of 0, and the language used is the one
                // captured in mLanguage when the bean was built, not the locale current at this
                // call.
                String formatTime = DateTimeUtils.formatDurationText(value != null ? Integer.parseInt(value) : 0, mLanguage);
                showLogValue = context.getString(R.string.event_log_drink_water, formatTime);
            } else if (type == Event_Log_Type_Flush) {
                color = R.color.color_181818;
                circleRes = R.drawable.circle_black;
                showLogValue = context.getString(R.string.event_log_flush_aire);
            }
        }
        // Returns the cached text, or null when no branch set it.
        return showLogValue;
    }

    /**
     * Not transient, so Java serialization writes the cached text along with the bean and a copy
     * keeps its old text.
     */
    private String showLogValue;
    /**
     * Returned by getItemType; 0 unless a caller assigns another row type.
     */
    public int recyclerItemType = 0;
    /**
     * Set only by showLogValue, so reading color or circleRes before that call gives 0.
     */
    public int color;
    public int circleRes;
    /**
     * Language code taken from the default locale when the bean is constructed.
     */
    private String mLanguage;

    /**
     * Java deserialization does not run this constructor, so a deserialized bean takes mLanguage
     * from the stream instead.
     */
    public EventDataBean() {
        mLanguage = Locale.getDefault().getLanguage();
    }

    @Override
    public int getItemType() {
        return recyclerItemType;
    }


    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }

    //显示日期时的对象
    public String showDate;
}
