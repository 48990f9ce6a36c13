/*
 * A screen where the user enters a phone number, asks for an SMS verification code and then
 * confirms the phone together with that code. requestSmsCode posts the account, the "type" extra
 * and the country code and SMS code from UserInfoHolder; on a "200" reply it locks the get-code
 * button behind a 60-second countdown. The confirm button passes both fields to
 * submitVerification, which has an empty body here and acts only when a subclass overrides it.
 * initView must run before a code is requested, because it loads the "type" value that the request
 * sends. A main-thread EventBus handler takes messages sent by WXEntryActivity and binds that
 * WeChat code to the entered phone and SMS code.
 */
package com.prilalin.pets.activity.mine;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.api.NoticeApi;

import base.activity.PetBaseActivity;
import base.http.rxandroid.CustomDisposableForJava;

import org.greenrobot.eventbus.Subscribe;

import butterknife.BindView;
import butterknife.OnClick;

import com.prilalin.pets.R;
import com.prilalin.pets.wxapi.WXEntryActivity;
import com.elmetia.datakit.bean.LoginData;
import com.petlayson.common.http.RespMsg;

import event.EventMessage;

import log.Logger;

import network.ServiceFactory;

import rx.RxSchedulers;

import user.UserInfoHolder;

import toast.ToastUtils2;

import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

public class CommonVerificationActivity extends PetBaseActivity {
    /**
     * One API instance per screen, shared by the SMS request and the WeChat binding request.
     */
    private NoticeApi noticeApi = new ServiceFactory().create(NoticeApi.class);

