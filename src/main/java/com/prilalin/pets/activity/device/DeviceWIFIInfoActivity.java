/*
 * Shows a device's Wi‑Fi name, signal level and MAC address, taken from a JSON "bean" intent
 * extra, and lets the user start Wi‑Fi reconfiguration. initData parses the bean, wires the three
 * rows and the button, then fills in the values. A data event carrying the Wi‑Fi info tag replaces
 * the shown name. The modify button checks three permissions one at a time, with a dialog and a
 * request for each, and reruns the check after each grant until all pass. It then opens the manual
 * Wi‑Fi config screen.
 */
package com.prilalin.pets.activity.device;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import base.activity.PetBaseActivity;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.prilalin.pets.R;
import com.prilalin.pets.activity.device.insert.DeviceManualWiFIConfigActivity;
import com.prilalin.pets.popup.NormalMsgDialog;
import com.prilalin.pets.utils.ParamsBridge;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.elmetia.datakit.bean.DeviceBean;

import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import event.DataEvent;

public class DeviceWIFIInfoActivity extends PetBaseActivity {

    /**
     * Each row container holds the same item layout (label text, content text, label image). The
     * binding class assigns these fields before initViews reads them.
     */
    @BindView(R.id.device_wifi_name_csl)
    ConstraintLayout deviceWifiNameCsl;
    @BindView(R.id.device_wifi_signal_strength_csl)
    ConstraintLayout deviceWifiSignalStrengthCsl;
    @BindView(R.id.device_wifi_mac_csl)
    ConstraintLayout deviceWifiMacCsl;

    private TextView wifiNameLabel,wifiNameValue;
    private TextView signalStrengthLabel,signalStrengthValue;
    private TextView macLabel,macValue;

    /**
     * Parsed from the intent. Every read in fillDeviceInfo and deviceStateUpdate checks it for
     * null, but checkPermissionsAndConfigure does not.
     */
    private DeviceBean deviceBean;

    @Override
    protected int getLayoutId() {
        return R.layout.device_wifi_info_activity;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

    }

    /**
     * Must run before fillDeviceInfo and deviceStateUpdate, because it assigns the value TextViews
     * they write to.
     */
    private void initViews() {
        wifiNameLabel = deviceWifiNameCsl.findViewById(R.id.item_for_label_text);
        wifiNameLabel.setText(getString(R.string.wifi_name));
        wifiNameValue = deviceWifiNameCsl.findViewById(R.id.item_for_content_text);
        deviceWifiNameCsl.findViewById(R.id.item_for_label_image).setVisibility(View.GONE);

        signalStrengthLabel = deviceWifiSignalStrengthCsl.findViewById(R.id.item_for_label_text);
        signalStrengthLabel.setText(getString(R.string.wifi_rssi));
        signalStrengthValue = deviceWifiSignalStrengthCsl.findViewById(R.id.item_for_content_text);
        deviceWifiSignalStrengthCsl.findViewById(R.id.item_for_label_image).setVisibility(View.GONE);

        macLabel = deviceWifiMacCsl.findViewById(R.id.item_for_label_text);
        macLabel.setText(getString(R.string.wifi_mac));
        macValue = deviceWifiMacCsl.findViewById(R.id.item_for_content_text);
        deviceWifiMacCsl.findViewById(R.id.item_for_label_image).setVisibility(View.GONE);

        findViewById(R.id.modify_wifi_info_button).setOnClickListener(this::onModifyWifiClick);
    }

    /**
     * Each value is set only when its property object exists, so a missing property leaves that
     * row's text as the layout had it.
     */
    private void fillDeviceInfo() {
        if (deviceBean != null && deviceBean.deviceData != null) {
            if (deviceBean.deviceData.wifi_ssid != null)
                wifiNameValue.setText(deviceBean.deviceData.wifi_ssid.Value);

            if (deviceBean.deviceData.wifi_rssi != null) {
                updateSignalStrength(deviceBean.deviceData.wifi_rssi.Value);
            }

            if (deviceBean.deviceData.wifi_mac != null)
                macValue.setText(deviceBean.deviceData.wifi_mac.Value);
        }
    }

