/*
 * A user's profile, contact details, account-link identifiers and registration data, with int
 * flags for device sharing and membership and the device serial and family id they refer to.
 */
package com.prilalin.pets.bean;

import java.io.Serializable;

public class InviteUserBean implements Serializable {
    public String id;
    public String nickName;
    public String avatarUrl;
    public int gender;
    public String birthday;
    public String language;
    public String email;
    public String mobile;
    public String countryCode;
    public String smsCode;
    public String rgType;
    public String rgCountry;
    public String rgSmsCode;
    public String iotAccessToken;
    public String googleEmail;
    public String googleUserId;
    public String appleEmail;
    public String appleUserId;
    public String appOpenid;
    public String miniOpenid;
    public int isDeviceShare;
    public int isMember;
    public String deviceSn;
    public String familyId;
}
