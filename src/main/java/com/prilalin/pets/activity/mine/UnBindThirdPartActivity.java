/*
 * Asks the server to unlink a third-party account once the user submits a verification code,
 * choosing Google or WeChat from the "action" intent extra and the email or SMS endpoint from the
 * inherited smsCodeType. submitVerification builds the request map and routes it to unbindGoogle
 * or unbindWechat, and each of these picks one of two NoticeApi calls. On a response code of "200"
 * the activity posts an UnbindEvent on the event bus and then finishes. Any other code, any
 * exception in the handler, or a stream error shows the request_error toast instead. AutoDispose
 * ties every subscription to this activity's lifecycle.
 */
package com.prilalin.pets.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;

import app.api.NoticeApi;

import base.http.rxandroid.CustomDisposableForJava;

import com.prilalin.pets.R;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.petlayson.common.http.RespMsg;

import bus.EventBusUtils;
import rx.RxSchedulers;
import toast.ToastUtils2;
import user.UserInfoHolder;
import event.UnbindEvent;
import network.ServiceFactory;

import java.util.HashMap;

public class UnBindThirdPartActivity extends CommonVerificationActivity {

    /**
     * Only the exact string "email" selects the email endpoint, and every other value goes to SMS;
     * smsCodeType must be non-null here because equals is called on it.
     */
    private void unbindGoogle(HashMap<String, Object> params){
        NoticeApi api = new ServiceFactory().create(NoticeApi.class);
        boolean email = smsCodeType.equals("email");
        if(email){
            // The same loadingDialog is passed to doOnSubscribe and to the subscriber's base
            // class. autoDisposable disposes the stream when the lifecycle scope ends, so these
            // callbacks do not run against a closed activity.
            api.unbindByEmail(params).doOnSubscribe(loadingDialog)
                    .subscribeOn(RxSchedulers.defaultScheduler())
                    .observeOn(RxSchedulers.defaultScheduler())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(UnBindThirdPartActivity.this)))
                    .subscribe(new CustomDisposableForJava<RespMsg<Object>>(context, loadingDialog) {

                        @Override
                        public void onNext(RespMsg<Object> objectRespMsg) {
                            try {
                                // The base handling runs before the code check, and it sits inside
                                // the try, so an exception it throws still ends in the error
                                // toast.
                                super.onNext(objectRespMsg);

                                // Putting the literal first means a null code falls to the else
                                // branch instead of throwing.
                                if ("200".equals(objectRespMsg.code)) {
                                    // Listeners match on this event name, and the second argument
                                    // is always empty. The event is posted before finish so the
                                    // screen underneath receives it.
                                    EventBusUtils.post(new UnbindEvent("EventBus_Unbind_Google_Event", ""));
                                    finish();
                                } else {
                                    ToastUtils2.show(getString(R.string.request_error));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtils2.show(getString(R.string.request_error));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The base error handling runs first, then the user sees the same
                            // toast as for a non-200 code.
                            super.onError(e);
                            ToastUtils2.show(getString(R.string.request_error));
                        }
                    });
        }else{
            // Mirrors the email branch except for the endpoint, and it posts the same Google event
            // name.
            api.unbindBySms(params).doOnSubscribe(loadingDialog)
                    .subscribeOn(RxSchedulers.defaultScheduler())
                    .observeOn(RxSchedulers.defaultScheduler())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(UnBindThirdPartActivity.this)))
                    .subscribe(new CustomDisposableForJava<RespMsg<Object>>(context, loadingDialog) {

                        @Override
                        public void onNext(RespMsg<Object> objectRespMsg) {
                            try {
                                super.onNext(objectRespMsg);

                                if ("200".equals(objectRespMsg.code)) {
                                    EventBusUtils.post(new UnbindEvent("EventBus_Unbind_Google_Event", ""));
                                    finish();
                                } else {
                                    ToastUtils2.show(getString(R.string.request_error));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtils2.show(getString(R.string.request_error));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            ToastUtils2.show(getString(R.string.request_error));
                        }
                    });
        }
    }

    /**
     * Same structure as unbindGoogle; only the two endpoints and the posted event name differ.
     */
    private void unbindWechat(HashMap<String, Object> params){
        NoticeApi api = new ServiceFactory().create(NoticeApi.class);
        boolean email = smsCodeType.equals("email");
        if(email){
            api.unbindWechatByEmail(params).doOnSubscribe(loadingDialog)
                    .subscribeOn(RxSchedulers.defaultScheduler())
                    .observeOn(RxSchedulers.defaultScheduler())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(UnBindThirdPartActivity.this)))
                    .subscribe(new CustomDisposableForJava<RespMsg<Object>>(context, loadingDialog) {

                        @Override
                        public void onNext(RespMsg<Object> objectRespMsg) {
                            try {
                                super.onNext(objectRespMsg);

                                if ("200".equals(objectRespMsg.code)) {
                                    // The WeChat event name lets listeners tell this unbind apart
                                    // from the Google one.
                                    EventBusUtils.post(new UnbindEvent("EventBus_Unbind_Wechat_Event", ""));
                                    finish();
                                } else {
                                    ToastUtils2.show(getString(R.string.request_error));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtils2.show(getString(R.string.request_error));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            ToastUtils2.show(getString(R.string.request_error));
                        }
                    });
        }else{
            // SMS path for WeChat, chosen whenever smsCodeType is anything other than "email".
            api.unbindWechatBySms(params).doOnSubscribe(loadingDialog)
                    .subscribeOn(RxSchedulers.defaultScheduler())
                    .observeOn(RxSchedulers.defaultScheduler())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(UnBindThirdPartActivity.this)))
                    .subscribe(new CustomDisposableForJava<RespMsg<Object>>(context, loadingDialog) {

                        @Override
                        public void onNext(RespMsg<Object> objectRespMsg) {
                            try {
                                super.onNext(objectRespMsg);

                                if ("200".equals(objectRespMsg.code)) {
                                    EventBusUtils.post(new UnbindEvent("EventBus_Unbind_Wechat_Event", ""));
                                    finish();
                                } else {
                                    ToastUtils2.show(getString(R.string.request_error));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtils2.show(getString(R.string.request_error));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            ToastUtils2.show(getString(R.string.request_error));
                        }
                    });
        }
    }

    /**
     * Adds nothing to the inherited setup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * inputStr is not sent; verifStr travels as "code". The country code and SMS code are read
     * from UserInfoHolder at submit time, not when the screen opened.
     */
    @Override
    protected void submitVerification(String inputStr, String verifStr) {
        super.submitVerification(inputStr, verifStr);
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", verifStr);
        params.put("countryCode", UserInfoHolder.getCountryCode());
        params.put("smsCode", UserInfoHolder.getSmsCode());

        // getExtras() must be non-null for this call. If action is missing, empty or any value
        // other than the two checked, no request is made. Example: action "unbind_wx" with
        // smsCodeType "email" calls unbindWechatByEmail.
        String action = getIntent().getExtras().getString("action");
        if (!TextUtils.isEmpty(action) && action.equals("unbind_google")) {
            unbindGoogle(params);
        } else if (!TextUtils.isEmpty(action) && action.equals("unbind_wx")) {
            unbindWechat(params);
        }

    }
}
