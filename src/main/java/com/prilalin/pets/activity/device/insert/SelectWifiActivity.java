/*
 * Drives the pairing flow for a device reached over BLE. It connects to the beacon passed in as
 * JSON, reads the device's serial number and MTU, and asks the server whether that serial may be
 * bound. If it may, it fetches the device's Wi‑Fi scan list and shows it so the user can pick a
 * network. Control passes through connectBle, bleCallback, requestDeviceInfo, parseDeviceInfo,
 * bindDevice, requestWifiList and parseWifiList in that order, each step started from the previous
 * one's reply. The inherited resumed flag gates the connect and device-info steps, bindAborted
 * stops the flow after a failure or exit, and picking a row or tapping the title opens
 * WifiConVerifyPasswordActivity with the beacon.
 */
package com.prilalin.pets.activity.device.insert;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.api.DeviceApi;
import app.ble.BleHelper;
import app.ble.ByteUtils;
import app.ble.ConnectionListener;
import app.ble.Packet;
import app.ble.PacketBuilder;
import app.ble.Reply;
import app.ble.StateListener;
import app.binding.ImageRecyclerTextBinding;

import base.http.rxandroid.CustomDisposableForJava;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilalin.pets.R;
import com.prilalin.pets.bean.devices.add.BleWiFiListBean;
import com.prilalin.pets.utils.ParamsBridge;
import com.google.gson.Gson;
import com.elmetia.datakit.bean.BleBeacon;
import com.petlayson.common.http.RespMsg;

import log.Logger;
import network.ServiceFactory;
import rx.RxSchedulers;
import toast.ToastUtils2;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Wi‑Fi select and bind activity
 */
public class SelectWifiActivity extends BindBaseActivity {

    private ImageRecyclerTextBinding binding;
    private BleBeacon beacon;
    /**
     * Set by bindFailed and exitBinding and cleared only by connectBle. While it is true,
     * bindFailed does nothing and connection callbacks return before touching views or sending
     * requests.
     */
    private boolean bindAborted = false;

    /**
     * Registered with BleHelper in onCreate and removed in onDestroy; each state change is
     * forwarded to onBleStatus.
     */
    private StateListener connectionListener = status -> {
        onBleStatus(status);
    };

    private BaseQuickAdapter<BleWiFiListBean, BaseViewHolder> adapter;

    private void parseWifiList(Reply reply) {
        // The reply payload is Base64 text, so it is decoded to raw bytes before
        // BleWiFiListBean.parser splits it into entries.
        List<BleWiFiListBean> wifiList = BleWiFiListBean.parser(Base64.getDecoder().decode(reply.data));
        // Deduplicate by SSID
        Map<String, BleWiFiListBean> wifiMap = new HashMap<>();
        // A later entry overwrites an earlier one with the same SSID, so scans [A, B, A2], where
        // A2 shares A's SSID, become A2 and B. The output order is the HashMap's, not the
        // device's.
        for (BleWiFiListBean bean : wifiList) {
            wifiMap.put(bean.ssid, bean);
        }
        wifiList.clear();
        for (BleWiFiListBean bean : wifiMap.values()) {
            wifiList.add(bean);
        }
        // setList replaces the shown rows, so a repeated scan reply shows only the newest list.
        adapter.setList(wifiList);
    }

