/*
 * Runs the firmware update screen for one device, identified by the serial number and product id
 * read from the intent. On creation, checkFirmware asks the server about new firmware and maps its
 * answer to a state. setUpdateState is the single entry for state changes: it hides everything,
 * stores the state, shows that state's panel and sets the action button. Entering DOWNLOADING
 * starts a chain of delayed polls on uiHandler that ends in SUCCESS, in FAILED, or when no
 * progress arrives for two minutes. The auto-upgrade switch saves its flag to the server, and
 * ignoreSwitchEvent swallows the listener calls caused by code setting the switch.
 */
package com.prilalin.pets.activity.device;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import app.api.DeviceApi;
import app.binding.SettingsBinding;

import base.activity.PetBaseActivity;
import base.http.rxandroid.CustomDisposableForJava;

import com.prilalin.pets.R;
import com.prilalin.pets.bean.devices.ota.NewFirmwareVoBean;
import com.prilalin.pets.bean.devices.ota.OtaProgress;
import com.prilalin.pets.weight.SmoothRoundProgressBar;
import com.google.gson.Gson;
import com.elmetia.uikit.ui.base.IndicatorView;
import com.petlayson.common.http.RespMsg;

import analytics.AnalyticsTracker;
import dialog.ConfirmDialog;
import event.DeviceEvent;
import bus.EventBusUtils;
import log.Logger;
import rx.RxSchedulers;
import network.ServiceFactory;
import toast.ToastUtils2;

import java.util.HashMap;

public class DeviceOtaActivity extends PetBaseActivity {
    /**
     * Tag for every log line written by this screen.
     */
    private static String TAG = "DeviceOtaActivity";

    // ===================== 状态 =====================

    public enum UpdateState {
        /**
         * Shown when checkFirmware gets server code -2; the version panel shows the auto-upgrade
         * switch and no action button.
         */
        NEWEST,
        /**
         * Shown when checkFirmware gets server code 0; the action button starts the update.
         */
        UPGRADABLE,
        /**
         * Entered on server code -1 or after the server accepts the update request; showing its
         * panel starts progress polling.
         */
        DOWNLOADING,
        /**
         * Entered when a poll reports status 6; the action button closes the screen.
         */
        SUCCESS,
        /**
         * Entered on a rejected or failed update request, a failing poll status or code, or the
         * two-minute stall timeout; the action button checks firmware again.
         */
        FAILED
    }

    /**
     * Inflated in onCreate, and its root becomes the content view.
     */
    private SettingsBinding binding;
    /**
     * Kept in a field so the dialog's own callbacks can dismiss it.
     */
    private ConfirmDialog confirmDialog;
    private String serialNumber;
    private String productId;
    private String fromVersion;
    /**
     * 1 means auto-upgrade is on, any other value means off. It starts from the intent, defaulting
     * to 0, and changes only after the server accepts a new value.
     */
    private int autoUpgradeFlag;
    /**
     * One-shot flag. When it is true, the next switch listener call clears it and returns without
     * saving.
     */
    private boolean ignoreSwitchEvent;
    /**
     * Null until the first state change, so back presses before any server answer close the screen
     * normally.
     */
    private UpdateState updateState;

    /**
     * The four panels stay null until first shown. Each comes from a ViewStub, which inflates only
     * once, so the result is cached here and reused.
     */
    private View newestPanel;
    private View downloadingPanel;
    private View successPanel;
    private View failedPanel;

    // 版本面板视图
    private ImageView statusIcon;
    private TextView versionLabel;
    private TextView descriptionText;
    private TextView hintText;

    // ===================== 升级进度视图 =====================
    private SmoothRoundProgressBar progressBar;   // 圆形进度条
    private ImageView iconStep0;                  // 步骤1 Icon
    private IndicatorView indicatorStep0;         // 步骤1 进度圈
    private ImageView iconStep1;                  // 步骤2 Icon
    private IndicatorView indicatorStep1;         // 步骤2 进度圈
    private ImageView iconStep2;                  // 步骤3 Icon
    private IndicatorView indicatorStep2;         // 步骤3 进度圈

