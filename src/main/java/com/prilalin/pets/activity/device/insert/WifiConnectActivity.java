/*
 * Sets up a device's Wi-Fi over Bluetooth and then binds the device on the server, with a
 * 120-second limit on the whole run. startBleFlow starts the timer and connects. Each Bluetooth
 * reply with result 0 sends the next command: indexed command, start, signed time sync, encrypted
 * credentials, then stop. After that, a bind token is fetched from the server, written to the
 * device and used in the server bind call. The finished flag lets onFailure and onSuccess each act
 * only once, and bindCancelled mutes connection callbacks once the bind has succeeded or the user
 * has left.
 */
package com.prilalin.pets.activity.device.insert;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import base.http.rxandroid.CustomDisposableSubscriberNew;

import com.google.gson.Gson;
import com.elmetia.datakit.bean.BleBeacon;
import com.petlayson.common.http.RespMsg;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import app.api.DeviceApi;
import app.ble.BleHelper;
import app.ble.ByteUtils;
import app.ble.ConnectionListener;
import app.ble.Packet;
import app.ble.PacketBuilder;
import app.ble.Reply;
import app.ble.StateListener;
import app.binding.ProgressIndicatorBinding;
import rx.RxSchedulers;
import log.Logger;
import user.UserInfoHolder;
import dialog.ConfirmDialog;
import network.ServiceFactory;

import java.util.HashMap;
import java.util.TimeZone;
import com.prilalin.pets.R;

public class WifiConnectActivity extends BindBaseActivity {

    /**
     * Set by the first of onSuccess or onFailure, and both return at once when it is true;
     * startBleFlow clears it for a new attempt.
     */
    private boolean finished;

    /**
     * Null when no timeout is running; cancelTimeout cancels it and clears it.
     */
    private CountDownTimer timeoutTimer;

    private BleBeacon device;

    private String ssid;

    private String password;

    private DeviceApi apiService = new ServiceFactory().create(DeviceApi.class);

    /**
     * Server-issued bind token. It is cleared at each request and kept after being written to the
     * device, for the bind call.
     */
    private String token;

    /**
     * Created with the activity on the main thread, so the delayed success callback runs on the
     * main looper.
     */
    private Handler handler = new Handler();

    private ProgressIndicatorBinding binding;

    /**
     * While true, onConnectStatusChanged ignores link changes. It is set after a successful server
     * bind and on a confirmed back press, so their disconnects are not counted as failures, and
     * cleared when the first command is sent.
     */
    private boolean bindCancelled;


    private final StateListener bleStatusListener = (status) -> {
        onBleStatusChanged(status);
    };

    private final ConnectionListener connectListener = (connected) -> {
        onConnectStatusChanged(connected);
    };

