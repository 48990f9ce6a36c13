/*
 * Lets the user name a newly added device. onCreate reads the device JSON from the "device" extra
 * and prefills its nickname. The subtitle view saves the name through DeviceApi.updateDeviceInfo;
 * on a "200" reply the renamed bean goes to the room chooser. The footer button asks for
 * confirmation and then skips to the water details screen. Both paths finish this screen, and
 * onDestroy then broadcasts a device property update.
 */
package com.prilalin.pets.activity.device.insert;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.api.DeviceApi;
import base.http.rxandroid.CustomDisposableSubscriberNew;
import app.binding.EditTextBinding;
import bus.EventBusUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.prilalin.pets.R;
import com.prilalin.pets.activity.device.info.drinkwater.DrinkWaterDetailsActivity;
import com.prilalin.pets.activity.room.RoomListChooseActivity;
import com.google.gson.Gson;
import com.elmetia.datakit.bean.DeviceBean;
import com.elmetia.uikit.ui.base.BaseActivity;
import com.petlayson.common.http.RespMsg;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.HashMap;

import dialog.ConfirmDialog;
import event.RefreshEvent;
import log.Logger;
import network.ServiceFactory;
import rx.RxSchedulers;
import toast.ToastUtils2;
import ui.ViewUtils;

public class AddDeviceSuccessSetNameActivity extends BaseActivity {
    private EditTextBinding binding;
    private DeviceBean deviceBean;

    protected void initView() {
        // The subtitle acts as the save button, and only the footer's single button, used for
        // skipping, stays visible.
        binding.subtitleView.setOnClickListener(this::onConfirmClick);
        binding.footer.container.setVisibility(View.GONE);
        binding.footer.button.setVisibility(View.VISIBLE);
        binding.footer.button.setOnClickListener(this::onSkipClick);
    }


    private void showExitDialog() {
        // Confirming skips naming, so the device keeps the nickname it arrived with; cancelling
        // only closes the dialog.
        ConfirmDialog confirmDialog = new ConfirmDialog(this, getString(R.string.jump_over), getString(R.string.setting_name), getString(R.string.skip_adding), getString(R.string.cancel), new ConfirmDialog.ConfirmCallback() {
            @Override
            public boolean onConfirm() {
                openDrinkWaterDetails();
                return true;
            }

            @Override
            public boolean onCancel() {
                return true;
            }
        });
        confirmDialog.show();
    }

    private void openDrinkWaterDetails() {
        Bundle bundle = new Bundle();
        // The bean goes out under the key "bean", unlike the "device" key used toward the room
        // list, and this screen is finished so back does not return to it.
        bundle.putString("bean", GsonUtils.toJson(deviceBean));
        openActivity(DrinkWaterDetailsActivity.class,bundle);
        finish();
    }

    @Override
    protected View getRootView() {
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The binding is created before super.onCreate so that getRootView, which reads it, has a
        // value from here on.
        binding = EditTextBinding.inflate(getLayoutInflater());
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
        // Any screen handling this tag in BindBaseActivity.deviceStateUpdate finishes unless the
        // event data is "1".
        EventBusUtils.post(new RefreshEvent<>("Event_Property_Entity_Device_List_Refresh", ""));
        // Precondition: the intent carries a "device" extra holding DeviceBean JSON; deviceBean is
        // dereferenced below without a null check.
        String deviceJson = getIntent().getExtras().getString("device");
        deviceBean = new Gson().fromJson(deviceJson, DeviceBean.class);

        initView();
        binding.editText.setText(deviceBean.nickName);

        int round = (int) getResources().getDimension(R.dimen.dp_conner_15);
        ViewUtils.setBackground(binding.container, getColor(R.color.bg_color_container), round, getColor(R.color.bg_color_page), 10, 0, 0);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sent on every exit, whether the name was saved or skipped, or the user went back.
        EventBusUtils.sendEvent("Event_Device_Property_Update", "");
    }

    private void onConfirmClick(View view) {
        bindDevice();
    }



    private void bindDevice() {
        String text = binding.editText.getText().toString();
        // An empty name gets a hint toast and no request is made; whitespace-only text is not
        // empty and is sent as typed.
        if (TextUtils.isEmpty(text)) {
            ToastUtils2.showToast(R.string.setting_name_hint);
            return;
        }
        HashMap<String, Object> mServiceFactory = new HashMap<>();
        mServiceFactory.put("nickName", text);
        mServiceFactory.put("sn", deviceBean.sn);
        // The body pairs the typed nickname with the serial number that picks which device to
        // rename.
        new ServiceFactory().create(DeviceApi.class)
                .updateDeviceInfo(mServiceFactory)
                .doOnSubscribe(loadingDialog)
                .subscribeOn(RxSchedulers.scheduler()).observeOn(RxSchedulers.scheduler())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new CustomDisposableSubscriberNew<RespMsg<Object>>(this) {
                    @Override
                    public void onNext(RespMsg<Object> t) {
                        super.onNext(t);
                        AddDeviceSuccessSetNameActivity.this.hideLoading();
                        Logger.debug("BleHelper", "bindDevice2 : " + t.data + "   " + t.msg);
                        // Only the string code "200" counts as success; any other code shows the
                        // server message and leaves the user here to retry.
                        if (t.code.equals("200")) {
                            // 绑定成功
                            deviceBean.nickName = text;
                            Intent intent = new Intent(AddDeviceSuccessSetNameActivity.this, RoomListChooseActivity.class);
                            intent.putExtra("device", new Gson().toJson(deviceBean));
                            startActivity(intent);
                            finish();
                        } else {
                            ToastUtils2.showToast(t.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Failures hide the loading state and show the exception text; the screen
                        // stays open for another attempt.
                        AddDeviceSuccessSetNameActivity.this.hideLoading();
                        ToastUtils2.showToast(t.toString());
                        Logger.debug("BleHelper", "bindDevice1 : " + t.toString());
                    }
                });
    }

    private void onSkipClick(View view) {
        showExitDialog();
    }
}
