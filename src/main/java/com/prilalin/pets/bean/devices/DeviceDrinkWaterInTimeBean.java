/*
 * Carries drinking-distribution records as a list whose elements are typed only as Object.
 */
package com.prilalin.pets.bean.devices;

import java.io.Serializable;
import java.util.List;

/**
 * 喝水分布记录
 */

public class DeviceDrinkWaterInTimeBean implements Serializable{
    public List<Object> dataList;
}
