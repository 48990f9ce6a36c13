/*
 * One banner item: its image and link URLs, name, action type and extra parameters.
 */
package com.prilalin.pets.bean;

import java.io.Serializable;

public class BannerBean implements Serializable {
    public String createTime;
    public String updateTime;
    public String url;
    public String name;
    public String fileUrl;
    public String id;
    public double actionType;
    public ExtraParamsBean extraParams;
    public String androidUrl;

    /**
     * Has no fields, so an extra-parameters object carries no data here beyond being present or
     * null.
     */
    public static class ExtraParamsBean implements Serializable {
    }
}
