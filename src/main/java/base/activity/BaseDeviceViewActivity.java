/*
 * Base for device screens that keeps the shown device's online flag current. A matching bus event
 * calls loadDeviceState, which asks the device-detail endpoint using the device's productId and
 * sn. It copies the returned online flag into the device field and then calls the onDeviceUpdated
 * hook so subclasses can redraw.
 */
package base.activity;

import android.os.Bundle;

import base.http.rxandroid.CustomDisposableForJava;

import com.elmetia.datakit.bean.DeviceBean;
import com.petlayson.common.http.RespMsg;

import org.greenrobot.eventbus.Subscribe;
import rx.RxSchedulers;
import log.Logger;
import events.BusEvent;

import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseDeviceViewActivity extends PetBaseActivity {
    /**
     * Device shown by the screen. While it is null, state reloads are skipped; a successful reload
     * changes its online field in place.
     */
    protected DeviceBean device;
    /** The launch extra "dataPointJson" that the device screens read and hand on. */
    protected String dataPointJson;

    /**
     * AutoDispose ties the request to this activity's lifecycle, so a reply that arrives after
     * that scope ends is disposed instead of touching device.
     */
    private void loadDeviceState() {
        if (device == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("productId",device.productId);
        map.put("sn",device.sn);
        apiService.getDeviceDetail(map)
                .doOnSubscribe(loadingDialog)
                .subscribeOn(RxSchedulers.defaultScheduler())
                .observeOn(RxSchedulers.defaultScheduler())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new CustomDisposableForJava<RespMsg<DeviceBean>>(context, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<DeviceBean> info) {
                        try {
                            super.onNext(info);
                            // Only response code "200" updates the state. Any other code leaves
                            // device untouched and skips the hook. An exception here, such as one
                            // from a null data field, is printed and swallowed.
                            if("200".equals(info.code)){
                                device.online = info.data.online;
                                onDeviceUpdated();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Logger.d("TAG",""+e);
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceStateChange(BusEvent event) {
        // A closed device WebSocket or a state-update notice both reload the online state.
        if (!"Event_Device_WebSocket_Close".equals(event.type) && !"Event_Device_State_Update".equals(event.type)) {
            return;
        }
        loadDeviceState();
    }
}
