/*
 * Splits a byte buffer of Wi-Fi scan results into beans. Each record is three length-prefixed
 * fields in order: ssid, rssi, then encry, and each prefix is one byte read with
 * ByteUtils.readLeAt. The text fields are decoded with the platform default charset. An empty
 * buffer gives an empty list.
 */
package com.prilalin.pets.bean.devices.add;

import app.ble.ByteUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BleWiFiListBean implements Serializable {
    public String encry;
    public String rssi;
    public String ssid;

    public static List<BleWiFiListBean> parser(byte[] data) {
        List<BleWiFiListBean> list = new ArrayList<>();
        int len = data.length;

        for (int i = 0; i < len; ) {
            int ssidLength = ByteUtils.readLeAt(data, i++, 1);
            int temp = i + ssidLength;

            // Only the ssid span is checked against the buffer. If it runs past the end, the whole
            // parse returns null rather than a partial list.
            if (temp > len) {
                return null;
            }
            byte[] ssidBytes = ByteUtils.slice(data, i, ssidLength);
            int rssiLength = ByteUtils.readLeAt(data, temp++, 1);
            byte[] rssiBytes = ByteUtils.slice(data, temp, rssiLength);

            int encryInt = ByteUtils.readLeAt(data, temp + rssiLength, 1);
            temp++;
            byte[] encryBytes = ByteUtils.slice(data, temp + rssiLength, encryInt);
            // i was already moved past the ssid prefix, so +2 covers the other two prefixes.
            // Example with i=0 and lengths 4, 2, 1: the prefixes sit at 0, 5 and 8, and the next
            // record starts at 1+4+2+1+2 = 10.
            i = i + ssidLength + rssiLength + encryInt + 2;
            String ssid = new String(ssidBytes);
            String rssi = new String(rssiBytes);
            String encry = new String(encryBytes);
            BleWiFiListBean bean = new BleWiFiListBean();
            bean.encry = encry;
            bean.rssi = rssi;
            bean.ssid = ssid;
            list.add(bean);
        }

        return list;
    }

}
