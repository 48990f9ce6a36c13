/*
 * Shows the settings screen for one device, decoded in initData from the JSON string extra "bean",
 * and opens each settings row's screen with that device re-encoded into the bundle. initData must
 * run before the other methods, because every handler reads the device field. The device's
 * deviceType picks what the bottom button does: 1 deletes the device from its family and 2 removes
 * a shared device. Each removal happens after a confirm dialog and a network call that posts
 * "Event_Device_Property_Update" on success. While resumed, the activity is registered with
 * DeviceSubscribeManager, and reported firmware_ver values and EventBus device events keep the
 * shown data and the device field current.
 */
package com.prilalin.pets.activity.device;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.api.DeviceApi;

import base.activity.PetBaseActivity;
import base.http.rxandroid.CustomDisposableForJava;

import bus.EventBusUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.prilalin.pets.R;
import com.prilalin.pets.activity.MainActivity;
import com.prilalin.pets.activity.device.info.drinkwater.DeviceModifyNameActivity;
import com.prilalin.pets.activity.mine.DeviceNotificationActivity;
import com.prilalin.pets.activity.mine.DeviceShareManageDetailActivity;
import com.prilalin.pets.activity.mine.UnitActivity;
import com.prilalin.pets.popup.NormalMsgDialog;
import com.prilalin.pets.utils.ParamsBridge;
import com.google.gson.internal.LinkedTreeMap;
import com.elmetia.datakit.bean.DeviceBean;
import com.elmetia.datakit.device.DeviceSubscribeManager;
import com.petlayson.common.http.RespMsg;

import event.DeviceEvent;
import event.DataEvent;
import event.EventMessage;

import org.greenrobot.eventbus.Subscribe;

import rx.RxSchedulers;

import java.util.HashMap;
import java.util.Map;

import callback.DeviceListener;

import log.Logger;

import network.ServiceFactory;

import org.greenrobot.eventbus.ThreadMode;

import toast.ToastUtils2;

/**
 * DeviceListener lets DeviceSubscribeManager push device reports here; of its four callbacks only
 * onReport does any work on this screen.
 */
public class DeviceSettingActivity extends PetBaseActivity implements DeviceListener
{

    /**
     * Created in the constructor, so it already exists when either removal dialog sends its
     * request.
     */
    DeviceApi deviceService;
    @BindView(R.id.deviceNameCsl)
    ConstraintLayout deviceNameCsl;            // 设备昵称
    @BindView(R.id.deviceShareCsl)
    ConstraintLayout deviceShareCsl;           // 设备分享管理
    @BindView(R.id.deviceColorSet)
    ConstraintLayout deviceColorSet;           // 设备颜色设置
    @BindView(R.id.deviceNoDisturbCsl)
    ConstraintLayout deviceNoDisturbCsl;       // 设备勿扰模式
    @BindView(R.id.deviceMeteringCsl)
    ConstraintLayout deviceMeteringCsl;        // 设备计量单位
    @BindView(R.id.deviceWifiInfoCsl)
    ConstraintLayout deviceWifiInfoCsl;        // 设备WIFI
    @BindView(R.id.deviceNotificationCsl)
    ConstraintLayout deviceNotificationCsl;    // 推送设置
    /**
     * 设备OTA升级
     */
    @BindView(R.id.deviceOtaUpdateCsl)
    ConstraintLayout deviceOtaUpdateCsl;
    @BindView(R.id.deviceInfoCsl)
    ConstraintLayout deviceInfoCsl;            // 设备信息
    @BindView(R.id.btnBottom)
    AppCompatButton btnBottom;                 // 底部按钮
    /**
     * 设备相关
     */
    private DeviceBean device;
    /**
     * Each row layout holds the same child ids itemTitle and itemInfo, so these views are looked
     * up inside their own row in initViews rather than bound by id from the activity layout.
     */
    private TextView nameTitle;
    private TextView nicknameText;
    private TextView shareTitle;
    private TextView noDisturbTitle;
    private TextView meteringTitle;
    private TextView wifiTitle;
    TextView firmwareVersionText;
    private TextView wifiSsidText;
    private TextView colorSetTitle;
    private TextView otaTitle;
    private TextView infoTitle;

