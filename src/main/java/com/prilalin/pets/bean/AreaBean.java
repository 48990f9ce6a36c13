/*
 * One selectable country or region entry, with its names, prefix, country code, phone code and a
 * selection flag.
 */
package com.prilalin.pets.bean;

import java.io.Serializable;

public class AreaBean implements Serializable {
    public String prifix;
    public String prifixCn;
    public String englishName;
    public String chineseName;
    public String countryCode;
    public String phoneCode;
    public boolean isSelect;//是否选中
}
