/*
 * Carries a standardDrinkTime value plus an Object-typed list of drinking target-rate data.
 */
package com.prilalin.pets.bean.devices;

import java.io.Serializable;
import java.util.List;

/**
 * 喝水达标率
 */

public class DeviceDrinkWaterTargetRateBean implements Serializable{
    public double standardDrinkTime;
    public List<Object> dataList;

}
