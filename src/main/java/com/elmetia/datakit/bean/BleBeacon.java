/*
 * Serializable beacon record with address, name, product fields, mac, sn and mtu, and no
 * behaviour.
 */
package com.elmetia.datakit.bean;

import java.io.Serializable;

public class BleBeacon implements Serializable {
    public String address;
    public String name;

    public String productId;

    public String productName;

    public String mac;

    public String sn;

    public int mtu;
}
