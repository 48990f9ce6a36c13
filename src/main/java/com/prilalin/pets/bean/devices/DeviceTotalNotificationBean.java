/*
 * Holds the overall reminder-report switch value with the list of devices it covers. Each nested
 * item carries one device's identifying strings: nickName, sn, model, mac, productId and region.
 */
package com.prilalin.pets.bean.devices;

import java.io.Serializable;
import java.util.List;

/**
 * 获取总的提醒上报声开关
 */

public class DeviceTotalNotificationBean implements Serializable {
    public List<DeviceTotalNotificationItemBean> deviceList;
    public int noticeSwitch;

    public static class DeviceTotalNotificationItemBean implements Serializable {
        public String nickName;
        public String sn;
        public String model;
        public String mac;
        public String productId;
        public String region;
    }
}
