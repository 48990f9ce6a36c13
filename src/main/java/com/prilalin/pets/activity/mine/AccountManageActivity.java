/*
 * Shows the account settings screen and sends each row to password change, mobile change, account
 * deletion, or WeChat binding and unbinding. initData creates the WeChat API, reads LoginData from
 * UserInfoHolder and draws the WeChat label and mobile, and onResume redraws them. Two EventBus
 * handlers on the main thread change the UserInfoHolder record, save it, point loginData at it and
 * redraw: one clears an id after an unbind event, the other sends a WeChat code from
 * WXEntryActivity to the server and stores the returned openid. Clicks reach onBindClick through
 * the generated view binding.
 */
package com.prilalin.pets.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.api.NoticeApi;

import base.activity.PetBaseActivity;
import base.http.rxandroid.CustomDisposableForJava;

import org.greenrobot.eventbus.Subscribe;

import butterknife.BindView;
import butterknife.OnClick;

import com.prilalin.pets.R;
import com.prilalin.pets.activity.login.ChangePasswordActivity;
import com.prilalin.pets.popup.NormalMsgDialog;
import com.prilalin.pets.wxapi.WXEntryActivity;
import com.elmetia.datakit.bean.LoginData;
import com.petlayson.common.http.RespMsg;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import dialog.ConfirmDialog;

import event.EventMessage;
import event.UnbindEvent;

import java.util.HashMap;

import network.ServiceFactory;

import org.greenrobot.eventbus.ThreadMode;

import rx.RxSchedulers;

import user.UserInfoHolder;

import toast.ToastUtils2;

