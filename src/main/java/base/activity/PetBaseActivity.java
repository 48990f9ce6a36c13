/*
 * Shared activity base for screen navigation, title display, back-key handling, result forwarding
 * to fragments and remote device commands. sendActionCommand and sendControlCommand wrap their
 * parameters in a cmd envelope with method, version and a timestamp in seconds. They post it with
 * the device sn through sendRrpc and report the outcome through a ResultCallback. A reply counts
 * as success when its payloadBase64 field, Base64-decoded and parsed as JSON, carries code "0".
 * Subclasses in this package also use the apiService client.
 */
package base.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;

import app.api.DeviceApi;
import base.http.rxandroid.CustomDisposableForJava;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.internal.LinkedTreeMap;
import com.elmetia.uikit.ui.base.BaseActivity;
import com.petlayson.common.http.RespMsg;

import org.greenrobot.eventbus.Subscribe;
import rx.RxSchedulers;
import log.Logger;
import events.BusEvent;
import network.ServiceFactory;

import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;
import com.prilalin.pets.R;

public abstract class PetBaseActivity extends BaseActivity {
    /**
     * 判断是否退出程序
     */
    protected boolean exitOnDoubleBack = false;
    /**
     * Time in ms of the back press that last showed the exit tip. It starts at 0, so in
     * double-back mode the first press always shows the tip.
     */
    private long lastBackPressTime;

    /**
     * Set to this activity in onCreate and handed to the response subscribers, so it is null
     * before onCreate runs.
     */
    public Context context;
    protected String title;

    /**
     * Receives true only when the decoded reply payload carries code "0". It receives false for
     * any other code, a failed request or an exception while reading the reply.
     */
    public interface ResultCallback{
        void onResult(boolean res);
    }

    /**
     * 是否分发activity的结果给fragments
     */
    protected boolean forwardResultsToFragments = true;

    private String logTag = "BaseActivity";
    /**
     * Created per activity instance by ServiceFactory. It is package-private, so device screens in
     * this package reuse it for their own requests.
     */
    DeviceApi apiService = new ServiceFactory().create(DeviceApi.class);
    /**
     * readyGo-activity之间的跳转
     */
    @Override
    public void openActivityForResult(Class<?> clazz, Bundle bundle,int requestCode) {
        Logger.d(logTag, "readyGo-跳转到activity:" + clazz.getName());
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // A requestCode of -1 means no result is wanted, and both openActivity overloads pass it.
        // Any other value, including 0, starts the activity for a result.
        if (requestCode != -1) {
            startActivityForResult(intent, requestCode);
        } else {
            startActivity(intent);
        }
    }

