/*
 * Serializable record of one bound device: binding, identity, display and cached status fields,
 * plus a nested deviceData tree of per-property holders. The public isInDisturb() reads the
 * do-not-disturb switch and window list from deviceData, formats the phone's current time, and
 * asks the private overload whether that hour and minute falls inside each window. No other method
 * reads or writes the fields.
 */
package com.elmetia.datakit.bean;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class DeviceBean implements Serializable {


    public String bindTime;
    public long bindUserId;
    public int deviceType;
    public String familyId;
    public String roomId;
    public String region;
    public String iconShow;
    public String mac;
    public String model;
    public String nickName;
    public String productId;
    /**
     * 绑定的产品icolr
     */
    public String color;

    public String sn;
    public String version;
    public String updateDatetime;
    public int shareCount;
    public int online = 1;//1在线  0离线
    public boolean isSelect;
    public int wifiRssi;

    //--------设备状态数据
    public int remainWater = 4;
    /**
     * remainWater and batteryPercent start at 4 and 100 in a newly constructed instance, while the
     * other status numbers start at zero.
     */
    public int batteryPercent = 100;
    public int autoUpgradeFlag;
    public int pluginFlag;
    public int cleanRemindDays;
    public long cleanResetTime;
    public int filterRemindDays;
    public long filterResetTime;
    public long bindTimestamp;


    /**
     * Field named after its own nested type. When isInDisturb runs, it and its no_disturb_switch
     * must be non-null, and so must no_disturb_time and its list once the switch is 1; otherwise a
     * NullPointerException is thrown.
     */
    public deviceData deviceData;
    /**
     * Icon variants held as ProductIconVo, a type declared inside deviceData; nothing in this
     * class reads the list.
     */
    public ArrayList<deviceData.ProductIconVo> productIconList;

    /**
     * Returns false at once unless no_disturb_switch.Value is exactly 1. Otherwise it reads the
     * current time in the phone's default time zone and returns true on the first window that
     * contains it. It returns false if no window does or the list is empty. A malformed window
     * string makes the overload throw, and the exception reaches the caller.
     */
    public boolean isInDisturb() {
        int enable = deviceData.no_disturb_switch.Value;
        if (enable != 1)
            return false;
        List<deviceData.no_disturb_time.Value> v = deviceData.no_disturb_time.Value;

        //手机端时间
        String nowTime = new SimpleDateFormat("HH:mm").format(System.currentTimeMillis());
        // With HH:mm, a time of 09:05 yields hour 9 and min 5.
        String[] now = nowTime.split(":");
        int hour = Integer.valueOf(now[0]);
        int min = Integer.valueOf(now[1]);
        for (deviceData.no_disturb_time.Value value : v) {
            String start_time = value.start_time;
            String end_time = value.end_time;
            if (isInDisturb(start_time, end_time, hour, min)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tests one window with both ends inclusive, splitting each string on ':' into hour and
     * minute; a value without a colon or with non-numeric parts throws. A start earlier than the
     * end is treated as a same-day window, anything else as one that runs past midnight.
     */
    private boolean isInDisturb(String start_time, String end_time, int hour, int min) {

        String[] start = start_time.split(":");
        String[] end = end_time.split(":");

        int startHour = Integer.parseInt(start[0]);
        int startMin = Integer.parseInt(start[1]);

        int endHour = Integer.parseInt(end[0]);
        int endMin = Integer.parseInt(end[1]);
        // Same-day window, e.g. 08:30-17:15: 12:00 passes the first test (hour strictly between),
        // and 08:20 fails every test since 20 < 30. 17:15 passes the last test because 15 <= 15.
        // The third test covers windows inside one hour, such as 10:10-10:40 at 10:20.
        if (startHour < endHour || (startHour == endHour && startMin < endMin)) {
            if (startHour < hour && hour < endHour) {
                return true;
            } else if (startHour == hour && hour < endHour && startMin <= min) {
                return true;
            } else if (startHour == hour && endHour == hour && startMin <= min && min <= endMin) {
                return true;
            } else if (startHour < hour && hour == endHour && min <= endMin) {
                return true;
            } else {
                return false;
            }

        } else {
            //跨天的时间段
            if ((startHour > endHour || (startHour == endHour && startMin > endMin))
                    && ((startHour < hour || (startHour == hour && startMin <= min)) || (hour < endHour || (hour == endHour && min <= endMin)))) {
                // Start later than end, e.g. 22:00-07:00: 23:10 matches on the after-start side,
                // 06:30 on the before-end side, and 12:00 on neither. An equal start and end such
                // as 10:00-10:00 fails the opening test here, so that window never matches.
                return true;
            }

        }
        return false;
    }


    /**
     * Each holder except ProductIconVo pairs a Value with a LastUpdate long. Value is an int,
     * long, String, list or nested object depending on the property.
     */
    public static class deviceData implements Serializable {

        public auto_upgrade_flag auto_upgrade_flag;
        public battery_percent battery_percent;
        public charge_status charge_status;
        public clean_switch clean_switch;
        public firmware_ver firmware_ver;
        public hardware_ver hardware_ver;
        public hunt_yongyuan_time hunt_yongyuan_time;
        public light_off_switch light_off_switch;
        public no_disturb_switch no_disturb_switch;
        public no_disturb_time no_disturb_time;
        public plugin_flag plugin_flag;
        public product_date product_date;
        public remain_water remain_water;
        public standard_drink_time standard_drink_time;
        public timezone timezone;
        public wifi_mac wifi_mac;
        public wifi_rssi wifi_rssi;
        public wifi_ssid wifi_ssid;
        public work_mode work_mode;
        public yongquan_time yongquan_time;
        public radar_sensitivity radar_sensitivity;

        public uv_mode uv_mode;
        public uv_switch uv_switch;
        public uv_start_time uv_start_time;


        public static class auto_upgrade_flag implements Serializable {
            public int Value;
            public long LastUpdate;
        }


        public static class battery_percent implements Serializable {
            public int Value;
            public long LastUpdate;
        }

        public static class charge_status implements Serializable {
            public int Value;
            public long LastUpdate;
        }

        public static class clean_remind_days implements Serializable {
            public int Value;
            public long LastUpdate;
        }

        public static class clean_reset_time implements Serializable {
            public long Value;
            public long LastUpdate;
        }

        public static class clean_switch implements Serializable {
            public int Value;
            public long LastUpdate;
        }

        public static class filter_remind_days implements Serializable {
            public int Value;
            public long LastUpdate;
        }

        public static class filter_reset_time implements Serializable {
            public int Value;
            public long LastUpdate;
        }

        public static class firmware_ver implements Serializable {
            public String Value;
            public long LastUpdate;
        }

        public static class hardware_ver implements Serializable {
            public String Value;
            public long LastUpdate;
        }

        public static class hunt_yongyuan_time implements Serializable {
            public int Value;
            public long LastUpdate;
        }

        public static class light_off_switch implements Serializable {
            public int Value;
            public long LastUpdate;
        }

        public static class no_disturb_switch implements Serializable {
            public int Value;
            public long LastUpdate;
        }

        /**
         * Value is a list of windows whose start_time and end_time must be hour:minute strings,
         * because the private isInDisturb splits them on ':'.
         */
        public static class no_disturb_time implements Serializable {

            public List<Value> Value;
            public long LastUpdate;


            /**
             * This class shares its name with the field above; in a type position, such as
             * List<Value> or the loop variable in isInDisturb, the name resolves to this class.
             */
            public static class Value implements Serializable {
                public String start_time;
                public String end_time;
            }
        }

        public static class plugin_flag implements Serializable {
            public int Value;
            public long LastUpdate;
        }

        public static class product_date implements Serializable {
            public String Value;
            public long LastUpdate;
        }

        public static class remain_water implements Serializable {
            public int Value;
            public long LastUpdate;
        }

        public static class radar_sensitivity implements Serializable {
            public int Value;
            public long LastUpdate;
        }

        public static class uv_mode implements Serializable {
            public int Value;
            public long LastUpdate;
        }

        public static class uv_switch implements Serializable {
            public int Value;
            public long LastUpdate;
        }

        public static class uv_start_time implements Serializable {
            public List<String> Value;
            public long LastUpdate;
        }

        public static class standard_drink_time implements Serializable {
            public int Value;
            public long LastUpdate;
        }

        public static class timezone implements Serializable {
            public int Value;
            public long LastUpdate;
        }

        public static class wifi_mac implements Serializable {
            public String Value;
            public long LastUpdate;
        }

        public static class wifi_rssi implements Serializable {
            public int Value;
            public long LastUpdate;
        }

        public static class wifi_ssid implements Serializable {
            public String Value;
            public long LastUpdate;
        }

        public static class work_mode implements Serializable {
            public int Value;
            public long LastUpdate;
        }

        public static class yongquan_time implements Serializable {
            /**
             * Here Value is a single object holding sleep_time and work_time, not a list.
             */
            public Value Value;
            public long LastUpdate;


            public static class Value implements Serializable {
                public int sleep_time;
                public int work_time;
            }
        }

        /**
         * Icon descriptor stored in the outer productIconList; every field, sort included, is a
         * String.
         */
        public static class ProductIconVo implements Serializable {
            public String color;
            public String id;
            public String icon;
            public String sort;
            public String productId;
            public String iconShow;
            public String channel;
            public String colorName;
        }
    }
}
