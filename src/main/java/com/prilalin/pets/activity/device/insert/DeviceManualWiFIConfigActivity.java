/*
 * Scans over Bluetooth for one specific device and, once it is found, opens the Wi-Fi selection
 * screen for it. onCreate normalizes the MAC addresses from the extras and calls startSearch.
 * startSearch registers a connection listener and starts the scan and a 60-second countdown that
 * drives the progress bar. A beacon matching the product id and either MAC sets stopped and is
 * forwarded to SelectWifiConfigActivity. A scan stop or countdown end without a match offers to
 * search again or leave.
 */
package com.prilalin.pets.activity.device.insert;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import app.binding.LottieProgressBinding;
import app.ble.BleHelper;
import app.ble.ScanCallback;
import app.ble.StateListener;

import com.blankj.utilcode.util.GsonUtils;
import com.prilalin.pets.R;
import com.elmetia.datakit.bean.BleBeacon;

import dialog.ConfirmDialog;
import log.Logger;

import java.util.List;

/**
 * 跳转此页面则直接进行蓝牙搜索，找到设备后跳转到选择wifi界面
 */
public class DeviceManualWiFIConfigActivity extends BindBaseActivity {
    private LottieProgressBinding binding;
    /**
     * Seconds shown on the bar; reset to 1 by every search and bounded by the bar maximum of 60.
     */
    private int elapsedSeconds = 1; // 已流逝秒数
    private CountDownTimer countDownTimer;
    private ConfirmDialog timeoutDialog;
    private String sn;
    private String mac;
    private String wifiMac;
    private String productId;
    /**
     * Once true, scan results, scan stops and disconnects are ignored; set by a match, exitBinding
     * and onDestroy.
     */
    private boolean stopped = false;
    private StateListener bleCallback = isConnected -> onBleConnectionChanged(isConnected);

    private void onBleConnectionChanged(boolean isConnected) {
        if (stopped) {
            return;
        }
        // A dropped connection ends any running scan and the connection itself.
        if (!isConnected) {
            //连接断开,则停止搜索
            BleHelper.getInstance().stopScan();
            BleHelper.getInstance().disconnect();
        }
    }

    @Override
    protected View getRootView() {
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        binding = LottieProgressBinding.inflate(getLayoutInflater());
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());

        String mSn = getIntent().getExtras().getString("sn");
        String mMac = getIntent().getExtras().getString("mac");
        String mProductId = getIntent().getExtras().getString("productId");
        String mWifiMac = getIntent().getExtras().getString("wifiMac");
        // MACs lose their colons and are lowercased to compare with scanned beacons, e.g.
        // "AA:BB:CC:DD:EE:FF" becomes "aabbccddeeff"; both extras must be present or replace
        // throws.
        mMac = mMac.replace(":", "");
        mWifiMac = mWifiMac.replace(":", "");
        this.sn = mSn;
        this.mac = mMac.toLowerCase();
        this.productId = mProductId;
        this.wifiMac = mWifiMac.toLowerCase();

        String minutes = formatTime(60);
        binding.statusText.setText(minutes);
        binding.seekBar.setMax(60);
        binding.startText.setText(R.string.searching_hot_spot);
        binding.animationView.playAnimation();
        startSearch();
    }


    private void updateProgress() {
        String minutes = formatTime(elapsedSeconds);
        binding.subtitleText.setText(minutes);
        binding.seekBar.setProgress(elapsedSeconds);
    }


    private void registerListener() {
        BleHelper.getInstance().addStateListener(bleCallback);
    }

    //设备搜索
    private void startSearch() {
        elapsedSeconds = 1;
        registerListener();
        updateProgress();
        BleHelper.getInstance().startScan(new ScanCallback() {
            @Override
            public void onDevicesFound(List<BleBeacon> beacons, boolean timeout) {
                // Checking stopped per beacon drops the rest of this batch, and any later batch,
                // once one match has been taken.
                for (BleBeacon beacon : beacons) {
                    if (stopped) {
                        return;
                    }
                    String product = beacon.productId.trim();
                    String m = beacon.mac.trim().replace(":", "").toLowerCase();
                    beacon.productId = product;
                    // The beacon takes the serial number from the extras, so the next screen
                    // receives it with the scanned data.
                    beacon.sn = sn;
                    // The product id must match, and then either the Wi-Fi MAC or the Bluetooth
                    // MAC may match the normalized beacon MAC.
                    if (product.equals(productId) && (wifiMac != null && wifiMac.equals(m) || (mac != null && mac.equals(m)))) {
                        //找到设备
                        stopped = true;
                        runOnUiThread(() -> {
                            navigateToNextStep(beacon);
                        });
                    }
                }
            }

            @Override
            public void onScanStopped() {
                //无效或停止
                if (stopped) {
                    return;//主动停止掉线
                }
                if (isFinishing()) {
                    return;
                }
                // The countdown is cancelled so its onFinish cannot raise the timeout dialog a
                // second time.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                showTimeoutDialog();
            }

            private void navigateToNextStep(BleBeacon beaconBean) {
                stopSearch();
                Bundle bundle = new Bundle();
                bundle.putString("device", GsonUtils.toJson(beaconBean));
                openActivity(SelectWifiConfigActivity.class, bundle);
                finish();
            }
        });
        // Ticks once a second for 60 seconds; each tick shows the current count and then advances
        // it, so the bar climbs toward its maximum of 60.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateProgress();
                elapsedSeconds++;
            }

            @Override
            public void onFinish() {
                stopSearch();
                showTimeoutDialog();
            }
        };
        countDownTimer.start();
    }

    //停止搜索
    private void stopSearch() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        BleHelper.getInstance().stopScan();
        BleHelper.getInstance().removeStateListener(bleCallback);
    }

    private void showTimeoutDialog() {
        // An older dialog is dismissed first, so a scan stop and a countdown end never leave two
        // dialogs stacked.
        if (timeoutDialog != null) {
            timeoutDialog.dismiss();
        }
        timeoutDialog = new ConfirmDialog(this, getString(R.string.search_timeout_hint), getString(R.string.search_timeout_subtitle), getString(R.string.search_timeout_search_again), getString(R.string.cancel), new ConfirmDialog.ConfirmCallback() {
            @Override
            public boolean onConfirm() {
                // Search again restarts the whole search, with a fresh listener registration and
                // countdown, then dismisses this dialog itself.
                startSearch();
                timeoutDialog.dismiss();
                return false;
            }

            @Override
            public boolean onCancel() {
                BleHelper.getInstance().disconnect();
                finish();
                return true;
            }
        });
        timeoutDialog.show();
    }

    public String formatTime(int seconds) {
        // Splits seconds into zero-padded minutes and seconds, e.g. 75 gives "01:15" and 60 gives
        // "01:00".
        int minutes = seconds / 60;
        int remainingSeconds = seconds % 60;
        return String.format("%02d:%02d", minutes, remainingSeconds);
    }

    @Override
    public void exitBinding() {
        // stopped is set first, so callbacks fired by stopping the scan or disconnecting do
        // nothing.
        stopped = true;
        Logger.debug("BleHelper", "停止搜索停止搜索");
        stopSearch();
        BleHelper.getInstance().disconnect();
        super.exitBinding();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown and scan and drops the listener, so nothing calls into the destroyed
        // screen.
        stopped = true;
        stopSearch();
        super.onDestroy();
    }
}
