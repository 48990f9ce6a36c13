/*
 * Statistics for a previous and a current period, each with a count, sum, average and a list of x
 * and y points.
 */
package com.prilalin.pets.bean;

import java.io.Serializable;
import java.util.List;

public class PetStatisticDataBean implements Serializable {

    public LastDataBean lastData;
    public CurrentDataBean currentData;

    public static class LastDataBean implements Serializable {
        /**
         * count is a boxed Integer and may be null, while sumNum and avgStatistic default to 0.0.
         */
        public Integer count;
        public double sumNum;
        public double avgStatistic;
        public List<DataListBean> dataList;

        public static class DataListBean implements Serializable {
            /**
             * Both coordinates are Strings, so callers must parse y before using it as a number.
             */
            public String x;
            public String y;
        }
    }

    /**
     * Same shape as LastDataBean but a distinct type with its own DataListBean, so a point list
     * from one cannot be assigned to the other.
     */
    public static class CurrentDataBean implements Serializable {
        public Integer count;
        public double sumNum;
        public double avgStatistic;
        public List<DataListBean> dataList;

        public static class DataListBean implements Serializable {
            public String x;
            public String y;
        }
    }
}
