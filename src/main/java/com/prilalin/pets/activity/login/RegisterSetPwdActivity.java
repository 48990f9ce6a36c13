/*
 * Lets the user enter a new password twice and submits it for the account that
 * RegisterSmsCodeActivity passed in. onCreate reads the code and account extras, attaches watchers
 * that enable the submit view only when both fields hold at least 6 characters after trimming, and
 * wires that view to submitNewPassword. That method encrypts both entries, checks them, and picks
 * the email or mobile endpoint from the account's format. On success it finishes both this screen
 * and RegisterSmsCodeActivity.
 */
package com.prilalin.pets.activity.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import app.api.NoticeApi;
import app.binding.EditTextRowBinding;
import crypto.PasswordCrypto;

import base.http.rxandroid.CustomDisposableForJava;

import com.blankj.utilcode.util.ActivityUtils;
import com.prilalin.pets.utils.DateTimeUtils;
import com.elmetia.uikit.ui.base.BaseActivity;
import com.petlayson.common.http.RespMsg;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import rx.RxSchedulers;

import java.util.HashMap;

import log.Logger;

import toast.ToastUtils2;

import user.UserInfoHolder;

import network.ServiceFactory;

/**
 * 设置密码页面
 */
public class RegisterSetPwdActivity extends BaseActivity {

    private EditTextRowBinding binding;

    /**
     * The verification code and account come from the launching intent's extras, and both are sent
     * in the submit request.
     */
    private String code, account;

    /**
     * Both fields get the same watcher logic, so editing either one re-checks the pair. For
     * example, "abc123" and "abc12" keep titleText disabled until the second field reaches 6
     * characters. Leading and trailing spaces do not count because of trim().
     */
    private void watchPasswordInputs() {
        binding.firstEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String pwd1 = binding.firstEdit.getText().toString().trim();
                String pwd2 = binding.secondEdit.getText().toString().trim();
                if (pwd1.length() >= 6 && pwd2.length() >= 6) {
                    binding.titleText.setEnabled(true);
                } else {
                    binding.titleText.setEnabled(false);
                }
            }
        });

        binding.secondEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String pwd1 = binding.firstEdit.getText().toString().trim();
                String pwd2 = binding.secondEdit.getText().toString().trim();
                if (pwd1.length() >= 6 && pwd2.length() >= 6) {
                    binding.titleText.setEnabled(true);
                } else {
                    binding.titleText.setEnabled(false);
                }
            }
        });

    }

    /**
     * 提交密码
     */
    private void submitNewPassword() {
        // Both entries are encrypted before any check, so the emptiness and match tests below run
        // on the encrypted strings, not on the typed text.
        PasswordCrypto encoder = PasswordCrypto.instance;
        String password = encoder.encrypt(binding.firstEdit.getText().toString().trim());
        String newPassword = encoder.encrypt(binding.secondEdit.getText().toString().trim());

        if (TextUtils.isEmpty(password)) {
            ToastUtils2.showTip(com.prilalin.pets.R.string.text_please_input_pwd);
            return;
        }
        if (TextUtils.isEmpty(newPassword)) {
            ToastUtils2.showTip(com.prilalin.pets.R.string.text_please_input_pwd_confirm);
            return;
        }

        // The request is sent only when the two encrypted values are equal; otherwise a mismatch
        // tip is shown.
        if (!password.equals(newPassword)) {
            ToastUtils2.showTip(com.prilalin.pets.R.string.text_pwd_not_match);
            return;
        }
        // 判断邮箱还是手机号
        // true 邮箱
        boolean type = DateTimeUtils.isEmail(account);
        String key = type
                ? "email"
                : "mobile";

        // The password is sent under both newPassword and secondNewPassword. The map also holds
        // the code, the fixed loginWay "android", and the country code and smsCode held in
        // UserInfoHolder.
        HashMap<String, Object> map = new HashMap<>();
        map.put(key, account);
        map.put("code", code);
        map.put("newPassword", password);
        map.put("secondNewPassword", newPassword);
        map.put("loginWay", "android");
        map.put("countryCode", UserInfoHolder.getCountryCode());
        map.put("smsCode", UserInfoHolder.getSmsCode());

        // Both branches share the same chain: loadingDialog on subscribe, AutoDispose tied to this
        // activity, and identical success handling. Only the endpoint differs.
        NoticeApi api = new ServiceFactory().create(NoticeApi.class);
        if (type) {
            api.resetPasswordByEmail(map)
                    .doOnSubscribe(loadingDialog)
                    .subscribeOn(RxSchedulers.scheduler())
                    .observeOn(RxSchedulers.scheduler())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new CustomDisposableForJava<RespMsg<Object>>(this, loadingDialog) {
                        @Override
                        public void onNext(RespMsg<Object> resp) {
                            try {
                                // super.onNext runs first, so the base subscriber handles the
                                // response before the success check.
                                super.onNext(resp);

                                // On success, both this screen and the SMS code screen are closed.
                                // On failure the user stays here with the fields unchanged.
                                if (resp.isSuccess()) {
                                    ActivityUtils.finishActivity(RegisterSetPwdActivity.class);
                                    ActivityUtils.finishActivity(RegisterSmsCodeActivity.class);
                                }
                            } catch (Exception e) {
                                // Exceptions in the handler are printed and swallowed.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            Logger.debug("TAG", "" + e);
                        }
                    });
        } else {
            // Mobile branch, identical to the email branch apart from the endpoint.
            api.resetPasswordByMobile(map)
                    .doOnSubscribe(loadingDialog)
                    .subscribeOn(RxSchedulers.scheduler())
                    .observeOn(RxSchedulers.scheduler())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new CustomDisposableForJava<RespMsg<Object>>(this, loadingDialog) {
                        @Override
                        public void onNext(RespMsg<Object> resp) {
                            try {
                                super.onNext(resp);

                                if (resp.isSuccess()) {
                                    ActivityUtils.finishActivity(RegisterSetPwdActivity.class);
                                    ActivityUtils.finishActivity(RegisterSmsCodeActivity.class);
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
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // binding is inflated before super.onCreate because getTitleBarView dereferences it, so it
        // is ready if the base class asks for the title bar during creation.
        binding = EditTextRowBinding.inflate(getLayoutInflater());

        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());

        setTitleBarColor(0xFFFFFFFF);

        binding.includedTitle.getRoot().setBackgroundColor(getColor(com.prilalin.pets.R.color.app_white));

        // 设置中间栏标题
        setTitle(getString(com.prilalin.pets.R.string.set_new_password));

        // Requires extras holding "code" and "account", as put by
        // RegisterSmsCodeActivity.onNextClick. With no extras, getExtras() returns null and this
        // line throws.
        code = getIntent().getExtras().getString("code");
        account = getIntent().getExtras().getString("account");

        watchPasswordInputs();

        // 初始化提交按钮点击事件
        binding.titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitNewPassword();
            }
        });


    }

    @Override
    protected View getTitleBarView() {
        // Returns the whole root layout as the title bar view.
        return binding.getRoot();
    }
}
