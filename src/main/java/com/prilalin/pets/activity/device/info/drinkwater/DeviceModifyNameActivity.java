/*
 * Renames a device on the server. onConfirmName, overridden from the base name-editing screen,
 * sends the entered name with the device serial to the device-update endpoint. It closes the
 * screen only when the server accepts the change. The serial is read from the launching intent in
 * onCreate, so onConfirmName depends on onCreate having run first. A successful rename is posted
 * on the event bus together with the new name.
 */
package com.prilalin.pets.activity.device.info.drinkwater;

import android.os.Bundle;

import base.http.rxandroid.CustomDisposableSubscriberNew;

import com.prilalin.pets.R;
import com.elmetia.uikit.ui.widget.name.CommonModifyNameBaseActivity;
import com.petlayson.common.http.RespMsg;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.HashMap;

import toast.ToastUtils2;
import event.DeviceEvent;
import network.ServiceFactory;
import app.api.DeviceApi;
import rx.RxSchedulers;
import bus.EventBusUtils;
import log.Logger;

public class DeviceModifyNameActivity extends CommonModifyNameBaseActivity {

    /**
     * Serial taken from the intent extra "sn"; if the launcher left it out, this is null and the
     * request carries a null sn.
     */
    private String deviceSn;

    @Override
    protected void onConfirmName(String name) {
        super.onConfirmName(name);
        HashMap<String, Object> map = new HashMap<>();
        map.put("nickName", name);
        map.put("sn", this.deviceSn);
        // The loading dialog starts on subscribe and is hidden in both onNext and onError, since
        // either callback ends the request. AutoDispose drops the callbacks once the activity's
        // lifecycle ends.
        new ServiceFactory()
                .create(DeviceApi.class)
                .updateDeviceInfo(map)
                .doOnSubscribe(loadingDialog)
                .subscribeOn(RxSchedulers.scheduler())
                .observeOn(RxSchedulers.scheduler())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new CustomDisposableSubscriberNew<RespMsg<Object>>(this) {
            @Override
            public void onNext(RespMsg<Object> msg) {
                super.onNext(msg);
                DeviceModifyNameActivity.this.hideLoading();
                Logger.d("BleHelper", "bindDevice2 : " + msg.data + "   " + msg.msg);
                if (msg.isSuccess()) {
                    EventBusUtils.post(new DeviceEvent("EventBus_Device_ModifyName_Event", name));
                    finish();
                } else {
                    ToastUtils2.show(msg.msg);
                }
            }

            // A failure of any kind shows the generic server-error text, and the screen stays open
            // with the entered name.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                DeviceModifyNameActivity.this.hideLoading();
                ToastUtils2.show(getString(R.string.server_error));
                Logger.d("BleHelper", "bindDevice1 : " + e.toString());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceSn = getIntent().getStringExtra("sn");
        setPageTitle(getString(R.string.modify_device_name));
    }
}
