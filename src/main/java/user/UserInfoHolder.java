package user;

import android.content.Context;
import android.content.SharedPreferences;

import com.elmetia.datakit.bean.LoginData;
import com.google.gson.Gson;
import com.petlayson.common.base.BaseApplication;

/**
 * The signed-in session: one LoginData kept in SharedPreferences, with the chosen country (code,
 * name) and its phone prefix (the "sms code" the server is sent with each account request).
 * Before anything is saved, loginData is an empty LoginData.
 */
public class UserInfoHolder {

    private static final String PREFS = "user_info";
    private static final String KEY_LOGIN_DATA = "login_data";
    private static final String KEY_COUNTRY_CODE = "country_code";
    private static final String KEY_SMS_CODE = "sms_code";
    private static final String KEY_COUNTRY_NAME = "country_name";

    private static UserInfoHolder instance;

    private final Context context;
    public LoginData loginData;

    private UserInfoHolder(Context context) {
        this.context = context;
        String json = prefs().getString(KEY_LOGIN_DATA, null);
        LoginData stored = json == null ? null : new Gson().fromJson(json, LoginData.class);
        loginData = stored != null ? stored : new LoginData();
    }

    public static synchronized UserInfoHolder getInstance() {
        // A new running application (a fresh process) reads the stored session again.
        Context context = BaseApplication.getContext();
        if (instance == null || instance.context != context) {
            instance = new UserInfoHolder(context);
        }
        return instance;
    }

    public static UserInfoHolder getHolder() {
        return getInstance();
    }

    public void save(LoginData data) {
        loginData = data != null ? data : new LoginData();
        prefs().edit().putString(KEY_LOGIN_DATA, new Gson().toJson(loginData)).apply();
    }

    public void saveLoginData(LoginData data) {
        save(data);
    }

    public static String getUserId() {
        return getInstance().loginData.id;
    }

    public static String getCountryCode() {
        return prefs().getString(KEY_COUNTRY_CODE, "");
    }

    public static void setCountryCode(String countryCode) {
        prefs().edit().putString(KEY_COUNTRY_CODE, countryCode).apply();
    }

    /** The phone prefix of the chosen country, e.g. "86". */
    public static void setPhoneCode(String phoneCode) {
        prefs().edit().putString(KEY_SMS_CODE, phoneCode).apply();
    }

    /** The phone prefix set by setPhoneCode. */
    public static String getSmsCode() {
        return prefs().getString(KEY_SMS_CODE, "");
    }

    public static void setCountryName(String countryName) {
        prefs().edit().putString(KEY_COUNTRY_NAME, countryName).apply();
    }

    private static SharedPreferences prefs() {
        return BaseApplication.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