    private void onBleStatus(boolean status) {
        Logger.d("BleHelper", "status : " + status);
        // A true status starts a new connection attempt and shows the list area at once. False
        // swaps back to the container view without disconnecting.
        if (status) {
            connectBle();
            binding.container.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.VISIBLE);
        } else {
            binding.container.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the loading dialog as soon as the device answers, then parses the reply and hands the
     * serial on to bindDevice.
     */
    private void parseDeviceInfo(Reply reply) {
        hideLoading();
        int index = 0;
        int flag = 1;
        int bleMtu = 2;
        int snLen = 1;

        // Reply layout: byte 0 is a one-byte flag, bytes 1–2 the MTU, byte 3 the serial length n,
        // then n bytes of UTF-8 serial from byte 4. With n = 12 the serial occupies bytes 4–15.
        int flagFrom = index;
        index += flag;
        int bleMtuFrom = index;
        index += bleMtu;
        int snLenFrom = index;
        index += snLen;

        ByteUtils.readValueAtByteBuffer(reply.data, flagFrom, flag);
        int mtu = ByteUtils.readValueAtByteBuffer(reply.data, bleMtuFrom, bleMtu);
        int len = ByteUtils.readValueAtByteBuffer(reply.data, snLenFrom, snLen);
        byte[] b = ByteUtils.readBufferAtByteBuffer(reply.data, index, len);
        String snString = new String(b, StandardCharsets.UTF_8);
        beacon.sn = snString;
        beacon.mtu = mtu;
        // The serial and MTU are stored on beacon before the server check, so gotoVerifyPassword
        // later serializes them with it.
        bindDevice(snString);
    }

    /**
     * finish removes this screen, so backing out of the failure screen does not return to the
     * list.
     */
    private void gotoAddFailure() {
        startActivity(new Intent(this, AddDeviceFailureActivity.class));
        finish();
    }

    /**
     * Skipped while paused; the reply goes to parseDeviceInfo, which continues the flow.
     */
    private void requestDeviceInfo() {
        if (!resumed)
            return;
        Logger.d("BleHelper", "获取设备信息");
        Packet packet = PacketBuilder.createResetCommand();
        BleHelper.getInstance().sendRequest(packet, reply -> {
            parseDeviceInfo(reply);
        });
    }

    /**
     * Runs at most once per connection attempt. The first call sets bindAborted, reports a result
     * event with value "fail:" and an optional reason, drops the BLE link and opens the failure
     * screen on the UI thread. connectBle clears the flag for the next attempt.
     */
    private void bindFailed(String msg) {
        if (bindAborted)
            return;
        Logger.d("BleHelper", "绑定失败了");
        bindAborted = true;
        hideLoading();

        HashMap<String, String> extras = new HashMap<>();
        extras.put("productId", beacon.productId);
        extras.put("value", "fail:");
        if (msg != null && !msg.isEmpty()) {
            extras.put("reason", msg);
        }
        ParamsBridge.forwardParams("Event_Mobile_Click_Device_Add_Result", "", extras);
        BleHelper.getInstance().disconnectCurrent();
        runOnUiThread(this::gotoAddFailure);
    }

    /**
     * bean is null when the screen is opened from the title, so no "value" extra is sent and the
     * next screen starts with an empty SSID. The beacon always goes as the "device" extra.
     */
    private void gotoVerifyPassword(BleWiFiListBean bean) {
        Gson gson = new Gson();
        String json = gson.toJson(beacon);
        Intent intent = new Intent(this, WifiConVerifyPasswordActivity.class);
        if (bean != null) {
            intent.putExtra("value", gson.toJson(bean));
        }
        intent.putExtra("device", json);
        startActivity(intent);
    }

    /**
     * Asks the server through checkSnRepeatBind whether the serial can be bound. Success moves on
     * to requestWifiList; any other response reports its code as the reason, e.g. code 1001
     * becomes "1001". AutoDispose ties the subscription to ON_DESTROY, so no reply is handled
     * after destruction.
     */
    private void bindDevice(String sn) {
        DeviceApi api = new ServiceFactory().create(DeviceApi.class);
        Map<String, Object> params = new HashMap<>();
        params.put("sn", sn);
        api.checkSnRepeatBind(params).subscribeOn(RxSchedulers.scheduler()).observeOn(RxSchedulers.scheduler())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(
                        com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(this,
                                Lifecycle.Event.ON_DESTROY)))
                .subscribe(new CustomDisposableForJava<RespMsg<Object>>(this, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<Object> model) {
                        // An exception while handling the reply, including one from the base
                        // onNext, shows a toast and ends the flow through bindFailed with the
                        // exception message.
                        try {
                            super.onNext(model);
                            if (model.isSuccess()) {
                                requestWifiList();
                            } else {
                                bindFailed("" + model.code);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.d("NotificationActivity", e.toString());
                            ToastUtils2.showToast(SelectWifiActivity.this.getString(R.string.device_bind_failed));
                            bindFailed(e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or server errors end the flow the same way, with the exception
                        // message as the reason.
                        super.onError(e);
                        SelectWifiActivity.this.hideLoading();
                        Logger.d("NotificationActivity", e.toString());
                        bindFailed(e.getMessage());
                    }
                });
    }

    /**
     * Given to BleHelper.connect. Every change first hides the loading dialog; a connect then
     * requests the device info and a disconnect shows the container view. After a failure or exit
     * it stops right after hiding the dialog.
     */
    private ConnectionListener bleCallback = new ConnectionListener() {
        @Override
        public void onConnectionChanged(boolean connect) {
            Logger.d("BleHelper", "connect status : " + connect);
            hideLoading();
            if (bindAborted) {
                return;
            }
            if (connect) {
                binding.container.setVisibility(View.GONE);
                binding.recyclerView.setVisibility(View.VISIBLE);
                requestDeviceInfo();
            } else {
                binding.container.setVisibility(View.VISIBLE);
                binding.recyclerView.setVisibility(View.GONE);
            }
        }
    };

    /**
     * bindAborted is cleared before the resumed check, so even a skipped attempt re-arms
     * bindFailed. The inherited resetBleState runs before each connect.
     */
    private void connectBle() {
        bindAborted = false;
        if (!resumed)
            return;
        resetBleState();
        Logger.d("BleHelper", "开始连接");
        BleHelper.getInstance().connect(beacon, bleCallback);
    }

    /**
     * Sends the packet from createPingCommand; its reply carries the scan list.
     */
    private void requestWifiList() {
        Packet packet = PacketBuilder.createPingCommand();
        BleHelper.getInstance().sendRequest(packet, reply -> parseWifiList(reply));
    }

    /**
     * Each row shows the SSID and encryption text, and a click on the row's line view opens the
     * password screen for that network.
     */
    private void initAdapter() {
        adapter = new BaseQuickAdapter<BleWiFiListBean, BaseViewHolder>(R.layout.item_ssid) {
            @Override
            protected void convert(BaseViewHolder holder, BleWiFiListBean bean) {
                holder.setText(R.id.tv_ssid, bean.ssid);
                holder.setText(R.id.tv_encry, bean.encry);
                holder.findView(R.id.line).setOnClickListener(view -> onItemClick(bean, view));
            }

            private void onItemClick(BleWiFiListBean bean, View view) {
                gotoVerifyPassword(bean);
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * Marks the flow aborted first so callbacks still in flight return early, then drops the link
     * and closes the screen.
     */
    @Override
    protected void exitBinding() {
        bindAborted = true;
        BleHelper.getInstance().disconnectCurrent();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The binding is created before super.onCreate because getRootView returns its root, which
        // would hit a null binding if used during the base setup.
        binding = ImageRecyclerTextBinding.inflate(getLayoutInflater());
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
        Logger.d("BleHelper", "进入绑定流程");

        registerBleListener();

        // Requires a "device" extra holding BleBeacon JSON; getExtras is dereferenced directly.
        Bundle bundle = getIntent().getExtras();
        String beaconJson = bundle.getString("device");

        beacon = new Gson().fromJson(beaconJson, BleBeacon.class);
        initAdapter();

        // resumed is set by hand because onResume has not run yet, and connectBle would otherwise
        // return without connecting.
        resumed = true;
        connectBle();

        binding.titleView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        gotoVerifyPassword(null);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.d("BleHelper", "onDestroy1");
        // Both listeners are removed so the BleHelper singleton stops calling into a destroyed
        // activity.
        BleHelper.getInstance().removeStateListener(connectionListener);
        BleHelper.getInstance().removeConnectionListener(bleCallback);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing resumed makes connectBle and requestDeviceInfo return early while the screen is
        // not in the foreground.
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    private void registerBleListener() {
        BleHelper.getInstance().addStateListener(connectionListener);
    }

    @Override
    protected View getRootView() {
        return binding.getRoot();
    }

}
