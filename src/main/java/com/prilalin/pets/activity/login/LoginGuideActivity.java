/*
 * Runs the login entry screen: on creation it shows a privacy dialog until the user has agreed
 * once, loads a country list from assets to label the selected region, and wires the phone, WeChat
 * and region buttons. Phone and WeChat login both require the agreement checkbox to be ticked. A
 * WeChat login sends an auth request, then waits for an EventMessage from WXEntryActivity carrying
 * the code, which loginWithWeChatCode exchanges with the server. The reply leads to SMS
 * verification, the main screen or an error toast, and success or failure is recorded through
 * trackLoginResult. areaList is shared by loadCountryCodes and initViews, so it must be loaded
 * first.
 */
package com.prilalin.pets.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import base.http.rxandroid.CustomDisposableForJava;
import base.view.PrivacyDialog;

import app.binding.CheckableItemBinding;

import org.greenrobot.eventbus.Subscribe;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.prilalin.pets.APP;
import com.prilalin.pets.activity.MainActivity;
import com.prilalin.pets.activity.other.SelectAreaActivity;
import com.prilalin.pets.activity.other.WebViewActivity;
import com.prilalin.pets.bean.AreaBean;
import com.prilalin.pets.popup.NormalMsgDialog;
import com.prilalin.pets.utils.ParamsBridge;
import com.prilalin.pets.wxapi.WXEntryActivity;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.elmetia.datakit.bean.LoginData;
import com.elmetia.uikit.ui.base.BaseActivity;
import com.petlayson.common.http.RespMsg;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import app.api.NoticeApi;
import app.common.ClickCallback;
import app.common.ClickableLinkHelper;

import config.UnitConfig;

import dialog.ConfirmDialog;

import event.EventMessage;

import rx.RxSchedulers;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import log.Logger;

import toast.ToastUtils2;

import user.UserInfoHolder;

import org.greenrobot.eventbus.ThreadMode;

import network.ServiceFactory;

/**
 * 登录引导页
 */
public class LoginGuideActivity extends BaseActivity {

    private CheckableItemBinding binding;

    /**
     * Parsed once from assets by loadCountryCodes and kept for later calls; initViews iterates it,
     * so it must be filled before initViews runs.
     */
    private ArrayList<AreaBean> areaList;
    /**
     * Created in onCreate and used by sendWeChatAuth both to check that WeChat is installed and to
     * send the auth request.
     */
    private IWXAPI wxApi;

    /**
     * Opens LoginActivity with an empty bundle, but only once the agreement checkbox is ticked.
     */
    private void onPhoneLoginClick(View view) {
        if (!isAgreementChecked()) {
            showToast(getString(com.prilalin.pets.R.string.text_please_read_and_agree_to_agreement));
            return;
        }
        openActivity(LoginActivity.class, new Bundle());
    }

    /**
     * Insets listener for secondLayout. ImmersionBar is set up with fitsSystemWindows(false), so
     * the layout's top margin is set to the system bar top inset; for example, a 24px status bar
     * gives a 24px margin. The cast assumes the view's parent is a RelativeLayout. The insets are
     * returned unchanged so they still reach other listeners.
     */
    private static WindowInsetsCompat applyTopInset(View v, WindowInsetsCompat insets) {
        int topInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
        layoutParams.topMargin = topInset;
        v.setLayoutParams(layoutParams);
        return insets;
    }

    private void sendWeChatAuth() {
        // Without the WeChat app installed, no request is sent and a message popup is shown
        // instead.
        if (!wxApi.isWXAppInstalled()) {
            NormalMsgDialog dialog = new NormalMsgDialog(this);
            dialog.contentView.setText(getString(com.prilalin.pets.R.string.warn_not_install_wx));
            dialog.showPopupWindow();
            return;
        }
        // The request asks for the snsapi_userinfo scope with state "we_chat"; the resulting code
        // is not returned here but arrives later through wxLogin.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "we_chat";
        wxApi.sendReq(req);
    }

