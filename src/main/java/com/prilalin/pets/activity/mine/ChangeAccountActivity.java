/*
 * Lets the user replace the account's mobile number. The user first requests an SMS code for the
 * new number, then submits the number with the code. It also takes a WeChat auth code and binds
 * WeChat in one request together with the typed mobile and code. Text watchers turn the two
 * buttons on and off; get-code also follows canResend, which startCountdown clears for 60 seconds
 * after a code is sent. A successful change writes the new mobile into UserInfoHolder's record and
 * closes the screen. Requests share one NoticeApi built in the constructor and are ended with the
 * activity lifecycle.
 */
package com.prilalin.pets.activity.mine;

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

import com.blankj.utilcode.util.KeyboardUtils;
import com.prilalin.pets.R;
import com.prilalin.pets.wxapi.WXEntryActivity;
import com.elmetia.datakit.bean.LoginData;
import com.petlayson.common.http.RespMsg;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import event.EventMessage;

import java.util.HashMap;

import log.Logger;

import network.ServiceFactory;

import org.greenrobot.eventbus.ThreadMode;

import rx.RxSchedulers;

import user.UserInfoHolder;

import toast.ToastUtils2;

/** 更换手机号 */
public class ChangeAccountActivity extends PetBaseActivity {


  /**
   * True until a countdown starts, false while it ticks, true once it finishes.
   */
  private boolean canResend = true;
  private NoticeApi apiService;
  /**
   * Holds at most one timer: startCountdown cancels the previous one before replacing it.
   */
  private CountDownTimer countDownTimer;
  private IWXAPI wxApi;
  @Override
  protected int getLayoutId() {
    return R.layout.activity_change_account;
  }

  @BindView(R.id.tv_back)
  public TextView tvBack;

  @BindView(R.id.tv_title)
  public TextView tvTitle;

  @BindView(R.id.tv_right)
  public TextView tvRight;

  @BindView(R.id.tv_getcode)
  public TextView tvGetCode;

  @BindView(R.id.tv_sure)
  public TextView tvSure;

  @BindView(R.id.et_phone)
  public EditText etPhone;

  @BindView(R.id.tv_change_phone_tips)
  public TextView tvChangePhoneTips;


  @BindView(R.id.tv_change_phone)
  public TextView tvChangePhone;
  @BindView(R.id.tv_change_phone_tips_2)

  public TextView tvChangePhoneTips2;

  @BindView(R.id.et_code)
  public EditText etCode;
  @BindView(butterknife.R.id.title)
  public ConstraintLayout titleView;

  public ChangeAccountActivity() {
    apiService =
            new ServiceFactory()
                    .create(NoticeApi.class);
  }

  /**
   * Sends the trimmed code as "code", the trimmed new number as "tokenCode" and the stored smsCode
   * to changeMobile.
   */
  private  void submitAccountChange(){
    String strCode = etCode.getText().toString().trim();
   // Final so the subscriber can capture it. The mobile that gets saved is the text as it was at
   // submit time, even if the field is edited while the request runs.
   final String strPhone = etPhone.getText().toString().trim();

    HashMap<String, Object> map = new HashMap<>();
    map.put("code", strCode);
    map.put("tokenCode", strPhone);
    map.put("smsCode", UserInfoHolder.getSmsCode());
    // Only a response code of exactly "200" counts as success. Then the keyboard is hidden, the
    // holder's record gets the new mobile and is saved, a toast shows and the screen finishes. Any
    // other code shows the server message. Exceptions while handling are only printed, and
    // transport errors are logged.
    apiService
            .changeMobile(map)
            .doOnSubscribe(loadingDialog)
            .subscribeOn(RxSchedulers.scheduler())
            .observeOn(RxSchedulers.scheduler())
            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
            .subscribe(
                    new CustomDisposableForJava<RespMsg<Object>>(context, loadingDialog) {
                      @Override
                      public void onNext(RespMsg<Object> respMsg) {
                        try {
                          super.onNext(respMsg);
                          if ("200".equals(respMsg.code)) {
                            KeyboardUtils.hideSoftInput(ChangeAccountActivity.this);
                            LoginData userData = UserInfoHolder.getInstance().loginData;
                            userData.mobile =strPhone;
                            UserInfoHolder.getInstance().saveLoginData(userData);
                            ToastUtils2.showResource(R.string.modify_success);
                            finish();

                          } else {
                            ToastUtils2.showMessage(respMsg.msg);
                          }
                        } catch (Exception e) {
                          e.printStackTrace();
                        }
                      }

                      @Override
                      public void onError(Throwable e) {
                        super.onError(e);
                        Logger.d("TAG",e+"");
                      }
                    });
  }
  /**
   * Asks for a "bind_mobile" code for the trimmed number, with the stored country code and
   * smsCode. A blank number shows a toast and sends nothing.
   */
  private void sendSmsCode() {

    String account = etPhone.getText().toString().trim();

    if (TextUtils.isEmpty(account)) {
     
      showToast(getString(R.string.please_input_mobile));
      return;
    }
    HashMap<String, Object> map = new HashMap<>();
    map.put("type", "bind_mobile");
    map.put("account", account);
    map.put("countryCode", UserInfoHolder.getCountryCode());
    map.put("smsCode", UserInfoHolder.getSmsCode());
    apiService
            .sendSmsCode(map)
            .doOnSubscribe(loadingDialog)
            .subscribeOn(RxSchedulers.scheduler())
            .observeOn(RxSchedulers.scheduler())
            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
            .subscribe(
                    new CustomDisposableForJava<RespMsg<Object>>(context, loadingDialog) {
                      @Override
                      public void onNext(RespMsg<Object> respMsg) {
                        try {
                          super.onNext(respMsg);
                          if ("200".equals(respMsg.code)) {
                            showToast(getString(R.string.code_already_send));
                            // Disabled here as well as in onTick, so the button stays off from the
                            // reply until the first tick.
                            tvGetCode.setEnabled(false);
                            startCountdown();
                          } else {
                            showToast(respMsg.msg);
                          }

                        } catch (Exception e) {
                          e.printStackTrace();
                        }
                      }
                      @Override
                      public void onError(Throwable e) {

                        super.onError(e);
                        Logger.d("TAG",e+"");
                      }
                    });
  }