    @BindView(R.id.tv_back)
    public TextView tvBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.tv_get_code)
    public TextView tvGetCode;
    @BindView(R.id.tv_sure)
    public TextView tvSure;
    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.et_code)
    public EditText etCode;
    @BindView(butterknife.R.id.title)
    public ConstraintLayout titleView;

    /**
     * Kept so that starting a new countdown can cancel the running one and onDestroy can stop it.
     */
    private CountDownTimer countDownTimer;
    protected String smsCodeType = "";
    /**
     * Sent as the "type" field of the SMS request; initView replaces the empty default with the
     * intent extra, which is null if the extra is absent.
     */
    protected String type="";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_verification;
    }

    /**
     * Called on the confirm click with the untrimmed phone and code text; subclasses supply the
     * actual verification.
     */
    protected void submitVerification(String phone, String smsCode){

    }

    /**
     * 获取验证码
     */
    @SuppressLint("CheckResult")
    private void requestSmsCode() {
        // The check trims, so a phone of only spaces shows the placeholder toast and sends
        // nothing.
        if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            showToast(getString(R.string.login_account_placeholder));
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        // The untrimmed text is sent, so " 123 " passes the check above and goes out with its
        // spaces.
        params.put("account", etPhone.getText().toString());
        params.put("type", type);
        params.put("countryCode", UserInfoHolder.getCountryCode());
        params.put("smsCode", UserInfoHolder.getSmsCode());

        // The loading dialog is hooked to subscription, and AutoDispose ties the request to this
        // activity's lifecycle so callbacks stop once it is torn down.
        noticeApi.sendSmsCode(params)
                .doOnSubscribe(loadingDialog)
                .subscribeOn(RxSchedulers.scheduler())
                .observeOn(RxSchedulers.scheduler())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new CustomDisposableForJava<RespMsg<Object>>(context, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<Object> resp) {
                        try {
                            super.onNext(resp);
                            // Only the string code "200" counts as success; any other code leaves
                            // the button enabled for another try.
                            if ("200".equals(resp.code)) {
                                showToast(getString(R.string.success_code_sent));
                                // Disabled at once, so a repeat tap cannot start a second request
                                // before the first countdown tick.
                                tvGetCode.setEnabled(false);
                                startCountdown();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Logger.d("TAG", e + "");
                    }
                });
    }

    /**
     * 添加输入监听
     */
    private void addInputWatchers() {
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // The outer check already excludes empty text, so this branch always enables the
                // button, and clearing the field leaves its enabled state as it was.
                if (!TextUtils.isEmpty(text)) {
                    if (text.length() > 0) {
                        tvGetCode.setEnabled(true);
                    } else {
                        tvGetCode.setEnabled(false);
                    }
                }
            }
        });

        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (!TextUtils.isEmpty(text)) {
                    // Confirm needs a non-blank phone and at least 4 code characters: "123" keeps
                    // it disabled, "1234" enables it; an emptied code field skips this block and
                    // keeps the old state.
                    if (!TextUtils.isEmpty(etPhone.getText().toString().trim()) && text.length() >= 4) {
                        tvSure.setEnabled(true);
                    } else {
                        tvSure.setEnabled(false);
                    }
                }
            }
        });
    }

    /**
     * 开始倒计时
     */
    private void startCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // 60 seconds in 1-second ticks; the label shows whole seconds left, so 59999 ms remaining
        // displays "59s".
        countDownTimer = new CountDownTimer(60000, 1000) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                // Disabled on every tick because the phone watcher re-enables the button on any
                // edit; this undoes that within a second during the countdown.
                tvGetCode.setEnabled(false);
                tvGetCode.setText(millisUntilFinished / 1000 + "s");
                tvGetCode.setTextColor(context.getResources().getColor(R.color.white));
                tvGetCode.setBackgroundResource(R.drawable.bg_button_no);
            }

            @Override
            public void onFinish() {
                // Restores the enabled resend button with its active text color and background
                // once the 60 seconds pass.
                tvGetCode.setEnabled(true);
                tvGetCode.setText(getString(R.string.login_resend_code));
                tvGetCode.setTextColor(Color.parseColor("#0A0A0A"));
                tvGetCode.setBackgroundResource(R.drawable.bg_button_yes);
            }
        }.start();
    }

    @Override
    protected void initView() {
        setTitle(getString(R.string.verify_phone_title));

        addInputWatchers();
        // -1 is the ARGB int for opaque white, matching the white title bar set next.
        setStatusBarColor(-1);
        titleView.setBackgroundColor(getColor(R.color.white));
        // getExtras() must be non-null, so this screen has to be started with an extras bundle;
        // "account" is optional and only pre-fills the phone.
        String account = getIntent().getExtras().getString("account");
        if(account!=null){
            etPhone.setText(account);
        }
        smsCodeType = getIntent().getExtras().getString("smsCodeType");
        type = getIntent().getExtras().getString("type");
    }

    @OnClick({R.id.tv_get_code, R.id.tv_sure, R.id.tv_back})
    public void onBindClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_get_code:
                requestSmsCode();
                break;
            case R.id.tv_sure:
                submitVerification(etPhone.getText().toString(),etCode.getText().toString());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled after super.onDestroy so no later tick or finish callback touches this
        // screen's views.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @SuppressLint("CheckResult")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxLogin(EventMessage myEvent) {
        // Acts only on events whose sender is WXEntryActivity's class name and whose content is
        // non-empty; that content is sent as the WeChat code.
        if (WXEntryActivity.class.getName().equals(myEvent.sender)&&!TextUtils.isEmpty(myEvent.content)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("countryCode", UserInfoHolder.getCountryCode());
            params.put("smsCode", UserInfoHolder.getSmsCode());
            params.put("wechatCode", myEvent.content);
            // Code and phone are trimmed here, unlike the account in the SMS request.
            params.put("code", etCode.getText().toString().trim());
            params.put("mobile", etPhone.getText().toString().trim());


            noticeApi.bindWechatMobile(params)
                    .doOnSubscribe(loadingDialog)
                    .subscribeOn(RxSchedulers.scheduler())
                    .observeOn(RxSchedulers.scheduler())
                    .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new CustomDisposableForJava<RespMsg<LoginData>>(context, loadingDialog) {
                        @Override
                        public void onNext(RespMsg<LoginData> loginDataRespMsg) {
                            super.onNext(loginDataRespMsg);
                            try {
                                // On "200" a reset-success toast is shown and the screen closes;
                                // the LoginData payload is not read here.
                                if ("200".equals(loginDataRespMsg.code)) {
                                    ToastUtils2.showToast(R.string.reset_success);
                                    finish();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            Logger.d("TAG", e + "");
                        }
                    });
        }
    }

}
