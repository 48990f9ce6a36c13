/*
 * Drives a login screen with two modes, SMS code and password, plus a WeChat path fed by an
 * EventBus event. Taps reach onBindClick, which either switches mode or dispatches through
 * submitLogin to loginWithSmsCode or loginWithPassword. A mode switch shows one input panel and
 * clears the other panel's fields. Each login builds a parameter map and sends it through
 * NoticeApi.login; on success it stores the returned LoginData, opens MainActivity and closes all
 * other activities. A 2006 reply raises a dialog whose confirmation clears isAtrRequired, so later
 * requests add "atr". TextWatchers gate the get-code and login buttons, and a 60 s CountDownTimer
 * throttles SMS requests.
 */
package com.prilalin.pets.activity.login;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.api.NoticeApi;
import crypto.PasswordCrypto;

import base.activity.PetBaseActivity;
import base.http.rxandroid.CustomDisposableForJava;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.prilalin.pets.APP;
import com.prilalin.pets.R;
import com.prilalin.pets.activity.MainActivity;
import com.prilalin.pets.popup.NormalMsgDialog;
import com.prilalin.pets.utils.ParamsBridge;
import com.prilalin.pets.wxapi.WXEntryActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.elmetia.datakit.bean.LoginData;
import com.petlayson.common.http.RespMsg;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

import rx.RxSchedulers;

import log.Logger;

import toast.ToastUtils2;

import user.UserInfoHolder;

import org.greenrobot.eventbus.ThreadMode;

import event.EventMessage;

import ui.ViewUtils;

import network.ServiceFactory;

public class LoginActivity extends PetBaseActivity {

