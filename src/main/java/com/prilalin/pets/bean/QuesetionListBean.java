/*
 * A list of question and answer entries with a total count; each entry has product id, id,
 * question, answer and creation time.
 */
package com.prilalin.pets.bean;

import java.io.Serializable;
import java.util.List;

public class QuesetionListBean implements Serializable {

    public Integer total;
    public List<ListBean> list;

    public static class ListBean implements Serializable {
        public String productId;
        public String id;
        public String question;
        public String answer;
        public String createTime;
    }
}
