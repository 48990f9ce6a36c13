/*
 * Scans over Bluetooth for the first device of the product category passed in the "device" extra,
 * then opens SelectWifiActivity with it. startSearch registers a connection listener and starts
 * the scan and a 60-second countdown for the progress bar. The first beacon whose trimmed product
 * id matches sets deviceFound, stops the search and navigates. A scan stop or countdown end
 * without a match shows one dialog, while the screen is in the foreground, to search again or
 * leave.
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
import com.prilalin.pets.bean.ProductClazzTwo;
import com.google.gson.Gson;
import com.elmetia.datakit.bean.BleBeacon;

import dialog.ConfirmDialog;
import log.Logger;

import java.util.List;

//直接进行蓝牙搜索，找到对应品类的设备后跳转到选择wifi界面
public class ManualBindActivity extends BindBaseActivity {

    private CountDownTimer countDownTimer;
    private LottieProgressBinding binding;
    private int progress = 1;
    private ProductClazzTwo product;
    /**
     * Set by the first matching beacon so no later beacon is forwarded; reset by each new search.
     */
    private boolean deviceFound = false;
    private StateListener bleCallback = isConnected -> onBleConnectionChanged(isConnected);
    /**
     * Keeps a second timeout dialog from opening, since both onScanStopped and the countdown's
     * onFinish call showTimeoutDialog.
     */
    private boolean dialogShowing = false;

    private void stopSearch() {
        BleHelper.getInstance().stopScan();
        BleHelper.getInstance().removeStateListener(bleCallback);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void showTimeoutDialog() {
        if (dialogShowing) {
            return;
        }
        if (deviceFound) {
            return;
        }
        // A timeout reached while the screen is in the background shows no dialog.
        if (!isForeground) {
            return;
        }
        dialogShowing = true;
        ConfirmDialog confirmDialog = new ConfirmDialog(this, getString(R.string.search_timeout_hint), getString(R.string.search_timeout_subtitle), getString(R.string.search_timeout_search_again), getString(R.string.cancel), new ConfirmDialog.ConfirmCallback() {
            @Override
            public boolean onConfirm() {
                // Search again restarts the scan and countdown; the flag is cleared so a later
                // timeout can ask again.
                startSearch();
                dialogShowing = false;
                return true;
            }

            @Override
            public boolean onCancel() {
                BleHelper.getInstance().disconnect();
                finish();
                dialogShowing = false;
                return true;
            }
        });
        confirmDialog.show();
    }

    /**
     * Uses no screen state: any disconnect ends the scan and the connection.
     */
    private static void onBleConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            //连接断开
            BleHelper.getInstance().stopScan();
            BleHelper.getInstance().disconnect();
        }
    }

    private void updateProgress() {
        String minutes = formatTime(progress);
        binding.subtitleText.setText(minutes);
        binding.seekBar.setProgress(progress);
    }

    private void startSearch() {
        deviceFound = false;
        progress = 1;
        registerListener();
        updateProgress();
        BleHelper.getInstance().startScan(new ScanCallback() {
            @Override
            public void onDevicesFound(List<BleBeacon> beacons, boolean timeout) {
                for (BleBeacon bleBeacon : beacons) {
                    Logger.debug("BleHelper", "aaaaaa : " + bleBeacon.productId + "   " + product.productId);
                    // The product id is trimmed in place, so the forwarded beacon carries the
                    // trimmed value.
                    bleBeacon.productId = bleBeacon.productId.trim();
                    if (!deviceFound && bleBeacon.productId.equals(product.productId)) {
                        //找到设备
                        deviceFound = true;
                        runOnUiThread(() -> {
                            navigateToNextStep(bleBeacon);
                        });
                    }
                }
            }

            @Override
            public void onScanStopped() {
                //无效或停止
                showTimeoutDialog();
            }

            private void navigateToNextStep(BleBeacon beacon) {
                stopSearch();
                Bundle bundle = new Bundle();
                bundle.putString("device", GsonUtils.toJson(beacon));
                openActivity(SelectWifiActivity.class, bundle);
                finish();
            }
        });
        // A countdown left from an earlier search is cancelled before a new one replaces it, so
        // two timers never drive the bar.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Ticks once a second for 60 seconds, showing the count before advancing it; at the end it
        // stops the search and offers the timeout dialog.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateProgress();
                progress++;
            }

            @Override
            public void onFinish() {
                stopSearch();
                showTimeoutDialog();
            }
        };
        countDownTimer.start();
    }


    @Override
    public void onBackPressed() {
        // With confirmOnBack unset, the base back handling finishes the screen; the search is then
        // torn down so the scan and listener do not outlive it.
        super.onBackPressed();
        stopSearch();
        BleHelper.getInstance().removeStateListener(bleCallback);
        BleHelper.getInstance().stopScan();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        binding = LottieProgressBinding.inflate(getLayoutInflater());
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());

        // Requires a "device" extra holding ProductClazzTwo JSON; only its productId is used for
        // matching.
        String productJson = getIntent().getExtras().getString("device");
        product = new Gson().fromJson(productJson, ProductClazzTwo.class);

        String minutes = formatTime(60);
        binding.statusText.setText(minutes);
        binding.seekBar.setMax(60);
        binding.animationView.playAnimation();
        startSearch();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs the same teardown as back, stopping the countdown, scan and listener.
        onBackPressed();
    }

    public String formatTime(int seconds) {
        // Splits seconds into zero-padded minutes and seconds, e.g. 60 gives "01:00".
        int minutes = seconds / 60;
        int remainingSeconds = seconds % 60;
        return String.format("%02d:%02d", minutes, remainingSeconds);
    }


    private void registerListener() {
        BleHelper.getInstance().addStateListener(bleCallback);
    }

    @Override
    protected View getRootView() {
        return binding.getRoot();
    }


}
