/*
 * Deletes the user's account once CommonVerificationActivity's verification step hands over a
 * code. submitVerification first runs the parent's handling, then builds a request from the
 * entered code plus the country code and SMS code held in UserInfoHolder. smsCodeType decides
 * whether the email or the phone delete endpoint gets the request. Both branches handle the reply
 * the same way: on "200" they log out, finish every activity except LoginGuideActivity and open
 * it. Otherwise they show the server's message, or a network-error toast when the call fails.
 */
package com.prilalin.pets.activity.mine;

import android.os.Bundle;

import base.http.rxandroid.CustomDisposableForJava;

import com.blankj.utilcode.util.ActivityUtils;
import com.prilalin.pets.APP;
import com.prilalin.pets.R;
import com.prilalin.pets.activity.login.LoginGuideActivity;
import com.petlayson.common.http.RespMsg;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.HashMap;

import app.api.NoticeApi;
import network.ServiceFactory;
import rx.RxSchedulers;
import toast.ToastUtils2;
import user.UserInfoHolder;

public class RemoveAccountActivity extends CommonVerificationActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void submitVerification(String phoneNumber, String code) {
    super.submitVerification(phoneNumber, code);
    HashMap<String, Object> map = new HashMap<>();
    map.put("code", code);
    // countryCode and smsCode come from UserInfoHolder, not from the parameters, and phoneNumber
    // is not put in the map.
    map.put("countryCode", UserInfoHolder.getCountryCode());
    map.put("smsCode", UserInfoHolder.getSmsCode());
    NoticeApi noticeApi = new ServiceFactory().create(NoticeApi.class);
    // Only the exact value "email" selects the email endpoint, and every other value goes to
    // deleteAccountByPhone. smsCodeType must be non-null here, because equals is called on it.
    if (smsCodeType.equals("email")) {
      noticeApi.deleteAccountByEmail(map)
          .doOnSubscribe(loadingDialog)
          .subscribeOn(RxSchedulers.scheduler())
          .observeOn(RxSchedulers.scheduler())
          .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
          .subscribe(new CustomDisposableForJava<RespMsg<Object>>(context, loadingDialog) {
            @Override
            public void onNext(RespMsg<Object> stringRespMsg) {
              try {
                super.onNext(stringRespMsg);
                if ("200".equals(stringRespMsg.code)) {
                  // Clears the local session first, then finishes every activity except
                  // LoginGuideActivity and starts it, so the login guide is what remains.
                  APP.logout();
                  ActivityUtils.finishOtherActivities(LoginGuideActivity.class);
                  RemoveAccountActivity.this.openActivity(LoginGuideActivity.class);
                } else {
                  // A reply with any code other than "200" shows the server's message field as it
                  // is.
                  ToastUtils2.show(stringRespMsg.message);
                }
              } catch (Exception e) {
                // An exception from the parent's onNext or from the logout steps is reported as a
                // network error.
                e.printStackTrace();
                ToastUtils2.show(getString(R.string.DexcomNetworkError));
              }
            }

            @Override
            public void onError(Throwable e) {
              super.onError(e);
              ToastUtils2.show(getString(R.string.DexcomNetworkError));
            }
          });
    } else {
      // Same request and reply handling as the email branch, sent to deleteAccountByPhone.
      noticeApi.deleteAccountByPhone(map)
              .doOnSubscribe(loadingDialog)
              .subscribeOn(RxSchedulers.scheduler())
              .observeOn(RxSchedulers.scheduler())
              .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
              .subscribe(new CustomDisposableForJava<RespMsg<Object>>(context, loadingDialog) {
                @Override
                public void onNext(RespMsg<Object> stringRespMsg) {
                  try {
                    super.onNext(stringRespMsg);
                    if ("200".equals(stringRespMsg.code)) {
                      APP.logout();
                      ActivityUtils.finishOtherActivities(LoginGuideActivity.class);
                      RemoveAccountActivity.this.openActivity(LoginGuideActivity.class);
                    } else {
                      ToastUtils2.show(stringRespMsg.message);
                    }
                  } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils2.show(getString(R.string.DexcomNetworkError));
                  }
                }

                @Override
                public void onError(Throwable e) {
                  super.onError(e);
                  ToastUtils2.show(getString(R.string.DexcomNetworkError));
                }
              });
    }

  }
}
