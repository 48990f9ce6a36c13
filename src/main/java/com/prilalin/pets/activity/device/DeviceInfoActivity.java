/*
 * Shows read-only device details passed in by the caller, with the "sn", "model" and "mac" extras
 * filling rows of a shared item layout. initView reads all three extras first. initInfoItems then
 * finds each row's label, value and arrow views, and fillDeviceInfo writes the values. This order
 * matters because the value views are assigned only in initInfoItems. Tapping the SN row copies
 * the shown serial number to the clipboard.
 */
package com.prilalin.pets.activity.device;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import base.activity.PetBaseActivity;

import butterknife.BindView;

import com.blankj.utilcode.util.ClipboardUtils;
import com.prilalin.pets.R;
import com.prilalin.pets.activity.device.insert.AddDeviceGuideActivity;

public class DeviceInfoActivity extends PetBaseActivity {
    @BindView(R.id.device_charging_utorial_csl)
    ConstraintLayout deviceChargingUtorialCsl;
    @BindView(R.id.device_model_csl)
    ConstraintLayout deviceModelCsl;
    @BindView(R.id.device_sn_csl)
    ConstraintLayout deviceSnCsl;
    @BindView(R.id.device_user_manual_csl)
    ConstraintLayout deviceUserManualCsl;
    private String macAddress;
    private String modelName;
    private TextView modelLabel,  modelValue;
    private TextView snLabel,  snValue;
    private TextView chargingTutorialLabel;
    private TextView userManualLabel;
    private String serialNumber;

    /**
     * Each row is a ConstraintLayout holding the same child ids, so the same id lookups are
     * repeated inside each row.
     */
    private void initInfoItems() {

        modelLabel = deviceModelCsl.findViewById(R.id.item_name_tv);
        modelLabel.setText(getString(R.string.app_device_model_str));

        modelValue = deviceModelCsl.findViewById(R.id.base_tv_right);
        View modelArrow = deviceModelCsl.findViewById(R.id.item_arrow_iv);
        modelArrow.setVisibility(View.GONE);

        snLabel = deviceSnCsl.findViewById(R.id.item_name_tv);
        snLabel.setText("SN");
        // The SN row keeps its arrow view but swaps in a copy icon, because tapping that row
        // copies.
        snValue = deviceSnCsl.findViewById(R.id.base_tv_right);
        ImageView snArrow = deviceSnCsl.findViewById(R.id.item_arrow_iv);
        snArrow.setImageResource(R.mipmap.icon_common_copy_8);
        deviceSnCsl.setOnClickListener(this::copySn);

        chargingTutorialLabel = deviceChargingUtorialCsl.findViewById(R.id.item_name_tv);
        chargingTutorialLabel.setText(getString(R.string.app_device_more_mac_str));

        // This row is labelled from app_device_more_mac_str and shows the mac extra. macAddress
        // must already be read, which initView does before calling here.
        TextView chargingTutorialValue = deviceChargingUtorialCsl.findViewById(R.id.base_tv_right);
        chargingTutorialValue.setText(this.macAddress);
        View chargingTutorialArrow = deviceChargingUtorialCsl.findViewById(R.id.item_arrow_iv);
        chargingTutorialArrow.setVisibility(View.GONE);

        userManualLabel = deviceUserManualCsl.findViewById(R.id.item_name_tv);
        userManualLabel.setText(getString(R.string.app_device_more_operating_instructions_str));
        // The listener is attached, but the row is hidden just below, so it cannot be tapped while
        // GONE.
        deviceUserManualCsl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DeviceInfoActivity.this, AddDeviceGuideActivity.class);
                startActivity(intent);
            }
        });

        //user manual cell hidden
        deviceUserManualCsl.setVisibility(View.GONE);
    }

    private void copySn(View v) {
        // Copies whatever snValue shows, which is the layout's default text if no sn extra was
        // given.
        ClipboardUtils.copyText(snValue.getText().toString());
        showToast(getString(R.string.app_copy_success));
    }

    private void fillDeviceInfo() {

        // An empty or missing extra leaves the row's default text in place rather than blanking
        // it.
        if (!TextUtils.isEmpty(this.serialNumber)) {
            snValue.setText(this.serialNumber);
        }

        if (!TextUtils.isEmpty(this.modelName)) {
            modelValue.setText(this.modelName);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_info;
    }

    @Override
    protected void initView() {
        setTitle(getString(R.string.app_device_more_information_str));

        this.serialNumber = getIntent().getStringExtra("sn");
        this.modelName = getIntent().getStringExtra("model");
        this.macAddress = getIntent().getStringExtra("mac");

        initInfoItems();
        fillDeviceInfo();
    }
}
