/*
 * Serializable account record filled with login tokens and profile fields; its only behaviour is
 * getToken, which builds an authorization string.
 */
package com.elmetia.datakit.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class LoginData implements Serializable {

    public String access_token;
    public String token_type;
    public String refresh_token;
    public String sExtra = "";
    public int expires_in;
    public int gender;
    public String language;
    public String mobile;
    public String email;
    public String countryCode;
    public String appOpenid;
    public String id;
    public String account;
    public String iotAccessToken;

    public String nickName;
    public String birthday;
    public String avatarUrl;

    public String refreshToken;
    public String tokenType;
    public int isMember;
    public String atr;
    public String rgType;

    public String appleUserId;
    public String googleUserId;

    public String rgCountry;
    public String rgSmsCode;

    public String smsCode;
    public String familyExtra;

    public String code;


    /**
     * Returns null unless both access_token and token_type are non-empty; otherwise joins them
     * with one space, e.g. token_type Bearer and access_token abc give "Bearer abc". The separate
     * tokenType and refreshToken fields are not read here.
     */
    public String getToken() {

        if (access_token == null || token_type == null || TextUtils.isEmpty(access_token) || TextUtils.isEmpty(token_type)) {
            return null;
        }
        return token_type + " " + access_token;
    }



}
