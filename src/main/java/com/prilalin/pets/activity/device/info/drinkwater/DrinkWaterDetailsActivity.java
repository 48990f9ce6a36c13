/*
 * Shows one drinking-water device's status and lets the user act on it: icons for Wi-Fi, battery,
 * water level and do-not-disturb, countdown bars for filter and cleaning, the work mode, today's
 * drink statistics and today's event log. initView reads the device from the "bean" intent extra
 * and calls reloadAll, which starts the device-detail, drink-statistics and event-list requests.
 * The shared device field is replaced by each successful detail response and changed in place by
 * listener reports, EventBus events and work-mode taps, and every view is redrawn from it. The
 * device listener is added in onResume and removed in onDestroy. The firmware check only passes
 * its guard once both guide keys have been stored.
 */
package com.prilalin.pets.activity.device.info.drinkwater;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.activity.BaseDeviceActivity;
import base.activity.PetBaseActivity;
import base.http.rxandroid.CustomDisposableForJava;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.prilalin.pets.R;
import com.prilalin.pets.activity.device.DeviceOtaActivity;
import com.prilalin.pets.activity.device.DeviceSettingActivity;
import com.prilalin.pets.bean.EventDataBean;
import com.prilalin.pets.bean.devices.DrinkTodayBean;
import com.prilalin.pets.bean.devices.ota.NewFirmwareVoBean;
import com.prilalin.pets.popup.WorkModelPopUp;
import com.prilalin.pets.utils.DateTimeUtils;
import com.prilalin.pets.utils.ParamsBridge;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.elmetia.datakit.bean.DeviceBean;
import com.elmetia.datakit.device.DeviceSubscribeManager;
import com.petlayson.common.http.RespMsg;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import app.ui.adapter.EventLogAdapter;
import app.api.DeviceApi;
import dialog.ConfirmDialog;
import event.DeviceEvent;
import org.greenrobot.eventbus.Subscribe;
import app.common.ImageLoader;
import callback.DeviceListener;
import log.Logger;
import network.ServiceFactory;
import org.greenrobot.eventbus.ThreadMode;
import toast.ToastUtils2;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.qw.curtain.lib.Curtain;
import com.qw.curtain.lib.CurtainFlow;
import com.qw.curtain.lib.IGuide;
import com.qw.curtain.lib.Padding;
import com.qw.curtain.lib.flow.CurtainFlowInterface;
import com.qw.curtain.lib.shape.RoundShape;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class DrinkWaterDetailsActivity extends BaseDeviceActivity implements DeviceListener {

    /**
     * Tag for the firmware-check log lines.
     */
    private static String TAG = "DrinkWaterDetailsActivity";
    /**
     * Each activity instance builds its own API proxy, and every network request on this screen
     * goes through it.
     */
    DeviceApi deviceApi = new ServiceFactory().create(DeviceApi.class);

    @BindView(R.id.ivDeviceIcon)
    ImageView ivDeviceIcon;

    @BindView(R.id.ivPower)
    ImageView ivPower;

    @BindView(R.id.ivWifi)
    ImageView ivWifi;

    @BindView(R.id.iv_disturb)
    ImageView ivDisturb;

    @BindView(R.id.tvOffWaring)
    TextView tvOffWaring;

    @BindView(R.id.ivvWater)
    ImageView ivvWater;

    @BindView(R.id.progress_bar_1)
    ProgressBar progress1;

    @BindView(R.id.tvWaterNumber)
    TextView tvWaterNumber;

    //滤网
    @BindView(R.id.progress_bar_2)
    ProgressBar progress2;

    @BindView(R.id.tvFilter)
    TextView tvFilter;

    @BindView(R.id.progress_bar_3)
    ProgressBar progress3;

    @BindView(R.id.tv_clean)
    TextView tvClean;

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.tv_back)
    public TextView tvBack;

    //次数
    @BindView(R.id.tvCount)
    TextView tvCount;

    //时间
    @BindView(R.id.tvTime)
    TextView tvTime;

    @BindView(R.id.tvLackWater)
    TextView tvLackWater;

    @BindView(R.id.tvRight)
    public TextView tvRight;

    @BindView(R.id.tvWaterModel)
    TextView tvWaterModel;

    @BindView(R.id.mainView)
    LinearLayout mainView;

    @BindView(R.id.headRefreshLayout)
    SmartRefreshLayout headRefreshLayout;

    // Event Log
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Adapter and list share one instance, so changes to eventList take effect after a
     * notifyDataSetChanged call.
     */
    private EventLogAdapter adapter;
    /**
     * The loaders treat index 0 as the newest event and the last index as the oldest:
     * loadNewerEvents queries after the first item, and loadMoreEvents queries before the last
     * item.
     */
    private List<EventDataBean> eventList;

    @BindView(R.id.filter)
    LinearLayout filterLayout;
    @BindView(R.id.clean)
    LinearLayout cleanLayout;
    @BindView(R.id.cv1)
    LinearLayout cv1;
    @BindView(R.id.cv3)
    LinearLayout cv3;

    /**
     * Lets the first successful detail response, from either loadDevice or loadDeviceSilently,
     * trigger checkFirmwareUpdate exactly once.
     */
    private boolean firstLoad = true;
    /**
     * Stays null until the popup is first opened; refreshWorkModeUi and onActivityResult do
     * nothing to the popup while it is null. Each opening replaces it with a new popup.
     */
    private WorkModelPopUp workModePopUp;

    /**
     * Mode selected in the popup (1, 2 or 3). It is forced to 3 when plugin_flag is 0, and the
     * failure path of switchWorkMode puts the previous value back.
     */
    private int workMode;
    /**
     * Minutes, held as a string, sent to SetWaterTimeActivity and updated from its result;
     * refreshWorkModeUi rewrites it from deviceData.
     */
    private String waterTime;
    /**
     * Same handling as waterTime, for the sleep time in minutes.
     */
    private String sleepTime;
    /**
     * Time in seconds used by the type "2" setting screen.
     */
    private String huntWaterTime;
    @BindView(R.id.ll_menu1)
    LinearLayout ll_menu1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_drink_water_details;
    }

    @Override
    protected View getContentView() {
        return mainView;
    }

    @Override
    protected void initView() {
        // The settings icon is set up now but stays hidden until a detail request returns code
        // "200".
        tvRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.title_right_icon, 0);
        tvRight.setVisibility(View.GONE);
        // The device arrives as JSON in the "bean" extra. Later calls such as loadDevice and
        // onResume read device.sn and device.productId without a null check, so this extra has to
        // hold a device.
        String deviceStr = getIntent().getStringExtra("bean");
        device = GsonUtils.fromJson(deviceStr, DeviceBean.class);
        if (device != null) {
            setTitle(device.nickName);
        }
        eventList = new ArrayList<>();
        adapter = new EventLogAdapter(eventList, this);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Pull-up appends older events from today. Pull-down fetches newer events, reloads the
        // device without the loading dialog and refreshes the drink statistics.
        headRefreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));
        headRefreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        // Starts the three initial requests; they run independently and any of them can finish
        // first.
        reloadAll();

        trackPageView();
    }


    /**
     * Retry repeats the same three requests that initView starts.
     */
    @Override
    protected void onRetryClick(View view) {
        super.onRetryClick(view);
        reloadAll();
    }

    /**
     * Builds one shared bundle and then sends each click target to its screen, popup or dialog,
     * recording a tracking event for most of them.
     */
    @OnClick({R.id.cv3, R.id.cv1, R.id.tvRight, R.id.ll_menu1, R.id.iv_flush, R.id.ll_menu3, R.id.clean, R.id.filter, R.id.recyclerView})
    protected void onBindClick(View v) {
        // Starts from the extras this screen received, so every child screen gets them too. It
        // then adds the current data points and the device as it is now, which may differ from the
        // original "bean" after reloads and reports.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        if (device.deviceData != null) {
            bundle.putString("dataPointJson", GsonUtils.toJson(device.deviceData));
        }
        bundle.putString("bean", GsonUtils.toJson(device));
        switch (v.getId()) {
            case R.id.clean:
                openActivity(DrinkWaterCleanSettingActivity.class, bundle);

                trackEvent("Event_Mobile_Click_Device_Clean");
                break;
            case R.id.filter:
                //设备滤芯
                openActivity(DrinkWaterFilterSettingActivity.class, bundle);

                trackEvent("Event_Mobile_Click_Device_Filter");
                break;
            case R.id.ll_menu1:
                showWorkModePopup();
                trackEvent("Event_Mobile_Click_Device_Work_Mode");
                break;
            case R.id.iv_flush:
                // Flush
                showFlushDialog();
                break;
            case R.id.tvRight:
                openActivity(DeviceSettingActivity.class, bundle);
                break;
            case R.id.recyclerView:
            // The log screen gets a new bundle that holds only the device JSON, not the incoming
            // extras.
            case R.id.cv3:
                // Go log page
                Bundle b = new Bundle();
                b.putString("bean", GsonUtils.toJson(device));
                openActivity(DeviceLogActivity.class, b);

                trackEvent("Event_Mobile_Click_Device_Event_Log");
                break;
            case R.id.cv1:
            case R.id.ll_menu3:
                //设备统计
                openActivity(PetStatisticActivity.class, bundle);

                trackEvent("Event_Mobile_Device_Click_Statistic");
                break;
        }
    }

    /**
     * Handles the result of SetWaterTimeActivity. All four time rows launch it with request code
     * 1002.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result of "0" leaves that value unchanged. Only the cached strings and the popup
        // labels change here; this method sends no command. The values last only until
        // refreshWorkModeUi next rewrites them from deviceData.
        if (requestCode == 1002 && resultCode == RESULT_OK) {
            String waterTime = data.getStringExtra("waterTime");
            String gyTime = data.getStringExtra("gyTime");
            String gyWaterTime = data.getStringExtra("resultGyWaterTime");

            if (workModePopUp != null) {
                // Mode 2 works with a work time and a sleep time, both in minutes. Any other mode
                // works with the single time in seconds taken from resultGyWaterTime.
                if (workMode == 2) {
                    if (!"0".equals(waterTime)) {
                        this.waterTime = waterTime;
                        workModePopUp.tvOutTime.setText(getString(R.string.out_time_detail) + this.waterTime + getString(R.string.minutes));
                    }
                    if (!"0".equals(gyTime)) {
                        this.sleepTime = gyTime;
                        workModePopUp.tvHibTime.setText(getString(R.string.hib_time_detail) + this.sleepTime + getString(R.string.minutes));
                    }
                } else {
                    if (!"0".equals(gyWaterTime)) {
                        this.huntWaterTime = gyWaterTime;
                        workModePopUp.tvGyTime.setText(getString(R.string.out_time_detail) + this.huntWaterTime + getString(R.string.seconds));
                    }
                }
            }
        }
    }

    /**
     * Records whether timeTickReceiver is registered, so the unregister paths only run after a
     * registration.
     */
    private boolean receiverRegistered = false;
    /**
     * ACTION_TIME_TICK is the system broadcast sent once per minute. It lets the do-not-disturb
     * icon change when the clock enters or leaves a quiet period without waiting for a server
     * refresh.
     */
    private BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
                updateDisturbIcon(device);
            }
        }
    };

    /**
     * Removes the device listener and the minute receiver. unregisterReceiver throws for a
     * receiver that is not registered, which is why the flag is checked first.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // This pairs with the addListener call in onResume; the listener is keyed by the device
        // serial number.
        DeviceSubscribeManager.getInstance().removeListener(device.sn);

        if (receiverRegistered) {
            receiverRegistered = false;
            unregisterReceiver(timeTickReceiver);
        }
    }

    /**
     * Registers this activity for reports, status changes and events from device.sn on every
     * resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        DeviceSubscribeManager.getInstance().addListener(device.sn, this);
    }

    /**
     * Runs a two-step curtain guide, first on the filter row and then on the clean row. Each step
     * stores the app version name under its preference key when its button is tapped.
     */
    private void showGuides() {
        if (!guideEnabled) {
            return;
        }
        final String versionName = AppUtils.getAppVersionName();
        final String guideFilterVer = SPUtils.getInstance().getString("Home_Device_Detail_Guide_Filter");
        final String guideCleanVer = SPUtils.getInstance().getString("Home_Device_Detail_Guide_Clean");
        // The horizontal margin is used twice: as the size passed to createGuideCurtain, which
        // makes the shape radius half of it, and as the offset of the arrow image, four times it.
        int marginHorizontal = (int) getResources().getDimension(R.dimen.dp12);
        int marginTop = (int) getResources().getDimension(R.dimen.dp24);
        final Curtain c = createGuideCurtain(filterLayout, R.layout.drink_water_deatils_filter_guide, marginHorizontal, marginTop);
        final Curtain c2 = createGuideCurtain(cleanLayout, R.layout.drink_water_deatils_filter_guide, marginHorizontal, 0);

        // The flow starts whenever the filter key is empty. The second clause can only be true
        // when the first already is, so an empty clean key alone does not start it.
        if (TextUtils.isEmpty(guideFilterVer) || (TextUtils.isEmpty(guideFilterVer) && TextUtils.isEmpty(guideCleanVer))) {
            new CurtainFlow.Builder().with(1, c).with(2, c2).create()
                    .start(new CurtainFlow.CallBack() {
                        @Override
                        public void onProcess(int index, CurtainFlowInterface guide) {
                            if (index == 1) {
                                // Places the arrow image relative to the highlighted row. For a
                                // row at window position (48, 900) with height 120 and a margin of
                                // 36 px, the margins become left 48 + 144 = 192 and top 900 - 120
                                // - 60 = 720.
                                int[] loc = new int[2];
                                filterLayout.getLocationInWindow(loc);
                                ImageView iv = (ImageView) guide.findViewInCurrentCurtain(R.id.iv);
                                ConstraintLayout.LayoutParams iv_lp = (ConstraintLayout.LayoutParams) iv.getLayoutParams();
                                final int h = filterLayout.getHeight();
                                iv_lp.setMargins(loc[0] + marginHorizontal * 4, loc[1] - h - 60, 0, 0);//设置到指定位置
                                iv.setLayoutParams(iv_lp);
                                TextView tv = (TextView) guide.findViewInCurrentCurtain(R.id.tv_title);
                                tv.setText(getString(R.string.guide_filter_title01));
                                View btn = guide.findViewInCurrentCurtain(R.id.tvDone);
                                btn.setOnClickListener(v -> {
                                    onFilterGuideDone(versionName, guide, v);
                                });
                            } else if (index == 2) {
                                // Step 2 uses the same placement rule as step 1, measured on the
                                // clean row, and renames the button to the completion text.
                                int[] loc = new int[2];
                                cleanLayout.getLocationInWindow(loc);
                                ImageView iv = (ImageView) guide.findViewInCurrentCurtain(R.id.iv);
                                TextView tv = (TextView) guide.findViewInCurrentCurtain(R.id.tv_title);
                                tv.setText(getString(R.string.guide_clean_title01));
                                TextView btn = (TextView) guide.findViewInCurrentCurtain(R.id.tvDone);
                                btn.setText(getString(R.string.complete));
                                ConstraintLayout.LayoutParams iv_lp = (ConstraintLayout.LayoutParams) iv.getLayoutParams();
                                final int h = cleanLayout.getHeight();
                                iv_lp.setMargins(loc[0] + marginHorizontal * 4, loc[1] - h - 60, 0, 0);//设置到指定位置
                                iv.setLayoutParams(iv_lp);


                                btn.setOnClickListener(v -> {
                                    onCleanGuideDone(versionName, guide, v);
                                });
                            }
                        }

                        // Marks the filter guide as seen for this app version, then moves the flow
                        // on to step 2.
                        private void onFilterGuideDone(String versionName, CurtainFlowInterface guide, View v) {
                            SPUtils.getInstance().put("Home_Device_Detail_Guide_Filter", versionName);
                            guide.push();
                        }

                        // Marks the clean guide as seen and ends the flow. Both keys are now set,
                        // so the checkFirmwareUpdate call that follows gets past its guide check.
                        private void onCleanGuideDone(String versionName, CurtainFlowInterface guide, View v) {
                            SPUtils.getInstance().put("Home_Device_Detail_Guide_Clean", versionName);
                            guide.finish();
                            checkFirmwareUpdate(device);
                        }

                        @Override
                        public void onFinish() {

                        }
                    });
        }
    }

    /**
     * Builds a curtain that cuts a rounded hole around the target view. The hole extends dp10 to
     * each side, paddingTop above and dp40 below the view, and its corner radius is shapeSize / 2.
     * The show and dismiss callbacks do nothing.
     */
    private Curtain createGuideCurtain(View toViewId, int layout, int shapeSize, int paddingTop) {
        int paddingHorizontal = getResources().getDimensionPixelSize(R.dimen.dp10);
        int paddingBottom = getResources().getDimensionPixelSize(R.dimen.dp40);
        return new Curtain(this)
                .with(toViewId)
                .setTopView(layout)
                .withPadding(toViewId, Padding.only(paddingHorizontal, paddingTop, paddingHorizontal, paddingBottom))
                .withShape(toViewId, new RoundShape(shapeSize / 2))
                .setCallBack(new Curtain.CallBack() {
                    @Override
                    public void onShow(IGuide e) {
                    }

                    @Override
                    public void onDismiss(IGuide e) {
                    }
                });
    }

    /**
     * Builds and shows the work-mode popup from deviceData. When deviceData is null, the popup
     * opens with no highlighted mode and no times, and the cached time strings keep their old
     * values.
     */
    @SuppressLint("SetTextI18n")
    private void showWorkModePopup() {
        workModePopUp = new WorkModelPopUp(this);
        if (device.deviceData != null) {
            // With plugin_flag 0 only the third mode stays visible, and workMode is set to 3. The
            // highlight still follows work_mode, so another mode reported by the device is still
            // highlighted.
            if (device.deviceData.plugin_flag.Value == 0) {
                workModePopUp.layout01.setVisibility(View.GONE);
                workModePopUp.layout02.setVisibility(View.GONE);
                workMode = 3;
            } else {
                workMode = device.deviceData.work_mode.Value;
            }
            if (device.deviceData.work_mode.Value == 1) {
                highlightModeOne(workModePopUp);
            } else if (device.deviceData.work_mode.Value == 2) {

                highlightModeTwo(workModePopUp);
            } else if (device.deviceData.work_mode.Value == 3) {
                highlightModeThree(workModePopUp);
            }

            // The work and sleep times are shown divided by 60 as minutes; the other time is shown
            // as stored, in seconds.
            workModePopUp.tvOutTime.setText(getString(R.string.out_time_detail) + device.deviceData.yongquan_time.Value.work_time / 60 + getString(R.string.minutes));
            workModePopUp.tvHibTime.setText(getString(R.string.hib_time_detail) + device.deviceData.yongquan_time.Value.sleep_time / 60 + getString(R.string.minutes));
            workModePopUp.tvGyTime.setText(getString(R.string.out_time_detail) + device.deviceData.hunt_yongyuan_time.Value + getString(R.string.seconds));
            // Caches the same values as strings for the time-setting screens and for
            // onActivityResult.
            this.waterTime = device.deviceData.yongquan_time.Value.work_time / 60 + "";
            this.sleepTime = device.deviceData.yongquan_time.Value.sleep_time / 60 + "";
            this.huntWaterTime = device.deviceData.hunt_yongyuan_time.Value + "";

        }
        // Each mode row sends its mode to the device straight away. Both type "1" time rows open
        // the work/sleep screen, and both type "2" rows open the seconds screen.
        workModePopUp.layout01.setOnClickListener(v -> onClickWorkModeOne(v));
        workModePopUp.llTimeLayout2.setOnClickListener(v -> onClickWorkTimeSetting(v));
        workModePopUp.rlOutTime.setOnClickListener(v -> onClickOutTimeSetting(v));
        workModePopUp.tvGyTime.setOnClickListener(v -> onClickHuntTimeSetting(v));
        workModePopUp.rlGyTime.setOnClickListener(v -> onClickHuntRowSetting(v));
        workModePopUp.layout02.setOnClickListener(v -> onClickWorkModeTwo(v));
        workModePopUp.layout03.setOnClickListener(v -> onClickWorkModeThree(v));
        workModePopUp.tvOk.setOnClickListener(v -> onClickWorkModeConfirm(v));
        workModePopUp.showPopupWindow();//显示 弹窗
    }

    /**
     * Highlights mode 1, remembers the previous mode for a possible rollback, and sends the
     * change.
     */
    private void onClickWorkModeOne(View v) {
        highlightModeOne(workModePopUp);
        int oldSelectType = workMode;
        workMode = 1;

        switchWorkMode(oldSelectType, workMode);
    }

    /**
     * Opens the type "1" screen with the cached work and sleep minutes and an empty hunt time. The
     * answer arrives in onActivityResult under code 1002.
     */
    private void onClickWorkTimeSetting(View view) {

        Bundle bundle = new Bundle();
        bundle.putString("type", "1");
        bundle.putSerializable("data", device);
        bundle.putString("waterTime", waterTime);
        bundle.putString("gyTime", sleepTime);
        bundle.putString("gyWaterTime", "");
        openActivityForResult(SetWaterTimeActivity.class, bundle, 1002);

    }

    /**
     * Same request as onClickWorkTimeSetting, started from the other row of the popup.
     */
    private void onClickOutTimeSetting(View view) {

        Bundle bundle = new Bundle();
        bundle.putString("type", "1");
        bundle.putSerializable("data", device);
        bundle.putString("waterTime", waterTime);
        bundle.putString("gyTime", sleepTime);
        bundle.putString("gyWaterTime", "");
        openActivityForResult(SetWaterTimeActivity.class, bundle, 1002);

    }

    /**
     * Opens the type "2" screen with only the cached seconds value; the two minute fields are sent
     * empty.
     */
    private void onClickHuntTimeSetting(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("type", "2");
        bundle.putSerializable("data", device);
        bundle.putString("waterTime", "");
        bundle.putString("gyTime", "");
        bundle.putString("gyWaterTime", huntWaterTime);
        openActivityForResult(SetWaterTimeActivity.class, bundle, 1002);
    }

    /**
     * Same request as onClickHuntTimeSetting, started from the row instead of the label.
     */
    private void onClickHuntRowSetting(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("type", "2");
        bundle.putSerializable("data", device);
        bundle.putString("waterTime", "");
        bundle.putString("gyTime", "");
        bundle.putString("gyWaterTime", huntWaterTime);
        openActivityForResult(SetWaterTimeActivity.class, bundle, 1002);
    }

    private void onClickWorkModeTwo(View v) {
        int oldSelectType = workMode;

        highlightModeTwo(workModePopUp);

        workMode = 2;

        switchWorkMode(oldSelectType, workMode);
    }

    private void onClickWorkModeThree(View v) {
        int oldSelectType = workMode;

        highlightModeThree(workModePopUp);

        workMode = 3;

        switchWorkMode(oldSelectType, workMode);
    }

    /**
     * Only closes the popup, because each mode tap has already sent its command.
     */
    private void onClickWorkModeConfirm(View v) {

        workModePopUp.dismiss();
    }

    /**
     * Updates the mode optimistically: the label and deviceData show the new mode before the
     * command is answered. On failure everything goes back to oldSelectType. For example,
     * switching from 2 to 3 shows mode_three at once, and a failed result restores workMode 2, the
     * mode-two highlight and the mode_two label.
     */
    private void switchWorkMode(int oldSelectType, int selectType) {
        HashMap<String, Object> workModeParams = new HashMap<>();
        workModeParams.put("work_mode", selectType);
        // This assumes deviceData is present, as it is whenever the popup was filled from device
        // data.
        device.deviceData.work_mode.Value = selectType;
        refreshWorkModeText(device);
        // The callback only handles failure; a successful result leaves the optimistic state as it
        // is.
        sendControlCommand(device.sn, workModeParams, new PetBaseActivity.ResultCallback() {
            @Override
            public void onResult(boolean isSuccess) {
                Logger.d("isSuccess", "rrpcResult : " + isSuccess + "  selectType:" + workMode + "  old:" + oldSelectType);
                if (!isSuccess) {
                    // Roll back to the previous mode
                    workMode = oldSelectType;
                    if (workMode == 1) {
                        highlightModeOne(workModePopUp);
                    } else if (oldSelectType == 2) {
                        highlightModeTwo(workModePopUp);
                    } else if (oldSelectType == 3) {
                        highlightModeThree(workModePopUp);
                    }

                    device.deviceData.work_mode.Value = workMode;
                    refreshWorkModeText(device);
                }
            }
        });
    }

    /**
     * The three highlight methods color the chosen mode row and set the other two rows to white.
     */
    private void highlightModeOne(WorkModelPopUp popUp) {
        popUp.layout01.setBackgroundColor(getColor(R.color.color_F53466));
        popUp.layout02.setBackgroundColor(getColor(R.color.white));
        popUp.layout03.setBackgroundColor(getColor(R.color.white));
    }

    private void highlightModeTwo(WorkModelPopUp popUp) {
        popUp.layout01.setBackgroundColor(getColor(R.color.white));
        popUp.layout02.setBackgroundColor(getColor(R.color.color_F53466));
        popUp.layout03.setBackgroundColor(getColor(R.color.white));
    }

    private void highlightModeThree(WorkModelPopUp popUp) {
        popUp.layout01.setBackgroundColor(getColor(R.color.white));
        popUp.layout02.setBackgroundColor(getColor(R.color.white));
        popUp.layout03.setBackgroundColor(getColor(R.color.color_F53466));
    }

    /**
     * Mode 1, 2 and 3 show mode_one, mode_two and mode_three. Any other value leaves the label as
     * it was. The open popup is resynced as well.
     */
    private void refreshWorkModeText(DeviceBean data) {
        if (data.deviceData.work_mode.Value == 1) {
            tvWaterModel.setText(getString(R.string.mode_one));
        } else if (data.deviceData.work_mode.Value == 2) {
            tvWaterModel.setText(getString(R.string.mode_two));
        } else if (data.deviceData.work_mode.Value == 3) {
            tvWaterModel.setText(getString(R.string.mode_three));
        }
        refreshWorkModeUi();
    }

    @SuppressLint("SetTextI18n")
    private void refreshWorkModeUi() {
        if (workModePopUp == null) {
            return;
        }

        if (device.deviceData != null) {
            if (device.deviceData.plugin_flag.Value == 0) {
                workModePopUp.layout01.setVisibility(View.GONE);
                workModePopUp.layout02.setVisibility(View.GONE);
                workMode = 3;
            } else {
                workModePopUp.layout01.setVisibility(View.VISIBLE);
                workModePopUp.layout02.setVisibility(View.VISIBLE);
                workModePopUp.layout03.setVisibility(View.VISIBLE);
            }

            if (device.deviceData.work_mode.Value == 1) {
                highlightModeOne(workModePopUp);
            } else if (device.deviceData.work_mode.Value == 2) {

                highlightModeTwo(workModePopUp);
            } else if (device.deviceData.work_mode.Value == 3) {
                highlightModeThree(workModePopUp);
            }

            workModePopUp.tvOutTime.setText(getString(R.string.out_time_detail) + device.deviceData.yongquan_time.Value.work_time / 60 + getString(R.string.minutes));
            workModePopUp.tvHibTime.setText(getString(R.string.hib_time_detail) + device.deviceData.yongquan_time.Value.sleep_time / 60 + getString(R.string.minutes));
            workModePopUp.tvGyTime.setText(getString(R.string.out_time_detail) + device.deviceData.hunt_yongyuan_time.Value + getString(R.string.seconds));
            // This overwrites any time picked in onActivityResult with the value held in
            // deviceData.
            this.waterTime = device.deviceData.yongquan_time.Value.work_time / 60 + "";
            this.sleepTime = device.deviceData.yongquan_time.Value.sleep_time / 60 + "";
            this.huntWaterTime = device.deviceData.hunt_yongyuan_time.Value + "";

        }
    }

    /**
     * The bar shows how many days are left out of filterRemindDays. The time since
     * filterResetTime, in seconds, is converted to days, subtracted from the reminder period and
     * clamped at 0. For example, a 30-day period reset 10 days ago gives 20, shown with the plural
     * unit and drawn as 20 of 30.
     */
    private void refreshFilterProgress(DeviceBean data) {
        progress2.setMax(data.filterRemindDays);
        // Day
        int seconds = (int) (DateTimeUtils.currentUnixTime() - data.filterResetTime);
        int day = DateTimeUtils.secondsToDays(seconds);
        int percent = data.filterRemindDays - day;
        if (percent < 0) {
            percent = 0;
        }
        // Only counts above 1 take the plural unit, so 0 and 1 both use the singular unit.
        if (percent > 1) {
            tvFilter.setText(percent + getString(R.string.day_days));
        } else {
            tvFilter.setText(percent + getString(R.string.day_day));
        }
        Math.round((double) percent / progress2.getMax() * 100.0);
        // The drawable is chosen from the remaining day count itself, not from a percentage.
        setProgressColor(progress2, percent);
        progress2.setProgress(percent);
    }

    /**
     * Same countdown as refreshFilterProgress, using the cleaning reset time and the cleaning
     * reminder period.
     */
    private void refreshCleanProgress(DeviceBean data) {
        progress3.setMax(data.cleanRemindDays);
        // Day
        int interval = (int) (DateTimeUtils.currentUnixTime() - data.cleanResetTime);
        int day = DateTimeUtils.secondsToDays(interval);
        int percent = data.cleanRemindDays - day;
        if (percent < 0) {
            percent = 0;
        }
        if (percent > 1) {
            tvClean.setText(percent + getString(R.string.day_days));
        } else {
            tvClean.setText(percent + getString(R.string.day_day));
        }
        Math.round((double) percent / progress3.getMax() * 100.0);
        setProgressColor(progress3, percent);
        progress3.setProgress(percent);
    }

    /**
     * A remaining count of 1 gets progress_3 and 2 gets progress_2. Every other value, including 0
     * and any larger count, gets progress_1.
     */
    private void setProgressColor(ProgressBar progress, int percent) {
        Drawable drawable = null;
        if (percent == 1) {
            drawable = ContextCompat.getDrawable(this, R.drawable.progress_3);
        } else if (percent == 2) {
            drawable = ContextCompat.getDrawable(this, R.drawable.progress_2);
        } else {
            drawable = ContextCompat.getDrawable(this, R.drawable.progress_1);
        }
        progress.setProgressDrawable(drawable);
    }

    /**
     * Whether the device is in a quiet period right now is decided by DeviceBean.isInDisturb; this
     * method only toggles the icon.
     */
    private void updateDisturbIcon(DeviceBean data) {
        Boolean isDnd = data.isInDisturb();
        ivDisturb.setVisibility(isDnd ? View.VISIBLE : View.GONE);
    }

    /**
     * The minute receiver is registered only while do-not-disturb is switched on and at least one
     * time range exists; otherwise it is unregistered if it was registered. It reads
     * device.deviceData without a null check.
     */
    private void updateTimeTickReceiver() {
        //勿扰
        DeviceBean.deviceData deviceData = device.deviceData;
        if (deviceData.no_disturb_switch.Value == 1 && deviceData.no_disturb_time.Value != null && deviceData.no_disturb_time.Value.size() > 0) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_TIME_TICK);
            registerReceiver(timeTickReceiver, filter, Context.RECEIVER_EXPORTED);
            receiverRegistered = true;
            updateDisturbIcon(device);
        } else {
            if (receiverRegistered) {
                unregisterReceiver(timeTickReceiver);
            }
            receiverRegistered = false;
        }

    }

    /**
     * Picks the Wi-Fi icon from online and rssi. Offline or a missing rssi gives wifi_icon4.
     * Online values map as follows: -50 and above gives wifi_icon, -60 to -51 gives wifi_icon2,
     * -70 to -61 gives wifi_icon3, and below -70 gives wifi_icon5. For example, -65 shows
     * wifi_icon3.
     */
    private void updateWifiIcon(DeviceBean data, ImageView imageView) {
        if (data.deviceData.wifi_rssi != null) {
            if (data.online == 0) {
                // Offline
                imageView.setImageResource(R.mipmap.wifi_icon4);
            } else {
                // -50 ~ 0 Very good
                int current = data.deviceData.wifi_rssi.Value;
                if (current >= -50) {
                    imageView.setImageResource(R.mipmap.wifi_icon);
                    // -60 ~ -50
                } else if (current >= -60 && current < -50) {
                    // Good
                    imageView.setImageResource(R.mipmap.wifi_icon2);
                } else if (current >= -70 && current < -60) {
                    // Normal
                    imageView.setImageResource(R.mipmap.wifi_icon3);
                } else if (current < -70) {
                    imageView.setImageResource(R.mipmap.wifi_icon5);
                } else {
                    // Not in specified range, use default
                    imageView.setImageResource(R.mipmap.wifi_icon);
                }
            }
        } else {
            imageView.setImageResource(R.mipmap.wifi_icon4);
        }
    }

    /**
     * While plugged in (plugin_flag 1) the charging icon is shown whatever the percentage.
     * Otherwise: above 70 gives battery_icon, 41 to 70 battery_icon2, 21 to 40 battery_icon3, 2 to
     * 20 battery_icon5, and 1 or less battery_icon4. For example, 35 shows battery_icon3. A
     * missing battery value also gives battery_icon4.
     */
    private void updateBatteryIcon(DeviceBean data, ImageView imageView) {
        if (data.deviceData.battery_percent != null) {
            if (data.deviceData.plugin_flag.Value == 1) {
                imageView.setImageResource(R.mipmap.battery_charging);
            } else {
                int percent = data.deviceData.battery_percent.Value;
                if (percent > 70) {
                    imageView.setImageResource(R.mipmap.battery_icon);
                } else if (percent > 40) {
                    imageView.setImageResource(R.mipmap.battery_icon2);
                } else if (percent > 20) {
                    imageView.setImageResource(R.mipmap.battery_icon3);
                } else if (percent > 1) {
                    imageView.setImageResource(R.mipmap.battery_icon5);
                } else {
                    imageView.setImageResource(R.mipmap.battery_icon4);
                }
            }
        } else {
            imageView.setImageResource(R.mipmap.battery_icon4);
        }
    }

    /**
     * remain_water is a level. Levels 1 to 4 select low, half, most and full, and anything above 4
     * is also shown as full. Levels 0 and below, or a missing value, show the empty icon and the
     * lack-of-water text.
     */
    private void updateWaterIcon(DeviceBean data, ImageView imageView) {

        if (data.deviceData.remain_water != null) {
            int status = data.deviceData.remain_water.Value;
            if (status == 4) {
                imageView.setImageResource(R.mipmap.drinkingwaterindicator_full);
                tvLackWater.setVisibility(View.GONE);
            } else if (status == 3) {
                imageView.setImageResource(R.mipmap.drinkingwaterindicator_most);
                tvLackWater.setVisibility(View.GONE);
            } else if (status == 2) {
                imageView.setImageResource(R.mipmap.drinkingwaterindicator_half);
                tvLackWater.setVisibility(View.GONE);
            } else if (status == 1) {
                imageView.setImageResource(R.mipmap.drinkingwaterindicator_low);
                tvLackWater.setVisibility(View.GONE);
            } else if (status > 4) {
                imageView.setImageResource(R.mipmap.drinkingwaterindicator_full);
                tvLackWater.setVisibility(View.GONE);
            } else {
                imageView.setImageResource(R.mipmap.drinkingwaterindicator_empty);
                tvLackWater.setVisibility(View.VISIBLE);
            }
        } else {
            imageView.setImageResource(R.mipmap.drinkingwaterindicator_empty);
            tvLackWater.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks the server for newer firmware only when both guide keys are stored and deviceType is 1.
     * The first detail load usually reaches this before the guides are done, so the later call
     * from onCleanGuideDone is the one that gets past the guard.
     */
    private void checkFirmwareUpdate(DeviceBean data) {
        final String guideCleanVer = SPUtils.getInstance().getString("Home_Device_Detail_Guide_Clean");
        final String guideFilterVer = SPUtils.getInstance().getString("Home_Device_Detail_Guide_Filter");
        // Only after both guides have been shown
        if (TextUtils.isEmpty(guideCleanVer) || TextUtils.isEmpty(guideFilterVer)) {
            return;
        }
        if (data.deviceType != 1) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("productId", data.productId);
        params.put("sn", data.sn);

        deviceApi
                .getNewFirmware(params)
                .subscribeOn(rx.RxSchedulers.scheduler())
                .observeOn(rx.RxSchedulers.scheduler())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new CustomDisposableForJava<RespMsg<NewFirmwareVoBean>>(this, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<NewFirmwareVoBean> respMsg) {
                        try {
                            Logger.d(TAG, "checkOta  http:" + GsonUtils.toJson(respMsg));
                            super.onNext(respMsg);
                            // The dialog opens only when the outer code is "200", the inner code
                            // is 0 and a firmware entry is present; in every other case nothing is
                            // shown.
                            if ("200".equals(respMsg.code)) {
                                if (respMsg.data.code == 0) {
                                    if (respMsg.data.firmwareVo != null) {
                                        showUpgradeDialog(respMsg.data.firmwareVo, data);
                                    }
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.e(TAG, "checkOta http error: " + e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Logger.e(TAG, "checkOta error: " + e);
                    }
                });
    }

    /**
     * Shows the new version and its description. Confirming opens the OTA screen with the serial
     * number, product id, auto-upgrade flag and the current firmware version, which is null when
     * the device reports none.
     */
    private void showUpgradeDialog(NewFirmwareVoBean.FirmwareVoBean firmwareVo, DeviceBean data) {
        new ConfirmDialog(
                this,
                getString(R.string.version_dialog_title) + firmwareVo.version,
                firmwareVo.description,
                getString(R.string.confirm),
                getString(R.string.include_next_time),
                new ConfirmDialog.ConfirmCallback() {
                    @Override
                    public boolean onConfirm() {
                        Bundle bundle = new Bundle();
                        bundle.putString("sn", data.sn);
                        bundle.putString("productId", data.productId);
                        bundle.putInt("autoUpgradeFlag", data.autoUpgradeFlag);
                        bundle.putString("version", data.deviceData.firmware_ver != null ? data.deviceData.firmware_ver.Value : null);
                        openActivity(DeviceOtaActivity.class, bundle);
                        return true;
                    }

                    @Override
                    public boolean onCancel() {
                        return true;
                    }
                }
        ).showDialog();
    }

    /**
     * Asks for confirmation and then sends the "flush" action to the device. The toast reports
     * whether the command succeeded.
     */
    private void showFlushDialog() {
        new ConfirmDialog(
                this,
                "",
                getString(R.string.flush_tip),
                getString(R.string.confirm),
                getString(R.string.include_next_time),
                new ConfirmDialog.ConfirmCallback() {
                    @Override
                    public boolean onConfirm() {
                        sendActionCommand(device.sn, "flush", new PetBaseActivity.ResultCallback() {
                            @Override
                            public void onResult(boolean isSuccess) {
                                if (isSuccess) {
                                    // Success
                                    ToastUtils2.show(getResources().getString(R.string.device_operate_warning));
                                } else {
                                    // Fail
                                    ToastUtils2.show(getResources().getString(R.string.device_not_flush));
                                }
                            }
                        });
                        return true;
                    }

                    @Override
                    public boolean onCancel() {
                        return true;
                    }
                }
        ).showDialog();
    }

    /**
     * Full device load with the loading dialog attached on subscribe. On code "200" it replaces
     * device, redraws every status view, shows the content and then the guides. Any other code, an
     * exception in handling or a request error shows the error state.
     */
    protected void loadDevice() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("productId", device.productId);
        params.put("sn", device.sn);
        deviceApi
                .getDeviceDetail(params)
                .doOnSubscribe(loadingDialog)
                .subscribeOn(rx.RxSchedulers.scheduler())
                .observeOn(rx.RxSchedulers.scheduler())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new CustomDisposableForJava<RespMsg<DeviceBean>>(context, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<DeviceBean> respMsg) {
                        //刷新完成
                        headRefreshLayout.finishRefresh();
                        Logger.d("asdfasfdasdfasfd", new Gson().toJson(respMsg));
                        try {
                            super.onNext(respMsg);
                            if ("200".equals(respMsg.code)) {
                                tvRight.setVisibility(View.VISIBLE);
                                // This check receives the new data directly, so it does not depend
                                // on the assignment to device just below.
                                if (firstLoad) {
                                    checkFirmwareUpdate(respMsg.data);
                                    firstLoad = false;
                                }
                                // The server copy replaces every in-place change made to the
                                // previous object by reports or EventBus events.
                                device = respMsg.data;
                                //离线
                                tvOffWaring.setVisibility(respMsg.data.online == 1 ? View.GONE : View.VISIBLE);

                                if (device.deviceData != null) {
                                    progress2.setMax(device.filterRemindDays);
                                    progress3.setMax(device.cleanRemindDays);
                                }

                                // Title
                                setTitle(device.nickName);
                                // Device icon
                                ImageLoader.loadImageNoOptions(DrinkWaterDetailsActivity.this, device.iconShow, ivDeviceIcon);
                                // WIFI icon
                                updateWifiIcon(respMsg.data, ivWifi);
                                // Battery icon
                                updateBatteryIcon(respMsg.data, ivPower);
                                //water icon
                                updateWaterIcon(respMsg.data, ivvWater);
                                // Disturb icon
                                updateDisturbIcon(respMsg.data);

                                // This also refreshes the open popup, through refreshWorkModeUi.
                                refreshWorkModeText(respMsg.data);
                                // The remain_water level (0-4) that picks the icon is shown as a
                                // percentage, 25 per level.
                                int waterPercent = respMsg.data.deviceData.remain_water != null ? respMsg.data.deviceData.remain_water.Value * 25 : 0;
                                progress1.setProgress(waterPercent);
                                tvWaterNumber.setText(waterPercent + "%");
                                //滤网
                                refreshFilterProgress(respMsg.data);
                                refreshCleanProgress(respMsg.data);
                                //定时器检查勿扰
                                updateTimeTickReceiver();

                                // The content is shown before the guides, because the guides read
                                // the on-screen position and height of the filter and clean rows.
                                showContent();

                                showGuides();
                            } else {
                                showError();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showError();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        //刷新完成
                        headRefreshLayout.finishRefresh(false);
                        showError();
                    }
                });
    }

    /**
     * Starts three independent requests. The refresh indicator is stopped by loadDeviceSilently's
     * callbacks, and also when loadMoreEvents returns early on an empty list.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        // Load latest events and refresh device info
        loadNewerEvents();
        loadDeviceSilently();
        loadDrinkToday();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // Load earlier today events
        loadMoreEvents();
    }

    /**
     * Same redraw as loadDevice, but without the loading dialog on subscribe and without
     * showContent, showError or the guides. A failure only stops the refresh indicator, so the
     * current screen stays in place.
     */
    protected void loadDeviceSilently() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("productId", device.productId);
        params.put("sn", device.sn);
        deviceApi
                .getDeviceDetail(params)
                .subscribeOn(rx.RxSchedulers.scheduler())
                .observeOn(rx.RxSchedulers.scheduler())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new CustomDisposableForJava<RespMsg<DeviceBean>>(context, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<DeviceBean> respMsg) {
                        //刷新完成
                        headRefreshLayout.finishRefresh();
                        try {
                            super.onNext(respMsg);
                            if ("200".equals(respMsg.code)) {
                                tvRight.setVisibility(View.VISIBLE);
                                if (firstLoad) {
                                    checkFirmwareUpdate(respMsg.data);
                                    firstLoad = false;
                                }
                                device = respMsg.data;
                                // Device Icon
                                ImageLoader.loadImageNoOptions(DrinkWaterDetailsActivity.this, device.iconShow, ivDeviceIcon);
                                //离线
                                tvOffWaring.setVisibility(respMsg.data.online == 1 ? View.GONE : View.VISIBLE);
                                if (device.deviceData != null) {
                                    progress2.setMax(device.filterRemindDays);
                                    progress3.setMax(device.cleanRemindDays);
                                }

                                // Title
                                setTitle(device.nickName);

                                // WIFI icon
                                updateWifiIcon(respMsg.data, ivWifi);
                                // Battery icon
                                updateBatteryIcon(respMsg.data, ivPower);
                                // Water icon
                                updateWaterIcon(respMsg.data, ivvWater);
                                // Disturb icon
                                updateDisturbIcon(respMsg.data);

                                refreshWorkModeText(respMsg.data);
                                // Uses the same level-to-percent rule as loadDevice: level 3 shows
                                // 75%.
                                int waterPercent = respMsg.data.deviceData.remain_water != null ? respMsg.data.deviceData.remain_water.Value * 25 : 0;
                                progress1.setProgress(waterPercent);
                                tvWaterNumber.setText(waterPercent + "%");
                                //滤网
                                refreshFilterProgress(respMsg.data);
                                refreshCleanProgress(respMsg.data);

                                //定时器检查勿扰
                                updateTimeTickReceiver();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        //刷新完成
                        headRefreshLayout.finishRefresh(false);
                    }
                });
    }

    private void reloadAll() {
        loadDevice();
        loadDrinkToday();
        loadEventsToday();
    }

    /**
     * Pages backwards within today's events. With an empty list there is no oldest timestamp to
     * page from, so both indicators stop and nothing is requested.
     */
    private void loadMoreEvents() {
        if (eventList.size() == 0) {
            //刷新完成
            headRefreshLayout.finishRefresh();
            headRefreshLayout.finishLoadMore();
            return;
        }
        EventDataBean event = eventList.get(eventList.size()-1);

        HashMap<String, Object> params = new HashMap<>();
        // Asks for events strictly older than the last one shown. An oldest timestamp of 5000
        // sends 4999 with asc false, and the reply is appended to the end of the list without
        // checking for duplicates.
        params.put("date", Long.parseLong(event.timestamp)-1);
        params.put("sn", device.sn);
        params.put("today", true);
        params.put("asc", false);
        deviceApi
                .listEvents(params)
                .subscribeOn(rx.RxSchedulers.scheduler())
                .observeOn(rx.RxSchedulers.scheduler())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new CustomDisposableForJava<RespMsg<ArrayList<EventDataBean>>>(context, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<ArrayList<EventDataBean>> respData) {
                        headRefreshLayout.finishLoadMore();
                        try {
                            if ("200".equals(respData.code)) {
                                eventList.addAll(respData.data);
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        headRefreshLayout.finishLoadMore();
                        super.onError(e);
                    }
                });

    }

    /**
     * Asks for today's events newer than the first item, ascending from newest + 1. With an empty
     * list it asks for events up to now, in descending order.
     */
    private void loadNewerEvents() {
        HashMap<String, Object> params = new HashMap<>();
        if (eventList.size() != 0) {
            EventDataBean event = eventList.get(0);
            params.put("date", Long.parseLong(event.timestamp)+1);
            params.put("asc", true);
        } else {
            params.put("date", System.currentTimeMillis());
            params.put("asc", false);
        }
        params.put("sn", device.sn);
        params.put("today", true);
        deviceApi
                .listEvents(params)
                .subscribeOn(rx.RxSchedulers.scheduler())
                .observeOn(rx.RxSchedulers.scheduler())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new CustomDisposableForJava<RespMsg<ArrayList<EventDataBean>>>(context, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<ArrayList<EventDataBean>> respData) {
                        try {
                            if ("200".equals(respData.code)) {
                                // A null list in a successful reply leaves the event list
                                // untouched.
                                if (respData.data == null) {
                                    return;
                                }
                                ArrayList<EventDataBean> newEventList = new ArrayList<>();
                                newEventList.addAll(respData.data);
                                // Sort to new to old
                                Collections.sort(newEventList, (item, temp) -> compareNewerFirst(item, temp));
                                // Descend by timestamp
                                Collections.sort(newEventList, (item, temp) -> compareByTimeDesc(item, temp));
                                // Check duplication
                                List<EventDataBean> insertItems = new ArrayList<>();
                                // Only events that containsEvent does not find in the list are
                                // kept; they are then added to the front.
                                for (EventDataBean newTemp : newEventList) {
                                    if (!containsEvent(newTemp)) {
                                        insertItems.add(newTemp);
                                    }
                                }
                                eventList.addAll(0, insertItems);
                                if (insertItems.size() > 0) {
                                    // Re-sorting the whole list keeps it newest first after the
                                    // insert. Timestamps are parsed as long, so a non-numeric one
                                    // throws inside the try and the list is not redrawn.
                                    Collections.sort(eventList, (item, temp) -> compareListByTimeDesc(item, temp));
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Compares the second timestamp with the first, which orders items from newest
                    // to oldest; the two comparators below do the same.
                    private int compareNewerFirst(EventDataBean item, EventDataBean temp) {
                        return Long.compare(Long.parseLong(temp.timestamp), Long.parseLong(item.timestamp));
                    }

                    private int compareByTimeDesc(EventDataBean item, EventDataBean temp) {
                        return Long.compare(Long.parseLong(temp.timestamp), Long.parseLong(item.timestamp));
                    }

                    private int compareListByTimeDesc(EventDataBean item, EventDataBean temp) {
                        return Long.compare(Long.parseLong(temp.timestamp), Long.parseLong(item.timestamp));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Every event posts its own delayed refresh 1000 ms later. The payload is ignored, and several
     * events in a row cause several refreshes.
     */
    @Override
    public void onEvent(String sn, Object obj) {
        //刷新列表
        handler.postDelayed(() -> refreshLatestEvents(), 1000);
    }

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the activity.
     */
    private Handler handler = new Handler();

    /**
     * Pulls in events newer than the first one shown and reloads today's drink count and time.
     */
    private void refreshLatestEvents() {
        loadNewerEvents();
        // Update drink count
        loadDrinkToday();
    }

    /**
     * Replaces the whole list with today's events, newest first, counting back from the current
     * time.
     */
    private void loadEventsToday() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("date", System.currentTimeMillis());
        params.put("sn", device.sn);
        params.put("today", true);
        params.put("asc", false);
        deviceApi
                .listEvents(params)
                .subscribeOn(rx.RxSchedulers.scheduler())
                .observeOn(rx.RxSchedulers.scheduler())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new CustomDisposableForJava<RespMsg<ArrayList<EventDataBean>>>(context, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<ArrayList<EventDataBean>> respData) {
                        try {
                            if ("200".equals(respData.code)) {
                                eventList.clear();
                                eventList.addAll(respData.data);
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Shows today's drink count and the drink time, formatted for the language of the default
     * locale.
     */
    private void loadDrinkToday() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("productId", device.productId);
        params.put("sn", device.sn);
        deviceApi
                .getDrinkStatistics(params)
                .subscribeOn(rx.RxSchedulers.scheduler())
                .observeOn(rx.RxSchedulers.scheduler())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new CustomDisposableForJava<RespMsg<DrinkTodayBean>>(context, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<DrinkTodayBean> respMsg) {
                        try {
                            if ("200".equals(respMsg.code)) {
                                tvCount.setText("" + respMsg.data.drinkCount);

                                tvTime.setText(DateTimeUtils.formatDurationText(respMsg.data.drinkTime, java.util.Locale.getDefault().getLanguage()));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Walks the list from newest to oldest. With a list of (t900, type 1) then (t800, type 4): a
     * new t850 meets t900 first and counts as present, while a new t950 passes t900, meets the
     * type 4 event at t800 and counts as absent. An empty list, or reaching the end, means absent.
     */
    private boolean containsEvent(EventDataBean newEvent) {
        for (EventDataBean oldEvent : eventList) {
            // Once the new event is newer than an old type 4 event, it is treated as new no matter
            // what follows in the list.
            if (Long.parseLong(newEvent.timestamp) > Long.parseLong(oldEvent.timestamp) && oldEvent.type == 4) {
                return false;
            }
            // An old event newer than the candidate ends the search with "present", so candidates
            // older than the newest shown event are never inserted.
            if (Long.parseLong(oldEvent.timestamp) > Long.parseLong(newEvent.timestamp)) {
                return true;
            }
            if (oldEvent.type == newEvent.type && oldEvent.timestamp.equals(newEvent.timestamp)) {
                // Inserted already
                return true;
            }
        }
        return false;
    }

    /**
     * Sends the event name with the device serial number to ParamsBridge.
     */
    private void trackEvent(String eventName) {
        ParamsBridge.forwardParams(eventName, device.sn, null);
    }

    private void trackPageView() {
        ParamsBridge.forwardParams("Event_Mobile_Click_Device_Detail", device.sn, null);
    }

    /**
     * Runs on the main thread and applies a change made on another screen to device and to the
     * matching view. Names that match no branch are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceValueChange(DeviceEvent event) {
        //更改设备名称
        if (event.name == "EventBus_Device_ModifyName_Event") {
            // Stores the new name in device and shows it as the title in the same step.
            setTitle((device.nickName = event.value));
        } else if (event.name == "EventBus_Device_ModifyIcon_Event") {
            // The icon event carries the whole device as JSON and replaces device, not just the
            // icon.
            device = GsonUtils.fromJson(event.value, DeviceBean.class);
            ImageLoader.loadImageNoOptions(this, device.iconShow, ivDeviceIcon);
        } else if (event.name == "EventBus_Device_Clean_Reset_Time_Event") {
            // The cleaning reset time is parsed as int, while the filter reset time below is
            // parsed as long; a value that does not parse throws from this handler.
            device.cleanResetTime = Integer.parseInt(event.value);
            refreshCleanProgress(device);
        } else if (event.name == "EventBus_Device_Clean_Remain_Day_Event") {
            device.cleanRemindDays = Integer.parseInt(event.value);
            refreshCleanProgress(device);

        } else if (event.name == "EventBus_Device_Filter_Reset_Time_Event") {
            device.filterResetTime = Long.parseLong(event.value);
            refreshFilterProgress(device);
        } else if (event.name == "EventBus_Device_Filter_Remain_Day_Event") {
            device.filterRemindDays = Integer.parseInt(event.value);
            refreshFilterProgress(device);
        } else if (event.name == "EventBus_Device_Disturb_Time_Switch_Event") {
            //勿扰
            device.deviceData.no_disturb_switch.Value = Integer.parseInt(event.value);
            updateDisturbIcon(device);
            // Switching do-not-disturb on or off also registers or unregisters the minute
            // receiver.
            updateTimeTickReceiver();

        } else if (event.name == "EventBus_Device_Disturb_Time_Value_Event") {

            // The TypeToken keeps the element type, so the time ranges come back as typed objects
            // and not as generic maps.
            List<DeviceBean.deviceData.no_disturb_time.Value> list = new Gson().fromJson(event.value, new TypeToken<List<DeviceBean.deviceData.no_disturb_time.Value>>() {
            }.getType());
            device.deviceData.no_disturb_time.Value = list;
            updateDisturbIcon(device);
        } else if (event.name == "EventBus_Device_Auto_Upgrade_Flag_Event") {
            device.autoUpgradeFlag = Integer.parseInt(event.value);
        } else if (event.name == "EventBus_Device_Firmware_Version_Event" && device.deviceData.firmware_ver != null) {
            device.deviceData.firmware_ver.Value = event.value;
        } else if (event.name == "EventBus_Device_WorkMode2_Time_Event") {//工作模式

            // The two times are copied into the existing object field by field, then the open
            // popup is redrawn.
            DeviceBean.deviceData.yongquan_time.Value time = new Gson().fromJson(event.value, DeviceBean.deviceData.yongquan_time.Value.class);
            device.deviceData.yongquan_time.Value.sleep_time = time.sleep_time;
            device.deviceData.yongquan_time.Value.work_time = time.work_time;

            refreshWorkModeUi();

        } else if (event.name == "EventBus_Device_WorkMode3_Time_Event") {//工作模式时间
            device.deviceData.hunt_yongyuan_time.Value = Integer.parseInt(event.value);
            refreshWorkModeUi();
        }

    }

    /**
     * A report must be a LinkedTreeMap of data-point names to values; each entry is applied
     * separately by applyDeviceValue.
     */
    @Override
    public void onReport(String s, Object values, String format) {
        ((LinkedTreeMap) values).forEach((k, v) -> applyDeviceValue(k, v));
    }

    /**
     * Numbers go through Double because Gson produces doubles for JSON numbers in a LinkedTreeMap;
     * 3.0 becomes 3. Keys not handled here are ignored, and nothing happens when deviceData is
     * null.
     */
    private void applyDeviceValue(Object k, Object v) {

        if (device.deviceData != null) {

            if (k.equals("plugin_flag")) {
                device.deviceData.plugin_flag.Value = Double.valueOf(Double.parseDouble(v.toString())).intValue();
                updateBatteryIcon(device, ivPower);
                // The plugin state also decides which work modes the popup offers, so the mode
                // views are redrawn as well.
                refreshWorkModeText(device);

            } else if (k.equals("battery_percent")) {
                device.deviceData.battery_percent.Value = Double.valueOf(Double.parseDouble(v.toString())).intValue();
                updateBatteryIcon(device, ivPower);
            } else if (k.equals("remain_water")) {
                device.deviceData.remain_water.Value = Double.valueOf(Double.parseDouble(v.toString())).intValue();
                updateWaterIcon(device, ivvWater);
                // Applies the same level-to-percent rule as the detail loaders: level 2 shows 50%.
                progress1.setProgress(device.deviceData.remain_water.Value * 25);
                tvWaterNumber.setText(device.deviceData.remain_water.Value * 25 + "%");
            } else if (k.equals("wifi_rssi")) {//wifi信号变化
                device.deviceData.wifi_rssi.Value = Double.valueOf(Double.parseDouble(v.toString())).intValue();
                updateWifiIcon(device, ivWifi);
            } else if (k.equals("wifi_ssid")) {
                device.deviceData.wifi_ssid.Value = v.toString();
            } else if (k.equals("work_mode")) {//工作模式变化
                device.deviceData.work_mode.Value = Double.valueOf(Double.parseDouble(v.toString())).intValue();
                refreshWorkModeText(device);
            } else if (k.equals("firmware_ver")) {//固件版本
                device.deviceData.firmware_ver.Value = v.toString();
            }
        }
    }

    /**
     * Updates the online flag, Wi-Fi icon and offline banner at once, then reloads the device
     * without the loading dialog and schedules the delayed event refresh.
     */
    @Override
    public void onStatus(String sn, int onlineFlag) {
        device.online = onlineFlag;
        updateWifiIcon(device, ivWifi);
        tvOffWaring.setVisibility(device.online == 1 ? View.GONE : View.VISIBLE);

        //刷新设备信息
        loadDeviceSilently();

        //状态的话就刷新一下
        onEvent(sn, null);
    }

    /**
     * Refreshes the device, drink statistics and newer events in the same way whether connected is
     * true or false.
     */
    @Override
    public void onConnection(boolean connected) {
        //刷新设备信息
        loadDeviceSilently();
        //刷新饮水统计
        loadDrinkToday();
        // 刷新日志
        loadNewerEvents();
    }
}
