/*
 * A unit setting with names, sort order and value, its current unit, and the list of unit options,
 * each described by UnitsBean.
 */
package com.prilalin.pets.bean;

import java.io.Serializable;
import java.util.List;

public class UnitBean implements Serializable {

    public Integer id;
    public String name;
    public String cnName;
    public String usName;
    public String createTime;
    public Integer sort;
    public Integer val;
    public UnitsBean unit;
    public List<UnitsBean> units;

    public static class UnitsBean implements Serializable {
        public Integer id;
        public String name;
        public String cnName;
        public String usName;
        public String symbol;
        public Integer sort;
        public Integer unitType;//单位类型 1：水重量，2：水温
        public Integer defaultCheck;
        /**
         * Boxed Boolean and Integer fields stay null when absent; unboxing one in a condition or
         * arithmetic throws NullPointerException.
         */
        public Boolean checked;
        public String createTime;
        public Integer val;//当前选中值
    }
}
