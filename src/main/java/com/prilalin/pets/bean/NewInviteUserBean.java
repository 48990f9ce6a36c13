/*
 * One page of member records, with the paging counters total, size, current and pages.
 */
package com.prilalin.pets.bean;

import java.io.Serializable;
import java.util.List;

public class NewInviteUserBean implements Serializable {

    /**
     * Boxed Integers stay null when absent, and unboxing a null one throws NullPointerException.
     */
    public Integer total;
    public Integer size;
    public Integer current;
    public Integer pages;
    public List<RecordsBean> records;


    public static class RecordsBean implements Serializable {
        public Long id;
        public String nickName;
        public String email;
        public String mobile;
        public String avatarUrl;
        public Integer isDeviceShare;
        public Integer share;

        public Integer gender;
        public Integer isMember;//管理员:1 普通成员:0
    }
}