public class AccountManageActivity extends PetBaseActivity  {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.cl_titlebar)
    ConstraintLayout clTitlebar;
    @BindView(R.id.ll_change_pwd)
    LinearLayout llChangePwd;
    @BindView(R.id.iv_2)
    ImageView iv2;
    @BindView(R.id.tv_wechat)
    TextView tvWechat;
    @BindView(R.id.cl_wechat)
    ConstraintLayout clWechat;
    @BindView(R.id.tv_logout)
    TextView tvLogout;
    @BindView(R.id.tv_account_modify)
    TextView tvAccountModify;

    @BindView(R.id.cv_delete_account)
    ConstraintLayout cvDeleteAccount;
    /**
     * Set in initData. startWechatAuth uses it, so WeChat auth can only start after initData has
     * run.
     */
    private IWXAPI wxApi;

    /**
     * The record that drives the WeChat label and the unbind and delete routing. Both event
     * handlers reassign it after saving, so later clicks see the new openid.
     */
    private LoginData loginData;

    private NoticeApi apiService;

    /**
     * Kept in a field so the anonymous callbacks can dismiss the same delete-confirmation dialog
     * they belong to.
     */
    private ConfirmDialog dialog;

    public AccountManageActivity() {
        apiService =
                new ServiceFactory()
                        .create(NoticeApi.class);
    }


    /**
     * Asks the WeChat app for authorization with the user-info scope. The reply does not come back
     * here; wxLogin is the handler that takes codes whose sender is WXEntryActivity. If WeChat is
     * not installed, a message popup shows and no request is sent.
     */
    private void startWechatAuth() {
        if (!wxApi.isWXAppInstalled()){
            NormalMsgDialog dialog = new NormalMsgDialog(context);
            dialog.contentView.setText("请先安装并登录微信");
            dialog.showPopupWindow();
            return;
        }
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "we_chat";
        wxApi.sendReq(req);
    }

    /**
     * A null or empty appOpenid means WeChat is not linked, so the row shows R.string.bind; any
     * other value shows R.string.cancel_bind. It reads loginData without a null check, so callers
     * must have set it.
     */
    private void refreshAccountInfo() {
        tvWechat.setText(
                getString(TextUtils.isEmpty(loginData.appOpenid) ? R.string.bind : R.string.cancel_bind));
        tvAccountModify.setText(loginData.mobile);
    }

    /**
     * With no openid it starts WeChat auth to bind. With one it opens UnBindThirdPartActivity so
     * the user can verify the unbind. Example: email empty and mobile set gives account = mobile
     * and smsCodeType "mobile"; any non-empty email wins instead.
     */
    private void onWechatItemClick() {
        if (loginData == null || TextUtils.isEmpty(loginData.appOpenid)) {
            startWechatAuth();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("action", "unbind_wx");
            bundle.putString("type", "unbind_account");
            bundle.putString("smsCodeType", isEmailAccount() ? "email" : "mobile");
            bundle.putString("account", isEmailAccount() ? loginData.email : loginData.mobile);
            openActivity(UnBindThirdPartActivity.class, bundle);
        }
    }

    @Override
    protected void initData() {
        setTitle(getString(R.string.account_manage));
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // Must come before refreshAccountInfo, which reads this field.
        loginData = UserInfoHolder.getInstance().loginData;
        refreshAccountInfo();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_manage;
    }

    /**
     * cl_change_account has no field in this class, only this click binding. A tap on the WeChat
     * row does nothing while loginData is null.
     */
    @OnClick({R.id.ll_change_pwd, R.id.cl_wechat, R.id.cv_delete_account,R.id.cl_change_account})
    public void onBindClick(View view) {
        // Filled only inside the delete dialog's confirm callback, which captures it; the other
        // cases ignore it.
        Bundle bundle=new Bundle();
        switch (view.getId()) {
            case R.id.cl_change_account:
                openActivity(ChangeAccountActivity.class);
                break;
            case R.id.cl_wechat:
                if (loginData != null) {
                    onWechatItemClick();
                }
                break;

            case R.id.cv_delete_account:

               // The dialog is stored in the field before showDialog, so dialog.dismissDialog()
               // inside the callbacks acts on this instance.
               dialog = new ConfirmDialog(
                       this,
                       getString(R.string.confirm_delete_account),
                       getString(R.string.after_deleting_your_account),
                       getString(R.string.delete),
                       getString(R.string.cancel),
                       new ConfirmDialog.ConfirmCallback() {
                            // Dismisses first, then opens RemoveAccountActivity. It passes the
                            // email or the mobile under the same rule as onWechatItemClick, with
                            // type "remove_account".
                            @Override
                            public boolean onConfirm() {
                                dialog.dismissDialog();
                                bundle.putString("account", isEmailAccount()? loginData.email: loginData.mobile);
                                bundle.putString("smsCodeType", isEmailAccount()?"email":"mobile");
                                bundle.putString("type","remove_account");
                                openActivity(RemoveAccountActivity.class,bundle);

                                return true;
                            }

                            @Override
                            public boolean onCancel() {
                                dialog.dismissDialog();
                                return true;
                            }
                        });

                dialog.showDialog();
                break;
            case R.id.ll_change_pwd:
                openActivity(ChangePasswordActivity.class);
                break;
            default:
                break;
        }
    }


    /**
     * Redraws from the current loginData field each time the screen comes back to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshAccountInfo();
    }

    /**
     * The Wechat type clears appOpenid and the Google type clears googleUserId. Each one saves the
     * holder's record, points loginData at it and redraws, so the WeChat row switches back to its
     * bind label. Any other type does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void unBindWx(UnbindEvent event) {
        if (event.type == "EventBus_Unbind_Wechat_Event") {
            LoginData userData = UserInfoHolder.getInstance().loginData;
            userData.appOpenid = "";
            UserInfoHolder.getInstance().saveLoginData(userData);
            loginData = userData;
            refreshAccountInfo();
        } else if (event.type == "EventBus_Unbind_Google_Event") {
            LoginData userData = UserInfoHolder.getInstance().loginData;
            userData.googleUserId = "";
            UserInfoHolder.getInstance().saveLoginData(userData);
            loginData = userData;
            refreshAccountInfo();
        }
    }

    /**
     * Acts only when the sender is WXEntryActivity's class name and the content is not empty. The
     * content goes to bindWechat as "tokenCode".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxLogin(EventMessage event) {
        if (WXEntryActivity.class.getName().equals(event.sender)
                && !TextUtils.isEmpty(event.content)) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("tokenCode", event.content);
            // AutoDispose ends the request at the matching lifecycle event, so callbacks do not
            // run on a finished screen. Success copies the returned appOpenid into the holder's
            // record, saves it and redraws. A failed response shows the server message. An
            // exception while handling, for example null data, or a transport error shows
            // login_failed.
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
                                        if (respMsg.isSuccess()) {
                                            LoginData userData = UserInfoHolder.getInstance().loginData;
                                            userData.appOpenid = respMsg.data.appOpenid;
                                            UserInfoHolder.getInstance().saveLoginData(userData);
                                            loginData = userData;
                                            refreshAccountInfo();
                                        } else {
                                            ToastUtils2.showMessage(respMsg.msg);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        ToastUtils2.showMessage(getString(R.string.login_failed));
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    ToastUtils2.showMessage(getString(R.string.login_failed));
                                }
                            });
        }
    }


    /**
     * True only when loginData exists and email is not empty. A user with both an email and a
     * mobile counts as an email account.
     */
    private boolean isEmailAccount() {
        return loginData != null
                && !TextUtils.isEmpty(loginData.email)
                && loginData.email.length() > 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
