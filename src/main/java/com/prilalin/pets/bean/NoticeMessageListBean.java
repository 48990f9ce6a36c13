/*
 * A batch of notice messages: a total count and a list of entries carrying sender, receiver, read
 * state, type codes, title, content and device data.
 */
package com.prilalin.pets.bean;

import java.io.Serializable;
import java.util.List;

public class NoticeMessageListBean implements Serializable {

    /**
     * A separate count that nothing here ties to list.size().
     */
    public int total;
    public List<ListBean> list;

    public static class ListBean implements Serializable {
        public String id;
        public String msgId;
        public String sendMemberId;
        public String receiveMemberId;
        public String countryCode;
        public String smsCode;
        public int isRead;
        public String createTime;
        public int type;//0：群组消息；1：系统消息
        public int msgType;//4:设备日志 3:腾讯im 2:家庭 1:系统 0：群组
        public String title;
        public String content;
        public String payload;//设备消息使用
        public String productId;
        public String deviceSn;
        public boolean selected;//是否被选中
        public boolean expired;//是否过期
    }
}