    /**
     * Maps RSSI to three levels: above -65 is max, above -75 is mid, otherwise min. For example,
     * -70 fails the first test and passes the second, giving mid. Exactly -65 also gives mid, and
     * exactly -75 gives min.
     */
    private void updateSignalStrength(int rssi) {
        if (rssi > -65) {
            signalStrengthValue.setText(getString(R.string.wifi_level_max));
        } else if (rssi > -75) {
            signalStrengthValue.setText(getString(R.string.wifi_level_mid));
        } else {
            signalStrengthValue.setText(getString(R.string.wifi_level_min));
        }
    }

    @Override
    protected void initData() {
        setTitle(getString(R.string.wifi_config));

        // Parse first, then bind views, then fill, since filling needs both the bean and the value
        // TextViews.
        deviceBean = GsonUtils.fromJson(getIntent().getStringExtra("bean"), DeviceBean.class);
        initViews();
        fillDeviceInfo();
    }

    /**
     * Runs on the main thread because it writes to a view. For this tag, event.data must be a
     * HashMap<String, Object>, or the cast throws. The ssid is null when the key is absent. The
     * label is updated even when the bean has no wifi_ssid object to store it in.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceStateUpdate(DataEvent event) {
        String eventFlag = event.tag;
        if ("Event_Property_Entity_Device_WIFI_Info".equals(eventFlag)) {
            HashMap<String, Object> putParams = (HashMap<String, Object>) event.data;
            String ssid = (String) putParams.get("ssid");
            if (deviceBean != null && deviceBean.deviceData != null && deviceBean.deviceData.wifi_ssid != null)
                deviceBean.deviceData.wifi_ssid.Value = ssid;
            wifiNameValue.setText(ssid);
        }
    }

    private void onModifyWifiClick(View view) {
        checkPermissionsAndConfigure();
    }

    private void checkPermissionsAndConfigure() {
        final NormalMsgDialog dialog = new NormalMsgDialog(this);
        // Checks run in a fixed order: location, then Bluetooth scan, then Bluetooth connect. Only
        // the first missing permission gets a dialog, and its confirm button requests just that
        // one.
        if (!XXPermissions.isGranted(this, Permission.ACCESS_FINE_LOCATION)) { // 定位权限
            dialog.contentView.setText(getString(R.string.permission_fail_rationale_location));
            dialog.showPopupWindow();
            dialog.confirmView.setOnClickListener(v -> {
                requestPermission(Permission.ACCESS_FINE_LOCATION);
                dialog.dismiss();
            });
        } else if (!XXPermissions.isGranted(this, Permission.BLUETOOTH_SCAN)) { // 蓝牙发现权限
            dialog.contentView.setText(getString(R.string.permission_fail_rationale_bt));
            dialog.showPopupWindow();
            dialog.confirmView.setOnClickListener(v -> {
                requestPermission(Permission.BLUETOOTH_SCAN);
                dialog.dismiss();
            });
        } else if (!XXPermissions.isGranted(this, Permission.BLUETOOTH_CONNECT)) { // 蓝牙连接权限
            dialog.contentView.setText(getString(R.string.permission_fail_rationale_bt));
            dialog.showPopupWindow();
            dialog.confirmView.setOnClickListener(v -> {
                requestPermission(Permission.BLUETOOTH_CONNECT);
                dialog.dismiss();
            });
        } else {
            // Go to config wifi
            Intent intent = new Intent(DeviceWIFIInfoActivity.this, DeviceManualWiFIConfigActivity.class);
            intent.putExtra("sn", deviceBean.sn);
            intent.putExtra("productId", deviceBean.productId);
            intent.putExtra("mac", deviceBean.mac);
            intent.putExtra("wifiMac", deviceBean.deviceData != null && deviceBean.deviceData.wifi_mac != null
                    ? deviceBean.deviceData.wifi_mac.Value : "");
            startActivity(intent);
            ParamsBridge.forwardParams("Event_Mobile_Click_Device_Modify_WIFI", deviceBean.sn, null);
        }
    }

    /**
     * Only onGranted is handled. When the grant is full, the chain restarts so the next missing
     * permission is asked for. Partial grants and denials leave the user on this screen.
     */
    private void requestPermission(String permission) {
        XXPermissions.with(this)
                .permission(permission)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        if (allGranted) {
                            checkPermissionsAndConfigure();
                        }
                    }
                });
    }
}
