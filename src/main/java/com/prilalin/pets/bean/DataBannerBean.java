/*
 * A banner entry made of an int image resource id and a URL, read and written through getters and
 * setters.
 */
package com.prilalin.pets.bean;

import java.io.Serializable;

public class DataBannerBean implements Serializable {
    /**
     * Stays 0 until setImageRes is called.
     */
    private int imageRes;
    private String url;

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
