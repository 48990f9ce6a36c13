/*
 * Sets up a device's Wi-Fi over Bluetooth, then reports the result. onCreate reads the device,
 * SSID and password extras and connects. A new link sends an indexed command, and each reply with
 * result 0 triggers the next write: first the credentials, then a stop command. A rejected reply,
 * a lost link or Bluetooth turning off goes to postFailure. After the last acknowledgement,
 * finishBinding posts a list-refresh event and a Wi-Fi-info event, disconnects and closes, while
 * progress steps 0 to 3 are posted to the UI thread for the four-stage indicator.
 */
package com.prilalin.pets.activity.device.insert;

import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.elmetia.datakit.bean.BleBeacon;

import app.api.DeviceApi;
import app.ble.BleHelper;
import app.ble.ByteUtils;
import app.ble.ConnectionListener;
import app.ble.Packet;
import app.ble.PacketBuilder;
import app.ble.Reply;
import app.ble.StateListener;
import app.binding.ProgressIndicatorBinding;
import log.Logger;
import dialog.ConfirmDialog;
import network.ServiceFactory;

import java.util.HashMap;

import bus.EventBusUtils;
import event.DataEvent;
import event.RefreshEvent;
import com.prilalin.pets.R;

public class WifiConfigConnectActivity extends BindBaseActivity {

    private ProgressIndicatorBinding binding;

    /**
     * Built by Gson from the "device" extra; its sn goes into the encrypted credentials packet.
     */
    private BleBeacon device;

    /**
     * ssid and password come from intent extras; ssid is also sent in the Wi-Fi info event after
     * success.
     */
    private String ssid;
 
    private String password;

    /**
     * Set by finishBinding and by the first failure, so Bluetooth and link changes after an
     * outcome (the app's own disconnect after success among them) are ignored.
     */
    private boolean finished = false;

    private DeviceApi apiService = new ServiceFactory().create(DeviceApi.class);
 

    private final StateListener bleStatusListener = (status) -> {
        onBleStatusChanged(status);
    };

    private final ConnectionListener connectListener = (connected) -> {
        onConnectStatusChanged(connected);
    };

    /**
     * Bluetooth turning on restarts the connection from step 0, and turning off fails the run. The
     * finished check stops a late toggle from opening a new connection after the run has settled.
     */
    private void onBleStatusChanged(boolean status) {
        if (finished) {
            return;
        }
        Logger.d("BleHelper", "status : " + status);
        if (status) {
            postProgress(0);
            connectDevice();
        } else {
            postFailure();
        }
    }

    /**
     * Starts the command chain: a new link moves the indicator to step 1 and sends the first
     * command. A dropped link fails, and postFailure's own finished check discards the drop caused
     * by finishBinding's disconnect.
     */
    private void onConnectStatusChanged(boolean connected) {
        Logger.d("BleHelper", "connect status : " + connected);
        if (connected) {
            postProgress(1);
            sendConnectCommand();
        } else {
            postFailure();
        }
    }

    /**
     * resultCode reads the status from the reply bytes. Only 0 moves on to the credentials; any
     * other value ends the run.
     */
    private void onCommandConnectResult(Reply response) {
        int errorCode = ByteUtils.resultCode(response.data);
        if (errorCode == 0) {
            sendWifiCredentials();
        } else {
            postFailure();
        }
    }

    private void onCommandCredentialsResult(Reply response) {
        int errorCode = ByteUtils.resultCode(response.data);
        if (errorCode == 0) {
            postProgress(2);
            sendCommitCommand();
        } else {
            postFailure();
        }
    }

    /**
     * The stop reply is read with readInt at index 1 and length 1 instead of resultCode; a 0 there
     * marks step 3 and completes the binding.
     */
    private void onCommandCommitResult(Reply response) {
        int index = 1;
        int length = 1;
        int errorCode = ByteUtils.readInt(response.data, index, length);
        if (errorCode == 0) {
            postProgress(3);
            finishBinding();
        } else {
            postFailure();
        }
    }

    /**
     * Opens the failure screen with "action" set to 1; this activity is not finished here.
     */
    private void navigateToFailure() {
        Bundle bundle = new Bundle();
        bundle.putInt("action", 1);
        openActivity(AddDeviceFailureActivity.class, bundle);
    }

    private void sendConnectCommand() {
        Packet packet = PacketBuilder.createIndexedCommand(1);
        BleHelper.getInstance().sendRequest(packet, (reply) -> {
            onCommandConnectResult(reply);
        });
    }

    /**
     * Packs SSID, password and the device serial number into one encrypted packet; the reply goes
     * to onCommandCredentialsResult.
     */
    private void sendWifiCredentials() {
        Packet packet = PacketBuilder.createEncryptedCommand(ssid, password, device.sn);
        BleHelper.getInstance().sendRequest(packet, (reply) -> {
            onCommandCredentialsResult(reply);
        });
    }

    private void sendCommitCommand() {
        Packet packet = PacketBuilder.createStopCommand();
        BleHelper.getInstance().sendRequest(packet, (reply) -> {
            onCommandCommitResult(reply);
        });
    }

