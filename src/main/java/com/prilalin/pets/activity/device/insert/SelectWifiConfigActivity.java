/*
 * Lists the Wi‑Fi networks a BLE device can see so the user can pick one, without the server bind
 * check of the binding flow. The beacon arrives as JSON. connectBle connects, bleCallback asks for
 * device info on connect, and parseDeviceInfo stores the serial and MTU on the beacon, then
 * queries the device's config status. Only a zero status leads on to fetching and showing the scan
 * list, and the resumed flag gates the connect and device-info steps. A chosen row, or the title
 * for manual entry, opens WifiConConfigVerifyPasswordActivity.
 */
package com.prilalin.pets.activity.device.insert;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.ble.BleHelper;
import app.ble.ByteUtils;
import app.ble.ConnectionListener;
import app.ble.Packet;
import app.ble.PacketBuilder;
import app.ble.Reply;
import app.ble.StateListener;
import app.binding.ImageRecyclerTextBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilalin.pets.R;
import com.prilalin.pets.bean.devices.add.BleWiFiListBean;
import com.google.gson.Gson;
import com.elmetia.datakit.bean.BleBeacon;

import log.Logger;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Secondary Wi‑Fi select activity (no binding)
 */
public class SelectWifiConfigActivity extends BindBaseActivity {

    private ImageRecyclerTextBinding binding;
    private BleBeacon beacon;

    /**
     * Registered in onCreate and removed in onDestroy; a true status reconnects through
     * onBleStatus.
     */
    private StateListener stateListener = status -> {
        onBleStatus(status);
    };

    private BaseQuickAdapter<BleWiFiListBean, BaseViewHolder> adapter;

    /**
     * Passed to BleHelper.connect. The view changes and the next request are posted with
     * runOnUiThread, so they run on the UI thread whatever thread reports the change.
     */
    private ConnectionListener bleCallback = new ConnectionListener() {
        @Override
        public void onConnectionChanged(boolean connect) {
            Logger.d("BleHelper", "connect status : " + connect);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (connect) {
                        binding.container.setVisibility(View.GONE);
                        binding.recyclerView.setVisibility(View.VISIBLE);
                        requestDeviceInfo();
                    } else {
                        binding.container.setVisibility(View.VISIBLE);
                        binding.recyclerView.setVisibility(View.GONE);
                    }
                }
            });
        }
    };

    private void parseDeviceInfo(Reply reply) {
        int index = 0;
        int flag = 1;
        int bleMtu = 2;
        int snLen = 1;
        // Reply layout: byte 0 is a one-byte flag, bytes 1–2 the MTU, byte 3 the serial length n,
        // then n bytes of UTF-8 serial from byte 4. With n = 8 the serial occupies bytes 4–11.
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
        String sn = new String(b, StandardCharsets.UTF_8);
        beacon.sn = sn;
        beacon.mtu = mtu;
        // No server check follows here; the device is asked for its Wi‑Fi config status next.
        requestConfigStatus();
    }

    private void parseDeviceWifiConfigRsp(Reply reply) {
        // Only a value of 0 goes on to the scan. Any other value ends the flow here, and the list
        // keeps whatever it showed.
        if (ByteUtils.readValue(reply.data) == 0) {
            requestWifiList();
        }
    }

    /**
     * Skipped while paused; the reply goes to parseDeviceInfo.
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

    private void requestConfigStatus() {
        // Sends the indexed command with argument 1, and its reply goes to
        // parseDeviceWifiConfigRsp.
        Packet packet = PacketBuilder.createIndexedCommand(1);
        BleHelper.getInstance().sendRequest(packet, reply -> {
            parseDeviceWifiConfigRsp(reply);
        });
    }

    /**
     * A null bean from a title tap sends no "value" extra, leaving the SSID field empty on the
     * next screen.
     */
    private void gotoVerifyPassword(BleWiFiListBean bean) {
        Gson gson = new Gson();
        String json = gson.toJson(beacon);
        Intent intent = new Intent(this, WifiConConfigVerifyPasswordActivity.class);
        if (bean != null) {
            intent.putExtra("value", gson.toJson(bean));
        }
        intent.putExtra("device", json);
        startActivity(intent);
    }

    /**
     * There is no abort flag or state reset here; a paused screen simply does not connect.
     */
    private void connectBle() {
        if (!resumed)
            return;
        Logger.d("BleHelper", "开始连接");
        BleHelper.getInstance().connect(beacon, bleCallback);
    }

    private void requestWifiList() {
        Packet packet = PacketBuilder.createPingCommand();
        // The parsed list is applied on the UI thread because setting the adapter list updates
        // views.
        BleHelper.getInstance().sendRequest(packet, reply -> runOnUiThread(() -> parseWifiList(reply)));
    }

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

    private void parseWifiList(Reply reply) {
        List<BleWiFiListBean> wifiList = BleWiFiListBean.parser(Base64.getDecoder().decode(reply.data));
        // Deduplicate by SSID
        Map<String, BleWiFiListBean> wifiMap = new HashMap<>();
        for (BleWiFiListBean bean : wifiList) {
            // A later scan with a repeated SSID replaces the earlier one, so [A, B, A2] becomes A2
            // and B, in HashMap order.
            wifiMap.put(bean.ssid, bean);
        }
        wifiList.clear();
        for (BleWiFiListBean bean : wifiMap.values()) {
            wifiList.add(bean);
        }
        adapter.setList(wifiList);
    }

    private void onBleStatus(boolean status) {
        Logger.d("BleHelper", "status : " + status);
        // True reconnects and shows the list, while false shows the container view.
        if (status) {
            connectBle();
            binding.container.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.VISIBLE);
        } else {
            binding.container.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The binding is built before super.onCreate because getRootView returns its root.
        binding = ImageRecyclerTextBinding.inflate(getLayoutInflater());
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
        registerBleListener();
        Bundle bundle = getIntent().getExtras();
        // Requires a "device" extra holding BleBeacon JSON.
        String beaconJson = bundle.getString("device");

        beacon = new Gson().fromJson(beaconJson, BleBeacon.class);
        initAdapter();
        // Set by hand because onResume has not run yet and connectBle checks it.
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
        // Removes both listeners from the BleHelper singleton so no callback reaches the destroyed
        // screen.
        BleHelper.getInstance().removeStateListener(stateListener);
        BleHelper.getInstance().removeConnectionListener(bleCallback);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While this is false, connectBle and requestDeviceInfo return early.
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    private void registerBleListener() {
        BleHelper.getInstance().addStateListener(stateListener);
    }

    @Override
    protected View getRootView() {
        return binding.getRoot();
    }

}
