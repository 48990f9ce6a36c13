/*
 * Serializable family record with member, device and pet counts, owner and selection flags, and
 * lists of FamilyMember entries and DeviceBean records; each member holds a user id, nickname,
 * role and owner flag.
 */
package com.elmetia.datakit.bean;

import java.io.Serializable;
import java.util.List;

public class FamilyBean implements Serializable {

    public String id;
    public long memberId;
    public String name;
    public int memberCount;
    public int deviceCount;
    public int petCount;
    public int owner;
    public boolean isSelect;

    public List<FamilyMember> familyMembers;
    public List<DeviceBean> deviceBeans;

    public static class FamilyMember implements Serializable {

        public long userId;
        public String nickName;
        public int role;
        public boolean isOwner;
    }
}
