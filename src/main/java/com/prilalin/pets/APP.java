/*
 * Android application that sets up global services at startup and offers static helpers shared by
 * the rest of the app. The unit and family helpers read and write the default SPUtils preferences
 * store by fixed keys. The login helpers change the single LoginData held by UserInfoHolder and
 * persist it through save. onCreate runs in a fixed order: day mode, font reset, stats, logging,
 * Bluetooth, HTTP client, unit defaults, status views, then toasts.
 */
package com.prilalin.pets;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.appcompat.app.AppCompatDelegate;

import app.ble2.BleManager;
import app.log.XlogUtil;

import base.sys.LauncherApplication;

import com.blankj.utilcode.util.SPUtils;
import com.elmetia.datakit.bean.LoginData;
import com.elmetia.uikit.ui.callback.NetWorkErrorCallBack;

import config.UnitConfig;

import status.StatusManagerFactory;

import http.HttpConfig;

import java.util.ArrayList;
import java.util.List;

import toast.ToastUtils2;

import user.UserInfoHolder;

import stats.AppStatsManager;

import toaststyle.ToastConfig;

import okhttp3.Interceptor;

import interceptor.InterceptorFactory;

public class APP extends LauncherApplication {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed right after the base context is attached, so classes in secondary
        // dex files can be loaded before onCreate runs.
        androidx.multidex.MultiDex.install(this);
    }



    public static int defaultRole = 2;

    public static String getUnitWeight() {
        return SPUtils.getInstance().getString("unit_weight");
    }

    public static String getUnitTemp() {
        return SPUtils.getInstance().getString("unit_temp");
    }

    public static void setUnitWeight(String h) {
        SPUtils.getInstance().put("unit_weight", h);
    }



    public static String getFamilyId() {
        return SPUtils.getInstance().getString("family_id");
    }

    public static String getFamilyName() {
        return SPUtils.getInstance().getString("family_name");
    }

    public static void setFamilyId(String familyId) {
        SPUtils.getInstance().put("family_id", familyId);
    }

    public static void setFamilyIsShare(int familyId) {
        SPUtils.getInstance().put("family_is_share", familyId);
    }
    public static void setFamilyName(String familyName) {
        SPUtils.getInstance().put("family_name", familyName);
    }
    //获取授权Authorization
    public static String getAuthorization(){
        LoginData data = UserInfoHolder.getInstance().loginData;
        if (data.access_token == null || data.token_type == null){
            return null;
        }
        return data.token_type + " " +data.access_token;
    }
    //更新登录数据
    public static void updateLoginData(LoginData newData){
        if (newData == null)
            return;
        LoginData data = UserInfoHolder.getInstance().loginData;
        // When a session with a non-empty access token exists, its token fields are copied onto
        // the incoming data. A profile refresh that carries no tokens therefore keeps the user
        // signed in. Otherwise newData is saved with whatever tokens it has.
        if (data != null && data.access_token != null && !data.access_token.isEmpty()){
            newData.token_type = data.token_type;
            newData.access_token = data.access_token;
            newData.atr = data.atr;
            newData.expires_in = data.expires_in;
            newData.refresh_token = data.refresh_token;
            newData.code = data.code;
            newData.sExtra = data.sExtra;
            newData.familyExtra = data.familyExtra;
        }
        UserInfoHolder.getInstance().save(newData);
    }
    //更新登录账户
    public static void updateAccount(String token, String user_id, String mobile){
        LoginData data = UserInfoHolder.getInstance().loginData;
        // Changes the held LoginData object in place before saving it, so other readers of
        // loginData see the new values at once.
        data.mobile = mobile;
        data.iotAccessToken = token;
        data.id = user_id;
        UserInfoHolder.getInstance().save(data);
    }
    //退出当前账户
    public static void logout(){
        LoginData data = UserInfoHolder.getInstance().loginData;
        // Only runs when a session is active. Tokens are set to empty strings, which makes
        // updateLoginData treat the user as logged out. The id and mobile number are kept.
        if (data.access_token != null && !data.access_token.isEmpty()){
            data.access_token = "";
            data.refresh_token = "";
            data.token_type = "";
            data.iotAccessToken = "";
            UserInfoHolder.getInstance().save(data);
        }
    }
    //强制使系统字体不要跟随系统字体调整
    private void resetConfiguration() {
        Resources resources = super.getResources();
        android.content.res.Configuration config = new android.content.res.Configuration();
        // setToDefaults sets fontScale to 1.0, so text size no longer follows the system font
        // size.
        config.setToDefaults();
        //将Configuration还原为原始配置
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // 固定使用日间模式
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        resetConfiguration();

        AppStatsManager.getInstance().start();

        XlogUtil.reopenLogger();

        BleManager.getInstance().init(this);
        BleManager.getInstance().enableLog(false);

        //网络请求配置
        String baseUrl = UnitConfig.baseUrl;
        List<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(InterceptorFactory.create());
        HttpConfig.setup(baseUrl, interceptors);

        // SPUtils returns an empty string for a missing key, so defaults are written only on first
        // run and a unit the user chose is kept.
        if (TextUtils.isEmpty(APP.getUnitWeight()))
            APP.setUnitWeight(UnitConfig.defaultUnitWeight);
        if (TextUtils.isEmpty(APP.getUnitTemp())){
            SPUtils.getInstance().put("unit_temp", UnitConfig.defaultUnitTemp);
        }


        //初始化项目中的加载失败视图
        StatusManagerFactory.getInstance()
                .setCallback(new NetWorkErrorCallBack())
                .build();

        //吐丝初始化
        ToastUtils2.init(this);
        // init is called before setConfig. Toasts appear at the top, centred horizontally, with no
        // x offset and a 60dp y offset converted to pixels.
        ToastUtils2.setConfig(new ToastConfig(
                R.layout.base_layout_hint_toast,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL,
                0,
                getResources().getDimensionPixelOffset(R.dimen.dp_60)
        ));

    }


}
