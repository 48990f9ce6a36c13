/*
 * Edits the user's nickname. initView parses the user record passed as JSON in the "bean" extra,
 * puts its nickname in the field and styles the input box. Saving first checks the field is not
 * empty. It then sends the new nickname along with the record's gender, birthday and avatar URL.
 * On a 200 reply the nickname is also written into UserInfoHolder's login data, stored with
 * APP.updateLoginData, and the screen closes. Views come from the @BindView fields.
 */
package com.prilalin.pets.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.api.NoticeApi;

import base.activity.PetBaseActivity;
import base.http.rxandroid.CustomDisposableForJava;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.prilalin.pets.APP;
import com.prilalin.pets.R;
import com.elmetia.datakit.bean.LoginData;
import com.petlayson.common.http.RespMsg;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.HashMap;

import log.Logger;

import network.ServiceFactory;

import rx.RxSchedulers;

import user.UserInfoHolder;

import ui.ViewUtils;

public class NickNameActivity extends PetBaseActivity {
    @BindView(R.id.cl_titlebar)
    public ConstraintLayout clTitlebar;
    /**
     * The record parsed from the "bean" extra. updateNickName returns early when it is null.
     */
    private LoginData userInfo;
    @BindView(R.id.name_layout)
    public LinearLayout nameLayout;
    @BindView(R.id.tv_back)
    public TextView tvBack;
    @BindView(R.id.et_nickName)
    public EditText etNickName;
    @BindView(R.id.tv_sure)
    public TextView tvSure;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_right)
    public TextView tvRight;

    private NoticeApi userApi = new ServiceFactory().create(NoticeApi.class);
    @Override
    protected int getLayoutId() {
        return R.layout.activity_nick_name;
    }
    private void updateNickName() {
        // Without a parsed record nothing is sent, and pressing save does nothing.
        if (userInfo == null) {
            return;
        }
        // The text is stored untrimmed in the local copy before the request is built from it.
        userInfo.nickName = etNickName.getText().toString();
        HashMap<String, Object> reqMap = new HashMap<>();
        reqMap.put("gender", userInfo.gender);
        reqMap.put("nickName", userInfo.nickName);
        reqMap.put("birthday", userInfo.birthday);
        reqMap.put("avatarUrl", userInfo.avatarUrl);
        userApi.updateUserInfo(reqMap)
                .doOnSubscribe(loadingDialog)
                .subscribeOn(RxSchedulers.mainThread())
                .observeOn(RxSchedulers.mainThread())
                .as(
                        AutoDispose.autoDisposable(
                                AndroidLifecycleScopeProvider.from(this)))
                .subscribe(
                        new CustomDisposableForJava<RespMsg<Object>>(this.context, true) {
                            @Override
                            public void onNext(RespMsg<Object> t) {
                                try {
                                    if ("200".equals(t.code)) {
                                        // The cached login data is a separate object from
                                        // userInfo, so the new nickname is copied into it before
                                        // it is stored.
                                        LoginData data = UserInfoHolder.getInstance().loginData;
                                        data.nickName = userInfo.nickName;
                                        APP.updateLoginData(data);
                                        showToast(getString(R.string.tip_update_ok));
                                        // The screen closes only on a 200 reply. Other codes leave
                                        // it open with the typed name.
                                        finish();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                Logger.d("TAG", "" + e);
                            }
                        });
    }

    private void showCurrentNickName() {
        // When userInfo is present, its nickName must be non-null because it is dereferenced here.
        // An empty nickname leaves the field blank.
        if (userInfo != null && !userInfo.nickName.isEmpty()) {
            etNickName.setText(userInfo.nickName);
        }
        tvSure.setText(getString(R.string.save));
    }
    @Override
    protected void initView() {
        setTitle(getString(R.string.mine_name));
        userInfo = GsonUtils.fromJson(getIntent().getStringExtra("bean"), LoginData.class);
        showCurrentNickName();

        // The dp_20 dimension is converted to whole pixels for the corner radius.
        int radius = (int) this.getResources().getDimension(R.dimen.dp_20);
        ViewUtils.setBackground(
                nameLayout,
                this.getColor(R.color.white),
                radius,
                this.getColor(R.color.light_gray),
                10,
                0,
                0);
    }
    @OnClick({R.id.tv_sure})
    protected void onBindClick(View view) {
        if (view.getId() == R.id.tv_sure) {
            // Only empty text is rejected. A name made only of spaces passes and is sent as typed.
            if (etNickName.getText().toString().length() == 0) {
                showToast(getString(R.string.nick_name_input_tip));
                return;
            }
            updateNickName();
        }
    }

}
