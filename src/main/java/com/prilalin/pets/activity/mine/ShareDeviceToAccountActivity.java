/*
 * Manages the sharing of one device, which arrives as JSON under the "bean" extra. It loads and
 * toggles the device's sharing setting and lists the accounts linked to the device. initView
 * decodes the device, sets up the member list, then starts loadShareSetting and loadMembers.
 * Tapping the switch saves its state through updateShareSetting, and the share entry tvShare is
 * shown only while the setting is on, both after loading and after saving. Tapping a row's action
 * invites that member through inviteDeviceShare, which reloads the list on success; tapping
 * tvShare opens the member search screen.
 */
package com.prilalin.pets.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.DeviceApi;
import app.api.FamilyApi;
import app.api.NoticeApi;
import base.activity.BaseDeviceViewActivity;
import base.http.rxandroid.CustomDisposableForJava;
import base.view.widget.SwitchView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilalin.pets.APP;
import com.prilalin.pets.R;
import com.prilalin.pets.activity.family.FamilySearchInviteMemberActivity;
import com.prilalin.pets.bean.MemberSettingBean;
import com.elmetia.datakit.bean.DeviceBean;
import com.elmetia.datakit.bean.LoginData;
import com.petlayson.common.http.RespMsg;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import rx.RxSchedulers;
import log.Logger;
import network.ServiceFactory;

import java.util.ArrayList;
import java.util.HashMap;

