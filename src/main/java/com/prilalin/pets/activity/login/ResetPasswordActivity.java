/*
 * Lets a user set a new password after verification: the title, mobile number and code arrive as
 * Intent extras. Two text watchers enable the confirm button only once both fields hold at least
 * six characters after trimming. A click validates the fields, encrypts both passwords and posts
 * them through NoticeApi, with a loading dialog tied to the subscription. A "200" response logs
 * the user out and returns to LoginGuideActivity with every other activity finished.
 */
package com.prilalin.pets.activity.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import base.activity.PetBaseActivity;
import base.http.rxandroid.CustomDisposableForJava;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.prilalin.pets.APP;
import com.prilalin.pets.R;
import com.petlayson.common.http.RespMsg;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import network.ServiceFactory;
import app.api.NoticeApi;
import crypto.PasswordCrypto;

import java.util.HashMap;

import rx.RxSchedulers;
import log.Logger;
import toast.ToastUtils2;
import user.UserInfoHolder;

public class ResetPasswordActivity extends PetBaseActivity {

    @BindView(R.id.tv_back)
    public TextView tv_back;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.tv_right)
    public TextView tv_right;
    @BindView(R.id.et_password_new1)
    public EditText et_password_new1;
    @BindView(R.id.et_password_new2)
    public EditText et_password_new2;
    @BindView(R.id.tv_sure)
    public TextView tv_sure;
    /**
     * Service proxy built when the activity is constructed; resetPassword is the only call made on
     * it.
     */
    private NoticeApi accountApi = new ServiceFactory().create(NoticeApi.class);
    /**
     * Both are filled from Intent extras in initView and sent unchanged; they stay null if the
     * launcher omitted "mobile" or "code".
     */
    private String mobileNumber;
    private String verificationCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected void initView() {
        String title = getIntent().getStringExtra("title");
        verificationCode = getIntent().getStringExtra("code");
        mobileNumber = getIntent().getStringExtra("mobile");

        setStatusBarColor(-1);
        setTitle(title);
        // Starts disabled; only the watchers below enable it, so the form cannot be submitted
        // until both fields qualify.
        tv_sure.setEnabled(false);
        et_password_new1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads this field's new text from s but the other field from its widget, since
                // each watcher fires only for its own field; e.g. "abc123" here with "12345" (5
                // chars) in the other keeps the button disabled.
                if (s.toString().trim().length() >= 6 && et_password_new2.getText().toString().trim().length() >= 6) {
                    tv_sure.setBackgroundResource(R.drawable.bg_black_20);
                    tv_sure.setTextColor(getResources().getColor(R.color.white));
                    tv_sure.setEnabled(true);

                } else {
                    tv_sure.setBackgroundResource(R.drawable.un_login_btn_login_bg);
                    tv_sure.setTextColor(getResources().getColor(R.color.color_000000));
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

                // Mirror of the first watcher; both must apply the same rule or the button state
                // would depend on which field was edited last.
                if (s.toString().trim().length() >= 6 && et_password_new1.getText().toString().trim().length() >= 6) {
                    tv_sure.setBackgroundResource(R.drawable.bg_black_20);
                    tv_sure.setTextColor(getResources().getColor(R.color.white));
                    tv_sure.setEnabled(true);

                } else {
                    tv_sure.setBackgroundResource(R.drawable.un_login_btn_login_bg);
                    tv_sure.setTextColor(getResources().getColor(R.color.color_000000));
                    tv_sure.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        findViewById(R.id.header_layout).setBackgroundColor(getColor(R.color.white));
        // The back view is looked up inside header_layout and closes the screen without sending
        // any request.
        findViewById(R.id.header_layout).findViewById(R.id.tv_back).setOnClickListener(this::onBackClick);

    }


    @OnClick({R.id.tv_sure})
    protected void onBindClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:

                // Checks run in order and stop at the first failure, so only one toast shows:
                // empty first field, then empty second, then mismatch.
                if (TextUtils.isEmpty(et_password_new1.getText().toString().trim())) {
                    ToastUtils2.show(R.string.input_new_password);
                    return;
                }
                if (TextUtils.isEmpty(et_password_new2.getText().toString().trim())) {
                    ToastUtils2.show(R.string.input_new_password2);
                    return;
                }

                // Comparison uses trimmed text, so "secret1 " and "secret1" count as equal, and
                // the trimmed value is what gets encrypted.
                if (!et_password_new1.getText().toString().trim().equals(et_password_new2.getText().toString().trim())) {
                    ToastUtils2.show(R.string.two_password);
                    return;
                }
                // Both fields are encrypted and sent separately even though they match here,
                // because the request carries both newPassword and secondNewPassword.
                String password = PasswordCrypto.instance.encrypt(et_password_new1.getText().toString().trim());
                String password2 = PasswordCrypto.instance.encrypt(et_password_new2.getText().toString().trim());
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("mobile", mobileNumber);
                hashMap.put("code", verificationCode);
                hashMap.put("newPassword", password);
                hashMap.put("secondNewPassword", password2);
                // Country and SMS codes come from UserInfoHolder rather than the Intent, so they
                // reflect whatever it holds when the user submits.
                hashMap.put("countryCode", UserInfoHolder.getCountryCode());
                hashMap.put("smsCode", UserInfoHolder.getSmsCode());
                // AutoDispose ties the subscription to this activity's lifecycle so it is disposed
                // as the activity winds down; loadingDialog is passed both to doOnSubscribe and to
                // the subscriber.
                accountApi.resetPassword(hashMap)
                        .doOnSubscribe(loadingDialog)
                        .subscribeOn(RxSchedulers.scheduler())
                        .observeOn(RxSchedulers.scheduler())
                        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                        .subscribe(
                                new CustomDisposableForJava<RespMsg<Object>>(mContext, loadingDialog) {
                                    @Override
                                    public void onNext(RespMsg<Object> objectRespMsg) {
                                        try {
                                            // Success is the string "200" in the response body;
                                            // any other code shows the server's msg and leaves the
                                            // user on this screen to retry.
                                            if ("200".equals(objectRespMsg.code)) {
                                                // Toasts are posted with runOnUiThread so they show
                                                // on the main thread whichever thread delivers
                                                // onNext.
                                                runOnUiThread(() -> {
                                                    showToast(getString(R.string.modify_succeed));
                                                });
                                                // Order matters: the session is cleared before
                                                // LoginGuideActivity opens, then every other
                                                // activity, this one included, is finished so back
                                                // navigation cannot return to earlier screens.
                                                APP.logout();
                                                openActivity(LoginGuideActivity.class);
                                                ActivityUtils.finishOtherActivities(LoginGuideActivity.class);
                                            } else {
                                                runOnUiThread(() -> {
                                                    showToast(objectRespMsg.msg);
                                                });
                                            }
                                        } catch (Exception e) {
                                            // An exception anywhere in the success path, such as
                                            // from logout or navigation, is caught here and shown
                                            // as a generic error instead of reaching onError.
                                            e.printStackTrace();
                                            ToastUtils2.show(R.string.system_error);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // The base class's handling runs first, as it was given
                                        // loadingDialog; then the error is logged and a generic
                                        // toast shown.
                                        super.onError(e);
                                        Logger.d("TAG", "" + e);
                                        ToastUtils2.show(R.string.system_error);
                                    }

                                }
                        );
            default:
                break;
        }
    }

    private void onBackClick(View view) {
        finish();
    }
}
