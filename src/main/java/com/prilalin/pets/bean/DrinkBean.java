/*
 * One drinking record from a device: product id, serial number, stay time and two time strings.
 */
package com.prilalin.pets.bean;

import java.io.Serializable;

public class DrinkBean implements Serializable {
    public String productId;
    public String sn;
    public int stayTime;
    public String createTime;
    public String timestamp;
}