public class ShareDeviceToAccountActivity extends BaseDeviceViewActivity {
    @BindView(R.id.tv_back)
    public TextView tvBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.cl_titlebar)
    public ConstraintLayout clTitlebar;

    /**
     * Switch that mirrors the server's deviceShare value, where 1 means on.
     */
    @BindView(R.id.sv_share)
    public SwitchView svShare;
    @BindView(R.id.rv)
    public RecyclerView rv;

    @BindView(R.id.tv_share)
    public TextView tvShare;

    /**
     * The "bean" extra is required. It stays null without it, yet every request in this class
     * reads sharedDevice.sn or sharedDevice.familyId.
     */
    private DeviceBean sharedDevice;

    /**
     * Used both to read and to save the deviceShare setting.
     */
    private NoticeApi deviceSettingApi = new ServiceFactory().create(NoticeApi.class);
    /**
     * Lists the accounts returned by getSharingMembers, and each load replaces the whole list.
     */
    private BaseQuickAdapter<LoginData, BaseViewHolder> memberAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_device_to_account;
    }

    @Override
    protected void initView() {
        setTitle(getString(R.string.share_device_title));

        String bean = getIntent().getStringExtra("bean");
        if (bean != null) {
            sharedDevice = GsonUtils.fromJson(bean, DeviceBean.class);
        }

        // The state label reads family member only when isMember == 1; any other value, 0
        // included, shows the invite text.
        memberAdapter = new BaseQuickAdapter<LoginData, BaseViewHolder>(R.layout.member_details_layout) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, LoginData member) {
                baseViewHolder.setText(R.id.tv_member_name, member.nickName);
                if (member.isMember ==1){
                    baseViewHolder.setText(R.id.tv_state, getString(R.string.family_member));
                }else{
                    baseViewHolder.setText(R.id.tv_state, getString(R.string.invite_mem_in));
                }

                // The listener captures this row's member, so each tap invites the account bound
                // to that row.
                baseViewHolder.findView(R.id.tv_sub).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        inviteDeviceShare(member);

                    }
                });
            }
        };

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(memberAdapter);

        // The two loads start back to back and run independently, and each one triggers the same
        // loading dialog.
        loadShareSetting();

        // updateShareSetting sends whatever svShare.isOpened() reports at the moment this click is
        // handled.
        svShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateShareSetting();
            }
        });

        loadMembers();

    }

    /**
     * Reads the deviceShare setting for this device in the current family and sets the switch and
     * the share entry from it.
     */
    private void loadShareSetting() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("familyId", APP.getFamilyId());
        map.put("deviceSn", sharedDevice.sn);
        map.put("code", "deviceShare");
        map.put("value", "0");
        deviceSettingApi.getDeviceSetting("deviceShare", map)
                .doOnSubscribe(loadingDialog)
                .subscribeOn(RxSchedulers.mainThread())
                .observeOn(RxSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new CustomDisposableForJava<RespMsg<MemberSettingBean>>(context, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<MemberSettingBean> info) {
                        try {
                            super.onNext(info);
                            if ("200".equals(info.code)) {
                                // No stored setting counts as off: the switch is closed and the
                                // share entry hidden.
                                if (info.data == null) {
                                    svShare.setOpened(false);
                                    tvShare.setVisibility(View.GONE);
                                } else {
                                    // Only value 1 means on. For example, 0 or 2 both hide the
                                    // entry and close the switch.
                                    if (info.data.value == 1) {
                                        tvShare.setVisibility(View.VISIBLE);
                                    } else {
                                        tvShare.setVisibility(View.GONE);
                                    }
                                    svShare.setOpened(info.data.value == 1 ? true : false);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // On failure the error goes to the base handler and is then logged; the
                        // switch and entry keep their current state.
                        super.onError(t);
                        Logger.d("TAG", "" + t);
                    }
                });
    }

    /**
     * A separate DeviceApi instance is used for the member list.
     */
    DeviceApi memberApi = new ServiceFactory().create(DeviceApi.class);

    /**
     * Fetches the accounts for this device by its serial number and replaces the list. A reply
     * other than "200" leaves the previous list on screen.
     */
    private void loadMembers() {

        HashMap<String, Object> set = new HashMap<>();
        set.put("deviceSn", sharedDevice.sn);
        memberApi.getSharingMembers(set)
                .doOnSubscribe(loadingDialog)
                .subscribeOn(RxSchedulers.mainThread())
                .observeOn(RxSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new CustomDisposableForJava<RespMsg<ArrayList<LoginData>>>(context, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<ArrayList<LoginData>> info) {
                        try {
                            super.onNext(info);
                            if ("200".equals(info.code)) {
                                memberAdapter.setList(info.data);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Logger.d("TAG", "" + t);
                    }
                });
    }

    /**
     * Invites one account to this device. It sends the device's own familyId, whereas the setting
     * requests send APP.getFamilyId().
     */
    private void inviteDeviceShare(LoginData member) {

        HashMap<String, Object> set = new HashMap<>();
        set.put("familyId", sharedDevice.familyId);
        set.put("deviceSn", sharedDevice.sn);
        set.put("inviteMemberId", member.id);
        new ServiceFactory().create(FamilyApi.class).inviteDeviceShare(set)
                .doOnSubscribe(loadingDialog)
                .subscribeOn(RxSchedulers.mainThread())
                .observeOn(RxSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new CustomDisposableForJava<RespMsg<Object>>(context, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<Object> info) {
                        try {
                            super.onNext(info);

                            if ("200".equals(info.code)) {
                                showToast(getString(R.string.msg_success));
                                // Reloading the list refreshes each row's state after the invite.
                                loadMembers();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Logger.d("TAG", "" + t);
                    }
                });
    }


    /**
     * getExtras returns a copy, so adding "mode" leaves this activity's intent unchanged. The next
     * screen receives the same "bean" JSON plus the mode "shareDevice".
     */
    @OnClick(R.id.tv_share)
    protected void onBindClick(View view) {
        switch (view.getId()) {

            case R.id.tv_share:
                Bundle bundle = getIntent().getExtras();
                bundle.putString("mode", "shareDevice");
                openActivity(FamilySearchInviteMemberActivity.class, bundle);
                break;
        }
    }


    /**
     * Saves the switch's current state as 1 or 0; for example, an open switch sends value 1.
     * tvShare changes only after a "200" reply, so on failure the switch keeps its new state while
     * tvShare keeps its old visibility.
     */
    private void updateShareSetting() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("familyId", APP.getFamilyId());
        map.put("deviceSn", sharedDevice.sn);
        map.put("code", "deviceShare");
        map.put("value", svShare.isOpened() ? 1 : 0);
        deviceSettingApi.saveDeviceSetting(map)
                .doOnSubscribe(loadingDialog)
                .subscribeOn(RxSchedulers.mainThread())
                .observeOn(RxSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new CustomDisposableForJava<RespMsg<Boolean>>(context, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<Boolean> info) {
                        try {
                            super.onNext(info);
                            if ("200".equals(info.code)) {
                                // The share entry is only offered while sharing is switched on
                                if (svShare.isOpened()) {
                                    tvShare.setVisibility(View.VISIBLE);
                                } else {
                                    tvShare.setVisibility(View.GONE);
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Logger.d("TAG", "" + t);
                    }
                });
    }

}
