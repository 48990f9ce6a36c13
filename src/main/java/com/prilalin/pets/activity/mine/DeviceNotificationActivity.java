/*
 * Shows notification switches for one device, identified by the "sn" intent extra, plus one master
 * switch above the list. onCreate builds the views, then loadNotifications fetches all entries;
 * the entry of type 999 sets the master switch and the rest fill the list. Every toggle, master or
 * row, goes through updateNotification with enabled 1 or 0 and the entry type, 999 for the master.
 * On success the local state is stored; on a failed reply or error the switch is flipped back to
 * its earlier position.
 */
package com.prilalin.pets.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.DeviceApi;

import base.activity.PetBaseActivity;
import base.http.rxandroid.CustomDisposableForJava;
import base.view.widget.SwitchView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilalin.pets.R;
import com.prilalin.pets.bean.devices.DeviceDataNotification;
import com.prilalin.pets.popup.NotificationTimePopup;
import com.petlayson.common.http.RespMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import log.Logger;

import network.ServiceFactory;

import rx.RxSchedulers;

import toast.ToastUtils2;

import app.binding.SwitchListBinding;

public class DeviceNotificationActivity extends PetBaseActivity {
    private SwitchListBinding binding;
    private BaseQuickAdapter adapter;
    private NotificationTimePopup timePopup;
    private String deviceSn;
    /**
     * Master switch state, 1 for on; it starts at 1 and changes only through a type-999 entry or a
     * successful master update.
     */
    private int masterEnabled = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The binding exists before super.onCreate so getRootView can return its root even if
        // asked during base setup.
        binding = SwitchListBinding .inflate(getLayoutInflater());
        super.onCreate(savedInstanceState);
        setContentView(binding .getRoot());
        // Throws if the activity was started without extras; a missing "sn" leaves deviceSn null
        // in every request.
        deviceSn = getIntent().getExtras().getString("sn");
        setTitle(getString(R.string.set_device_information_switch));
        // setupViews runs first so the adapter exists before the load result reaches buildList.
        setupViews();
        loadNotifications();

    }

    @Override
    protected void initView() {

    }

    @Override
    protected View getRootView(){
        return binding .getRoot();
    }

    private void loadNotifications() {
        DeviceApi apiService = new ServiceFactory().create(DeviceApi.class);
        HashMap<String, Object> params = new HashMap<>();
        params.put("sn", deviceSn);
        apiService.getDeviceNoticeData(params)
                .doOnSubscribe(loadingDialog)
                .subscribeOn(RxSchedulers.scheduler())
                .observeOn(RxSchedulers.scheduler())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new CustomDisposableForJava<RespMsg<List<DeviceDataNotification>>>(this, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<List<DeviceDataNotification>> resp) {
                        try {
                            super.onNext(resp);
                            if ("200".equals(resp.code)) {
                                // List building is posted to the UI thread because it updates the
                                // switch and the adapter.
                                runOnUiThread(() -> buildList(resp));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.d("NotificationActivity", e.toString());
                        }
                    }

                    private void buildList(RespMsg<List<DeviceDataNotification>> resp) {
                        List<DeviceDataNotification> listFinal = new ArrayList<>();
                        // type 999 holds the master switch, not a list item
                        for (DeviceDataNotification item : resp.data) {
                            // If several type-999 entries arrive the last one wins; if none does,
                            // masterEnabled keeps its earlier value. For example, [type 1 enabled
                            // 0, type 999 enabled 0] gives a one-row list and an off master
                            // switch.
                            if (item.type != 999) listFinal.add(item);
                            else masterEnabled = item.enabled;
                        }

                        binding .switchView.setOpened(masterEnabled == 1);
                        // setList replaces the whole list, so reloading does not duplicate rows.
                        adapter.setList(listFinal);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Logger.d("NotificationActivity", e.toString());
                    }
                });
    }

    private void setupViews() {
        timePopup = new NotificationTimePopup(context);
        new ArrayList<>();

        adapter = new BaseMultiItemQuickAdapter<DeviceDataNotification, BaseViewHolder>() {
            @Override
            public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // View types 0 and 1 both use the same row layout.
                addItemType(0, R.layout.item_setting_time);
                addItemType(1, R.layout.item_setting_time);
                return super.onCreateViewHolder(parent, viewType);
            }

            @Override
            protected void convert(BaseViewHolder helper, DeviceDataNotification notification) {
                helper.setText(R.id.tv_title, notification.getShowName());
                SwitchView swcEnabled = (SwitchView) helper.findView(R.id.switch_btn);
                // An enabled value of 1 shows the switch on; any other value shows it off.
                swcEnabled.setOpened(notification.enabled == 1);

                // The listener is replaced on each bind, so a recycled row always reports the type
                // of the item it shows now.
                swcEnabled.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
                    @Override
                    public void onSwitchOn(SwitchView switchView) {
                        updateNotification(1, notification.type, switchView);
                    }

                    @Override
                    public void onSwitchOff(SwitchView switchView) {
                        updateNotification(0, notification.type, switchView);
                    }
                });
            }
        };

        LinearLayoutManager linearlayout = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        binding .recyclerView.setLayoutManager(linearlayout);
        binding .recyclerView.setAdapter(adapter);

        // The master switch sends type 999, the same type that buildList takes out of the list.
        binding .switchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void onSwitchOn(SwitchView switchView) {
                Logger.d("NotificationActivity", "11111 : " + switchView.isPressed());
                updateNotification(1, 999, switchView);
            }

            @Override
            public void onSwitchOff(SwitchView switchView) {
                Logger.d("NotificationActivity", "00000 : " + switchView.isPressed());
                updateNotification(0, 999, switchView);
            }
        });

    }

    /**
     * 更新推送通知
     */
    private void updateNotification(int open, int whichOne, SwitchView switchView) {
        // open is sent as the new "enabled" value and whichOne as the entry "type" for this
        // device's sn.
        DeviceApi apiService = new ServiceFactory().create(DeviceApi.class);
        HashMap<String, Object> params = new HashMap<>();
        params.put("enabled", open);
        params.put("type", whichOne);
        params.put("sn", deviceSn);
        apiService.editDeviceNotice(params)
                .doOnSubscribe(loadingDialog)
                .subscribeOn(RxSchedulers.scheduler())
                .observeOn(RxSchedulers.scheduler())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new CustomDisposableForJava<RespMsg<Object>>(this, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<Object> resp) {
                        try {
                            super.onNext(resp);
                            if ("200".equals(resp.code)) {
                                // The master state lives in a field, while row state is written
                                // into the adapter's data so rebinding shows the new value.
                                if (whichOne == 999) {
                                    masterEnabled = open;
                                } else {
                                    updateLocalState(whichOne, open);
                                }
                                switchView.setOpened(open == 1);
                            } else {
                                // A non-200 reply sets the opposite of the request, so a failed
                                // attempt to turn on leaves the switch off.
                                switchView.setOpened(open != 1);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.d("NotificationActivity", e.toString());
                            ToastUtils2.showMessage(DeviceNotificationActivity.this.getString(R.string.set_failed_please_try_again));
                            // Any exception in handling the reply also shows the failure toast and
                            // reverts the switch.
                            switchView.setOpened(open != 1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Logger.d("NotificationActivity", e.toString());
                        ToastUtils2.showMessage(DeviceNotificationActivity.this.getString(R.string.set_failed_please_try_again));
                        // Network or parse errors revert the switch the same way as a failed
                        // reply.
                        switchView.setOpened(open != 1);
                    }
                });
    }

    /**
     * Sets the value on every item with the matching type; no adapter refresh is needed because
     * the tapped switch already shows the new state.
     */
    private void updateLocalState(int type, int value) {
        List<DeviceDataNotification> items = adapter.getData();
        for (DeviceDataNotification item : items) {
            if (item.type == type) item.enabled = value;
        }
    }
}
