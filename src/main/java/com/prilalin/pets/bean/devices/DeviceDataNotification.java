/*
 * Holds one notification setting: a type code, an enabled value and a display label, and tells a
 * multi-item list which row kind to use for it. getShowName returns a label set from outside, or
 * else fills one from string resources by type code and keeps it. getItemType puts code 999 in row
 * kind 1 and every other code in kind 0, so the adapter can draw that row apart.
 */
package com.prilalin.pets.bean.devices;

import android.content.Context;

import com.prilalin.pets.R;
import com.petlayson.common.base.BaseApplication;

import java.io.Serializable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 通知类型的bean
 */

public class DeviceDataNotification implements Serializable, MultiItemEntity {
    public int type;//通知类型
    public int enabled;//开关状态
    public String showName;//名称

    /**
     * The label is resolved once and cached in showName, so later calls skip resource lookup. An
     * unknown code such as 10 matches no branch, and null is returned.
     */
    public String getShowName() {
        if (null != showName) {
            return showName;
        }
        Context context = BaseApplication.getContext();
        if (type == 1) {
            showName = context.getString(R.string.pet_data_type_water);
        } else if (type == 2) {
            showName = context.getString(R.string.pet_data_type_sleep);
        } else if (type == 3) {
            showName = context.getString(R.string.pet_data_type_play);
        } else if (type == 4) {
            showName = context.getString(R.string.pet_data_type_wc);
        } else if (type == 5) {
            showName = context.getString(R.string.pet_data_type_eating);
        } else if (type == 6) {
            showName = context.getString(R.string.pet_data_type_drink);
        } else if (type == 7) {
            showName = context.getString(R.string.pet_data_type_exercise);
        } else if (type == 8) {
            showName = context.getString(R.string.pet_data_type_health);
        } else if (type == 9) {
            showName = context.getString(R.string.pet_data_type_health_alarm);
        } else if (type == 999) {
            showName = context.getString(R.string.pet_data_type_smart_reminder);
        }
        return showName;
    }


    @Override
    public int getItemType() {
        // For example, type 999 gives 1 and type 3 gives 0.
        return type == 999 ? 1 : 0;
    }
}
