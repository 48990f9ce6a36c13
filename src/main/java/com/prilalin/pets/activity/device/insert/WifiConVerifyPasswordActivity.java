/*
 * The same password form for the binding flow, sending SSID, password and beacon JSON on to
 * WifiConnectActivity. The "value" and "device" extras are each optional here. The submit button
 * checks the password length, and the visibility button toggles masking.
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

public class WifiConVerifyPasswordActivity extends BindBaseActivity implements View.OnClickListener {

    private WifiPasswordBinding binding;

    /**
     * Drives only the icon; masking is decided by the field's transformation method.
     */
    private boolean passwordHidden = true;
    private BleBeacon beacon;

    // 显示或隐藏密码
    private void togglePasswordVisibility(View view) {
        // A masked field gets a null transformation method and shows plain text, while a plain one
        // gets a new PasswordTransformationMethod.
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

    /**
     * Allows an empty password or one of 8 to 63 characters. A 7-character password shows the tip
     * and stays here; a 12-character one goes on.
     */
    private void checkPasswordLength() {
        String pwd = binding.passwordInput.getText().toString();
        if ((pwd.length() > 0 && pwd.length() < 8) || pwd.length() > 63) {
            ToastUtils2.showToastRes(R.string.device_wifi_error_tip);
            return;
        }
        String deviceJson = new Gson().toJson(beacon);
        Intent intent = new Intent(this, WifiConnectActivity.class);
        intent.putExtra("ssid", binding.ssidInput.getText().toString());
        intent.putExtra("password", binding.passwordInput.getText().toString());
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
        // The binding is built before super.onCreate because getRootView returns its root.
        binding = WifiPasswordBinding.inflate(getLayoutInflater());
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        String wifiJson = bundle.getString("value");
        Gson gson = new Gson();
        // Both extras are checked for null, so the screen also opens from the title without a
        // chosen network.
        if (wifiJson != null) {
            BleWiFiListBean bean = gson.fromJson(wifiJson, BleWiFiListBean.class);
            if (bean != null && !TextUtils.isEmpty(bean.ssid)) {
                binding.ssidInput.setText(bean.ssid);
            }
        }
        String deviceJson = getIntent().getExtras().getString("device");
        // Without a "device" extra, beacon stays null and Gson writes it as the text null on
        // submit.
        if (deviceJson != null) {
            beacon = gson.fromJson(deviceJson, BleBeacon.class);
        }
        bindClickListeners();
        binding.visibilityButton.setOnClickListener(view -> togglePasswordVisibility(view));
    }

    private void bindClickListeners() {

        binding.submitButton.setOnClickListener(this);
    }

    @Override
    protected View getRootView() {
        return binding.getRoot();
    }

}
