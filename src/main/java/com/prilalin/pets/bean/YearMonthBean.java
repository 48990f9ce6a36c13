/*
 * A year and month pair set by the constructor, plus two flags, both false at first, that callers
 * set to mark range bounds.
 */
package com.prilalin.pets.bean;

import java.io.Serializable;

public class YearMonthBean implements Serializable {
    public int year;//年
    public int month;//月
    public boolean startDate = false;//区间的开始
    public boolean endDate = false;//区间的结束

    public YearMonthBean(int year, int month) {
        this.year = year;
        this.month = month;
    }
}