    /**
     * Sends {"cmd": {"params": {"actionType": ...}, "method": "action", "version": "1.0",
     * "timestamp": ...}, "sn": sn}. The callback may be null, in which case the reply is only
     * logged.
     */
    protected void sendActionCommand(String sn,String actionType,ResultCallback callback) {
        HashMap<String,Object> params = new HashMap<>();
        params.put("actionType", actionType);
        HashMap<String,Object> cmdMap = new HashMap<>();
        cmdMap.put("params", params);
        cmdMap.put("method","action");
        cmdMap.put("version", "1.0");
        // Integer division turns milliseconds into whole seconds, for example 12,345 ms becomes
        // 12.
        cmdMap.put("timestamp", System.currentTimeMillis()/1000);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("cmd", cmdMap);
        hashMap.put("sn",sn);
        Logger.d("sendrrpc:",GsonUtils.toJson(hashMap));

        // The loading dialog is attached on subscribe and also handed to the subscriber.
        // AutoDispose disposes the request with this activity's lifecycle.
        apiService.sendRrpc(hashMap)
                .doOnSubscribe(loadingDialog)
                .subscribeOn(RxSchedulers.defaultScheduler())
                .observeOn(RxSchedulers.defaultScheduler())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new CustomDisposableForJava<RespMsg<Object>>(context, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<Object> info) {
                        try {
                            super.onNext(info);
                            Logger.d("rrpcResult:", GsonUtils.toJson(info));
                            boolean resuld = false;
                            if(info.isSuccess()){
                                Object ss = info.data;
                                // A successful reply with null data falls through to the false
                                // callback below.
                                if(ss != null){
                                    // Gson hands an untyped JSON object over as LinkedTreeMap. Its
                                    // payloadBase64 string is decoded with the default Base64
                                    // flags and turned into text with the platform default charset
                                    // before fastjson parses it.
                                    LinkedTreeMap res = (LinkedTreeMap)ss;
                                    String str = (String)res.get("payloadBase64");
                                    byte[] decodedBytes = Base64.decode(str, Base64.DEFAULT);

                                    String decodedString = new String(decodedBytes);
                                    com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(decodedString);
                                    String codeStr = jsonObject.getString("code");

                                    if("0".equals(codeStr)){
                                        resuld = true;
                                        if(callback != null){
                                            callback.onResult(true);
                                        }
                                        // Returning here stops the callback below from being
                                        // called again after the true result.
                                        return;
                                    }
                                }
                            }
                            if(callback != null){
                                callback.onResult(resuld);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.d("rrpcResult:", e.toString());
                            if(callback != null){
                                callback.onResult(false);
                            }
                        }
                    }

                    // Transport errors pass through the base subscriber's error handling first and
                    // then report false.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Logger.d("rrpcResult:", e.toString());
                        if(callback != null){
                            callback.onResult(false);
                        }
                    }
                });
    }

    /**
     * Uses the same envelope and reply handling as sendActionCommand, but with method "control"
     * and the caller's params map placed as given.
     */
    protected void sendControlCommand(String sn, HashMap params, ResultCallback callback) {
        HashMap<String,Object> cmdMap = new HashMap<>();
        cmdMap.put("params", params);
        cmdMap.put("method","control");
        cmdMap.put("version", "1.0");
        cmdMap.put("timestamp", System.currentTimeMillis()/1000);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("cmd", cmdMap);
        hashMap.put("sn",sn);
        Logger.d("sendrrpc:",GsonUtils.toJson(hashMap));

        apiService.sendRrpc(hashMap)
                .doOnSubscribe(loadingDialog)
                .subscribeOn(RxSchedulers.defaultScheduler())
                .observeOn(RxSchedulers.defaultScheduler())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new CustomDisposableForJava<RespMsg<Object>>(context, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<Object> info) {
                        try {
                            super.onNext(info);
                            Logger.d("rrpcResult:", GsonUtils.toJson(info));
                            boolean resuld = false;
                            if(info.isSuccess()){
                                Object ss = info.data;
                                // Here data is cast directly, so a successful reply with no data
                                // ends in the catch below and reports false.
                                LinkedTreeMap res = (LinkedTreeMap)ss;
                                String str = (String)res.get("payloadBase64");
                                byte[] decodedBytes = Base64.decode(str, Base64.DEFAULT);

                                String decodedString = new String(decodedBytes);
                                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(decodedString);
                                String codeStr = jsonObject.getString("code");
                                if("0".equals(codeStr)){
                                    resuld = true;
                                    if(callback != null){
                                        callback.onResult(true);
                                    }
                                    return;
                                }

                            }
                            if(callback != null){
                                callback.onResult(resuld);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.d("rrpcResult:", e.toString());
                            if(callback != null){
                                callback.onResult(false);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Logger.d("rrpcResult:", e.toString());
                        if(callback != null){
                            callback.onResult(false);
                        }
                    }
                });
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        Logger.d(logTag, "aaaaaaaaa 111");
    }

    @Override
    protected View getRootView() {
        return null;
    }

    @Override protected void initView() {

    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When enabled, every fragment currently in the support fragment manager receives the same
        // requestCode, resultCode and data after the activity's own handling.
        if (forwardResultsToFragments) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        // The title is also written into the layout's tv_title view when the current layout has
        // one as a TextView. Otherwise only the window title changes.
        View v= findViewById(R.id.tv_title);
        if(v!=null&&v instanceof TextView){
            ((TextView) v).setText(titleId);
        }

    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        View v= findViewById(R.id.tv_title);
        if(v!=null&&v instanceof TextView){
            ((TextView) v).setText(title);
        }
    }

    @Override
    public void onBackPressed() {
        // A fragment back-stack entry is popped first. The activity finishes or shows the exit tip
        // only once that stack is empty.
        int count = getSupportFragmentManager().getBackStackEntryCount();
        if (count > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            if (!exitOnDoubleBack) {
                finish();
            } else {
                long currentTime = System.currentTimeMillis();
                // Two presses within 2000 ms finish the activity. A press at 10,000 ms shows the
                // tip and stores that time. A press at 11,500 ms comes 1,500 ms later and
                // finishes. One at 12,500 ms comes 2,500 ms later, shows the tip again and
                // restarts the window.
                if (currentTime - lastBackPressTime < 2000L) {
                    finish();
                } else {
                    showToast(getString(R.string.app_exit_tips));
                    lastBackPressTime = currentTime;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void inviteMember(BusEvent event) {
        if (!"Event_Pet_Invite_Member".equals(event.type)) return;
    }
    /**
     * 设备更新回调
     */
    protected void onDeviceUpdated(){}

    @SuppressLint("InvalidWakeLockTag")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the field is already set while the superclass's
        // onCreate runs.
        context = this;
        super.onCreate(savedInstanceState);


    }

    @Override
    public void openActivity(Class<?> clazz) {
        openActivityForResult(clazz, null, -1);
    }

    @Override
    public void openActivity(Class<?> clazz, Bundle bundle) {
        openActivityForResult(clazz, bundle, -1);
    }
}