    /**
     * Last server step, binding by serial number and token. On success the indicator reaches 100%
     * and a query command is written whose reply is only read; onSuccess, which disconnects, runs
     * 200 ms later through the handler.
     */
    private void bindDevice() {
        Logger.d("BleHelper", "开始 bindDevice : " + device.sn);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("sn", device.sn);
        map.put("token", token);
        // AutoDispose disposes the subscription at ON_DESTROY, so no result reaches the activity
        // after it is destroyed.
        apiService.bindDeviceFamilyByToken(map).subscribeOn(RxSchedulers.scheduler()).observeOn(RxSchedulers.scheduler()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))).subscribe(new CustomDisposableSubscriberNew<RespMsg<Object>>(this) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Logger.d("BleHelper", "bindDevice1 : " + e.toString());
                WifiConnectActivity.this.onFailure(e.getMessage());
            }

            private void notifySuccess(RespMsg<Object> respMsg) {
                String deviceJson = new Gson().toJson(respMsg.data);
                WifiConnectActivity.this.onSuccess(deviceJson);
            }

            @Override
            public void onNext(RespMsg<Object> respMsg) {
                super.onNext(respMsg);
                Logger.d("BleHelper", "绑定成功了");
                Logger.d("BleHelper", "bindDevice2 : " + respMsg.data + "   " + respMsg.msg);
                if (respMsg.isSuccess()) {
                    postProgress(4);
                    // Set before the query write and before onSuccess's disconnect, because
                    // finished is still false during the 200 ms delay and the link loss would
                    // otherwise reach onFailure.
                    bindCancelled = true;
                    sendBindCommand();
                    handler.postDelayed(() -> notifySuccess(respMsg), 200);
                } else {
                    // A non-success response fails with its code; for example, code 500 gives the
                    // reason "error:500".
                    WifiConnectActivity.this.onFailure("error:" + respMsg.code);
                }
            }
        });
    }

    /**
     * Can be called repeatedly: after the first call timeoutTimer is null, so later calls do
     * nothing.
     */
    private void cancelTimeout() {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
    }

    /**
     * Starts or restarts an attempt: clears finished, starts a new 120-second timer and connects,
     * after which the connection listener carries on.
     */
    private void startBleFlow() {
        finished = false;
        startTimeoutTimer();
        postProgress(0);
        BleHelper.getInstance().connect(device, connectListener);
    }

    private void requestBindToken() {
        // Cleared first, so a failed request leaves no earlier token behind.
        token = null;
        HashMap<String, Object> map = new HashMap<String, Object>();
        apiService.createDeviceBindToken(map).subscribeOn(RxSchedulers.scheduler()).observeOn(RxSchedulers.scheduler()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))).subscribe(new CustomDisposableSubscriberNew<RespMsg<String>>(this) {
            @Override
            public void onError(Throwable th) {
                super.onError(th);
                Logger.d("BleHelper", "bind token2 : " + th.toString());
                WifiConnectActivity.this.onFailure(th.getMessage());
            }

            @Override
            public void onNext(RespMsg<String> respMsg) {
                super.onNext(respMsg);
                Logger.d("BleHelper", "bind token1 : " + respMsg.toString());
                // Only the literal code "200" counts as success here; the token is then written to
                // the device.
                if (respMsg.code.equals("200")) {
                    token = respMsg.data;
                    sendBindToken(respMsg.data);
                } else {
                    WifiConnectActivity.this.onFailure("error:" + respMsg.code);
                }
            }
        });
    }

    /**
     * Bluetooth turning on starts a fresh attempt; turning off fails with the reason
     * "bleEnable:false".
     */
    private void onBleStatusChanged(boolean status) {
        Logger.d("BleHelper", "status : " + status);
        if (status) {
            postProgress(0);
            startBleFlow();
        } else {
            onFailure("bleEnable:" + status);
        }
    }

    /**
     * Link up moves to step 1 and sends the indexed command that begins the chain; link down fails
     * with "bleStatus:false".
     */
    private void onConnectStatusChanged(boolean connected) {
        Logger.d("BleHelper", "connect status : " + connected);
        if (!bindCancelled) {
            if (connected) {
                postProgress(1);
                sendConnectCommand();
            } else {
                onFailure("bleStatus:" + connected);
            }
        }
    }

    /**
     * Every onCommand…Result handler follows this pattern: a 0 result sends the next step, and any
     * other value fails with a reason naming the handler's number and the code, so code 3 here
     * gives "cmd:241   code:3".
     */
    private void onCommand241Result(Reply response) {
        int errorCode = ByteUtils.resultCode(response.data);
        if (errorCode == 0) {
            sendHandshake();
        } else {
            onFailure("cmd:241   code:" + errorCode);
        }
    }

    private void onCommand244Result(Reply response) {
        int errorCode = ByteUtils.resultCode(response.data);
        if (errorCode == 0) {
            sendWifiCredentials();
        } else {
            onFailure("cmd:244   code:" + errorCode);
        }
    }

    private void onCommand229Result(Reply response) {
        int errorCode = ByteUtils.resultCode(response.data);
        if (errorCode == 0) {
            postProgress(2);
            sendCommitCommand();
        } else {
            onFailure("cmd:229   code:" + errorCode);
        }
    }

    /**
     * The stop reply is read with readInt at index 1 and length 1 instead of resultCode; 0 marks
     * step 3 and moves on to the server token request.
     */
    private void onCommand246Result(Reply response) {
        int ssssid = 1;
        int ienxt = 1;
        int errorCode = ByteUtils.readInt(response.data, ssssid, ienxt);
        if (errorCode == 0) {
            postProgress(3);
            requestBindToken();
        } else {
            onFailure("cmd:246   code:" + errorCode);
        }
    }

    private void onCommand243Result(Reply response) {
        int errorCode = ByteUtils.resultCode(response.data);
        if (errorCode == 0) {
            sendTimeSync();
        } else {
            onFailure("cmd:243   code:" + errorCode);
        }
    }

    /**
     * The device accepted the token, so the server bind comes next.
     */
    private void onCommand247Result(Reply response) {
        int errorCode = ByteUtils.resultCode(response.data);
        if (errorCode == 0) {
            bindDevice();
        } else {
            onFailure("cmd:247   code:" + errorCode);
        }
    }

    /**
     * The failure screen gets no extras, and this activity finishes right after starting it.
     */
    private void navigateToFailure() {
        startActivity(new Intent(this, AddDeviceFailureActivity.class));
        finish();
    }

    private void sendConnectCommand() {
        // Cleared so that link drops during a fresh attempt count as failures again.
        bindCancelled = false;
        Packet packet = PacketBuilder.createIndexedCommand(0);
        BleHelper.getInstance().sendRequest(packet, response -> onCommand241Result(response));
    }

    private void sendBindCommand() {
        Packet packet = PacketBuilder.createQueryCommand();
        // The reply goes to checkResultCode, which reads the code and discards it, so this write
        // neither fails nor advances the run.
        BleHelper.getInstance().sendRequest(packet, WifiConnectActivity::checkResultCode);
    }

    private void sendBindToken(String token) {
        Packet packet = PacketBuilder.createTextCommand(token);
        BleHelper.getInstance().sendRequest(packet, response -> onCommand247Result(response));
    }

    /**
     * Sends the user id, the whole-hour UTC offset as a string, and epoch seconds. Integer
     * division drops partial hours: UTC+8 gives 28800000 / 3600000 = "8", and UTC+5:30 gives
     * 19800000 / 3600000 = "5".
     */
    private void sendTimeSync() {
        int input = (int) (System.currentTimeMillis() / 1000);
        String input2 = String.valueOf(TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000);
        Packet packet = PacketBuilder.createSignedCommand(UserInfoHolder.getUserId(), input2, input);
        BleHelper.getInstance().sendRequest(packet, response -> onCommand244Result(response));
    }

    private void sendCommitCommand() {
        Packet packet = PacketBuilder.createStopCommand();
        BleHelper.getInstance().sendRequest(packet, response -> onCommand246Result(response));
    }

    private void sendHandshake() {
        Packet packet = PacketBuilder.createStartCommand();
        BleHelper.getInstance().sendRequest(packet, response -> onCommand243Result(response));
    }

    /**
     * SSID, password and serial number are packed into one encrypted packet; its reply goes to
     * onCommand229Result.
     */
    private void sendWifiCredentials() {
        Packet packet = PacketBuilder.createEncryptedCommand(ssid, password, device.sn);
        BleHelper.getInstance().sendRequest(packet, response -> onCommand229Result(response));
    }

    private static void checkResultCode(Reply response) {
        ByteUtils.resultCode(response.data);
    }

    /**
     * Runs for 120 s with 1 s ticks that do nothing; at the end the run fails with the reason
     * "404" unless finished is already set.
     */
    private void startTimeoutTimer() {
        timeoutTimer = new CountDownTimer(120000L, 1000L) {
            @Override
            public void onFinish() {
                Logger.d("BleHelper", "超时失败了");
                onFailure("404");
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }
        }.start();
    }

    /**
     * finished is set before disconnect, so the resulting link-loss callback returns here at once,
     * and the timer is cancelled so it cannot fire later. The forwarded event carries productId,
     * sn, "fail:" plus sn, and reason only when it is non-empty.
     */
    private void onFailure(String reason) {
        if (finished) {
            return;
        }
        Logger.d("BleHelper", "绑定失败了22");
        finished = true;
        cancelTimeout();
        BleHelper.getInstance().disconnect();
        runOnUiThread(() -> navigateToFailure());
        HashMap<String, String> params = new HashMap<>();
        params.put("productId", device.productId);
        params.put("sn", device.sn);
        params.put("value", "fail:" + device.sn);
        if (reason != null && !reason.isEmpty()) {
            params.put("reason", reason);
        }
        com.prilalin.pets.utils.ParamsBridge.forwardParams("Event_Mobile_Click_Device_Add_Result", "", params);
    }

    /**
     * Forwards the success event, sets finished and stops the timer. Then it opens the naming
     * screen with the server's device JSON, disconnects and closes.
     */
    private void onSuccess(String deviceJson) {
        if (this.finished) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("productId", this.device.productId);
        params.put("sn", this.device.sn);
        params.put("value", "success:" + this.device.sn);
        com.prilalin.pets.utils.ParamsBridge.forwardParams("Event_Mobile_Click_Device_Add_Result", "", params);
        this.finished = true;
        cancelTimeout();

        Intent intent = new Intent(this, AddDeviceSuccessSetNameActivity.class);
        intent.putExtra("device", deviceJson);
        startActivity(intent);

        BleHelper.getInstance().disconnect();
        finish();
    }

    /**
     * runOnUiThread lets Bluetooth and network callbacks call this from any thread.
     */
    private void postProgress(int step) {
        runOnUiThread(() -> updateProgress(step));
    }

    // Shows the done icon of each finished step and the pending icon of each remaining one.
    private void updateProgress(int step) {
        // Step 2, for example, sets 50%, shows done images 1 and 2, and keeps pending indicators 3
        // and 4.
        if (step == 0) {
            binding.progressBar.setProgress(0);
            binding.image1.setVisibility(View.GONE);
            binding.image2.setVisibility(View.GONE);
            binding.image3.setVisibility(View.GONE);
            binding.image4.setVisibility(View.GONE);
            binding.indicator1.setVisibility(View.VISIBLE);
            binding.indicator2.setVisibility(View.VISIBLE);
            binding.indicator3.setVisibility(View.VISIBLE);
            binding.indicator4.setVisibility(View.VISIBLE);
        } else if (step == 1) {
            binding.progressBar.setProgress(25);
            binding.image1.setVisibility(View.VISIBLE);
            binding.image2.setVisibility(View.GONE);
            binding.image3.setVisibility(View.GONE);
            binding.image4.setVisibility(View.GONE);
            binding.indicator1.setVisibility(View.GONE);
            binding.indicator2.setVisibility(View.VISIBLE);
            binding.indicator3.setVisibility(View.VISIBLE);
            binding.indicator4.setVisibility(View.VISIBLE);
        } else if (step == 2) {
            binding.progressBar.setProgress(50);
            binding.image1.setVisibility(View.VISIBLE);
            binding.image2.setVisibility(View.VISIBLE);
            binding.image3.setVisibility(View.GONE);
            binding.image4.setVisibility(View.GONE);
            binding.indicator1.setVisibility(View.GONE);
            binding.indicator2.setVisibility(View.GONE);
            binding.indicator3.setVisibility(View.VISIBLE);
            binding.indicator4.setVisibility(View.VISIBLE);
        } else if (step == 3) {
            binding.progressBar.setProgress(75);
            binding.image1.setVisibility(View.VISIBLE);
            binding.image2.setVisibility(View.VISIBLE);
            binding.image3.setVisibility(View.VISIBLE);
            binding.image4.setVisibility(View.GONE);
            binding.indicator1.setVisibility(View.GONE);
            binding.indicator2.setVisibility(View.GONE);
            binding.indicator3.setVisibility(View.GONE);
            binding.indicator4.setVisibility(View.VISIBLE);
        } else if (step == 4) {
            binding.progressBar.setProgress(100);
            binding.image1.setVisibility(View.VISIBLE);
            binding.image2.setVisibility(View.VISIBLE);
            binding.image3.setVisibility(View.VISIBLE);
            binding.image4.setVisibility(View.VISIBLE);
            binding.indicator1.setVisibility(View.GONE);
            binding.indicator2.setVisibility(View.GONE);
            binding.indicator3.setVisibility(View.GONE);
            binding.indicator4.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onBackRequested() {
        new ConfirmDialog(this, getString(R.string.bind_device_action), getString(R.string.bind_device_warning), getString(R.string.sure), getString(R.string.cancel), new ConfirmDialog.ConfirmCallback() {

            @Override
            public boolean onCancel() {

                return true;
            }

            // Clears confirmOnBack, sets bindCancelled so the disconnect's link-loss callback is
            // ignored, and stops the timer before closing.
            @Override
            public boolean onConfirm() {
                confirmOnBack = false;
                bindCancelled = true;
                cancelTimeout();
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
        // Inflated before super.onCreate, so getContentView has a root if the base class calls it
        // during creation.
        binding = ProgressIndicatorBinding.inflate(getLayoutInflater());

        super.onCreate(savedInstanceState);

        setContentView(binding.getRoot());

        String deviceJson = getIntent().getExtras().getString("device");
        device = new Gson().fromJson(deviceJson, BleBeacon.class);

        ssid = getIntent().getExtras().getString("ssid");

        password = getIntent().getExtras().getString("password");

        confirmOnBack = true;

        // The adapter-state listener is registered before the first attempt, so a Bluetooth toggle
        // during it is seen.
        registerBleListener();
        startBleFlow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Listeners are removed and the timer cancelled so the shared BleHelper and the countdown
        // stop calling into this destroyed activity.
        BleHelper.getInstance().removeStateListener(bleStatusListener);
        BleHelper.getInstance().removeConnectionListener(connectListener);
        cancelTimeout();
    }

    private void registerBleListener() {
        BleHelper.getInstance().addStateListener(bleStatusListener);
    }
}