    /**
     * Shared client used only by requestSmsCode. The three login methods each build a local
     * NoticeApi that shadows this field.
     */
    private NoticeApi api = new ServiceFactory().create(NoticeApi.class);
    @BindView(R.id.title)
    RelativeLayout titleLayout;
    // cleared once the 2006 prompt is confirmed; while false, logins send "atr"
    private boolean isAtrRequired = true;
    /**
     * Tapping this outer layout reaches onBindClick, which hides the soft keyboard.
     */
    @BindView(R.id.ll_content_layout)
    public ConstraintLayout root;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Static helper that hides the soft keyboard of the window holding view. When the system
     * returns no InputMethodManager, it does nothing.
     */
    public static void hideKeyboard(Context context, View view) {
        InputMethodManager mInputMethodManager = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
        if(mInputMethodManager != null)
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    protected void initView() {
        super.initView();
        // The watchers dereference the bound EditTexts, so those fields must already be set when
        // this runs after super.initView.
        setupListeners();

        // Keeps dark status-bar text, turns off automatic dark-mode switching and leaves content
        // unpadded under the system bars.
        ImmersionBar.with(this)
                .autoDarkModeEnable(false)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .init();
        // One corner radius from resources is shared by the login card and all four input fields,
        // so they round alike.
        int cornerRadius = (int) getResources().getDimension(R.dimen.layou_corner_10);
        ViewUtils.setBackground(layoutLogin, getColor(R.color.bg_primary_color), cornerRadius, getColor(R.color.bg_primary_color15), 10, 0, 0);
        ViewUtils.setBackground(etPwd, getColor(R.color.bg_input_color), cornerRadius, getColor(R.color.bg_input_inside_color), 10, 0, 1);
        ViewUtils.setBackground(etPhone, getColor(R.color.bg_input_color), cornerRadius, getColor(R.color.bg_input_inside_color), 10, 0, 1);
        ViewUtils.setBackground(etPhonePwd, getColor(R.color.bg_input_color), cornerRadius, getColor(R.color.bg_input_inside_color), 10, 0, 1);
        ViewUtils.setBackground(etCode, getColor(R.color.bg_input_color), cornerRadius, getColor(R.color.bg_input_inside_color), 10, 0, 1);

    }

    private void setupListeners() {
        // Enables the get-code button as soon as the phone field holds any character and disables
        // it when emptied. While a countdown runs, onTick disables it again within a second.
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String phoneNumber = s.toString();

                if (phoneNumber.length() > 0) {
                    tvGetCode.setEnabled(true);
                } else {
                    tvGetCode.setEnabled(false);
                }
            }
        });


        // 验证码输入框监听
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String code = s.toString();
                // Login turns on only at four or more characters with a phone present: "123"
                // disables it, and "1234" enables it. Four or more characters with an empty phone
                // leave the button as it was.
                if (code.length() > 3) {
                    if (etPhone.length() > 0) {
                        enableLoginButton();
                    }
                } else {
                    disableLoginButton();
                }
            }
        });

        // 密码输入框监听
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String password = s.toString();
                // Any non-empty password enables login. This watcher and the code watcher both
                // drive tvLogin, so the field edited last sets its state.
                if (!TextUtils.isEmpty(password)) {
                    enableLoginButton();
                } else {
                    disableLoginButton();
                }
            }
        });
        wxApi = WXAPIFactory.createWXAPI(LoginActivity.this, "YOUR_WECHAT_APP_ID", false);

    }

    @BindView(R.id.et_code)
    EditText etCode;

    /**
     * Phone field of the SMS-code panel. Its content also gates the get-code button.
     */
    @BindView(R.id.et_phone)
    EditText etPhone;

    /**
     * Phone field of the password panel, separate from etPhone.
     */
    @BindView(R.id.et_phone_pwd)
    EditText etPhonePwd;

    @BindView(R.id.tv_get_code)
    TextView tvGetCode;

    @BindView(R.id.tv_login)
    TextView tvLogin;

    @BindView(R.id.tv_button_right)
    TextView tvButtonRight;

    @BindView(R.id.tv_button_left)
    TextView tvButtonLeft;

    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;

    @BindView(R.id.vv_button_left)
    View vvButtonLeft;

    @BindView(R.id.vv_button_right)
    View vvButtonRight;

    @BindView(R.id.et_pwd_input)
    EditText etPwd;

    @BindView(R.id.iv_pwd_toggle)
    ImageView ivPwd;

    @BindView(R.id.ll_register_layout)
    LinearLayout llRegisterLayout;

    @BindView(R.id.layout_login)
    LinearLayout layoutLogin;

    @BindView(R.id.layout_code)
    LinearLayout layoutCode;


    @BindView(R.id.layout_pwd)
    LinearLayout layoutPwd;

    /**
     * Single click handler for every bound view, dispatched on view id. The binding class routes
     * each listed id here.
     */
    @OnClick({R.id.ll_register_layout, R.id.tv_login, R.id.tv_get_code, R.id.iv_pwd_toggle, R.id.tv_forget_pwd, R.id.ll_button_left, R.id.ll_button_right, R.id.ll_content_layout})
    public void onBindClick(View v) {
        // Only the forget-password branch fills this bundle.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.tv_login:
                submitLogin();
                break;

            case R.id.ll_content_layout:
                KeyboardUtils.hideSoftInput(this);
                break;

            case R.id.ll_button_left: // 验证码登录按钮

                // Clearing etPwd fires its watcher, which disables the login button until a code
                // of four characters is typed.
                etPhonePwd.setText("");
                etPwd.setText("");

                // submitLogin reads this flag to pick the login method.
                isCodeLogin = true;

                layoutCode.setVisibility(View.VISIBLE);
                layoutPwd.setVisibility(View.GONE);
                tvForgetPwd.setVisibility(View.GONE);
                llRegisterLayout.setVisibility(View.GONE);

                // 切换字体颜色和选中指示器
                tvButtonLeft.setTextColor(getColor(R.color.text_heights_color));
                tvButtonRight.setTextColor(getColor(R.color.text_nor_color));
                vvButtonLeft.setVisibility(View.VISIBLE);
                vvButtonRight.setVisibility(View.INVISIBLE);
                hideKeyboard(this, v);
                break;

            case R.id.ll_button_right: // 密码登录按钮
                // Clearing etPhone and etCode fires their watchers, which disable both the
                // get-code and login buttons.
                etPhone.setText("");
                etCode.setText("");
                isCodeLogin = false;
                layoutCode.setVisibility(View.GONE);
                layoutPwd.setVisibility(View.VISIBLE);
                tvForgetPwd.setVisibility(View.VISIBLE);
                llRegisterLayout.setVisibility(View.VISIBLE);

                // 切换字体颜色和选中指示器
                tvButtonLeft.setTextColor(getColor(R.color.text_nor_color));
                tvButtonRight.setTextColor(getColor(R.color.text_heights_color));
                vvButtonLeft.setVisibility(View.INVISIBLE);
                vvButtonRight.setVisibility(View.VISIBLE);

                hideKeyboard(this, v);
                break;
            case R.id.tv_get_code:
                requestSmsCode();
                break;
            case R.id.iv_pwd_toggle:
                // The icon follows isPwdVisible, while masking follows the field's current
                // transformation. Both start hidden, and each tap flips both.
                isPwdVisible = !isPwdVisible;
                if (isPwdVisible) {
                    ivPwd.setImageResource(R.drawable.icon_pwd_show);
                } else {
                    ivPwd.setImageResource(R.drawable.icon_pwd_hide);
                }
                if (etPwd.getTransformationMethod() instanceof PasswordTransformationMethod) {
                    etPwd.setTransformationMethod(null); // 取消密码输入方式
                } else {
                    etPwd.setTransformationMethod(new PasswordTransformationMethod()); // 返回密码输入方式
                }
                etPwd.setSelection(etPwd.getText().length()); // 光标位置设置回到输入框文本末尾
                etPwd.requestFocus();
                break;
            case R.id.tv_forget_pwd: // 跳转至忘记密码页面
                // SmsVerificationActivity is also opened with type wechat_register from
                // loginWithWechat.
                bundle.putString("type", "forget_password");
                openActivity(SmsVerificationActivity.class, bundle);
                break;

            case R.id.ll_register_layout:
                openActivity(RegisterSmsCodeActivity.class);
                break;
        }
    }

    /**
     * Routes the tap to the flow of the visible panel, using isCodeLogin as last set by the mode
     * tabs.
     */
    private void submitLogin() {

        if (isCodeLogin) { // 验证码登录逻辑
            loginWithSmsCode();
        } else { // 密码登录逻辑

            loginWithPassword();
        }
    }



    private boolean isCodeLogin = true; // 默认使用验证码登录
    private boolean isPwdVisible = false; // 默认密码隐藏

    private void disableLoginButton() {
        tvLogin.setEnabled(false);
    }

    private void enableLoginButton() {
        tvLogin.setEnabled(true);
    }

    /**
     * Current resend timer; null until the first code is sent successfully.
     */
    private CountDownTimer countDownTimer;


    /**
     * Counts down 60 s in 1 s ticks. The label shows whole seconds, because integer division
     * truncates: 42500 ms left shows "42s". Each call cancels the timer it replaces, so onDestroy
     * cancels the only one running.
     */
    private void startCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Disabling on every tick overrides the phone watcher if typing re-enables the
                // button mid-countdown.
                tvGetCode.setEnabled(false);
                tvGetCode.setText((millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                // After 60 s the button is enabled again and shows its retry label.
                tvGetCode.setEnabled(true);
                tvGetCode.setText(getString(R.string.did_not_receive_the_verification_code));
            }
        };
        countDownTimer.start();
    }



    /**
     * Reports the SMS request result to ParamsBridge as Event_Mobile_Code_Result. reason is added
     * only when non-empty, while account is always present, with null or "" sent as "". For
     * example, ("abc", "fail", "500") sends result=fail, reason=500, account=abc.
     */
    private void trackMobileCodeResult(String account,String result, String reason) {
        HashMap<String, String> params = new HashMap<>();
        params.put("result", result);
        if (reason != null && !reason.isEmpty()) {
            params.put("reason", reason);
        }
        if (account != null && !account.isEmpty()) {
            params.put("account", account);
        } else {
            params.put("account", "");
        }
        ParamsBridge.forwardParams("Event_Mobile_Code_Result", "", params);
    }

    /**
     * Same shape as trackMobileCodeResult plus type, which callers set to "code" or "password". It
     * is reported as Event_Mobile_Click_Login_Result.
     */
    private void trackLoginResult(String account,String type, String result, String reason) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("result", result);
        if (reason != null && !reason.isEmpty()) {
            params.put("reason", reason);
        }
        if (account != null && !account.isEmpty()) {
            params.put("account", account);
        } else {
            params.put("account", "");
        }
        ParamsBridge.forwardParams("Event_Mobile_Click_Login_Result", "", params);
    }



    /**
     * Asks the server to text a login code to the typed phone. The phone is not trimmed here,
     * unlike in loginWithSmsCode, so a spaces-only entry passes the empty check.
     */
    private void requestSmsCode() {
        String phone = etPhone.getText().toString();
        if (phone.isEmpty()) {
            showToast(getString(R.string.pleaseEnterPhoneNumber));
            return;
        }
        // countryCode and smsCode come from UserInfoHolder, not from this screen; every login
        // request sends the same pair.
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", "login");
        params.put("account", phone);
        params.put("countryCode", UserInfoHolder.getCountryCode());
        params.put("smsCode", UserInfoHolder.getSmsCode());
        // loadingDialog runs on subscribe and is also handed to the subscriber. AutoDispose ends
        // the subscription at the lifecycle event mirroring the one current at subscribe time, for
        // example on pause when subscribed while resumed, so a late reply does not reach the
        // views.
        api.sendSmsCode(params)
                .doOnSubscribe(loadingDialog)
                .subscribeOn(RxSchedulers.get())
                .observeOn(RxSchedulers.get())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new CustomDisposableForJava<RespMsg<Object>>(this, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<Object> loginResponseResponseMessage) {
                        super.onNext(loginResponseResponseMessage);
                        try {
                            // Only the string code "200" counts. Any other code is tracked as fail
                            // with the code as reason, and no countdown starts, so the button
                            // stays usable.
                            if ("200".equals(loginResponseResponseMessage.code)) {

                                showToast(getString(R.string.phone_code_success));
                                tvGetCode.setEnabled(false);
                                startCountdown();
                                trackMobileCodeResult(phone, "success", null);
                            } else {
                                trackMobileCodeResult(phone, "fail",loginResponseResponseMessage.code+"");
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
     * WeChat SDK handle created in setupListeners.
     */
    private IWXAPI wxApi;

    /**
     * Exchanges a WeChat auth code, delivered by wxLogin, for a session. On 2006 it opens
     * SmsVerificationActivity with the code to finish registration, and on 200 it stores the login
     * data and opens MainActivity. Other codes are ignored in onNext.
     */
    private void loginWithWechat(String wxcode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("grant_type", "wechat_app");
        params.put("countryCode", UserInfoHolder.getCountryCode());
        params.put("smsCode", UserInfoHolder.getSmsCode());
        params.put("code", wxcode);
        if (!isAtrRequired) {
            params.put("atr", "yes");
        }

        NoticeApi api = new ServiceFactory().create(NoticeApi.class);
        api.login(params)
                .doOnSubscribe(loadingDialog)
                .subscribeOn(RxSchedulers.get())
                .observeOn(RxSchedulers.get())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new CustomDisposableForJava<RespMsg<LoginData>>(this, loadingDialog) {

                    @Override
                    public void onNext(RespMsg<LoginData> loginResponseResponseMessage) {

                        try {
                            if ("2006".equals(loginResponseResponseMessage.code)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("type", "wechat_register");
                                bundle.putString("wxcode", wxcode);
                                openActivity(SmsVerificationActivity.class, bundle);
                            } else if ("200".equals(loginResponseResponseMessage.code)) {
                                APP.updateLoginData(loginResponseResponseMessage.data);
                                openActivity(MainActivity.class);
                                // finishOtherActivities closes every activity except MainActivity,
                                // this screen included, so back does not return to login.
                                ActivityUtils.finishOtherActivities(MainActivity.class);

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
     * Validates the trimmed phone and the code, then logs in with grant_type common_code. The 2006
     * dialog calls this method again, so the retry rereads the fields instead of reusing the first
     * request's values.
     */
    private void loginWithSmsCode() {
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.pleaseEnterPhoneNumber));
            return;
        }

        // The code only has to be non-empty here, although the watcher enables the button only
        // from four characters.
        if (etCode.getText().toString().length() == 0) {
            showToast(getString(R.string.pleaseentersmscode));
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("grant_type", "common_code");
        params.put("countryCode", UserInfoHolder.getCountryCode());
        params.put("smsCode", UserInfoHolder.getSmsCode());
        params.put("code", etCode.getText().toString());
        params.put("account", phone);
        if (!isAtrRequired) {
            params.put("atr", "yes");
        }

        NoticeApi api = new ServiceFactory().create(NoticeApi.class);
        api.login(params)
                .doOnSubscribe(loadingDialog)
                .subscribeOn(RxSchedulers.get())
                .observeOn(RxSchedulers.get())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new CustomDisposableForJava<RespMsg<LoginData>>(this, loadingDialog) {

                    @Override
                    public void onNext(RespMsg<LoginData> loginResponseResponseMessage) {
                        try {
                            super.onNext(loginResponseResponseMessage);
                            // On 2006 the dialog's confirm button clears isAtrRequired and
                            // resends the same login with atr=yes. The flag
                            // stays false for the rest of this activity, so every later login
                            // sends atr. Another 2006 shows a new dialog.
                            if ("2006".equals(loginResponseResponseMessage.code)) {
                                NormalMsgDialog dialog = new NormalMsgDialog(LoginActivity.this);
                                dialog.contentView.setText(getString(R.string.code_reason_2006));
                                dialog.confirmView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        isAtrRequired = false;
                                        loginWithSmsCode();
                                    }
                                });
                                dialog.showPopupWindow();

                            } else if ("200".equals(loginResponseResponseMessage.code)) {
                                trackLoginResult(phone, "code","success", null);
                                // account is filled in locally before storing, so the saved
                                // LoginData carries the phone that was used.
                                loginResponseResponseMessage.data.account = phone;
                                APP.updateLoginData(loginResponseResponseMessage.data);
                                openActivity(MainActivity.class);
                                ActivityUtils.finishOtherActivities(MainActivity.class);
                            } else {
                                // The tracked reason is the server code; the toast shows the
                                // server's own msg.
                                trackLoginResult(phone, "code","fail", loginResponseResponseMessage.code+"");
                                ToastUtils2.showMessage(loginResponseResponseMessage.msg);
                            }
                        } catch (Exception e) {
                            // Any exception while handling the reply ends in the network-error
                            // toast, the same one a transport error shows.
                            e.printStackTrace();
                            ToastUtils.showShort(R.string.network_error);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Logger.d("TAG", e + "");
                        ToastUtils.showShort(R.string.network_error);
                    }
                });
    }


    /**
     * Password login. It clears the saved token first, then validates the fields and sends the
     * encrypted password with grant_type app_password.
     */
    private void loginWithPassword() {
        LoginData data = UserInfoHolder.getHolder().loginData;
        String phone = etPhonePwd.getText().toString().trim();
        // The blanked token is saved before validation, so it is cleared even when the method
        // returns early on empty input.
        data.token_type = "";
        data.access_token = "";
        UserInfoHolder.getHolder().saveLoginData(data);

        if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.pleaseEnterPhoneNumber));
            return;
        }

        // Emptiness is checked on the untrimmed text, while the trimmed text is encrypted. A
        // password of only spaces therefore passes this check and reaches encrypt as an empty
        // string.
        if (etPwd.getText().toString().length() == 0) {
            showToast(getString(R.string.pleaseentersmscodePwd));
            return;
        }

        String code = etPwd.getText().toString().trim();

        String encryptedPassword = PasswordCrypto.instance.encrypt(code);


        HashMap<String, Object> params = new HashMap<>();
        params.put("grant_type", "app_password");
        params.put("countryCode", UserInfoHolder.getCountryCode());
        params.put("smsCode", UserInfoHolder.getSmsCode());
        params.put("password", encryptedPassword);
        params.put("account", phone);
        if (!isAtrRequired) {
            params.put("atr", "yes");
        }

        NoticeApi api = new ServiceFactory().create(NoticeApi.class);
        api.login(params)
                .doOnSubscribe(loadingDialog)
                .subscribeOn(RxSchedulers.get())
                .observeOn(RxSchedulers.get())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new CustomDisposableForJava<RespMsg<LoginData>>(this, loadingDialog) {

                    @Override
                    public void onNext(RespMsg<LoginData> loginResponseResponseMessage) {
                        super.onNext(loginResponseResponseMessage);
                        try {
                            // Confirming this prompt does not retry the login, unlike in the SMS
                            // flow. It clears isAtrRequired and opens RegisterSmsCodeActivity.
                            if ("2006".equals(loginResponseResponseMessage.code)) {
                                NormalMsgDialog dialog = new NormalMsgDialog(LoginActivity.this);
                                dialog.contentView.setText(getString(R.string.code_reason_2006));
                                dialog.confirmView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        isAtrRequired = false;
                                        openActivity(RegisterSmsCodeActivity.class);
                                    }
                                });
                                dialog.showPopupWindow();
                            } else if (loginResponseResponseMessage.isSuccess()) {
                                loginResponseResponseMessage.data.account = phone;
                                APP.updateLoginData(loginResponseResponseMessage.data);
                                openActivity(MainActivity.class);
                                // The success event is sent after MainActivity is started but
                                // before the other activities are finished.
                                trackLoginResult(phone, "password","success", null);
                                ActivityUtils.finishOtherActivities(MainActivity.class);

                            }else{
                                trackLoginResult(phone, "password","fail", loginResponseResponseMessage.code+"");
                                ToastUtils2.showMessage(loginResponseResponseMessage.msg);
                            }
                        } catch (Exception e) {
                            // Exceptions in this handler are only printed; no toast is shown.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Logger.d("TAG", e + "");

                        // Transport errors show the throwable's own message.
                        ToastUtils2.showMessage(e.getMessage());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any running countdown so no tick writes to tvGetCode after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }



    /**
     * EventBus handler run on the main thread. It takes only messages whose sender is
     * WXEntryActivity's class name and passes their content on as the WeChat auth code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxLogin(EventMessage event) {
        if (WXEntryActivity.class.getName().equals(event.sender)) {
            loginWithWechat(event.content);
        }
    }
}
