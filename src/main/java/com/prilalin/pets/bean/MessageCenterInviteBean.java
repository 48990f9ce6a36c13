package com.prilalin.pets.bean;

import java.io.Serializable;

/**
 * type and msgType are ints, so an absent value reads 0, which is outside both listed ranges.
 */
public class MessageCenterInviteBean implements Serializable {
    public String inviteName;
    public String familyName;
    public String familyId;
    public String shareToken;
    public int type;// 3普通成员 4管理员
    public int msgType; //消息类型 1喂食提醒 2饿了提醒 3猫玩提醒 4晚安提醒 5问候提醒
    public String countryCode;
    public String smsCode;
}
