/*
 * Collects a phone number (or an email for the Google flow) and an SMS code, then runs one account
 * flow picked by the intent's "type" extra: WeChat or Google registration, unbinding WeChat or
 * Google, binding WeChat, or handing off to password reset. The get-code button calls sendSmsCode,
 * and a "200" reply starts a 60-second countdown. countdownFinished is shared between that timer
 * and the phone TextWatcher, so the button stays disabled until the countdown ends. Every request
 * uses the same Rx chain, with a loading dialog on subscribe and disposal tied to this activity's
 * lifecycle. A reply counts as success only when its code is the string "200". Binding WeChat
 * takes two steps: verifyBindWechat succeeds, a dialog launches WeChat authorisation, and wxLogin
 * then takes the code sent by WXEntryActivity and calls bindWechat.
 */
package com.prilalin.pets.activity.login;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import base.activity.PetBaseActivity;
import base.http.rxandroid.CustomDisposableForJava;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.prilalin.pets.APP;
import com.prilalin.pets.R;
import com.prilalin.pets.activity.MainActivity;
import com.prilalin.pets.popup.NormalMsgDialog;
import com.prilalin.pets.utils.ParamsBridge;
import com.prilalin.pets.wxapi.WXEntryActivity;
import com.elmetia.datakit.bean.LoginData;
import com.petlayson.common.http.RespMsg;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import app.api.NoticeApi;

import bus.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;

import rx.RxSchedulers;

import java.util.HashMap;

import log.Logger;

import toast.ToastUtils2;

import user.UserInfoHolder;

import org.greenrobot.eventbus.ThreadMode;

import event.EventMessage;
import event.UnbindEvent;

import network.ServiceFactory;

