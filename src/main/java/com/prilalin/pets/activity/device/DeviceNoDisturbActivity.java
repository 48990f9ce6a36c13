/*
 * Shows and edits a device's do-not-disturb settings: an on/off switch and a list of start/end
 * time ranges. initData parses the device passed as JSON in the "bean" extra, then initViews fills
 * the switch, add button and list from that bean, so the bean must be set before initViews runs.
 * Each change (toggling the switch, adding a range from the time picker, or deleting one from the
 * list) goes to the device through sendControlCommand. Only when the callback reports success are
 * the local bean and list updated and a DeviceEvent posted with the new value.
 */
package com.prilalin.pets.activity.device;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.activity.PetBaseActivity;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilalin.pets.R;
import com.prilalin.pets.popup.TimeRangePickerPopupWindow;
import com.prilalin.pets.utils.ParamsBridge;
import com.google.gson.Gson;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.elmetia.datakit.bean.DeviceBean;

import bus.EventBusUtils;

import toast.ToastUtils2;

import event.DeviceEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The three views bound by id are assigned by DeviceNoDisturbActivity_ViewBinding.
 */
public class DeviceNoDisturbActivity extends PetBaseActivity {
    @BindView(R.id.device_no_disturb_csl)
    ConstraintLayout deviceNoDisturbCsl;
    @BindView(R.id.device_no_disturb_set_time_csl)
    ConstraintLayout deviceNoDisturbSetTimeCsl;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private TextView titleView;
    private Switch noDisturbSwitch;
    private TextView setTimeTitleView;
    private Button setTimeButton;
    private BaseQuickAdapter<DeviceBean.deviceData.no_disturb_time.Value, BaseViewHolder> timeAdapter;
    /**
     * The parsed device state; the switch, button and list are read from it, and its time list is
     * changed only after the device accepts a change.
     */
    private DeviceBean deviceBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_no_disturb;
    }

    @Override
    protected void initData() {
        setTitle(getString(R.string.device_item_not_disturb_txt));
        // The "bean" extra must hold the device as JSON; its sn addresses every command sent from
        // this screen.
        deviceBean = GsonUtils.fromJson(getIntent().getStringExtra("bean"), DeviceBean.class);

        initViews();
        readNoDisturbSwitch();
        ParamsBridge.forwardParams("Event_Mobile_Click_Device_No_Disturb", deviceBean.sn, null);
    }


    private void readNoDisturbSwitch() {
        int noDisturbSwitch = deviceBean.deviceData.no_disturb_switch.Value;

    }

    private void initViews() {
        // Both rows reuse the same inner ids, so name_txt, choice_sw and arrow_right_bt are looked
        // up inside their own container rather than from the activity root.
        titleView = deviceNoDisturbCsl.findViewById(R.id.name_txt);
        titleView.setText(getString(R.string.device_item_not_disturb_switch_txt));
        noDisturbSwitch = deviceNoDisturbCsl.findViewById(R.id.choice_sw);

        setTimeTitleView = deviceNoDisturbSetTimeCsl.findViewById(R.id.name_txt);
        setTimeTitleView.setText(getString(R.string.device_no_disturb_set_time_txt));

        setTimeButton = deviceNoDisturbSetTimeCsl.findViewById(R.id.arrow_right_bt);
        setTimeButton.setText(getString(R.string.basic_add_new_txt));
        setTimeButton.setOnClickListener(this::onSetTimeClick);


        // Each row shows "start ~ end", for example "22:00 ~ 07:00"; left swipe is turned off only
        // when both times are empty.
        timeAdapter = new BaseQuickAdapter<DeviceBean.deviceData.no_disturb_time.Value, BaseViewHolder>(R.layout.no_disturb_time_item) {
            @Override
            protected void convert(BaseViewHolder helper, final DeviceBean.deviceData.no_disturb_time.Value item) {
                EasySwipeMenuLayout easySwipeMenuLayout = (EasySwipeMenuLayout) helper.getView(R.id.symlLay);

                //只能右滑的情况
                if (TextUtils.isEmpty(item.start_time) && item.end_time.isEmpty()) {
                    helper.setText(R.id.time_txt, item.start_time + " ~ " + item.end_time);
                    easySwipeMenuLayout.setCanLeftSwipe(false);
                } else {
                    helper.setText(R.id.time_txt, item.start_time + " ~ " + item.end_time);
                    easySwipeMenuLayout.setCanLeftSwipe(true);
                }
                // The item is removed from a copy of the adapter's list, and the remaining list is
                // what gets sent as no_disturb_time.
                helper.findView(R.id.bt_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String, Object> map = new HashMap<>();
                        // The copy leaves the adapter's own list untouched, so the row stays on
                        // screen until uploadNoDisturbTimes reports success.
                        List<DeviceBean.deviceData.no_disturb_time.Value> list = new ArrayList<>(getData());
                        list.remove(item);
                        map.put("no_disturb_time", list);
                        uploadNoDisturbTimes(map);
                    }
                });

            }
        };

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(timeAdapter);
        // The checked state is set before the listener is attached, so this initial setChecked
        // sends no command.
        if (deviceBean.deviceData.no_disturb_switch.Value == 1) {
            noDisturbSwitch.setChecked(true);
        } else {
            noDisturbSwitch.setChecked(false);
        }
        noDisturbSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 仅响应用户点击，忽略代码设置的状态变化
                if (!buttonView.isPressed()) {
                    return;
                }
                HashMap<String, Object> map = new HashMap<>();
                map.put("no_disturb_switch", isChecked ? 1 : 0);

                uploadNoDisturbSwitch(map);
            }
        });

        // The add button works only while the stored switch value is 1; any other value leaves it
        // disabled.
        setTimeButton.setEnabled(deviceBean.deviceData.no_disturb_switch.Value == 1 ? true : false);
        List<DeviceBean.deviceData.no_disturb_time.Value> value = deviceBean.deviceData.no_disturb_time.Value;
        // A null value leaves the list empty.
        if (value != null && value instanceof List) {
            timeAdapter.setList(value);
        }
    }

    /**
     * Sends {"no_disturb_switch": 1} or {"no_disturb_switch": 0}.
     */
    private void uploadNoDisturbSwitch(HashMap<String, Object> map) {
        sendControlCommand(deviceBean.sn, map, new ResultCallback() {
            @Override
            public void onResult(boolean success) {
                if (!success) {
                    ToastUtils2.show(R.string.basic_set_err_txt);
                    // On failure the switch is flipped back; this setChecked is not a press, so
                    // the listener ignores it and no second command is sent.
                    noDisturbSwitch.setChecked(!noDisturbSwitch.isChecked());
                } else {
                    // On success the add button follows the switch, and the event carries the new
                    // state as "1" or "0".
                    setTimeButton.setEnabled(noDisturbSwitch.isChecked());
                    EventBusUtils.post(new DeviceEvent("EventBus_Device_Disturb_Time_Switch_Event", noDisturbSwitch.isChecked() ? "1" : "0"));
                }
            }
        });
    }

    /**
     * The map holds, under "no_disturb_time", the full list of ranges the device should keep.
     */
    private void uploadNoDisturbTimes(HashMap<String, Object> map) {
        sendControlCommand(deviceBean.sn, map, new ResultCallback() {
            @Override
            public void onResult(boolean success) {
                if (success) {
                    //刷新数据源
                    if (deviceBean.deviceData.no_disturb_time.Value == null || !(deviceBean.deviceData.no_disturb_time.Value instanceof List)) {
                        deviceBean.deviceData.no_disturb_time.Value = new ArrayList<>();
                    }
                    // The stored list keeps only the ranges that were sent before it is shown again.
                    deviceBean.deviceData.no_disturb_time.Value.retainAll((List<?>) map.get("no_disturb_time"));
                    timeAdapter.setNewInstance(deviceBean.deviceData.no_disturb_time.Value);
                    timeAdapter.notifyDataSetChanged();


                    Gson gson = new Gson();
                    // The event carries the list that was sent, as JSON.
                    EventBusUtils.post(new DeviceEvent("EventBus_Device_Disturb_Time_Value_Event", gson.toJson(map.get("no_disturb_time"))));
                }
            }
        });
    }

    //选择具体时间，拿到时间后添加没有打扰时间段
    private void onSetTimeClick(View view) {
        //添加时间选择器
        showTimePicker();
    }


    private void showTimePicker() {
        TimeRangePickerPopupWindow timePicker = new TimeRangePickerPopupWindow(this);
        //创建一个闭包函数，控制时间段是否合理
        timePicker.setTimeRangeListener((startTime, endTime) -> {
            createTimeRange(startTime, endTime);
        });
        timePicker.showPopupWindow();
    }

    // 创建时间段
    private void createTimeRange(String startTime, String endTime) {
        // Equal start and end times are rejected, for example "08:00" to "08:00". A range whose
        // end is earlier than its start, such as "22:00" to "07:00", is accepted as it stands.
        if (startTime.equals(endTime)) {
            ToastUtils2.show(R.string.time_range_error);
        } else {
            DeviceBean.deviceData.no_disturb_time.Value timeRange = new DeviceBean.deviceData.no_disturb_time.Value();
            timeRange.start_time = startTime;
            timeRange.end_time = endTime;
            addNoDisturbTime(timeRange);
        }
    }

    // 添加时间段到设备
    private void addNoDisturbTime(DeviceBean.deviceData.no_disturb_time.Value timeRange) {
        // The new range is appended to a copy of the stored ranges, so the device receives the
        // whole list, not just the addition. For example, two stored ranges plus the new one sends
        // a list of three. The stored list changes only in the callback.
        List<DeviceBean.deviceData.no_disturb_time.Value> list = new ArrayList<>();
        if (deviceBean.deviceData.no_disturb_time.Value != null) {
            list.addAll(deviceBean.deviceData.no_disturb_time.Value);
        }
        list.add(timeRange);


        Gson gson = new Gson();

        HashMap<String, Object> map = new HashMap<>();
        map.put("no_disturb_time", list);

        sendControlCommand(deviceBean.sn, map, new ResultCallback() {
            @Override
            public void onResult(boolean success) {
                if (success) {
                    // Value may still be null when the device had no ranges, so a list is created
                    // before adding.
                    if (deviceBean.deviceData.no_disturb_time.Value == null || !(deviceBean.deviceData.no_disturb_time.Value instanceof List)) {
                        deviceBean.deviceData.no_disturb_time.Value = new ArrayList<>();
                    }
                    deviceBean.deviceData.no_disturb_time.Value.add(timeRange);
                    timeAdapter.setNewInstance(deviceBean.deviceData.no_disturb_time.Value);
                    timeAdapter.notifyDataSetChanged();


                    // Posts the same list that was sent, as JSON.
                    EventBusUtils.post(new DeviceEvent("EventBus_Device_Disturb_Time_Value_Event", gson.toJson(list)));
                }
            }
        });
    }

    /**
     * Only forwards to the superclass.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }
}
