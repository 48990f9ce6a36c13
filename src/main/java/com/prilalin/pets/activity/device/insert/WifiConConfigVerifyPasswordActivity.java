/*
 * Collects an SSID and password for a BLE device and hands them, with the device beacon as JSON,
 * to WifiConfigConnectActivity. The SSID field is prefilled from the "value" extra when it holds a
 * network with a non-empty SSID. The submit button checks the password length before moving on,
 * and the visibility button toggles masking.
 */
package com.prilalin.pets.activity.device.insert;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import databinding.WifiPasswordBinding;

import com.prilalin.pets.R;
import com.prilalin.pets.bean.devices.add.BleWiFiListBean;
import com.google.gson.Gson;
import com.elmetia.datakit.bean.BleBeacon;

import toast.ToastUtils2;

public class WifiConConfigVerifyPasswordActivity extends BindBaseActivity implements View.OnClickListener {

    private BleBeacon beacon;
    private WifiPasswordBinding binding;

    /**
     * Drives only the icon; the masking follows the field's current transformation method.
     */
    private boolean passwordHidden = true;

    /**
     * Accepts an empty password or one of 8 to 63 characters. "" passes, while "abc" (3) or a
     * 64-character string shows the error tip and stays here. Whatever SSID is in the field,
     * edited or not, is sent on.
     */
    private void checkPasswordLength() {
        String pwd = binding.passwordInput.getText().toString();
        if ((pwd.length() > 0 && pwd.length() < 8) || pwd.length() > 63) {
            ToastUtils2.showToastRes(R.string.device_wifi_error_tip);
            return;
        }
        String deviceJson = new Gson().toJson(beacon);
        Intent intent = new Intent(this, WifiConfigConnectActivity.class);
        intent.putExtra("ssid", binding.ssidInput.getText().toString());
        intent.putExtra("password", pwd);
        intent.putExtra("device", deviceJson);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.submit_button) {
            checkPasswordLength();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        binding = WifiPasswordBinding.inflate(getLayoutInflater());
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // "value" is absent when the list was skipped from the title; Gson returns null for null
        // input, and the check below then leaves the field empty.
        String value = bundle.getString("value");
        Gson gson = new Gson();
        BleWiFiListBean bean = gson.fromJson(value, BleWiFiListBean.class);
        String deviceJson = getIntent().getExtras().getString("device");

        beacon = gson.fromJson(deviceJson, BleBeacon.class);
        bindClickListeners();
        if (bean != null && !TextUtils.isEmpty(bean.ssid)) {
            binding.ssidInput.setText(bean.ssid);
        }
        binding.visibilityButton.setOnClickListener(view -> togglePasswordVisibility(view));
    }

    private void bindClickListeners() {

        binding.submitButton.setOnClickListener(this);
    }

    /**
     * The icon follows passwordHidden, while masking flips on the field's current method: a masked
     * field gets null (plain text), and a plain one gets a new PasswordTransformationMethod.
     */
    private void togglePasswordVisibility(View view) {
        passwordHidden = !passwordHidden;
        if (passwordHidden) {
            binding.visibilityIcon.setImageResource(R.mipmap.icon_hide);
        } else {
            binding.visibilityIcon.setImageResource(R.mipmap.icon_show);
        }
        if (binding.passwordInput.getTransformationMethod() instanceof PasswordTransformationMethod) {
            binding.passwordInput.setTransformationMethod(null);
        } else {
            binding.passwordInput.setTransformationMethod(new PasswordTransformationMethod());
        }
    }

    @Override
    protected View getRootView() {
        return binding.getRoot();
    }

}
