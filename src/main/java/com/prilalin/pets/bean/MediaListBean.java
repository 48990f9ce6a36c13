/*
 * One media link entry with full and short URLs, nickname, platform, and nullable sort order and
 * type.
 */
package com.prilalin.pets.bean;

import java.io.Serializable;

public class MediaListBean implements Serializable {
    public String id;
    public String url;
    public String shortUrl;
    public String nickName;
    public String platform;
    public Integer sort;
    public Integer type;
}