    // 轮询相关
    private Handler uiHandler;
    /**
     * Start of the current two-minute stall window, read by onProgressTick.
     */
    private long downloadStartTime = 0;
    /**
     * Percent from the previous status-3 poll. A change in it restarts the stall window.
     */
    private int lastPercent = 0;
    /**
     * Firmware info from the last successful checkFirmware. confirmUpgrade, pollProgress and the
     * SUCCESS/FAILED analytics read its version.
     */
    private NewFirmwareVoBean.FirmwareVoBean firmware;
    /**
     * Set when the user confirms leaving during a download, so a pending tick stops polling.
     */
    private boolean cancelled = false;
    DeviceApi otaApi = new ServiceFactory().create(DeviceApi.class);

    // ===================== 生命周期 =====================

    @Override
    protected void readIntentExtras() {
        // checkFirmware sends no request if sn or productId is missing or empty, so the screen
        // then stays without any panel.
        serialNumber = getIntent().getStringExtra("sn");
        productId = getIntent().getStringExtra("productId");
        fromVersion = getIntent().getStringExtra("version");
        autoUpgradeFlag = getIntent().getIntExtra("autoUpgradeFlag", 0);
    }

    @Override
    public void onBackPressed() {
        // Leaving during a download needs confirmation first. In every other state, including
        // null, the default back action runs.
        if(updateState == UpdateState.DOWNLOADING){
            showCancelDialog();
        }else{
            super.onBackPressed();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        binding = SettingsBinding.inflate(getLayoutInflater());
        super.onCreate(savedInstanceState);
        // The view binding's root becomes the screen content, so all binding.* views below belong
        // to it.
        setContentView(binding.getRoot());

        // The no-argument Handler binds to the looper of the calling thread, which is the main
        // thread here, so poll callbacks run on it.
        uiHandler = new Handler();

        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued poll so no request starts after destruction. Running requests are
        // disposed separately by AutoDispose at ON_DESTROY.
        uiHandler.removeCallbacksAndMessages(null);
    }

    // ===================== UI 初始化 =====================

    private void setupViews() {
        // Starts the asynchronous firmware check. The panels appear only when its answer arrives.
        checkFirmware();

        binding.includedTop.titleText.setText(getString(R.string.ota));
        binding.includedTop.backButton.setOnClickListener(this::onBackClick);
        binding.button.setOnClickListener(this::onActionClick);
    }

    // ===================== 状态流转 =====================

    private void setUpdateState(UpdateState state) {

        Logger.debug(TAG, " STATE is" + state);

        // Hiding the panels, the action button and the switch row first means each state shows
        // only what its own case turns back on.
        hideAllPanels();
        // Stored before the panels are shown because showVersionPanel reads updateState to choose
        // between the newest and upgradable layouts.
        updateState = state;

        switch (state) {
            case NEWEST:
                showVersionPanel();
                // For UPGRADABLE, showVersionPanel shows the switch row itself.
                binding.layoutSwitch.setVisibility(View.VISIBLE);
                break;

            case UPGRADABLE:
                showVersionPanel();
                break;

            case DOWNLOADING:
                showDownloadingPanel();
                break;

            case SUCCESS:
                showSuccessPanel();
                HashMap args = new HashMap<>();
                args.put("result", "success:" + serialNumber);
                args.put("from", fromVersion);
                // Dots in the version become underscores, for example "1.2.3" turns into "1_2_3".
                // firmware must be set by now.
                args.put("firmware_ver", firmware.version.replace(".", "_"));
                AnalyticsTracker.track("Event_Mobile_Click_Device_OTA_Result",  serialNumber, args);
                break;

            case FAILED:
                showFailedPanel();
                HashMap argss = new HashMap<>();
                argss.put("result", "fail:" + serialNumber);
                argss.put("from", fromVersion);
                argss.put("firmware_ver", firmware.version.replace(".", "_"));
                AnalyticsTracker.track("Event_Mobile_Click_Device_OTA_Result",  serialNumber, argss);
                break;
        }

        // Runs after the panel switch. For NEWEST and DOWNLOADING it leaves the button hidden.
        updateActionButton(state);
    }

    private void hideAllPanels() {
        if (newestPanel != null) newestPanel.setVisibility(View.GONE);
        if (downloadingPanel != null) downloadingPanel.setVisibility(View.GONE);
        if (successPanel != null) successPanel.setVisibility(View.GONE);
        if (failedPanel != null) failedPanel.setVisibility(View.GONE);

        binding.button.setVisibility(View.GONE);
        binding.layoutSwitch.setVisibility(View.GONE);
    }

    // ===================== 轮询 Runnable =====================
    private Runnable progressPoller = () -> onProgressTick();

    /**
     * Each tick first checks the stall timeout, then sends one poll. The poll's response schedules
     * the next tick, so only one request runs at a time.
     */
    private void onProgressTick() {
        long duration = System.currentTimeMillis() - downloadStartTime;
        Logger.debug(TAG, "耗时： " + duration + "  "+ downloadStartTime);
        // 2分钟 = 120 * 1000
        if (duration >= 2 * 60 * 1000) {
            setUpdateState(UpdateState.FAILED);
            downloadStartTime = 0;
            return;
        }
        // After the user confirms cancel, a tick that already fired sends no further request.
        if(!cancelled){
            pollProgress();
        }
    }

    // ===================== Action 点击 =====================

    private void onBackClick(View view) {
        // Same rule as the system back press.
        if(updateState == UpdateState.DOWNLOADING){
            showCancelDialog();
        }else{
            finish();
        }
    }

    private void onActionClick(View view) {
        // NEWEST and DOWNLOADING hide the button, so clicks do nothing there.
        if (updateState == UpdateState.UPGRADABLE) {
            confirmUpgrade();
        } else if (updateState == UpdateState.FAILED) {
            // A retry starts again from the firmware check instead of going straight to the update
            // request.
            checkFirmware();
        } else if (updateState == UpdateState.SUCCESS) {
            finish();
        }
    }

    // ===================== Switch 控制 =====================

    private void onNewestToggle(CompoundButton buttonView, boolean isChecked) {
        if (ignoreSwitchEvent) {
            ignoreSwitchEvent = false;
            return;
        }
        saveAutoUpgradeFlag(isChecked ? 1 : 0);
    }

    /**
     * Listener used while UPGRADABLE. The switch is flipped back right away, so it keeps the old
     * value until the server accepts the new one. CompoundButton does not re-run a listener during
     * its own broadcast, so this nested setChecked does not recurse.
     */
    private void onUpgradableToggle(CompoundButton buttonView, boolean isChecked) {
        if (ignoreSwitchEvent) {
            ignoreSwitchEvent = false;
            return;
        }
        // Example: the user turns it on (true). The switch returns to off, and
        // saveAutoUpgradeFlag(1) then sets it on after success.
        binding.topSwitch.setChecked(!isChecked);
        saveAutoUpgradeFlag(isChecked ? 1 : 0);
    }

    /**
     * Attached only between two setChecked calls with the same value in bindUpgradablePanel, so
     * its state never changes while it is the listener.
     */
    private void onUpgradableToggleRevert(CompoundButton buttonView, boolean isChecked) {
        if (ignoreSwitchEvent) {
            ignoreSwitchEvent = false;
            return;
        }
        binding.topSwitch.setChecked(!isChecked);
        saveAutoUpgradeFlag(isChecked ? 1 : 0);
    }

    /**
     * Attached only between two setChecked calls with the same value in bindNewestPanel before
     * onNewestToggle replaces it.
     */
    private void onAutoUpgradeToggleRevert(CompoundButton buttonView, boolean isChecked) {
        if (ignoreSwitchEvent) {
            ignoreSwitchEvent = false;
            return;
        }
        binding.topSwitch.setChecked(!isChecked);
        saveAutoUpgradeFlag(isChecked ? 1 : 0);
    }

    /**
     * Sends the flag with the serial number. Only on success are the switch, autoUpgradeFlag and
     * listeners told. On failure or error the switch is left as it is and a toast is shown.
     */
    private void saveAutoUpgradeFlag(int flag) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("autoUpgradeFlag", flag);
        params.put("sn", serialNumber);
        otaApi.setDeviceCleanSetting(params)
                .subscribeOn(RxSchedulers.scheduler())
                .observeOn(RxSchedulers.scheduler())
                .doOnSubscribe(loadingDialog)
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(
                        DeviceOtaActivity.this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new CustomDisposableForJava<RespMsg<Object>>(DeviceOtaActivity.this, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<Object> respMsg) {
                        super.onNext(respMsg);
                        if (respMsg.isSuccess()) {
                            // One-shot flag, set only when the setChecked just below changes the
                            // switch: the listener sees it, clears it and returns without saving
                            // again.
                            DeviceOtaActivity.this.ignoreSwitchEvent = binding.topSwitch.isChecked() != (flag == 1);
                            binding.topSwitch.setChecked(flag == 1);
                            DeviceOtaActivity.this.autoUpgradeFlag = flag;
                            // The flag goes out as the string "1" or "0" for other screens.
                            EventBusUtils.post(new DeviceEvent("EventBus_Device_Auto_Upgrade_Flag_Event", String.valueOf(flag)));
                        } else {
                            Logger.debug(TAG, "failure flag is " + flag);
                            ToastUtils2.show(respMsg.message);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        Logger.debug(TAG, "postResetTimeModify error: " + throwable.toString());
                        ToastUtils2.showRes(R.string.common_operation_failure);
                    }
                });
    }

