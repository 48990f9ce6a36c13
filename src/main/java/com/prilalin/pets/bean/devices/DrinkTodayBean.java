/*
 * Holds today's drinking statistics: drinkTime, drinkCount and an online flag, all as ints.
 */
package com.prilalin.pets.bean.devices;

import java.io.Serializable;

/**
 * 今日数据统计
 */

public class DrinkTodayBean implements Serializable {
    public int drinkTime;
    public int drinkCount;
    public int online;
}
