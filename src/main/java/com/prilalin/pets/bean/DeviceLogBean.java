/*
 * Pairs one display date string with the EventDataBean log entries listed under it; both stay null
 * until their setters run.
 */
package com.prilalin.pets.bean;

import java.io.Serializable;
import java.util.List;

public class DeviceLogBean implements Serializable {
    private List<EventDataBean> list;
    private String showDate;

    public List<EventDataBean> getList() {
        return list;
    }

    public String getShowDate() {
        return showDate;
    }

    public void setList(List<EventDataBean> list) {
        this.list = list;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }
}