  /**
   * Get-code is enabled whenever the phone is non-blank and no countdown runs. Confirm needs a
   * non-blank phone and a trimmed code of at least 4 characters.
   */
  private void bindTextWatchers() {
    etPhone.addTextChangedListener(
            new TextWatcher() {
              @Override
              public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

              @Override
              public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

              @Override
              public void afterTextChanged(Editable editable) {

                // canResend is false while a countdown runs, so editing the number cannot turn
                // get-code back on until onFinish.
                if (editable.toString().trim().length() > 0) {
                  tvGetCode.setEnabled(canResend);
                } else {
                  tvGetCode.setEnabled(false);
                }
              }
            });
    etCode.addTextChangedListener(
            new TextWatcher() {
              @Override
              public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

              @Override
              public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

              @Override
              public void afterTextChanged(Editable editable) {
                final String str = editable.toString().trim();
               
                // tvSure is checked again only when the code text changes. Example: phone "123"
                // with code " 12345 " trims to 5 characters and turns it on; code "123" turns it
                // off.
                if (!TextUtils.isEmpty(etPhone.getText().toString().trim())
                        &&  str.length() >= 4) {
                  tvSure.setEnabled(true);
                } else {
                  tvSure.setEnabled(false);
                }
              }
            });
  }

  /**
   * The watchers are attached here, before the user can type. The mobile shown comes from the
   * holder's record, which must be set by now.
   */
  @Override
  protected void initData() {
    setTitle(getString(R.string.change_phone));
    wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

    bindTextWatchers();
    setStatusBarColor(-1);
    titleView.setBackgroundColor(getColor(R.color.white));
    tvChangePhone.setText(UserInfoHolder.getInstance().loginData.mobile);
  }

  @OnClick({R.id.tv_getcode, R.id.tv_sure, R.id.tv_back})
  public void onBindClick(View view) {
    switch (view.getId()) {
      case R.id.tv_getcode:
        sendSmsCode();
        break;
      case R.id.tv_sure:
        submitAccountChange();
        break;
      case R.id.tv_back:
        finish();
        break;
    }
  }

  /**
   * Runs for 60 s with 1 s ticks and shows the whole seconds left using integer division. Example:
   * l = 42,700 ms shows "42s". When it finishes it sets canResend, turns get-code on and restores
   * its label.
   */
  private void startCountdown() {

    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    canResend = false;
    countDownTimer =
            new CountDownTimer(60000, 1000) {
              @Override
              public void onTick(long l) {
                canResend = false;
                tvGetCode.setEnabled(false);
                tvGetCode.setText(l / 1000 + "s");
              }

              @Override
              public void onFinish() {
                canResend = true;
                tvGetCode.setEnabled(true);

                tvGetCode.setText(getString(R.string.get_code));
              }
            };
    countDownTimer.start();
  }

  /**
   * Cancelling stops any later onTick or onFinish from touching views after the activity is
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
   * Takes a WeChat auth code posted by WXEntryActivity: the sender must match and the content must
   * not be empty. It sends the code as "wechatCode" together with the typed mobile and SMS code,
   * the country code and the stored smsCode.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void wxLogin(EventMessage event) {
    if (WXEntryActivity.class.getName().equals(event.sender)
            && !TextUtils.isEmpty(event.content)) {
      HashMap<String, Object> map = new HashMap<>();

      map.put("countryCode", UserInfoHolder.getCountryCode());
      map.put("smsCode", UserInfoHolder.getSmsCode());
      map.put("wechatCode",event.content);
      map.put("code", etCode.getText().toString().trim());
      map.put("mobile", etPhone.getText().toString().trim());
      // A "200" reply shows bind_success and finishes. Other reply codes get no handling in this
      // method beyond what the base subscriber does. Transport errors are only logged.
      apiService
              .bindWechat(map)
              .doOnSubscribe(loadingDialog)
              .subscribeOn(RxSchedulers.scheduler())
              .observeOn(RxSchedulers.scheduler())
              .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
              .subscribe(
                      new CustomDisposableForJava<RespMsg<LoginData>>(context, loadingDialog) {
                        @Override
                        public void onNext(RespMsg<LoginData> respMsg) {
                          super.onNext(respMsg);
                          try {
                            if ("200".equals(respMsg.code)) {
                              ToastUtils2.showResource(R.string.bind_success);
                              finish();
                            }
                          } catch (Exception e) {
                            e.printStackTrace();
                          }
                        }

                        @Override
                        public void onError(Throwable e) {

                          super.onError(e);
                          Logger.d("TAG",e+"");
                        }
                      });
    }
  }
}
