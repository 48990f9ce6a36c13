/*
 * Shows the add-failed screen and, when the extras carry action 1, replaces the status text with
 * the timeout message. Pressing back or the bind button disconnects the current Bluetooth device,
 * posts a device-list refresh event and finishes.
 */
package com.prilalin.pets.activity.device.insert;

import android.view.View;
import android.widget.TextView;

import app.ble.BleHelper;
import bus.EventBusUtils;
import event.RefreshEvent;
import log.Logger;

import base.activity.PetBaseActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.prilalin.pets.R;

/**
 * 页面 添加失败
 */
public class AddDeviceFailureActivity extends PetBaseActivity {

    @BindView(R.id.tv_state)
    TextView tvState;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_device_failure;
    }

    @Override
    protected void initView() {
        Logger.d("BleHelper", "进入了失败页面");
        // Missing extras or any other action value keep the text from the layout.
        if (getIntent().getExtras() != null && getIntent().getExtras().getInt("action", 0) == 1) {
            tvState.setText(R.string.string_add_timeout);
        }

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; this screen finishes itself after disconnecting and
        // asking the device list to refresh.
        BleHelper.getInstance().disconnectCurrent();
        EventBusUtils.post(new RefreshEvent<>("Event_Property_Entity_Device_List_Refresh", "1", ""));
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.d("BleHelper", "离开了失败页面");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.d("BleHelper", "进入了失败页面");
    }

    @OnClick(R.id.tv_bind)
    protected void onBindClick(View view) {
        if (view.getId() == R.id.tv_bind) {
            BleHelper.getInstance().disconnectCurrent();
            EventBusUtils.post(new RefreshEvent<>("Event_Property_Entity_Device_List_Refresh", "1", ""));
            finish();
        }
    }
}
