/*
 * Shows and edits a water dispenser's cleaning reminder: the last clean date, the reminder
 * interval and the days left. The device record arrives as JSON in the intent extra "bean" and is
 * parsed in onCreate. The picker feeds saveRemindDays and the button calls saveResetTime; each
 * sends one field plus the serial to the clean-setting endpoint. Only after a success reply does a
 * save write its value into the shared device object, redraw through refreshViews and post an
 * event bus notice.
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
import app.binding.DetailBinding;
import event.DeviceEvent;
import network.ServiceFactory;
import app.api.DeviceApi;
import com.prilalin.pets.utils.DateTimeUtils;

public class DrinkWaterCleanSettingActivity  extends BaseDeviceViewActivity {

    private TextView remindDaysView ;

    private DetailBinding binding ;

    /**
     * One API proxy, built when the activity is constructed and shared by both save methods.
     */
    DeviceApi deviceApi = new ServiceFactory().create(DeviceApi.class);

    /**
     * The local interval changes only on a success reply. After a failure reply or an error, the
     * screen still shows the previous value.
     */
    private void saveRemindDays(int days) {

        HashMap<String, Object> map = new HashMap<>();
        map.put("cleanRemindDays", days);
        map.put("sn", device.sn);

        deviceApi.setDeviceCleanSetting(map)
                .subscribeOn(RxSchedulers.scheduler())
                .observeOn(RxSchedulers.scheduler())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new CustomDisposableSubscriberNew<RespMsg<Object>>(this) {
                    @Override
                    public void onNext(RespMsg<Object> msg) {
                        super.onNext(msg);
                        Logger.d("BleHelper", "bindDevice2 : " + msg.data + "   " + msg.msg);
                        if (msg.isSuccess()) {
                            device.cleanRemindDays = days ;
                            refreshViews();
                            EventBusUtils.post(new DeviceEvent("EventBus_Device_Clean_Remain_Day_Event", days + ""));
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

        // Whole seconds since the epoch, the unit that refreshViews subtracts and converts to
        // days.
        long resetTime = System.currentTimeMillis() / 1000 ;

        HashMap<String, Object> map = new HashMap<>();
        map.put("cleanResetTime", resetTime);
        map.put("sn", device.sn);

        deviceApi.setDeviceCleanSetting(map)
                .subscribeOn(RxSchedulers.scheduler())
                .observeOn(RxSchedulers.scheduler())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new CustomDisposableSubscriberNew<RespMsg<Object>>(this) {
                    @Override
                    public void onNext(RespMsg<Object> msg) {
                        super.onNext(msg);
                        Logger.d("BleHelper", "bindDevice2 : " + msg.data + "   " + msg.msg);
                        if (msg.isSuccess()) {
                            device.cleanResetTime = resetTime ;
                            refreshViews();
                            // Listeners receive the new timestamp as a decimal string, not as a
                            // number.
                            EventBusUtils.post(new DeviceEvent("EventBus_Device_Clean_Reset_Time_Event", resetTime + ""));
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

    /**
     * Rebuilds all three texts from the device fields alone, so it runs at the end of onCreate and
     * after each successful save.
     */
    private void refreshViews() {
        binding.textFour.setText(getString(R.string.last_clean_date) + DateTimeUtils.formatTimestamp(device.cleanResetTime + "" , "yyyy-MM-dd"));
        // Any count other than one takes the plural label. One falls to the singular.
        if (device.cleanRemindDays != 1) {
            remindDaysView.setText(device.cleanRemindDays + " " + getString(R.string.days));
        } else {
            remindDaysView.setText(device.cleanRemindDays + " " + getString(R.string.day));
        }

        // Days left until the next cleaning reminder, never below zero
        long elapsedSeconds = com.prilalin.pets.utils.DateTimeUtils.currentUnixTime() - device.cleanResetTime;
        // The elapsed seconds are narrowed to int before being turned into days. Example: with a
        // 7-day interval and 9 elapsed days, 7 − 9 = −2 is clamped to 0 and shown with the plural
        // label.
        int elapsedDays = com.prilalin.pets.utils.DateTimeUtils.secondsToDays((int)elapsedSeconds) ;
        int remainingDays = device.cleanRemindDays -elapsedDays  ;
        if(remainingDays<0){
            remainingDays =0;
        }
        // Same singular or plural choice as for the interval, but here the number and the label
        // are joined without a space.
        if (remainingDays != 1) {
            binding.textOne.setText(getString(R.string.clean)+"  "+remainingDays + getString(R.string.days));
        } else {
            binding.textOne.setText(getString(R.string.clean)+"  "+remainingDays + getString(R.string.day));
        }
    }

    private void showDaysPicker() {
        // The option picked in the popup is passed unchanged to saveRemindDays as the new interval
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
     * Handles the clicks bound for the reminder card and the save button. Save stamps a new reset
     * time and the card opens the picker; any other id does nothing.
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
        // The binding is inflated before super.onCreate so that getRootView already has a view to
        // return if the base class asks for it during its own onCreate.
        binding = DetailBinding.inflate(getLayoutInflater());
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());

        setTitle(getString(R.string.clean_config));
        String bean = getIntent().getStringExtra("bean");
        dataPointJson = getIntent().getStringExtra("dataPointJson");
        // refreshViews at the end of this method reads the device fields, so the parse has to come
        // before it.
        device = GsonUtils.fromJson(bean, DeviceBean.class);

        // The card is an included row. Its left label gets the reminder title, and its right text
        // view is kept as remindDaysView for refreshViews to fill.
        TextView textView = (TextView) binding.cardView.findViewById(R.id.tv_name);
        textView.setText(R.string.clean_remind_date);
        remindDaysView = (TextView) binding.cardView.findViewById(R.id.tv_right);

        // These direct listeners call the same methods that onBindClick picks for the card and
        // save ids.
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