public class SmsVerificationActivity extends PetBaseActivity {
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.tv_get_code)
    public TextView tvGetCode;
    @BindView(R.id.tv_sure)
    public TextView tvSure;
    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.tv_back)
    public TextView tvBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.et_code)
    public EditText etCode;


    @BindView(R.id.title)
    public ConstraintLayout titleView;

    /**
     * Only one timer is kept; startCountdown cancels the previous one before replacing it, and
     * onDestroy cancels whatever is left.
     */
    private CountDownTimer countDownTimer;
    /**
     * Starts true so the phone watcher can enable the get-code button before any code is sent;
     * startCountdown sets it false and onFinish sets it back to true.
     */
    private boolean countdownFinished = true;
    /**
     * Assigned in initView; launchWechatLogin dereferences it, so that path must not run before
     * initView.
     */
    private IWXAPI wxApi;

    /**
     * Created along with the activity instance and shared by every request on this screen.
     */
    private NoticeApi apiService9 = new ServiceFactory().create(NoticeApi.class);

    /**
     * Asks WeChat for authorisation with scope snsapi_userinfo; the result does not return here,
     * and wxLogin handles the code that arrives from WXEntryActivity. If WeChat is not installed,
     * it only shows a dialog and sends no request.
     */
    private void launchWechatLogin() {
        if (!wxApi.isWXAppInstalled()) {
            NormalMsgDialog normalMsgDialog = new NormalMsgDialog(context);
            normalMsgDialog.contentView.setText("请先安装并登录微信");
            normalMsgDialog.showPopupWindow();
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "we_chat";
        wxApi.sendReq(req);
    }

    /**
     * Cancelling first stops two timers from writing to the same button. The first tick comes at
     * once, and integer division sets the label, so 59 400 ms left shows "59s" and the label drops
     * by one each second.
     */
    private void startCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countdownFinished = false;
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countdownFinished = false;
                // The phone TextWatcher leaves the button off while countdownFinished is false.
                tvGetCode.setEnabled(false);
                tvGetCode.setText((millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                // onFinish enables the button whatever the phone field holds; the phone watcher
                // checks for an empty field again on the next edit.
                countdownFinished = true;
                tvGetCode.setEnabled(true);
                tvGetCode.setText(getString(R.string.login_btn_get_verify_code3));
            }
        };
        countDownTimer.start();
    }

    /**
     * Sends the typed SMS code with the stored country code and SMS setting. On "200" it shows a
     * toast, posts an UnbindEvent tagged for Google so subscribers can react, and closes the
     * screen; any other code leaves the screen open.
     */
    private void unbindGoogle() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", etCode.getText().toString());
        params.put("countryCode", UserInfoHolder.getCountryCode());
        params.put("smsCode", UserInfoHolder.getSmsCode());
        if (isEmailAction()) {
            apiService9.unbindGoogle(params)
                    .doOnSubscribe(loadingDialog)
                    .subscribeOn(RxSchedulers.defaultScheduler())
                    .observeOn(RxSchedulers.defaultScheduler())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new CustomDisposableForJava<RespMsg<Object>>(context, loadingDialog) {
                        @Override
                        public void onNext(RespMsg<Object> resp) {
                            try {
                                super.onNext(resp);
                                if ("200".equals(resp.code)) {
                                    showToast(getString(R.string.unbind_ok));
                                    EventBusUtils.post(new UnbindEvent("EventBus_Unbind_Google_Event", ""));
                                    finish();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            Logger.d("TAG", "" + e);
                        }
                    });
        } else {
            apiService9.unbindGoogle(params)
                    .doOnSubscribe(loadingDialog)
                    .subscribeOn(RxSchedulers.defaultScheduler())
                    .observeOn(RxSchedulers.defaultScheduler())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new CustomDisposableForJava<RespMsg<Object>>(context, loadingDialog) {
                        @Override
                        public void onNext(RespMsg<Object> resp) {
                            try {
                                super.onNext(resp);
                                if ("200".equals(resp.code)) {
                                    showToast(getString(R.string.unbind_ok));
                                    EventBusUtils.post(new UnbindEvent("EventBus_Unbind_Google_Event", ""));
                                    finish();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            Logger.d("TAG", "" + e);
                        }
                    });
        }
    }

    /**
     * Same request shape and success handling as unbindGoogle, but it calls unbindWechat and posts
     * the WeChat unbind event tag.
     */
    private void unbindWechat() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", etCode.getText().toString());
        params.put("countryCode", UserInfoHolder.getCountryCode());
        params.put("smsCode", UserInfoHolder.getSmsCode());
        apiService9.unbindWechat(params)
                .doOnSubscribe(loadingDialog)
                .subscribeOn(RxSchedulers.defaultScheduler())
                .observeOn(RxSchedulers.defaultScheduler())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new CustomDisposableForJava<RespMsg<Object>>(context, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<Object> resp) {
                        try {
                            super.onNext(resp);
                            if ("200".equals(resp.code)) {
                                showToast(getString(R.string.unbind_ok));
                                EventBusUtils.post(new UnbindEvent("EventBus_Unbind_Wechat_Event", ""));
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Logger.d("TAG", "" + e);
                    }
                });
    }

    /**
     * First step of binding WeChat: checks the phone and SMS code with verifyBindWechat and, only
     * on "200", asks the user to confirm opening WeChat. A blank trimmed phone returns early with
     * a toast and sends no request.
     */
    private void bindWechat() {
        if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            ToastUtils2.show(R.string.ac_wallet_address_et_name_hint);
            return;
        }
        if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            ToastUtils2.show(R.string.app_fill_your_number);
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", etCode.getText().toString());
        params.put("mobile", etPhone.getText().toString());
        params.put("countryCode", UserInfoHolder.getCountryCode());
        params.put("smsCode", UserInfoHolder.getSmsCode());
        // The raw phone text goes into "mobile"; trimming is applied only to the emptiness check
        // above.
        apiService9.verifyBindWechat(params).doOnSubscribe(loadingDialog).subscribeOn(RxSchedulers.defaultScheduler()).observeOn(RxSchedulers.defaultScheduler()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(new CustomDisposableForJava<RespMsg<Object>>(context, loadingDialog) {
            @Override
            public void onNext(RespMsg<Object> resp) {
                try {
                    super.onNext(resp);
                    if ("200".equals(resp.code)) {
                        // The keyboard is hidden before the confirmation popup appears.
                        KeyboardUtils.hideSoftInput(SmsVerificationActivity.this);
                        NormalMsgDialog normalMsgDialog = new NormalMsgDialog(context);
                        normalMsgDialog.contentView.setText("“示例应用”想要打开\n“微信”");
                        normalMsgDialog.showPopupWindow();
                        // Only confirmView gets a listener here. It dismisses the dialog first,
                        // then starts WeChat authorisation.
                        normalMsgDialog.confirmView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                normalMsgDialog.dismiss();
                                launchWechatLogin();
                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Logger.d("TAG", "" + e);
            }

        });
    }

    /**
     * Sends Event_Mobile_Code_Result through ParamsBridge. "reason" is added only when non-empty,
     * and "account" is always present, as an empty string when null or empty. For example, (null,
     * "fail", "500") yields {result=fail, reason=500, account=}.
     */
    private void trackMobileCodeResult(String account, String result, String reason) {
        HashMap<String, String> map = new HashMap<>();
        map.put("result", result);
        if (reason != null && !reason.isEmpty()) {
            map.put("reason", reason);
        }
        if (account != null && !account.isEmpty()) {
            map.put("account", account);
        } else {
            map.put("account", "");
        }
        ParamsBridge.forwardParams("Event_Mobile_Code_Result", "", map);
    }

    /**
     * Same map rules as trackMobileCodeResult, plus a "type" entry, sent as
     * Event_Mobile_Click_Login_Result. For example, ("x", "google", "success", null) gives
     * {type=google, result=success, account=x} with no reason key.
     */
    private void trackMobileClickLoginResult(String account, String type, String result, String reason) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("result", result);
        if (reason != null && !reason.isEmpty()) {
            map.put("reason", reason);
        }
        if (account != null && !account.isEmpty()) {
            map.put("account", account);
        } else {
            map.put("account", "");
        }
        ParamsBridge.forwardParams("Event_Mobile_Click_Login_Result", "", map);
    }

    /**
     * Sends an SMS code for the purpose given by the intent type. wechat_register and
     * google_register both map to "register", unbindwx to "unbind_account", forget_password stays
     * the same, and bindwx maps to "bind_wechat_app". Any other type, unbind_google included,
     * sends no "type" key.
     */
    private void sendSmsCode() {
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.lg_fill_account_of_tip));
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        if ("wechat_register".equals(getIntent().getStringExtra("type"))) {
            params.put("type", "register");
        } else if ("google_register".equals(getIntent().getStringExtra("type"))) {
            params.put("type", "register");
        } else if ("unbindwx".equals(getIntent().getStringExtra("type"))) {
            params.put("type", "unbind_account");
        } else if ("forget_password".equals(getIntent().getStringExtra("type"))) {
            params.put("type", "forget_password");
        } else if ("bindwx".equals(getIntent().getStringExtra("type"))) {
            params.put("type", "bind_wechat_app");
        }
        // The untrimmed text is sent as the account; the trimmed phone captured above is used for
        // the emptiness check and for tracking.
        params.put("account", etPhone.getText().toString());
        params.put("countryCode", UserInfoHolder.getCountryCode());
        params.put("smsCode", UserInfoHolder.getSmsCode());
        apiService9.sendSmsCode(params)
                .doOnSubscribe(loadingDialog)
                .subscribeOn(RxSchedulers.defaultScheduler())
                .observeOn(RxSchedulers.defaultScheduler())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new CustomDisposableForJava<RespMsg<Object>>(context, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<Object> resp) {
                        try {
                            super.onNext(resp);
                            if ("200".equals(resp.code)) {
                                showToast(getString(R.string.msg_send_verify_code_successful));
                                // Disabled at once; startCountdown keeps it off for the 60 seconds
                                // and re-enables it in onFinish.
                                tvGetCode.setEnabled(false);
                                startCountdown();
                                // Only the two registration flows report code results; other types
                                // send no tracking event on success or on failure.
                                if ("wechat_register".equals(getIntent().getStringExtra("type"))) {
                                    trackMobileCodeResult(phone, "success", null);
                                } else if ("google_register".equals(getIntent().getStringExtra("type"))) {
                                    trackMobileCodeResult(phone, "success", null);
                                }
                            } else {
                                if ("wechat_register".equals(getIntent().getStringExtra("type"))) {
                                    trackMobileCodeResult(phone, "fail", "" + resp.code);
                                } else if ("google_register".equals(getIntent().getStringExtra("type"))) {
                                    trackMobileCodeResult(phone, "fail", "" + resp.code);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Logger.d("TAG", "" + e);
                    }
                });
    }

    /**
     * Registers through Google with the idToken extra, the SMS code and the email typed into
     * etPhone. On "200" it saves the login data, opens MainActivity and closes every other
     * activity. It reports the outcome only when the type is google_register.
     */
    private void googleRegister() {
        // 此处的 idToken 从上一个 Activity 获取
        String email = etPhone.getText().toString();
        HashMap<String, Object> params = new HashMap<>();
        params.put("idToken", getIntent().getStringExtra("idToken"));
        params.put("code", etCode.getText().toString());
        params.put("email", email);
        params.put("countryCode", UserInfoHolder.getCountryCode());
        params.put("smsCode", UserInfoHolder.getSmsCode());
        ServiceFactory serviceFactory = new ServiceFactory(60);
        NoticeApi noticeApi = serviceFactory.create(NoticeApi.class);
        apiService9.googleRegister(params)
                .doOnSubscribe(loadingDialog)
                .subscribeOn(RxSchedulers.defaultScheduler())
                .observeOn(RxSchedulers.defaultScheduler())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new CustomDisposableForJava<RespMsg<LoginData>>(context, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<LoginData> resp) {
                        try {
                            super.onNext(resp);
                            if ("200".equals(resp.code)) {
                                // The account in the returned data is replaced with the trimmed
                                // input before APP.updateLoginData stores it.
                                resp.data.account = etPhone.getText().toString().trim();
                                APP.updateLoginData(resp.data);
                                openActivity(MainActivity.class);
                                // Finishing every activity except MainActivity leaves no login
                                // screen in the back stack.
                                ActivityUtils.finishOtherActivities(MainActivity.class);
                                if ("google_register".equals(getIntent().getStringExtra("type"))) {
                                    trackMobileClickLoginResult(email, "google", "success", null);
                                }
                            } else {
                                if ("google_register".equals(getIntent().getStringExtra("type"))) {
                                    trackMobileClickLoginResult(email, "google", "fail", "" + resp.code);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Logger.d("TAG", "" + e);
                    }
                });
    }

    /**
     * Same success path as googleRegister, but it sends the mobile number and the "wxcode" extra
     * as wechatCode. getIntent().getExtras() must be non-null, or a NullPointerException is thrown
     * before any request is made.
     */
    private void wechatRegister() {
        String mobile = etPhone.getText().toString();
        HashMap<String, Object> params = new HashMap<>();
        params.put("countryCode", UserInfoHolder.getCountryCode());
        params.put("smsCode", UserInfoHolder.getSmsCode());
        params.put("code", etCode.getText().toString());
        params.put("mobile", mobile);
        params.put("wechatCode", getIntent().getExtras().getString("wxcode"));
        apiService9.wechatRegister(params)
                .doOnSubscribe(loadingDialog)
                .subscribeOn(RxSchedulers.defaultScheduler())
                .observeOn(RxSchedulers.defaultScheduler())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new CustomDisposableForJava<RespMsg<LoginData>>(context, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<LoginData> resp) {
                        try {
                            super.onNext(resp);
                            if ("200".equals(resp.code)) {
                                resp.data.account = etPhone.getText().toString().trim();
                                APP.updateLoginData(resp.data);
                                openActivity(MainActivity.class);
                                ActivityUtils.finishOtherActivities(MainActivity.class);
                                if ("wechat_register".equals(getIntent().getStringExtra("type"))) {
                                    trackMobileClickLoginResult(mobile, "wechat", "success", null);
                                }
                            } else {
                                if ("wechat_register".equals(getIntent().getStringExtra("type"))) {
                                    trackMobileClickLoginResult(mobile, "wechat", "fail", "" + resp.code);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Logger.d("TAG", "" + e);
                    }
                });
    }

    /**
     * Keeps both buttons in step with the input. tvGetCode is enabled only when the phone is
     * non-blank and no countdown is running. tvSure is enabled only when the phone is non-blank
     * and the trimmed code has at least 4 characters. Editing only the phone does not re-check
     * tvSure; only code edits do.
     */
    private void setupTextWatchers() {
        // 监听 etPhone 的变化
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 输入前回调
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 输入中回调
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 输入后回调
                if (s.toString().trim().length() > 0) {
                    // During a countdown countdownFinished is false, so phone edits keep the
                    // button off.
                    tvGetCode.setEnabled(countdownFinished);
                } else {
                    tvGetCode.setEnabled(false);
                }
            }
        });
        // 监听 etCode 的变化
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 输入前回调
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 输入中回调
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 输入后回调
                String code = s.toString().trim();
                String phone = etPhone.getText().toString().trim();
                // For example, code "123" keeps tvSure disabled, while "1234" enables it if the
                // phone is not blank.
                if (!TextUtils.isEmpty(phone) && code.length() >= 4) {
                    tvSure.setEnabled(true);
                } else {
                    tvSure.setEnabled(false);
                }
            }
        });
    }

    /**
     * 是否邮箱登录
     */
    private boolean isEmailAction() {
        // Needs a non-null extras Bundle. Returns true only when "action" equals "email"; a
        // missing action gives false.
        String action = getIntent().getExtras().getString("action");
        return action != null && action.equals("email") && action.length() > 0;
    }

    /**
     * Sets up wxApi and the text watchers; both must exist before the user can tap anything that
     * uses them.
     */
    @Override
    protected void initView() {
        setTitle(getString(R.string.app_vertify_code));
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        setupTextWatchers();
        // 通知栏状态
        setStatusBarColor(Color.WHITE);
        // 设置约束布局的背景颜色
        titleView.setBackgroundColor(getColor(R.color.white));
    }

    @Override
    protected int getLayoutId() {
        // The binding class looks up its view ids in this layout.
        return R.layout.activity_sms_verification;
    }

    /**
     * Routes taps from the three bound views. tv_sure dispatches on the intent "type" extra, and a
     * type not listed does nothing. forget_password makes no server call here: with at least 4
     * code characters it passes title, code, type, trimmed mobile and the optional "from" extra to
     * ResetPasswordActivity.
     */
    @OnClick({R.id.tv_get_code, R.id.tv_sure, R.id.tv_back})
    public void onBindClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_back) {
            finish();
        } else if (id == R.id.tv_get_code) {
            sendSmsCode();
        } else if (id == R.id.tv_sure) {
            if ("wechat_register".equals(getIntent().getStringExtra("type"))) {
                wechatRegister();
            } else if ("google_register".equals(getIntent().getStringExtra("type"))) {
                googleRegister();
            } else if ("unbindwx".equals(getIntent().getStringExtra("type"))) {
                unbindWechat();
            } else if ("unbind_google".equals(getIntent().getStringExtra("type"))) {
                unbindGoogle();
            } else if ("bindwx".equals(getIntent().getStringExtra("type"))) {
                bindWechat();
            } else if ("forget_password".equals(getIntent().getStringExtra("type"))) {
                if (etCode.getText().toString().trim().length() < 4) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.ac_login_forgot_password));
                bundle.putString("code", etCode.getText().toString());
                bundle.putString("type", getIntent().getStringExtra("type"));
                bundle.putString("mobile", etPhone.getText().toString().trim());
                // "from" is passed on through toString, so an extra that is not a String still
                // goes through; if it is absent, no key is added.
                Object mobile = getIntent().getExtras().get("from");
                if (mobile != null) {
                    bundle.putString("from", mobile.toString());
                }
                bundle.putString("mobile", etPhone.getText().toString().trim());
                openActivity(ResetPasswordActivity.class, bundle);
            }
        }
    }

    /**
     * Cancelling the timer stops onTick and onFinish from touching views after the activity is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Second step of binding WeChat. Runs on the main thread and ignores any EventMessage whose
     * sender is not WXEntryActivity. A non-empty content is treated as the WeChat code and sent to
     * bindWechat with the trimmed phone and SMS code still in the fields; on "200" it shows a
     * toast and closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxLogin(EventMessage message) {
        if (!WXEntryActivity.class.getName().equals(message.sender))
            return;
        String code = message.content;
        if (!TextUtils.isEmpty(code)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("countryCode", UserInfoHolder.getCountryCode());
            params.put("smsCode", UserInfoHolder.getSmsCode());
            params.put("wechatCode", code);
            params.put("code", etCode.getText().toString().trim());
            params.put("mobile", etPhone.getText().toString().trim());
            apiService9.bindWechat(params).doOnSubscribe(loadingDialog).subscribeOn(RxSchedulers.defaultScheduler()).observeOn(RxSchedulers.defaultScheduler()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(new CustomDisposableForJava<RespMsg<LoginData>>(context, loadingDialog) {
                @Override
                public void onNext(RespMsg<LoginData> resp) {
                    super.onNext(resp);
                    try {
                        if ("200".equals(resp.code)) {
                            ToastUtils2.show(R.string.bind_result_ok);
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    Logger.d("TAG", "" + e);
                }
            });
        }
    }
}
