package com.prilalin.pets.activity.device.insert;

import android.os.Bundle;
import android.view.View;

import com.elmetia.uikit.ui.base.BaseActivity;

import app.ble.BleHelper;

import org.greenrobot.eventbus.Subscribe;
import event.RefreshEvent;
import log.Logger;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 所有处理设备绑定的父类,需要在状态变化时自行处理界面
 */
public class BindBaseActivity extends BaseActivity {
    /** Kept by the screens: true between their onResume and onPause. */
    protected boolean resumed;
    /** True while the screen is in the foreground (between onResume and onPause). */
    protected boolean isForeground;
    /** Set once the location and Bluetooth permissions are granted. */
    protected boolean bleAvailable;
    /** While set, back asks onBackRequested (a confirmation) instead of leaving. */
    protected boolean confirmOnBack;

    @Override
    protected View getRootView() {
        // Subclasses override this to supply their own layout root.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isForeground = false;
    }

    @Override
    public void onBackPressed() {
        if (confirmOnBack) {
            onBackRequested();
        } else {
            onBackStep();
        }
    }

    /** Back without a confirmation: leaves the bind flow. */
    protected void onBackStep() {
        exitBinding();
    }

    /** Back while confirmOnBack is set; the connect screens ask before they drop the device. */
    protected void onBackRequested() {
        exitBinding();
    }

    /** Leaves the screen; screens holding a connection drop it first. */
    protected void exitBinding() {
        finish();
    }

    /** Before a new connection: no scan may still run beside it. */
    protected void resetBleState() {
        BleHelper.getInstance().stopScan();
    }

    /**
     * On a device-list refresh, data "1" closes only the Wi-Fi connect screens. Any other data,
     * including null, closes every bind screen that receives it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void deviceStateUpdate(RefreshEvent event) {
        String deviceId = event.deviceId;
        Object data = event.data;
        Logger.debug("webSocket", "tag:" + event.tag + "   data:" + data + "  deviceId:" + deviceId);

        if ("Event_Property_Entity_Device_List_Refresh".equals(event.tag)) {
            if (data != null && data.toString().equals("1")) {
                finishIfWifiActivity();
            } else {
                finish();
            }
        }
    }

    private void finishIfWifiActivity() {
        if (this instanceof WifiConnectActivity || this instanceof WifiConfigConnectActivity) {
            finish();//关闭wifi配置界面
        }
    }

}
