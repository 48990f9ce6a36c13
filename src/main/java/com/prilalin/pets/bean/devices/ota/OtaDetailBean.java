/*
 * Describes one firmware package by product, version, name, createtime, description, type and
 * md5sum, all held as strings.
 */
package com.prilalin.pets.bean.devices.ota;

import java.io.Serializable;

public class OtaDetailBean implements Serializable {
    public String productId;
    public String productName;
    public String version;
    public String name;
    public String createtime;
    public String description;
    public String fwType;
    public String md5sum;
}
