package com.prilalin.pets.activity.device.insert;

import android.os.Bundle;
import android.view.View;

import com.elmetia.uikit.ui.base.BaseActivity;

import org.greenrobot.eventbus.Subscribe;
import event.RefreshEvent;
import log.Logger;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 所有处理设备绑定的父类,需要在状态变化时自行处理界面
 */
public class BindBaseActivity extends BaseActivity {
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
