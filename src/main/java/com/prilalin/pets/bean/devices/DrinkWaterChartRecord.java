/*
 * Holds chart data: an average value and a list of points whose x and y come as strings. dataList
 * starts as an empty list, so it can be appended to straight away.
 */
package com.prilalin.pets.bean.devices;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DrinkWaterChartRecord implements Serializable {
    public int avgStatistic;
    public List<DataListBean> dataList = new ArrayList<>();

    public static class DataListBean implements Serializable {
        public String x;
        public String y;
    }
}