    /**
     * Shown after the user declines the privacy dialog, and it cannot be dismissed by tapping
     * outside. Confirming reopens the privacy dialog, so the user cycles between the two until
     * agreeing. Cancelling closes it without storing agreement, so the prompt returns on the next
     * onCreate.
     */
    private void showPrivacyRejectDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(this,
                getString(com.prilalin.pets.R.string.text_warnning),
                getString(com.prilalin.pets.R.string.text_reject_privacy_content),
                getString(com.prilalin.pets.R.string.text_reject_privacy_btn_text), null,
                new ConfirmDialog.ConfirmCallback() {
                    @Override
                    public boolean onConfirm() {
                        showPrivacyDialog();  // 用户点击重新同意或返回继续使用
                        return true;
                    }
                    @Override
                    public boolean onCancel() {
                        return true;
                    }
                });
        confirmDialog.setCancelable(false);  // 禁止用户点击外部区域关闭对话框
        confirmDialog.show();
    }

    private void showPrivacyDialog() {
        // A stored value of 1 means agreement was given earlier, so the dialog is skipped on every
        // later creation of this screen.
        if (SPUtils.getInstance().getInt("IS_AGREE_PRIVACY") == 1) {
            return;
        }
        PrivacyDialog privacyDialog = new PrivacyDialog(this,
                getString(com.prilalin.pets.R.string.text_attention),
                getString(com.prilalin.pets.R.string.privacy_content),
                getString(com.prilalin.pets.R.string.text_agree),
                getString(com.prilalin.pets.R.string.text_over),
                new PrivacyDialog.ConfirmListener() {
                    @Override
                    public boolean onConfirm() {
                        SPUtils.getInstance().put("IS_AGREE_PRIVACY", 1);  // 用户已同意
                        return true;
                    }
                    @Override
                    public boolean onCancel() {
                        showPrivacyRejectDialog();  // 如果用户不同意，显示拒绝对话框
                        return true;
                    }

                    @Override
                    public boolean onSecondLinkClicked() {
                        openUserAgreement();  // 用户点击 "用户协议" 链接，跳转到协议页面
                        return false;
                    }

                    @Override
                    public boolean onFirstLinkClicked() {
                        openPrivacyPolicy();  // 用户点击 "隐私政策" 链接，跳转到隐私政策页面
                        return false;
                    }
                });
        privacyDialog.setCancelable(false);  // 禁止用户点击外部区域关闭对话框
        privacyDialog.show();
    }

    /**
     * WeChat counterpart of onPhoneLoginClick: it applies the same checkbox gate, then calls
     * sendWeChatAuth.
     */
    private void tryWeChatLogin() {
        if (!isAgreementChecked()) {
            showToast(getString(com.prilalin.pets.R.string.text_please_read_and_agree_to_agreement));
            return;
        }
        sendWeChatAuth();
    }

    /**
     * Reads the checkbox twice, once to decide whether to show the warning toast and once for the
     * returned result.
     */
    private boolean isAgreementChecked() {
        if (!binding.checkBox.isChecked()) {
            showToast(getString(com.prilalin.pets.R.string.warn_agree_protocol));
        }
        return binding.checkBox.isChecked();
    }

    /**
     * Builds the analytics map for a login attempt. It always puts type and result, adds reason
     * only when it is non-empty, and always includes account, written as an empty string when it
     * is null or empty. For example, a failed WeChat login with server code 500 yields
     * type=wechat, result=fail, reason=500 and account set to an empty string.
     */
    private void trackLoginResult(final String account, final String type, final String result, final String reason) {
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
     * 加载国家编码列表并更新 UI
     */
    private void loadCountryCodes() {
        try {

            // The asset is parsed only while the cached list is null or empty, so calls from
            // onResume after the first reuse it.
            if (areaList == null || areaList.size() == 0) {
                InputStream is = getAssets().open("countryCode.json");// 读取 assets 中的 countryCode.json 文件
                // available() gives the buffer size and a single read fills it; the bytes are
                // decoded as UTF-8 before Gson parses them into AreaBean entries.
                int size = is.available();
                byte[] buffer = new byte[size];
                // 一次性将所有字节读入缓冲区
                is.read(buffer);
                // 关闭输入流
                is.close();
                // 将字节转换为字符串
                String temp = new String(buffer, "UTF-8");
                // 解析 JSON 数据
                areaList = GsonUtils.fromJson(temp, new TypeToken<ArrayList<AreaBean>>() {
                }.getType());
            }

            // The label depends on the device language code: "zh" selects chineseName, and any
            // other language selects englishName.
            String language = Locale.getDefault().getLanguage();

            String countryCode = UserInfoHolder.getCountryCode();

            // If no country code is stored, or no entry matches it, the subtitle keeps its current
            // text. The loop returns at the first match; for example, a matching entry on a
            // Chinese-language device sets that entry's chineseName.
            if (!TextUtils.isEmpty(countryCode)) {
                for (int i = 0; i < areaList.size(); i++) {
                    if (areaList.get(i).countryCode.equals(countryCode)) {
                        if ("zh".equals(language.toLowerCase())) {
                            binding.subtitleText.setText(areaList.get(i).chineseName);
                        } else {
                            binding.subtitleText.setText(areaList.get(i).englishName);
                        }
                        return;
                    }
                }
            }
        } catch (IOException e) {
            // A read failure is only printed; areaList stays as it was and the subtitle is not
            // updated.
            e.printStackTrace();
        }
    }

    /**
     * Copies the phone prefix of the first area whose countryCode equals the stored one into
     * UserInfoHolder, then attaches the click handlers. If nothing matches, the stored phone code
     * is left unchanged.
     */
    private void initViews() {

        // 设置区号
        String countryCode = UserInfoHolder.getCountryCode();
        for (AreaBean beName : areaList) {
            if (beName.countryCode.equals(countryCode)) {
                // 电话号码前缀
                UserInfoHolder.setPhoneCode(beName.phoneCode);
                break;
            }
        }

        binding.primaryButton.setOnClickListener(this::onPhoneLoginClick);
        binding.secondaryButton.setOnClickListener(v->tryWeChatLogin());
        binding.secondLayout.setOnClickListener(this::onAreaClick);

        // Makes the privacy and agreement parts of titleText clickable and routes them to the same
        // pages as the privacy dialog's links.
        ClickableLinkHelper.setupClickableText(this, binding.titleText, new ClickCallback() {
            @Override
            public void onPrivacyClick() {
                openPrivacyPolicy();
            }

            @Override
            public void onAgreementClick() {
                openUserAgreement();
            }


        },true);

    }

    /**
     * 微信登录
     *
     * @param code 第三方授权码
     */
    private void loginWithWeChatCode(final String code) {

        // 创建请求参数 Map
        HashMap<String, Object> map = new HashMap<>();

        // 微信登录方式
        map.put("grant_type", "wechat_app");

        // The country code and smsCode are read from UserInfoHolder when the request is built.
        map.put("countryCode", UserInfoHolder.getCountryCode());

        map.put("smsCode", UserInfoHolder.getSmsCode());

        // 微信的code
        map.put("code",code);

        // A new service proxy is created on each call. The request shows loadingDialog on
        // subscribe, and AutoDispose disposes it according to this activity's lifecycle.
        NoticeApi api = new ServiceFactory().create(NoticeApi.class);

        api.loginByWechat(map)
                .doOnSubscribe(loadingDialog)
                .subscribeOn(RxSchedulers.scheduler())
                .observeOn(RxSchedulers.scheduler())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new CustomDisposableForJava<RespMsg<LoginData>>(this, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<LoginData> resp) {
                        try {
                            // Server code "2006" opens SmsVerificationActivity and passes along
                            // type wechat_register and the same WeChat code.
                            if ("2006".equals(resp.code)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("type", "wechat_register");
                                bundle.putString("wxcode", code);
                                openActivity(SmsVerificationActivity.class, bundle);
                            } else if ("200".equals(resp.code)) {
                                // The login data is stored in APP before MainActivity opens. Every
                                // other activity is then finished, so back navigation cannot
                                // return to the login screens.
                                APP.updateLoginData(resp.data);
                                openActivity(MainActivity.class);
                                trackLoginResult("", "wechat", "success", null);
                                ActivityUtils.finishOtherActivities(MainActivity.class);
                            } else {
                                // Any other code shows the phone-or-code error toast and records a
                                // failure, with the server code as the reason.
                                ToastUtils2.showToast(com.prilalin.pets.R.string.warn_phone_or_code_error);
                                trackLoginResult("","wechat", "fail", ""+resp.code);
                            }
                        } catch (Exception e) {
                            // Exceptions thrown by the handlers above are printed and otherwise
                            // swallowed.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Delegates the failure to CustomDisposableForJava first, then logs the
                        // throwable.
                        super.onError(e);
                        Logger.debug("TAG", "" + e);
                    }
                });
    }

    /**
     * 打开隐私政策链接
     */
    private void openPrivacyPolicy() {
        // Opens WebViewActivity with a title and a URL built by appending the privacy page path to
        // UnitConfig.baseUrl; openUserAgreement does the same for the user-agreement page.
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(com.prilalin.pets.R.string.text_privacy_protocol));
        bundle.putString("url", UnitConfig.baseUrl + "/protocol/privacy.html");
        openActivity(WebViewActivity.class, bundle);
    }

    /**
     * 打开用户协议链接
     */
    private void openUserAgreement() {
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(com.prilalin.pets.R.string.text_user_agreement));
        bundle.putString("url", UnitConfig.baseUrl + "/protocol/user_server.html");
        openActivity(WebViewActivity.class, bundle);
    }

    /**
     * Order matters here. binding is created before super.onCreate, and loadCountryCodes runs
     * before initViews because initViews iterates areaList. The privacy dialog is requested on
     * every creation but returns at once if the user has already agreed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // 初始化视图
        binding = CheckableItemBinding.inflate(getLayoutInflater());

        super.onCreate(savedInstanceState);

        // 设置布局
        setContentView(binding.getRoot());

        // 加载国家列表
        loadCountryCodes();

        initViews();

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

        // 顶部状态栏样式
        ImmersionBar.with(this)
                .autoDarkModeEnable(false)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .init();

        // 提示用户阅读隐私协议
        showPrivacyDialog();

        // 处理窗口inset（沉浸式适配）
        ViewCompat.setOnApplyWindowInsetsListener(binding.secondLayout, LoginGuideActivity::applyTopInset);
    }

    @Override
    protected void onResume() {
        // Reloads the region label on every resume, so the label follows any change to
        // UserInfoHolder's country code made on another screen. The asset is not parsed again
        // because areaList is cached.
        super.onResume();
        // 加载国家列表
        loadCountryCodes();
    }

    /**
     * 由微信登录页面授权完成后发来的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxLogin(EventMessage message) {
        // EventBus delivers every EventMessage here on the main thread. Only messages whose sender
        // equals WXEntryActivity's class name are handled, and their content field is used as the
        // WeChat code.
        if (WXEntryActivity.class.getName().equals(message.sender)) {
            // 拿到 Code 后登录
            loginWithWeChatCode(message.content);
        }
    }

    private void onAreaClick(View view) {
        // Opens the area picker without a request code; the label is refreshed by onResume rather
        // than by onActivityResult.
        openActivity(SelectAreaActivity.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the superclass; no request codes are handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
