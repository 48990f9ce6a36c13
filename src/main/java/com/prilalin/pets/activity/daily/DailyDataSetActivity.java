/*
 * Daily-data settings screen that loads its layout and sets its title from a string resource, and
 * does nothing more.
 */
package com.prilalin.pets.activity.daily;

import base.activity.PetBaseActivity;

import com.prilalin.pets.R;

/**
 * 功能：日常数据设置
 */
public class DailyDataSetActivity extends PetBaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_daily_data_setting;
    }

    @Override
    protected void initView() {
        setTitle(getString(R.string.daily_data_setting));
    }
}