    public DeviceSettingActivity()
    {
        // Runs at construction, before onCreate, so the service does not depend on any view or
        // intent data.
        deviceService = new ServiceFactory().create(DeviceApi.class);
    }


    /**
     * The request runs only when the dialog's confirmView is clicked. The dialog is closed before
     * the request is sent.
     */
    private void showShareCancelDialog()
    {
        NormalMsgDialog dialog = new NormalMsgDialog(this);
        dialog.contentView.setText(R.string.are_you_sure_delete_device);
        dialog.showPopupWindow();
        dialog.confirmView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Only the selected device's sn is sent, under the key deviceSn, to the
                // shared-device removal endpoint.
                dialog.dismiss();
                Map<String, Object> params = new HashMap<>();
                params.put("deviceSn", device.sn);
                // loadingDialog is passed both to doOnSubscribe and to the subscriber, so the same
                // dialog is tied to the start and to the end of the request.
                deviceService.removeSharedDevice(params)
                        .doOnSubscribe(loadingDialog)
                        .subscribeOn(RxSchedulers.scheduler())
                        .observeOn(RxSchedulers.scheduler())
                        .subscribeWith(new CustomDisposableForJava<RespMsg<Object>>(DeviceSettingActivity.this, loadingDialog)
                        {
                            @Override
                            public void onNext(RespMsg<Object> respMsg)
                            {
                                try
                                {
                                    super.onNext(respMsg);
                                    // The code is compared as the string "200"; any other code,
                                    // including a missing one, shows the server's msg as a toast
                                    // instead.
                                    if ("200".equals(respMsg.code))
                                    {
                                        ToastUtils2.show(getString(R.string.success));
                                        EventBusUtils.post(new EventMessage("Event_Device_Property_Update", ""));
                                        // On success this path opens MainActivity, while the
                                        // delete path instead finishes every activity except
                                        // MainActivity.
                                        DeviceSettingActivity.this.openActivity(MainActivity.class);
                                    }
                                    else
                                    {
                                        ToastUtils2.show(respMsg.msg);
                                    }
                                }
                                catch (Exception e)
                                {
                                    // Any exception thrown in the try block, including one from
                                    // super.onNext, ends here and shows the generic failure toast
                                    // instead of the server message.
                                    e.printStackTrace();
                                    ToastUtils2.show(getString(R.string.fail_str));
                                }
                            }

                            @Override
                            public void onError(Throwable e)
                            {
                                super.onError(e);
                                // Network and stream errors go to the base handler first and are
                                // then only logged under the tag "TAG".
                                Logger.d("TAG", e + "");
                            }
                        });
            }
        });
    }

    /**
     * Asks for confirmation and, on confirm, deletes this device from its family through
     * deleteDeviceInFamily using sns, familyId and productId.
     */
    private void showDeleteDialog()
    {
        NormalMsgDialog dialog = new NormalMsgDialog(this);
        dialog.contentView.setText(R.string.are_you_sure_delete_device);
        dialog.showPopupWindow();
        dialog.confirmView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dialog.dismiss();
                Map<String, Object> params = new HashMap<>();
                // The endpoint takes the serial numbers as an array under "sns"; here it always
                // holds one element, this device's sn.
                String[] arrSn = new String[1];
                arrSn[0] = device.sn;
                params.put("sns", arrSn);
                params.put("familyId", device.familyId);
                params.put("productId", device.productId);
                deviceService.deleteDeviceInFamily(params)
                        .doOnSubscribe(loadingDialog)
                        .subscribeOn(RxSchedulers.scheduler())
                        .observeOn(RxSchedulers.scheduler())
                        .subscribeWith(new CustomDisposableForJava<RespMsg<Object>>(DeviceSettingActivity.this, loadingDialog)
                        {
                            @Override
                            public void onNext(RespMsg<Object> respMsg)
                            {
                                try
                                {
                                    super.onNext(respMsg);
                                    if ("200".equals(respMsg.code))
                                    {
                                        ToastUtils2.show(getString(R.string.success));
                                        EventBusUtils.post(new EventMessage("Event_Device_Property_Update", ""));
                                        // Closes every activity except MainActivity, which returns
                                        // the user there without starting a new MainActivity.
                                        ActivityUtils.finishOtherActivities(MainActivity.class);
                                    }
                                    else
                                    {
                                        ToastUtils2.show(respMsg.msg);
                                    }
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                    ToastUtils2.show(getString(R.string.fail_str));
                                }
                            }

                            @Override
                            public void onError(Throwable e)
                            {
                                super.onError(e);
                                Logger.d("TAG", e + "");
                            }
                        });
            }
        });
    }

    /**
     * 初始化对应设备视图数据
     */
    private void initViews()
    {
        // Every row's title is set here once; only the text in the itemInfo views changes later.
        nameTitle = deviceNameCsl.findViewById(R.id.itemTitle);
        nameTitle.setText(getString(R.string.device_name_str));
        nicknameText = deviceNameCsl.findViewById(R.id.itemInfo);

        shareTitle = deviceShareCsl.findViewById(R.id.itemTitle);
        shareTitle.setText(getString(R.string.device_share_management));

        noDisturbTitle = deviceNoDisturbCsl.findViewById(R.id.itemTitle);
        noDisturbTitle.setText(getString(R.string.do_not_disturb_mode));

        meteringTitle = deviceMeteringCsl.findViewById(R.id.itemTitle);
        meteringTitle.setText(getString(R.string.metric_units));

        wifiTitle = deviceWifiInfoCsl.findViewById(R.id.itemTitle);
        wifiTitle.setText(getString(R.string.wifi));

        // The push-settings title stays a local variable because nothing updates it after this.
        TextView textView = deviceNotificationCsl.findViewById(R.id.itemTitle);
        textView.setText(getString(R.string.pushing_settings));


        colorSetTitle = deviceColorSet.findViewById(R.id.itemTitle);
        colorSetTitle.setText(R.string.color_set);

        // The units row is hidden here for every device type, and refreshDeviceViews never shows
        // it again.
        deviceMeteringCsl.setVisibility(View.GONE);

        wifiSsidText = deviceWifiInfoCsl.findViewById(R.id.itemInfo);

        otaTitle = deviceOtaUpdateCsl.findViewById(R.id.itemTitle);
        firmwareVersionText = deviceOtaUpdateCsl.findViewById(R.id.itemInfo);
        otaTitle.setText(getString(R.string.ota_upgrade));

        infoTitle = deviceInfoCsl.findViewById(R.id.itemTitle);
        infoTitle.setText(getString(R.string.device_information));

        // 固件版本号
        if (device.deviceData != null && device.deviceData.firmware_ver != null)
        {
            // A null or empty version string leaves the text that the layout already gives this
            // view.
            if (!TextUtils.isEmpty(device.deviceData.firmware_ver.Value))
            {
                firmwareVersionText.setText(device.deviceData.firmware_ver.Value);
            }
        }
    }

    /**
     * 处理固件版本号的变化
     */
    private void updateFirmwareVersion(Object key, Object value)
    {
        if (device.deviceData != null && device.deviceData.firmware_ver != null)
        {
            if (key.equals("firmware_ver"))
            {
                // toString() turns whatever type the report gave into the stored string, so a
                // non-string value is shown as its string form.
                device.deviceData.firmware_ver.Value = value.toString();
                firmwareVersionText.setText(device.deviceData.firmware_ver.Value);
            }
        }
    }

    /**
     * 刷新设备名称，wifi名称，底部按钮名称
     */
    private void refreshDeviceViews()
    {
        nicknameText.setText(device.nickName);
        if (device.deviceData != null &&
                device.deviceData.wifi_ssid != null &&
                !TextUtils.isEmpty(device.deviceData.wifi_ssid.Value))
        {
            // The SSID text is set only when deviceData, wifi_ssid and a non-empty Value are all
            // present.
            wifiSsidText.setText(device.deviceData.wifi_ssid.Value);
        }

        // Type 2 hides the share, OTA and notification rows, and type 1 shows them. Any other type
        // leaves the button text and row visibility as the layout defines them.
        if (device.deviceType == 2)
        {
            btnBottom.setText(getString(R.string.cancelLink));
            deviceShareCsl.setVisibility(View.GONE);
            deviceOtaUpdateCsl.setVisibility(View.GONE);
            deviceNotificationCsl.setVisibility(View.GONE);
        }
        else if (device.deviceType == 1)
        {
            btnBottom.setText(getString(R.string.deleteDevice));
            deviceShareCsl.setVisibility(View.VISIBLE);
            deviceOtaUpdateCsl.setVisibility(View.VISIBLE);
            deviceNotificationCsl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Order matters: device must be decoded before initViews and refreshDeviceViews, since both
     * read it.
     */
    @Override
    protected void initData()
    {
        setTitle(getString(R.string.device_settings));
        String deviceJsonString = getIntent().getStringExtra("bean");
        device = GsonUtils.fromJson(deviceJsonString, DeviceBean.class);
        initViews();
        refreshDeviceViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceStateUpdate(DataEvent stateEvent)
    {
        // Only WIFI info events are handled. Their data is cast to a map of strings, and its
        // "ssid" entry is read.
        if (stateEvent.tag == "Event_Property_Entity_Device_WIFI_Info")
        {
            HashMap<String, String> value = (HashMap<String, String>) stateEvent.data;
            if (device.deviceData != null && device.deviceData.wifi_ssid != null)
            {
                device.deviceData.wifi_ssid.Value = value.get("ssid");
            }
            // The text is updated even when the device has no wifi_ssid field to store the new
            // value in.
            wifiSsidText.setText(value.get("ssid"));
        }
    }

    /**
     * 处理设备属性的变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceValueChange(DeviceEvent event)
    {
        // The new name is written to device as well as to the view, so the next bundle built in
        // onBindClick carries it.
        if (event.name == "EventBus_Device_ModifyName_Event")
        {
            device.nickName = event.value;
            nicknameText.setText(device.nickName);
        }
        else if (event.name == "EventBus_Device_ModifyIcon_Event")
        {
            // Replaces the whole device with the JSON in the event. The visible rows are not
            // refreshed here, but later bundles and removal requests use the new data.
            device = GsonUtils.fromJson(event.value, DeviceBean.class);
        }
        else if (event.name == "EventBus_Device_Auto_Upgrade_Flag_Event")
        {
            // parseInt throws NumberFormatException if the event value is not a plain integer
            // string.
            device.autoUpgradeFlag = Integer.parseInt(event.value);
        }
        else if (event.name == "EventBus_Device_Firmware_Version_Event")
        {
            // The stored version is updated only when deviceData and firmware_ver are present.
            if (device.deviceData != null && device.deviceData.firmware_ver != null)
            {
                device.deviceData.firmware_ver.Value = event.value;
            }
            // The text is shown even when the version could not be stored on the device.
            firmwareVersionText.setText(event.value);
        }
    }

    /**
     * Device events, connection changes and status callbacks need no handling on this screen.
     */
    @Override
    public void onEvent(String s, Object o)
    {

    }

    @Override
    public void onConnection(boolean b)
    {

    }

    @Override
    public void onStatus(String s, int i)
    {

    }

    /**
     * The report payload is cast to Gson's LinkedTreeMap, and each key and value pair goes to
     * updateFirmwareVersion. A payload of any other type throws ClassCastException here.
     */
    @Override
    public void onReport(String s, Object o, String s1)
    {
        ((LinkedTreeMap<?, ?>) o).forEach((key, value) -> updateFirmwareVersion(key, value));
    }

    @OnClick({R.id.deviceWifiInfoCsl, R.id.deviceColorSet, R.id.deviceModifyNameCsl, R.id.deviceInfoCsl,
            R.id.deviceMeteringCsl, R.id.deviceNoDisturbCsl, R.id.btnBottom, R.id.deviceShareManageCsl, R.id.deviceOtaUpdateCsl, R.id.deviceNotificationCsl})
    protected void onBindClick(View view)
    {
        // Starting from the intent's extras passes on whatever keys opened this screen. "bean" is
        // then overwritten with the current device, so changes received through events reach the
        // next screen.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null)
        {
            bundle = new Bundle();
        }
        bundle.putString("bean", GsonUtils.toJson(device));
        switch (view.getId())
        {
            // 设备wifi信息
            case R.id.deviceWifiInfoCsl:
                openActivity(DeviceWIFIInfoActivity.class, bundle);
                break;
            // 设备颜色配置
            case R.id.deviceColorSet:
                openActivity(ColorSetActivity.class, bundle);
                break;
            // 设备分享管理
            case R.id.deviceShareManageCsl:
                // The share, info, rename, OTA and notification screens also get the serial number
                // as a separate "sn" extra next to "bean".
                bundle.putString("sn", device.sn);
                openActivity(DeviceShareManageDetailActivity.class, bundle);
                break;
            // 设备信息
            case R.id.deviceInfoCsl:
                bundle.putString("sn", device.sn);
                bundle.putString("model", device.model);
                bundle.putString("mac", device.mac);
                openActivity(DeviceInfoActivity.class, bundle);
                break;
            // 设备计量单位
            case R.id.deviceMeteringCsl:
                bundle.putString("type", "1");
                openActivity(UnitActivity.class, bundle);
                break;
            // 设备勿扰模式
            case R.id.deviceNoDisturbCsl:
                openActivity(DeviceNoDisturbActivity.class, bundle);
                break;
            case R.id.btnBottom:
                // 删除设备或取消分享
                if (device.deviceType == 1)
                {
                    // forwardParams runs as soon as the dialog opens, before the user confirms or
                    // cancels.
                    showDeleteDialog();
                    ParamsBridge.forwardParams("Event_Mobile_Click_Device_Delete", device.sn, null);
                }
                else if (device.deviceType == 2)
                {
                    showShareCancelDialog();
                    ParamsBridge.forwardParams("Event_Mobile_Click_Device_Share_Cancel", device.sn, null);
                }
                // A deviceType other than 1 or 2 makes the bottom button do nothing.
                break;
            case R.id.deviceModifyNameCsl:
                bundle.putString("sn", device.sn);
                bundle.putString("title", getString(R.string.device_name_str));
                bundle.putString("hint", getString(R.string.device_name_hint_str));
                bundle.putString("name", device.nickName);
                openActivity(DeviceModifyNameActivity.class, bundle);
                break;
            case R.id.deviceOtaUpdateCsl:
                bundle.putString("sn", device.sn);
                bundle.putString("productId", device.productId);
                // autoUpgradeFlag reflects the latest EventBus_Device_Auto_Upgrade_Flag_Event
                // value, not only the value from the opening intent.
                bundle.putInt("autoUpgradeFlag", device.autoUpgradeFlag);
                // The version is sent as null when deviceData or firmware_ver is missing.
                bundle.putString("version", device.deviceData != null && device.deviceData.firmware_ver != null
                        ? device.deviceData.firmware_ver.Value : null);
                openActivity(DeviceOtaActivity.class, bundle);
                break;
            case R.id.deviceNotificationCsl:
                bundle.putString("sn", device.sn);
                openActivity(DeviceNotificationActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The key is device.sn joined with this activity's toString(), and it must match the key
        // used in onResume for the removal to find the listener.
        DeviceSubscribeManager.getInstance().removeListener(device.sn + this);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_device_setting;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Registration happens on every resume but removal only in onDestroy, so reports keep
        // arriving while the screen is paused.
        DeviceSubscribeManager.getInstance().addListener(device.sn + this, this);
    }
}
