/*
 * One named setting of a member for a device and family, with a code and an int value.
 */
package com.prilalin.pets.bean;

import java.io.Serializable;

public class MemberSettingBean implements Serializable {
    public String deviceSn;

    public String familyId;

    public double id;

    public String code;

    public String name;

    public int value;

    public double memberId;
}
