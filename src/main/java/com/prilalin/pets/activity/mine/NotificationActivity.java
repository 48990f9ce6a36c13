/*
 * Shows the account-wide notification switch and a list of devices, and each device row opens a
 * per-device notification screen. onCreate inflates the binding, sets it as the content view and
 * calls loadNotificationSettings. That call fetches the switch value and the device list, then
 * fills the switch view and the adapter. When the user toggles the switch, the new value goes to
 * setNotificationEnabled, which keeps or reverts the switch according to the server's reply. The
 * field notificationSwitch holds the last value the server returned, where 1 means on.
 */
package com.prilalin.pets.activity.mine;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.activity.PetBaseActivity;
import base.http.rxandroid.CustomDisposableForJava;
import base.view.widget.SwitchView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilalin.pets.R;
import com.prilalin.pets.bean.devices.DeviceTotalNotificationBean;
import com.prilalin.pets.popup.NotificationTimePopup;
import com.petlayson.common.http.RespMsg;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.api.DeviceApi;
import app.binding.SwitchListBinding;
import network.ServiceFactory;
import log.Logger;
import rx.RxSchedulers;
import toast.ToastUtils2;

public class NotificationActivity extends PetBaseActivity {

  private NotificationTimePopup timePopup;
  private SwitchListBinding binding;
  /**
   * Starts at 1, meaning on, until the first load or a successful toggle replaces it.
   */
  private int notificationSwitch = 1;
  private BaseQuickAdapter<DeviceTotalNotificationBean.DeviceTotalNotificationItemBean, BaseViewHolder> adapter;

  @Override
  protected void initData() {

  }

  /**
   * Sends an empty parameter map. On a "200" reply it copies noticeSwitch into notificationSwitch
   * and the switch view, and replaces the adapter's rows with deviceList. Any other code leaves
   * the screen as it was. Exceptions thrown here, such as one from a reply with null data, are
   * only logged.
   */
  private void loadNotificationSettings() {
    DeviceApi deviceApi = new ServiceFactory().create(DeviceApi.class);
    HashMap<String, Object> params = new HashMap<>();

    deviceApi.queryDeviceListAndSwitch(params)
        .doOnSubscribe(loadingDialog)
        .subscribeOn(RxSchedulers.scheduler())
        .observeOn(RxSchedulers.scheduler())
        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
        .subscribe(new CustomDisposableForJava<RespMsg<DeviceTotalNotificationBean>>(this, loadingDialog) {
          @Override
          public void onNext(RespMsg<DeviceTotalNotificationBean> stringRespMsg) {
            try {
              super.onNext(stringRespMsg);
              if ("200".equals(stringRespMsg.code)) {
                // View changes are posted with runOnUiThread, so they run on the main thread
                // whatever thread RxSchedulers delivers on.
                runOnUiThread(() -> {
                  notificationSwitch = stringRespMsg.data.noticeSwitch;
                  binding.switchView.setOpened(notificationSwitch == 1);
                  adapter.setList(stringRespMsg.data.deviceList);
                  adapter.notifyDataSetChanged();
                });
              }
            } catch (Exception e) {
              e.printStackTrace();
              Logger.d("NotificationActivity", e.toString());
            }
          }

          @Override
          public void onError(Throwable e) {
            super.onError(e);
            Logger.d("NotificationActivity", e.toString());
          }
        });
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Inflated before super.onCreate, so binding is already set if the base class calls initView
    // or getRootView during its own onCreate.
    binding = SwitchListBinding.inflate(getLayoutInflater());
    super.onCreate(savedInstanceState);
    setContentView(binding.getRoot());
    setTitle(getString(R.string.SettingNotifications));
    loadNotificationSettings();
  }

  @Override
  protected void initView() {
    timePopup = new NotificationTimePopup(context);
    // The adapter starts empty, so rows appear only after loadNotificationSettings gets a "200"
    // reply.
    List<DeviceTotalNotificationBean.DeviceTotalNotificationItemBean> list = new ArrayList<>();
    adapter = new BaseQuickAdapter<DeviceTotalNotificationBean.DeviceTotalNotificationItemBean, BaseViewHolder>
        (R.layout.item_notification_device, list) {
      @Override
      protected void convert(BaseViewHolder holder, DeviceTotalNotificationBean.DeviceTotalNotificationItemBean bean) {
        holder.setText(R.id.tvRight, bean.nickName);
        // Each bind sets a fresh listener that captures the row's current bean, so a recycled
        // holder opens the device it now shows.
        holder.getView(R.id.layout1).setOnClickListener(v -> {
          openDeviceDetail(bean, v);
        });
      }

      // The only extra passed is bean.sn, under the key "sn".
      private void openDeviceDetail(DeviceTotalNotificationBean.DeviceTotalNotificationItemBean bean, View view) {
        Bundle bundle = new Bundle();
        bundle.putString("sn", bean.sn);
        NotificationActivity.this.openActivity(DeviceNotificationActivity.class, bundle);
      }
    };
    LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
    binding.recyclerView.setLayoutManager(manager);
    binding.recyclerView.setAdapter(adapter);

    // Both callbacks pass the requested state on as 1 or 0, and the reply to that request settles
    // what the switch finally shows.
    binding.switchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
      @Override
      public void onSwitchOn(SwitchView switchView) {
        Logger.d("NotificationActivity", "11111 : " + switchView.isPressed());
        setNotificationEnabled(1);
      }

      @Override
      public void onSwitchOff(SwitchView switchView) {
        Logger.d("NotificationActivity", "00000 : " + switchView.isPressed());
        setNotificationEnabled(0);
      }
    });
  }

  /**
   * Sends {"enabled": enabled}. On "200" it stores the value and sets the switch to match. On any
   * other code, on an exception, or on a network error it sets the switch to the opposite value
   * and leaves notificationSwitch unchanged. For example, turning the switch off sends enabled=0,
   * and a failed reply calls setOpened(true).
   */
  private void setNotificationEnabled(int enabled) {
    DeviceApi deviceApi = new ServiceFactory().create(DeviceApi.class);
    HashMap<String, Object> params = new HashMap<>();
    params.put("enabled", enabled);

    deviceApi.editNoticeSwitch(params)
        .doOnSubscribe(loadingDialog)
        .subscribeOn(RxSchedulers.scheduler())
        .observeOn(RxSchedulers.scheduler())
        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
        .subscribe(new CustomDisposableForJava<RespMsg<Object>>(this, loadingDialog) {
          @Override
          public void onNext(RespMsg<Object> voidRespMsg) {
            try {
              super.onNext(voidRespMsg);
              if ("200".equals(voidRespMsg.code)) {
                notificationSwitch = enabled;
                binding.switchView.setOpened(enabled == 1);
              } else {
                binding.switchView.setOpened(enabled != 1);
              }
            } catch (Exception e) {
              e.printStackTrace();
              Logger.d("NotificationActivity", e.toString());
              ToastUtils2.show(getString(R.string.DexcomNetworkError));
              binding.switchView.setOpened(enabled != 1);
            }
          }

          @Override
          public void onError(Throwable e) {
            super.onError(e);
            Logger.d("NotificationActivity", e.toString());
            ToastUtils2.show(getString(R.string.DexcomNetworkError));
            binding.switchView.setOpened(enabled != 1);
          }
        });
  }

  /**
   * Returns the same root view that onCreate passed to setContentView.
   */
  @Override
  protected View getRootView() {
    return binding.getRoot();
  }
}
