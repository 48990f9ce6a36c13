/*
 * Registration step where the user enters a phone number and an SMS code. The send button is
 * enabled for an 11-character number and requests a code through sendSmsCode. On a "200" reply it
 * starts a 60-second countdown that keeps the button disabled, and canResend carries that state
 * into the phone watcher. The next button is enabled once the phone field is non-empty and the
 * code has at least 4 characters, and it passes both values, trimmed, to RegisterSetPwdActivity.
 * onDestroy cancels any running countdown.
 */
package com.prilalin.pets.activity.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import app.api.NoticeApi;
import bindings.SmsCodeBinding;

import base.http.rxandroid.CustomDisposableForJava;

import com.prilalin.pets.utils.DateTimeUtils;
import com.elmetia.uikit.ui.base.BaseActivity;
import com.petlayson.common.http.RespMsg;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import rx.RxSchedulers;

import java.util.HashMap;

import log.Logger;

import user.UserInfoHolder;

import network.ServiceFactory;

/**
 * 输入手机号、验证码页面
 */
public class RegisterSmsCodeActivity extends BaseActivity {

    private SmsCodeBinding binding;
    /**
     * Kept so that a new countdown or onDestroy can cancel the one already running.
     */
    private CountDownTimer countDownTimer;
    /**
     * Starts true; set false when a countdown starts and on every tick, and true when the countdown ends.
     */
    private boolean canResend = true;

    /**
     * 验证码发送
     */
    private void sendSmsCode() {
        NoticeApi api = new ServiceFactory().create(NoticeApi.class);
        String phone = binding.phoneInput.getText().toString().trim();
        // The trimmed number must pass DateTimeUtils.isPhoneNumber; otherwise only a toast is
        // shown and nothing is sent.
        if (TextUtils.isEmpty(phone) || !DateTimeUtils.isPhoneNumber(phone)) {
            showToast(getString(com.prilalin.pets.R.string.warn_error_phone_format));
            return;
        }

        // The request carries the account, type "register", and UserInfoHolder's country code and
        // smsCode.
        HashMap<String, Object> map = new HashMap<>();
        map.put("account", binding.phoneInput.getText().toString());
        map.put("type", "register");

        map.put("countryCode", UserInfoHolder.getCountryCode());
        map.put("smsCode", UserInfoHolder.getSmsCode());
        api.sendSmsCode(map)
                .doOnSubscribe(loadingDialog)
                .subscribeOn(RxSchedulers.scheduler())
                .observeOn(RxSchedulers.scheduler())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new CustomDisposableForJava<RespMsg<Object>>(this, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<Object> resp) {
                        try {
                            super.onNext(resp);
                            // Only a "200" reply disables the button and starts the countdown;
                            // other codes leave the button as it was after the base handler ran.
                            if ("200".equals(resp.code)) {
                                showToast(getString(com.prilalin.pets.R.string.warn_code_sent_success));
                                binding.sendButton.setEnabled(false);  // 禁用按钮
                                startCountDown();  // 启动倒计时
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Logger.debug("TAG", "" + e);
                    }
                });
    }

    /**
     * Both watchers ignore an emptied field, so clearing the text leaves each button's enabled
     * state unchanged.
     */
    private void watchInputs() {
        // 监听手机号输入框
        binding.phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    // Exactly 11 characters enables sending only when canResend is true, so typing
                    // during a countdown does not re-enable the button; any other length disables
                    // it.
                    if (s.toString().length() == 11) {
                        binding.sendButton.setEnabled(canResend);  // 手机号长度有效，启用发送按钮
                    } else {
                        binding.sendButton.setEnabled(false);  // 手机号长度无效，禁用发送按钮
                    }
                }
            }
        });

        // 监听短信验证码输入框
        binding.codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    // Next needs a non-empty trimmed phone number and at least 4 code characters;
                    // for example, a 3-character code keeps the button disabled.
                    if (!TextUtils.isEmpty(binding.phoneInput.getText().toString().trim()) &&
                            s.toString().length() >= 4) {
                        binding.nextButton.setEnabled(true);  // 手机号和验证码有效，启用下一步按钮
                    } else {
                        binding.nextButton.setEnabled(false);  // 手机号和验证码无效，禁用下一步按钮
                    }
                }
            }
        });
    }

    // 发送按钮点击事件
    private void onSendCodeClick(View view) {
        sendSmsCode();
    }

    // “下一步”按钮点击事件
    private void onNextClick(View view) {
        // 跳转
        Bundle bundle = new Bundle();
        // The trimmed code and phone number become the "code" and "account" extras read by
        // RegisterSetPwdActivity.onCreate; no further validation happens here.
        bundle.putString("code", binding.codeInput.getText().toString().trim());
        bundle.putString("account", binding.phoneInput.getText().toString().trim());
        openActivity(RegisterSetPwdActivity.class, bundle);
    }

    // 启动倒计时 60 秒
    private void startCountDown() {
        // The label shows 60s at once rather than waiting for the first tick. Any running timer is
        // cancelled first, so two timers never update the button together.
        binding.sendButton.setText("60s");
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        canResend = false;
        // The label shows whole seconds remaining, truncated by integer division; for example,
        // 59500 ms left shows "59s".
        countDownTimer = new CountDownTimer(60000, 1000) {  // 倒计时 60 秒，每秒更新
            @Override
            public void onTick(long millisUntilFinished) {
                // Re-applied on every tick so the button stays disabled for the whole countdown.
                canResend = false;
                binding.sendButton.setEnabled(false);
                binding.sendButton.setText(millisUntilFinished / 1000 + "s");  // 更新按钮文本
            }

            @Override
            public void onFinish() {
                // canResend becomes true here, so after the countdown the phone watcher can enable
                // the button again for an 11-character number.
                canResend = true;
                binding.sendButton.setEnabled(true);  // 倒计时结束，重新启用按钮
                binding.sendButton.setText(getString(com.prilalin.pets.R.string.sms_resend));  // 恢复按钮文本
            }
        }.start();  // 开始倒计时
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Inflated before super.onCreate because getTitleBarView dereferences binding, so it is
        // ready if the base class asks for the title bar during creation.
        binding = SmsCodeBinding.inflate(getLayoutInflater());

        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());

        // 设置标题栏颜色
        setTitleBarColor(0xFFFFFFFF);

        binding.titleBar.getRoot().setBackgroundColor(getColor(com.prilalin.pets.R.color.app_white));

        // 设置中间栏标题
        setTitle(getString(com.prilalin.pets.R.string.text_register_title));

        // 初始化“下一步”按钮点击事件
        binding.nextButton.setOnClickListener(this::onNextClick);
        binding.sendButton.setOnClickListener(this::onSendCodeClick);
        watchInputs();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            // Cancelling stops further ticks and onFinish from touching the views after the
            // activity is destroyed.
            countDownTimer.cancel();  // 停止倒计时
        }
    }

    @Override
    protected View getTitleBarView() {
        // Returns the whole root layout as the title bar view.
        return binding.getRoot();
    }
}
