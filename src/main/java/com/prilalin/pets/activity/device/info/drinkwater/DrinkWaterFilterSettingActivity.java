/*
 * Shows and edits a water dispenser's filter reminder: the last filter change date, the reminder
 * interval and the days remaining. The device arrives as JSON in the intent extra "bean" and is
 * parsed in onCreate. The picker feeds saveRemindDays and the button calls saveResetTime; each
 * sends one field plus the serial to the filter endpoint. On a success reply a save writes its
 * value into the shared device object, redraws through refreshViews and posts an event so other
 * screens can follow.
 */
package com.prilalin.pets.activity.device.info.drinkwater;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import base.activity.BaseDeviceViewActivity;
import base.http.rxandroid.CustomDisposableSubscriberNew;

import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.prilalin.pets.R;
import com.prilalin.pets.popup.SelectTimePopUp;
import com.elmetia.datakit.bean.DeviceBean;
import com.petlayson.common.http.RespMsg;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.HashMap;

import rx.RxSchedulers;
import bus.EventBusUtils;
import log.Logger;
import toast.ToastUtils2;
import app.binding.DetailAltBinding;
import event.DeviceEvent;
import network.ServiceFactory;
import app.api.DeviceApi;
import com.prilalin.pets.utils.DateTimeUtils;

public class DrinkWaterFilterSettingActivity extends BaseDeviceViewActivity {

    /**
     * Set in onCreate from the card's right text view and filled by refreshViews.
     */
    public TextView remindDaysView ;
    private DetailAltBinding binding;

    /**
     * Created with the activity and reused by both saves.
     */
    DeviceApi deviceApi = new ServiceFactory().create(DeviceApi.class);