    // ===================== 面板加载 =====================

    private void showFailedPanel() {
        // If inflation throws, the panel stays null and nothing is shown for this state.
        if (failedPanel == null) {
            try {
                failedPanel = binding.viewStub4.inflate();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        failedPanel.setVisibility(View.VISIBLE);
    }

    private void showVersionPanel() {
        // The text views are looked up once with the first inflation and reused after that.
        if (newestPanel == null) {
            try {
                newestPanel = binding.viewStub.inflate();

                statusIcon = newestPanel.findViewById(R.id.pet_connection_device_card_ota_new_version_icon);
                versionLabel = newestPanel.findViewById(R.id.tv_version);
                descriptionText = newestPanel.findViewById(R.id.tv_desc);
                hintText = newestPanel.findViewById(R.id.tv_hint);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }

        newestPanel.setVisibility(View.VISIBLE);

        // Uses the state that setUpdateState stored before calling this method.
        if (updateState == UpdateState.NEWEST) {
            descriptionText.setVisibility(View.GONE);
            hintText.setVisibility(View.GONE);
            bindNewestPanel();
        } else {
            // Restores the views that the NEWEST layout may have hidden earlier, since the panel
            // is shared by both states.
            versionLabel.setVisibility(View.VISIBLE);
            hintText.setVisibility(View.VISIBLE);
            binding.layoutSwitch.setVisibility(View.VISIBLE);
            bindUpgradablePanel();
        }
    }

    private void showSuccessPanel() {
        if (successPanel == null) {
            try {
                successPanel = binding.viewStub3.inflate();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        successPanel.setVisibility(View.VISIBLE);
    }

    private void showDownloadingPanel() {
        // The step views and progress bar are found once. The bar is zeroed only on this first
        // inflation.
        if (downloadingPanel == null) {
            try {
                downloadingPanel = binding.viewStub2.inflate();
                // 初始化升级进度视图
                progressBar = downloadingPanel.findViewById(R.id.progress_value);
                iconStep0 = downloadingPanel.findViewById(R.id.pet_upgrading_step_icon_0);
                indicatorStep0 = downloadingPanel.findViewById(R.id.pet_upgrading_step_indicator_0);
                iconStep1 = downloadingPanel.findViewById(R.id.pet_upgrading_step_icon_1);
                indicatorStep1 = downloadingPanel.findViewById(R.id.pet_upgrading_step_indicator_1);
                iconStep2 = downloadingPanel.findViewById(R.id.pet_upgrading_step_icon_2);
                indicatorStep2 = downloadingPanel.findViewById(R.id.pet_upgrading_step_indicator_2);

                // 进度置零
                updateProgress(0);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }

        // Each entry to DOWNLOADING, including server code -1 on the first check, reaches here and
        // starts a fresh stall window.
        downloadingPanel.setVisibility(View.VISIBLE);

        // 开始轮询
        startProgressPolling();
    }

    // ===================== 面板数据 =====================

    private void bindNewestPanel() {
        // The switch is set from the stored flag before the new listener is attached, so the new
        // listener is not called for the initial value.
        binding.topSwitch.setChecked(autoUpgradeFlag == 1);
        // Attached while the switch is set again to the same value, so no listener runs during the
        // rebind.
        binding.topSwitch.setOnCheckedChangeListener(this::onAutoUpgradeToggleRevert);
        versionLabel.setText(getString(R.string.already_the_latest_version));
        binding.topSwitch.setChecked(autoUpgradeFlag == 1);
        // From here on, user toggles save the flag without flipping the switch back.
        binding.topSwitch.setOnCheckedChangeListener(this::onNewestToggle);
    }

    private void bindUpgradablePanel() {
        binding.topSwitch.setChecked(autoUpgradeFlag == 1);
        binding.topSwitch.setOnCheckedChangeListener(this::onUpgradableToggleRevert);
        // 动态填充
        if (firmware != null) {
            descriptionText.setText(firmware.description);
            versionLabel.setText(getString(R.string.find_a_new_version) + ":" + firmware.version);
        }
        binding.topSwitch.setChecked(autoUpgradeFlag == 1);
        // The final listener, which flips the switch back and then saves.
        binding.topSwitch.setOnCheckedChangeListener(this::onUpgradableToggle);
    }

    /**
     * Sets the label and enables the button only. hideAllPanels has already hidden it, so states
     * without a case here stay hidden.
     */
    private void updateActionButton(UpdateState state) {
        switch (state) {
            case UPGRADABLE:
                binding.button.setText(getString(R.string.update_immediately));
                binding.button.setEnabled(true);
                binding.button.setVisibility(View.VISIBLE);
                break;
            case FAILED:
                binding.button.setText(getString(R.string.re_upgrade));
                binding.button.setEnabled(true);
                binding.button.setVisibility(View.VISIBLE);
                binding.button.setVisibility(View.VISIBLE);
                break;
            case SUCCESS:
                binding.button.setText(getString(R.string.sure));
                binding.button.setEnabled(true);
                binding.button.setVisibility(View.VISIBLE);
                break;

            case NEWEST:
            case DOWNLOADING:
            default:
                break;
        }
    }

    /**
     * Asks the server to update this device to firmware.version. Only a response code of exactly
     * "200" starts polling. Any other code, an exception while handling the response, or a network
     * error leads to FAILED.
     */
    private void confirmUpgrade() {
        AnalyticsTracker.track("Event_Mobile_Click_Device_OTA_Start", serialNumber, null);

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("version", firmware.version);
        params.put("sn", serialNumber);

        otaApi.batchUpdateFirmware(params)
                .doOnSubscribe(loadingDialog)
                .subscribeOn(RxSchedulers.scheduler())
                .observeOn(RxSchedulers.scheduler())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(
                        DeviceOtaActivity.this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new CustomDisposableForJava<RespMsg<Object>>(DeviceOtaActivity.this, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<Object> respMsg) {
                        try {
                            super.onNext(respMsg);
                            // The string code is compared against "200" here, not checked with
                            // isSuccess, so a success response with another code counts as
                            // failure.
                            if ("200".equals(respMsg.code)) {
                                setUpdateState(UpdateState.DOWNLOADING);
                            } else {
                                setUpdateState(UpdateState.FAILED);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            setUpdateState(UpdateState.FAILED);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        Logger.error(TAG, "confirmOta error: " + throwable);
                        setUpdateState(UpdateState.FAILED);
                    }
                });
    }

    /**
     * Sends no request and changes nothing when either identifier is empty.
     */
    private void checkFirmware() {
        if(TextUtils.isEmpty(productId)||TextUtils.isEmpty(serialNumber)){
            return;
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("productId", productId);
        params.put("sn", serialNumber);
        otaApi.getNewFirmware(params)
                .doOnSubscribe(loadingDialog)
                .subscribeOn( RxSchedulers.scheduler())
                .observeOn( RxSchedulers.scheduler())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(
                        DeviceOtaActivity.this, Lifecycle.Event.ON_DESTROY
                )))
                .subscribe(new CustomDisposableForJava<RespMsg<NewFirmwareVoBean>>(DeviceOtaActivity.this,
                        loadingDialog) {
                    @Override
                    public void onNext(RespMsg<NewFirmwareVoBean> respMsg) {
                        try {
                            super.onNext(respMsg);
                            if (respMsg.isSuccess()) {
                                // Stored before the state change because the panels, the analytics
                                // and polling read it.
                                firmware = respMsg.data.firmwareVo;
                                //0：可升级， -1：正在升级中， -2：已是最新版本
                                if (respMsg.data.code.intValue() == 0) {
                                    setUpdateState(UpdateState.UPGRADABLE);
                                } else if (respMsg.data.code.intValue() == -2) {
                                    setUpdateState(UpdateState.NEWEST);
                                } else if (respMsg.data.code.intValue() == -1) {
                                    setUpdateState(UpdateState.DOWNLOADING);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // Errors are only logged, so a retry from FAILED leaves the failed panel
                        // in place.
                        Logger.debug(TAG, "checkOta error: " + throwable);
                    }
                });
    }

    // ===================== 轮询 =====================
    private void startProgressPolling() {
        // 记录开始时间
        downloadStartTime = System.currentTimeMillis();

        // The first poll waits 3000 ms. Each later delay is 1000 ms and is set in the poll
        // response.
        uiHandler.postDelayed(progressPoller, 3000);
    }

    /**
     * Sends both versions with the device ids. Each outcome either posts the next tick 1000 ms
     * later or ends polling. Status 1–3 shows download progress, 4 and 20 mark the first step
     * done, 6 means success, 0, 5, 10 and 30 mean failure, and 7, 8 or any other value keep
     * polling.
     */
    private void pollProgress() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("productId", productId);
        params.put("sn", serialNumber);
        params.put("dstVersion", firmware.version);
        params.put("oriVersion", fromVersion);
        otaApi.getFirmwareUpdateStatus(params)
                .subscribeOn(RxSchedulers.scheduler())
                .observeOn(RxSchedulers.scheduler())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(
                        DeviceOtaActivity.this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new CustomDisposableForJava<RespMsg<OtaProgress>>(DeviceOtaActivity.this, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<OtaProgress> respMsg) {
                        try {
                            Gson gson = new Gson();
                            if ("200".equals(respMsg.code)) {
                                if (respMsg.data.status == 1 || respMsg.data.status == 2 || respMsg.data.status == 3) {
                                    // Only status 3 with a new percent restarts the stall window.
                                    // Example: last 40 and now 55 resets the start time, so the
                                    // two minutes count from this change. Status 1 or 2 never
                                    // resets it.
                                    if (respMsg.data.status == 3 && lastPercent != respMsg.data.percent) {
                                        downloadStartTime = System.currentTimeMillis();
                                    }
                                    lastPercent = respMsg.data.percent;
                                    // Step 0 takes the fallback branch of showProgressStep, which
                                    // shows all three steps in progress.
                                    showProgressStep(0);
                                    updateProgress(respMsg.data.percent);
                                    uiHandler.postDelayed(progressPoller, 1000);
                                    return;
                                }else if(respMsg.data.status == 3){
                                    uiHandler.postDelayed(progressPoller, 1000);
                                }else if(respMsg.data.status == 4){
                                    showProgressStep(1);
                                    uiHandler.postDelayed(progressPoller, 1000);
                                    return;
                                }else if(respMsg.data.status == 20){
                                    showProgressStep(1);
                                    // Status 20 fills the bar to 100 while the second step is
                                    // still in progress.
                                    updateProgress(100);
                                    uiHandler.postDelayed(progressPoller, 1000);
                                    return;
                                }else if(respMsg.data.status == 6){
                                    // 升级成功
                                    showProgressStep(2);
                                    // Step 3 overrides step 2, leaving all three steps marked
                                    // done.
                                    showProgressStep(3);
                                    EventBusUtils.post(new DeviceEvent("EventBus_Device_Firmware_Version_Event", firmware.version));
                                    // Clears any queued tick so nothing polls after SUCCESS.
                                    uiHandler.removeCallbacksAndMessages(null);
                                    setUpdateState(UpdateState.SUCCESS);
                                    return;
                                }else if(respMsg.data.status == 7 || respMsg.data.status == 8){
                                    uiHandler.postDelayed(progressPoller, 1000);
                                    return;
                                }else if(respMsg.data.status == 0||respMsg.data.status == 5 || respMsg.data.status == 10 || respMsg.data.status == 30){
                                    setUpdateState(UpdateState.FAILED);
                                    uiHandler.removeCallbacksAndMessages(null);
                                    return;
                                }else{
                                    uiHandler.postDelayed(progressPoller, 1000);
                                }
                            }else if(respMsg.code.equals("3047")){
                                uiHandler.postDelayed(progressPoller, 1000);
                            }else{
                                // Any other code ends polling, because no next tick is posted.
                                setUpdateState(UpdateState.FAILED);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            // A response that cannot be read, such as missing data, is treated as
                            // transient and polling continues.
                            uiHandler.postDelayed(progressPoller, 1000);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        Logger.error(TAG, " checkOtaProgress error: " + throwable);
                        // Network errors never fail the update directly. Only the two-minute
                        // timeout ends a run of errors.
                        uiHandler.postDelayed(progressPoller, 1000);
                    }
                });
    }

    private void updateProgress(int percent) {
        // The bar exists only after the downloading panel is inflated, so earlier calls do
        // nothing.
        if (progressBar != null) {
            progressBar.setProgress(percent);
        }
    }

    private void showCancelDialog(){
        confirmDialog = new ConfirmDialog(this, getString(R.string.tips), getString(R.string.device_ota_warning), getString(R.string.sure),
                getString(R.string.cancel), new ConfirmDialog.ConfirmCallback() {
            @Override
            public boolean onConfirm() {
                confirmDialog.dismiss();
                // Stops further polls, and finish then leads to onDestroy, which clears queued
                // ticks.
                cancelled = true;
                finish();
                return true;
            }

            @Override
            public boolean onCancel() {
                confirmDialog.dismiss();
                return true;
            }
        });
        confirmDialog.show();
    }

    /**
     * Step 1 marks the first step done, step 2 the first two, step 3 all three. Any other value,
     * such as 0, shows every step in progress. The step views must already be found, so it is
     * called only after the downloading panel is inflated.
     */
    private void showProgressStep(int step){
        if(step == 1){
            indicatorStep0.setVisibility(View.GONE);
            iconStep0.setVisibility(View.VISIBLE);
            indicatorStep1.setVisibility(View.VISIBLE);
            iconStep1.setVisibility(View.GONE);
            indicatorStep2.setVisibility(View.VISIBLE);
            iconStep2.setVisibility(View.GONE);
        }else if(step == 2){
            indicatorStep0.setVisibility(View.GONE);
            iconStep0.setVisibility(View.VISIBLE);
            indicatorStep1.setVisibility(View.GONE);
            iconStep1.setVisibility(View.VISIBLE);
            indicatorStep2.setVisibility(View.VISIBLE);
            iconStep2.setVisibility(View.GONE);
        }else if(step == 3){
            // 升级成功
            indicatorStep0.setVisibility(View.GONE);
            iconStep0.setVisibility(View.VISIBLE);
            indicatorStep1.setVisibility(View.GONE);
            iconStep1.setVisibility(View.VISIBLE);
            indicatorStep2.setVisibility(View.GONE);
            iconStep2.setVisibility(View.VISIBLE);
        }else{
            indicatorStep0.setVisibility(View.VISIBLE);
            iconStep0.setVisibility(View.GONE);
            indicatorStep1.setVisibility(View.VISIBLE);
            iconStep1.setVisibility(View.GONE);
            indicatorStep2.setVisibility(View.VISIBLE);
            iconStep2.setVisibility(View.GONE);
        }
    }
}
