/*
 * Lets the user pick times for a device and sends them as control commands. In mode "1" there is a
 * work time and a sleep time, both in minutes. In any other mode there is a single water time in
 * seconds. initData reads the device and the current values from intent extras. A click on a row
 * opens a SelectTimePopUp through showTimePicker. A selection calls setWorkAndSleepTime or
 * setGyWaterTime, which change the fields and labels and post a DeviceEvent only after the command
 * succeeds. onBackPressed returns the three values to the caller. tvWaterTime is shared by both
 * modes and shows minutes or seconds depending on the mode.
 */
package com.prilalin.pets.activity.device.info.drinkwater;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.activity.PetBaseActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.prilalin.pets.R;
import com.prilalin.pets.popup.SelectTimePopUp;
import com.google.gson.Gson;
import com.elmetia.datakit.bean.DeviceBean;

import bus.EventBusUtils;
import toast.ToastUtils2;
import event.DeviceEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置出水时间和休眠时间
 */
public class SetWaterTimeActivity extends PetBaseActivity {
    @BindView(R.id.tv_back)
    public TextView tvBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.relayoutWater)
    RelativeLayout relayoutWater;
    @BindView(R.id.relayoutHib)
    RelativeLayout relayoutHib;
    @BindView(R.id.tvWaterTime)
    TextView tvWaterTime;
    @BindView(R.id.tvHibTime)
    TextView tvHibTime;
    /**
     * Its sn addresses every control command; it is read from the "data" extra.
     */
    private DeviceBean device;
    /**
     * "1" selects the work/sleep pair; any other value, including null, selects the single water
     * time.
     */
    private String modeType;
    /**
     * waterTime and hibTime are in minutes and gyWaterTime is in seconds; each stays 0 unless an
     * extra or a successful command sets it.
     */
    private int waterTime;
    private int hibTime;
    private int gyWaterTime;

    /**
     * Raw extra text, used only for parsing in initData.
     */
    private String waterTimeText, hibTimeText, gyWaterTimeText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_water_time;
    }

    /**
     * Always sends both values together under "yongquan_time", each multiplied by 60. For example,
     * work 5 and sleep 30 become work_time 300 and sleep_time 1800. On failure the fields keep
     * their old values and an offline toast is shown.
     */
    private void setWorkAndSleepTime(final int work, final int sleep) {
        final HashMap dataMap = new HashMap();
        dataMap.put("sleep_time", sleep * 60);
        dataMap.put("work_time", work * 60);
        final HashMap map = new HashMap();
        map.put("yongquan_time", dataMap);
        sendControlCommand(device.sn, map, new ResultCallback() {
            @Override
            public void onResult(boolean success) {
                if (success) {
                    hibTime = sleep;
                    tvHibTime.setText(sleep + getString(R.string.mins));
                    waterTime = work;
                    tvWaterTime.setText(work + getString(R.string.mins));
                    // Listeners receive the JSON of the same map, so they get the ×60 values
                    // rather than the minutes shown in the labels.
                    String timePair = new Gson().toJson(dataMap);
                    DeviceEvent deviceEvent = new DeviceEvent("EventBus_Device_WorkMode2_Time_Event", timePair);
                    EventBusUtils.post(deviceEvent);
                } else {
                    ToastUtils2.show(R.string.devices_offline_please_try_again_later);
                }
            }
        });
    }

    /**
     * The value is sent unscaled under "hunt_yongyuan_time" and shown with a seconds label.
     */
    private void setGyWaterTime(final int gyWaterTime) {
        final HashMap map = new HashMap();
        map.put("hunt_yongyuan_time", gyWaterTime);
        sendControlCommand(device.sn, map, new ResultCallback() {
            @Override
            public void onResult(boolean success) {
                if (success) {
                    // Qualified because the parameter shadows the field.
                    SetWaterTimeActivity.this.gyWaterTime = gyWaterTime;
                    tvWaterTime.setText(gyWaterTime + getString(R.string.seconds));

                    // The event payload is just the number as text, for example "45".
                    String timePair = gyWaterTime + "";
                    DeviceEvent deviceEvent = new DeviceEvent("EventBus_Device_WorkMode3_Time_Event", timePair);
                    EventBusUtils.post(deviceEvent);
                } else {
                    ToastUtils2.show(R.string.devices_offline_please_try_again_later);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Non-empty extras are parsed with Integer.parseInt, which throws NumberFormatException on
        // non-numeric text. A missing or empty extra leaves the field at 0 and the label
        // unchanged.
        device = (DeviceBean) getIntent().getSerializableExtra("data");
        modeType = getIntent().getStringExtra("type");
        waterTimeText = getIntent().getStringExtra("waterTime");
        hibTimeText = getIntent().getStringExtra("gyTime");
        gyWaterTimeText = getIntent().getStringExtra("gyWaterTime");

        if (!TextUtils.isEmpty(waterTimeText)) {
            waterTime = Integer.parseInt(waterTimeText);
            tvWaterTime.setText(waterTime + getString(R.string.mins));
        }

        if (!TextUtils.isEmpty(hibTimeText)) {
            hibTime = Integer.parseInt(hibTimeText);
            tvHibTime.setText(hibTime + getString(R.string.mins));
        }

        if (!TextUtils.isEmpty(gyWaterTimeText)) {
            gyWaterTime = Integer.parseInt(gyWaterTimeText);
            // Overwrites any minutes label set above, since both use tvWaterTime; the raw extra
            // text is shown as is.
            tvWaterTime.setText(gyWaterTimeText + getString(R.string.seconds));
        }

        tvTitle.setText("1".equals(modeType) ? getString(R.string.time_setting) : getString(R.string.water_time_setting));
        // The sleep row is visible only in mode "1", so showTimePicker(2) can only be reached in
        // that mode.
        relayoutHib.setVisibility("1".equals(modeType) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Values go back as strings. The water-mode value uses the key "resultGyWaterTime", while
        // it is read in from "gyWaterTime".
        intent.putExtra("waterTime", waterTime + "");
        intent.putExtra("gyTime", hibTime + "");
        intent.putExtra("resultGyWaterTime", gyWaterTime + "");
        setResult(RESULT_OK, intent);
        finish();
        super.onBackPressed();
    }

    /**
     * 显示时间选择
     *
     * @param kind 1 工作（出水）时间，2 休眠时间
     */
    private void showTimePicker(final int kind) {
        // The picker's index is the value minus the range's lower bound. For example, waterTime 10
        // in range 1–60 selects index 9, and gyWaterTime 45 in range 30–120 selects index 15.
        SelectTimePopUp popUp = null;

        if ("1".equals(modeType)) {
            int[] time = new int[]{1, 60};
            popUp = new SelectTimePopUp(this, time[0], time[1]);
            if (kind == 1) {
                popUp.pickerView.setSelectOptions(waterTime - time[0]);
            } else {
                popUp.pickerView.setSelectOptions(hibTime - time[0]);
            }
        } else {
            int[] time = new int[]{30, 120};
            popUp = new SelectTimePopUp(this, time[0], time[1]);
            popUp.pickerView.setSelectOptions(gyWaterTime - time[0]);
        }

        // Outside mode "1" only the water row is clickable, so kind is 1 there and the work-time
        // title is shown.
        popUp.tvTitle.setText(kind == 1 ? getString(R.string.work_time_setting) : getString(R.string.sleep_time_setting));
        popUp.setTimeSelectListener(new SelectTimePopUp.TimeSelectListener() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onTimeSelected(int time) {
                if ("1".equals(modeType)) {
                    if (kind == 1) {
                        // The value that was not edited is passed through unchanged, because the
                        // command always carries both.
                        setWorkAndSleepTime(time, hibTime);
                    } else {
                        setWorkAndSleepTime(waterTime, time);
                    }
                } else {
                    setGyWaterTime(time);
                }

            }
        });
        popUp.showPopupWindow();
    }

    @OnClick({R.id.relayoutWater, R.id.relayoutHib})
    public void onBindClick(View v) {
        // Both row layouts are wired to this method in SetWaterTimeActivity_ViewBinding; the id
        // picks the picker kind.
        switch (v.getId()) {
            case R.id.relayoutWater:
                showTimePicker(1);
                break;
            case R.id.relayoutHib:
                showTimePicker(2);
                break;
        }
    }
}