    /**
     * The local interval is updated only after the server reports success. On a failure reply the
     * message is shown and the screen keeps the previous value.
     */
    private void saveRemindDays(int days) {

        HashMap<String, Object> map = new HashMap<>();
        map.put("filterRemindDays", days);
        map.put("sn", device.sn);

        deviceApi.setDeviceFilter(map)
                .subscribeOn(RxSchedulers.scheduler())
                .observeOn(RxSchedulers.scheduler())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new CustomDisposableSubscriberNew<RespMsg<Object>>(this) {
                    @Override
                    public void onNext(RespMsg<Object> msg) {
                        super.onNext(msg);
                        Logger.d("BleHelper", "bindDevice2 : " + msg.data + "   " + msg.msg);
                        if (msg.isSuccess()) {
                            device.filterRemindDays = days ;
                            refreshViews();
                            EventBusUtils.post(new DeviceEvent("EventBus_Device_Filter_Remain_Day_Event", days + ""));
                        } else {
                            ToastUtils2.show(msg.message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Logger.d("BleHelper", "bindDevice1 : " + e.toString());
                        ToastUtils2.show(e.toString());
                    }
                });
    }
    private void saveResetTime() {

        // Current time in whole seconds, narrowed to int before it goes into both the request and
        // device.filterResetTime.
        int resetTime = (int)( System.currentTimeMillis() / 1000 );

        HashMap<String, Object> map = new HashMap<>();
        map.put("filterResetTime", resetTime);
        map.put("sn", device.sn);

        deviceApi.setDeviceFilter(map)
                .subscribeOn(RxSchedulers.scheduler())
                .observeOn(RxSchedulers.scheduler())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new CustomDisposableSubscriberNew<RespMsg<Object>>(this) {
                    @Override
                    public void onNext(RespMsg<Object> msg) {
                        super.onNext(msg);
                        Logger.d("BleHelper", "bindDevice2 : " + msg.data + "   " + msg.msg);
                        if (msg.isSuccess()) {
                            device.filterResetTime = resetTime ;
                            refreshViews();
                            // Listeners receive the new reset time as a decimal string.
                            EventBusUtils.post(new DeviceEvent("EventBus_Device_Filter_Reset_Time_Event",  resetTime +""));
                        } else {
                            ToastUtils2.show(msg.message);
                        }
                    }

                    // On a network or parsing failure the exception text is shown and the device
                    // object stays unchanged.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Logger.d("BleHelper", "bindDevice1 : " + e.toString());
                        ToastUtils2.show(e.toString());
                    }
                });
    }

    /**
     * Rebuilds the three texts from the device alone, so it must run after the device is parsed
     * and again after each save.
     */
    private void refreshViews() {
        binding.textFour.setText(getString(R.string.last_filter_date) + DateTimeUtils.formatTimestamp(device.filterResetTime + "" , "yyyy-MM-dd"));
        // Any count other than one takes the plural label. One takes the singular.
        if (device.filterRemindDays != 1) {
            remindDaysView.setText(device.filterRemindDays + " " + getString(R.string.days));
        } else {
            remindDaysView.setText(device.filterRemindDays + " " + getString(R.string.day));
        }

        // Days left until the next filter reminder, never below zero
        long elapsedSeconds = com.prilalin.pets.utils.DateTimeUtils.currentUnixTime() - device.filterResetTime;
        // Example: a 14-day interval with 3 elapsed days shows 11. With 20 elapsed days, 14 − 20 =
        // −6 is clamped to 0.
        int elapsedDays = com.prilalin.pets.utils.DateTimeUtils.secondsToDays((int)elapsedSeconds) ;
        int remainingDays = device.filterRemindDays -elapsedDays  ;
        if(remainingDays<0){
            remainingDays =0;
        }
        // Here the count is followed directly by the label with no space, unlike the interval text
        // above.
        if (remainingDays != 1) {
            binding.textOne.setText(getString(R.string.filter)+"  "+remainingDays + getString(R.string.days));
        } else {
            binding.textOne.setText(getString(R.string.filter)+"  "+remainingDays + getString(R.string.day));
        }
    }

    private void showDaysPicker() {
        // The option picked in the popup is handed unchanged to saveRemindDays as the new interval
        // in days.
        SelectTimePopUp popup = new SelectTimePopUp(this, 1, 30);
        popup.tvTitle.setText(getString(R.string.select_remind_days));
        popup.setTimeSelectListener(new SelectTimePopUp.TimeSelectListener() {
            @Override
            public void onTimeSelected(int selectedOption) {
                saveRemindDays(selectedOption);
            }
        });
        popup.showPopupWindow();
    }
    /**
     * Handles the clicks bound for the reminder card and the save button. Save records a filter
     * reset now and the card opens the picker; any other id does nothing.
     */
    @OnClick({R.id.card_remind_days, R.id.btn_save})
    protected void onBindClick(View v) {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null)
            bundle = new Bundle();
        bundle.putString("dataPointJson", dataPointJson);
        switch (v.getId()) {
            case R.id.btn_save:
                saveResetTime();
                break;
            case R.id.card_remind_days:
                showDaysPicker();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Inflated before super.onCreate so that getRootView has a binding to return if the base
        // class asks for it during that call.
        binding = DetailAltBinding.inflate(getLayoutInflater());
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());

        setTitle(getString(R.string.filter_config));
        String bean = getIntent().getStringExtra("bean");
        dataPointJson = getIntent().getStringExtra("dataPointJson");
        // The device must exist before refreshViews reads it at the end of this method.
        device = GsonUtils.fromJson(bean, DeviceBean.class);

        // The included card row gets the filter reminder title on the left, and its right text
        // view becomes remindDaysView.
        TextView textView = (TextView) binding.cardView.findViewById(R.id.tv_name);
        textView.setText(R.string.filter_remind_date);
        remindDaysView = (TextView) binding.cardView.findViewById(R.id.tv_right);

        // Direct listeners on the card and the button call the same methods that onBindClick
        // chooses for those ids.
        binding.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDaysPicker();
            }
        });
        binding.buttonDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveResetTime();
            }
        });
        refreshViews();
    }

    @Override
    protected View getRootView() {
        return binding.getRoot();
    }
}
