/*
 * Screen for changing the account password. Two text watchers enable the confirm button only while
 * both new-password fields hold at least six trimmed characters. Tapping it runs local checks,
 * encrypts the old entry and both new entries, and posts them with the stored country code and SMS
 * code to the change-password endpoint. A response code of "200" closes the screen, any other code
 * shows the server's message, and errors show a generic toast. The forget-password link opens SMS
 * verification instead.
 */
package com.prilalin.pets.activity.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.api.NoticeApi;
import crypto.PasswordCrypto;

import base.activity.PetBaseActivity;
import base.http.rxandroid.CustomDisposableForJava;

import butterknife.BindView;
import butterknife.OnClick;

import com.prilalin.pets.R;
import com.petlayson.common.http.RespMsg;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import rx.RxSchedulers;

import toast.ToastUtils2;

import user.UserInfoHolder;

import network.ServiceFactory;

import java.util.HashMap;

/**
 * 修改密码
 */
public class ChangePasswordActivity extends PetBaseActivity {


    @BindView(R.id.tv_back)
    public TextView tv_back;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.tv_right)
    public TextView tv_right;
    @BindView(R.id.cl_titlebar)
    public ConstraintLayout cl_titlebar;


    @BindView(R.id.et_password_old)
    public EditText et_password_old;
    @BindView(R.id.et_password_new1)
    public EditText et_password_new1;
    @BindView(R.id.et_password_new2)
    public EditText et_password_new2;
    @BindView(R.id.tv_sure)
    public TextView tv_sure;
    @BindView(R.id.tv_forget_password)
    public TextView tv_forget_password;

    @Override
    protected int getLayoutId() {
        return R.layout.pet_act_modify_pwd;
    }

    @Override
    protected void initView() {

        setTitle(getString(R.string.my_modify_pwd));
        cl_titlebar.setBackgroundColor(0xffffffff);
        setStatusBarColor(0xffffffff);

        // Each watcher reads its own field from s and the other field directly, so the button
        // state follows whichever field changes; e.g. new1 "abc123" (6) with new2 "abc12" (5)
        // keeps it disabled until new2 reaches six.
        et_password_new1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length() >= 6 && et_password_new2.getText().toString().trim().length() >= 6) {
                    tv_sure.setEnabled(true);
                } else {
                    tv_sure.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_password_new2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length() >= 6 && et_password_new1.getText().toString().trim().length() >= 6) {
                    tv_sure.setEnabled(true);
                } else {
                    tv_sure.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


    }

    @OnClick({R.id.tv_sure, R.id.tv_forget_password, R.id.tv_back})
    public void onBindClick(View view) {

        switch (view.getId()) {

            case R.id.tv_back: {
                finish();
            }
            break;

            // Opens SMS verification with the extras type "forget_password" and from "1"; these
            // keys and values are what that screen receives.
            case R.id.tv_forget_password:
                Bundle bundle = new Bundle();
                bundle.putString("type", "forget_password");
                bundle.putString("from", "1");
                openActivity(SmsVerificationActivity.class, bundle);

                break;
            case R.id.tv_sure:
                submitPasswordChange();
                break;

        }
    }

    /**
     * 确认修改密码
     */
    private void submitPasswordChange() {

        // Checks run in order and stop at the first failure with a toast: empty first new field,
        // empty second new field, then mismatch.
        if (TextUtils.isEmpty(et_password_new1.getText().toString().trim())) {
            ToastUtils2.show(R.string.input_password_2_new);
            return;
        }
        if (TextUtils.isEmpty(et_password_new2.getText().toString().trim())) {
            ToastUtils2.show(R.string.input_password_new2);
            return;
        }
        // The comparison is on trimmed text, so "abc123 " and "abc123" count as equal.
        if (!et_password_new1.getText().toString().trim().equals(et_password_new2.getText().toString().trim())) {
            ToastUtils2.show(R.string.input_password_different);
            return;
        }

        // Each value is trimmed before encryption, matching the text that the length and equality
        // checks above examined.
        String old = PasswordCrypto.instance.encrypt(et_password_old.getText().toString().trim());
        String new1 = PasswordCrypto.instance.encrypt(et_password_new1.getText().toString().trim());
        String new2 = PasswordCrypto.instance.encrypt(et_password_new2.getText().toString().trim());

        // Both encrypted new passwords are sent, under newPassword and secondNewPassword,
        // alongside the encrypted old one.
        HashMap<String, Object> map = new HashMap<>();

        map.put("oldPassword", old);

        map.put("newPassword", new1);
        map.put("secondNewPassword", new2);
        map.put("countryCode", UserInfoHolder.getCountryCode());
        map.put("smsCode", UserInfoHolder.getSmsCode());

        // AutoDispose ties the subscription to this activity's lifecycle, so a response arriving
        // after the screen is gone is dropped instead of touching views; loadingDialog is handed
        // to both doOnSubscribe and the subscriber.
        new ServiceFactory().create(NoticeApi.class).changePassword(map)
                .doOnSubscribe(loadingDialog).subscribeOn(RxSchedulers.scheduler()).observeOn(RxSchedulers.scheduler())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new CustomDisposableForJava<RespMsg<Object>>(context, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<Object> objectRespMsg) {
                        try {
                            // Success is signalled by the string code "200"; on success the screen
                            // closes, otherwise the server's msg text is shown as is.
                            if ("200".equals(objectRespMsg.code)) {
                                showToast(getString(R.string.success));
                                finish();

                            } else {
                                showToast(objectRespMsg.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils2.show(R.string.server_exception);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base subscriber's error handling runs first, then the generic toast
                        // is added.
                        super.onError(e);
                        ToastUtils2.show(R.string.server_exception);
                    }
                });
    }


}