    /**
     * finished is set first, so the link-loss callback caused by disconnect is ignored. The data
     * event carries a map whose only key is "ssid".
     */
    private void finishBinding() {
        finished = true;
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("ssid", ssid);
        EventBusUtils.post(new RefreshEvent<>("Event_Property_Entity_Device_List_Refresh", ""));
        EventBusUtils.post(new DataEvent<>("Event_Property_Entity_Device_WIFI_Info", hashMap, ""));
        BleHelper.getInstance().disconnect();
        finish();
    }

    /**
     * Sets finished before posting, so a later failure from another callback cannot open the
     * failure screen a second time.
     */
    private void postFailure() {
        if (finished) return;
        finished = true;
        runOnUiThread(() -> navigateToFailure());
    }

    private void connectDevice() {
        postProgress(0);
        BleHelper.getInstance().connect(device, connectListener);
    }

    private void registerBleListener() {
        BleHelper.getInstance().addStateListener(bleStatusListener);
    }

    /**
     * runOnUiThread lets Bluetooth callbacks call this from any thread, while views are touched
     * only on the UI thread.
     */
    private void postProgress(int step) {
        runOnUiThread(() -> updateProgress(step));
    }

    /**
     * Maps each step to a quarter: 0 → 0, 1 → 25, 2 → 50, 3 → 75, 4 → 100. Image n shows the
     * selected icon when n ≤ step and the loading icon otherwise, so step 2 marks images 1 and 2.
     */
    private void updateProgress(int step) {
        if (step == 0) {
            binding.progressBar.setProgress(0);
            binding.image1.setImageResource(R.mipmap.icon_ble_connect_loading);
            binding.image2.setImageResource(R.mipmap.icon_ble_connect_loading);
            binding.image3.setImageResource(R.mipmap.icon_ble_connect_loading);
            binding.image4.setImageResource(R.mipmap.icon_ble_connect_loading);
            return;
        }
        if (step == 1) {
            binding.progressBar.setProgress(25);
            binding.image1.setImageResource(R.mipmap.bind_selected);
            binding.image2.setImageResource(R.mipmap.icon_ble_connect_loading);
            binding.image3.setImageResource(R.mipmap.icon_ble_connect_loading);
            binding.image4.setImageResource(R.mipmap.icon_ble_connect_loading);
            return;
        }
        if (step == 2) {
            binding.progressBar.setProgress(50);
            binding.image1.setImageResource(R.mipmap.bind_selected);
            binding.image2.setImageResource(R.mipmap.bind_selected);
            binding.image3.setImageResource(R.mipmap.icon_ble_connect_loading);
            binding.image4.setImageResource(R.mipmap.icon_ble_connect_loading);
            return;
        }
        if (step == 3) {
            binding.progressBar.setProgress(75);
            binding.image1.setImageResource(R.mipmap.bind_selected);
            binding.image2.setImageResource(R.mipmap.bind_selected);
            binding.image3.setImageResource(R.mipmap.bind_selected);
            binding.image4.setImageResource(R.mipmap.icon_ble_connect_loading);
            return;
        }
        if (step == 4) {
            binding.progressBar.setProgress(100);
            binding.image1.setImageResource(R.mipmap.bind_selected);
            binding.image2.setImageResource(R.mipmap.bind_selected);
            binding.image3.setImageResource(R.mipmap.bind_selected);
            binding.image4.setImageResource(R.mipmap.bind_selected);
        }
    }

    @Override
    protected void onBackRequested() {
        // Cancel keeps the run going. Confirm sets finished before disconnecting, so the resulting
        // link loss does not open the failure screen, then closes.
        new ConfirmDialog(this, getString(R.string.config_device_action), getString(R.string.config_device_warning), getString(R.string.sure), getString(R.string.cancel), new ConfirmDialog.ConfirmCallback() {
            @Override
            public boolean onCancel() {
                return true;
            }

            @Override
            public boolean onConfirm() {
                finished = true;
                BleHelper.getInstance().disconnect();
                finish();
                return true;
            }
        }).show();
    }

    @Override
    protected View getContentView() {
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Inflated before super.onCreate, so getContentView already has a root to return if the
        // base class asks for it during creation.
        binding = ProgressIndicatorBinding.inflate(getLayoutInflater());

        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());

        String deviceJson = getIntent().getExtras().getString("device");
        device = new Gson().fromJson(deviceJson, BleBeacon.class);
        ssid = getIntent().getExtras().getString("ssid");
        password = getIntent().getExtras().getString("password");

        binding.textA.setText(R.string.config_device_action);
        confirmOnBack = true;
        registerBleListener();
        connectDevice();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both listeners are removed so the shared BleHelper instance stops calling into this
        // destroyed activity; the connection listener was handed to it by connect.
        BleHelper.getInstance().removeStateListener(bleStatusListener);
        BleHelper.getInstance().removeConnectionListener(connectListener);
    }
}
