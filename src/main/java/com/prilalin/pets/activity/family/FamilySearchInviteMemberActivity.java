/*
 * Searches users by the typed account and invites them either into a family or to share one
 * device, depending on the "mode" extra. initData picks the mode, parses the "bean" extra as a
 * DeviceBean or a FamilyBean, and builds the row adapter. The tv_right button runs the matching
 * search, and each row's action button sends the matching invite request. Only one of family or
 * device is parsed, and the other stays null. For that reason onBindClick and the adapter check
 * shareDeviceMode first, so family-only requests run only in family mode and device requests run
 * only in share mode.
 */
package com.prilalin.pets.activity.family;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.FamilyApi;
import base.activity.PetBaseActivity;
import base.http.rxandroid.CustomDisposableForJava;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilalin.pets.R;
import com.prilalin.pets.bean.InviteUserBean;
import com.elmetia.datakit.bean.DeviceBean;
import com.elmetia.datakit.bean.FamilyBean;
import com.petlayson.common.http.RespMsg;

import network.ServiceFactory;
import app.common.ImageLoader;
import log.Logger;
import rx.RxSchedulers;

import java.util.ArrayList;
import java.util.HashMap;

public class FamilySearchInviteMemberActivity extends PetBaseActivity {
    @BindView(R.id.tv_back)
    public TextView tvBack;
    @BindView(R.id.et_search)
    public EditText etSearch;
    /**
     * Bound as a LinearLayout on this screen; the binding class casts the tv_title view to the
     * same type.
     */
    @BindView(R.id.tv_title)
    public LinearLayout tvTitle;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.cl_titlebar)
    public ConstraintLayout clTitlebar;
    @BindView(R.id.rv)
    public RecyclerView rv;

    /**
     * Not attached to the RecyclerView until a search succeeds.
     */
    private BaseQuickAdapter<InviteUserBean, BaseViewHolder> inviteAdapter;

    private FamilyBean family;

    /**
     * True only when the "mode" extra equals "shareDevice"; a missing or different value means
     * family mode.
     */
    private boolean shareDeviceMode;

    /**
     * Set only in share mode; in family mode it stays null, and family stays null in share mode.
     */
    private DeviceBean device;

    FamilyApi familyApi = new ServiceFactory().create(FamilyApi.class);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_family_search_invite_member;
    }

    @Override
    protected void initData() {
        //关联设备
        String mode = getIntent().getStringExtra("mode");
        String beanJson=getIntent().getStringExtra("bean");
        // The constant-first equals is null-safe, so a missing "mode" extra falls through to
        // family mode.
        if("shareDevice".equals(mode)){
            shareDeviceMode=true;
            device= GsonUtils.fromJson(beanJson, DeviceBean.class);
        }else{
             family= GsonUtils.fromJson(beanJson, FamilyBean.class);
        }






        // Each row shows the user's nickname and avatar and an action button whose state depends
        // on the mode.
        inviteAdapter = new BaseQuickAdapter<InviteUserBean, BaseViewHolder>(R.layout.item_member_list) {
            @Override
            protected void convert(BaseViewHolder helper, InviteUserBean bean) {
                TextView btnAdd = (TextView) helper.findView(R.id.btn_action);
                helper.setText(R.id.tv_name, bean.nickName);
                ImageView ivAvatar = helper.getView(R.id.iv_avatar);
                ImageLoader.loadImageWithDefaultPlaceholder(FamilySearchInviteMemberActivity.this.context, bean.avatarUrl, ivAvatar);
                // In share mode isDeviceShare decides the button, and in family mode isMember
                // does. A value of 1 shows the gray "added" style; any other value shows the add
                // button, which sends the invite.
                if (shareDeviceMode) {
                    if (bean.isDeviceShare == 1) {
                        btnAdd.setText(R.string.lbl_invite_added);
                        btnAdd.setBackgroundResource(R.drawable.shape_stroke_gray);
                        btnAdd.setTextColor(Color.parseColor("#181818"));
                        // The empty listener replaces one left from an earlier bind of this
                        // recycled row, so tapping an already-added user does nothing.
                        btnAdd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                    } else {
                        btnAdd.setText(R.string.lbl_family_add_member_btn);
                        btnAdd.setBackgroundResource(R.drawable.shape_theme_primary);
                        btnAdd.setTextColor(Color.WHITE);
                        btnAdd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                shareDeviceToMember(bean);
                            }
                        });
                    }
                } else {
                    if (bean.isMember == 1) {
                        btnAdd.setText(R.string.lbl_invite_added);
                        btnAdd.setBackgroundResource(R.drawable.shape_stroke_gray);
                        btnAdd.setTextColor(Color.parseColor("#181818"));
                        btnAdd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                    } else {
                        btnAdd.setText(R.string.lbl_family_add_member_btn);
                        btnAdd.setBackgroundResource(R.drawable.shape_theme_primary);
                        btnAdd.setTextColor(Color.WHITE);
                        btnAdd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                addFamilyMember(bean);
                            }
                        });
                    }
                }
            }
        };

    }


    /**
     * 搜索成员邀请
     */
    private void inviteMemberByAccount() {


        // The account text is sent exactly as typed, so an empty search box still sends a request.
        HashMap<String, Object> param = new HashMap<>();
        param.put("familyId", family.id);
        param.put("account", etSearch.getText().toString());

        familyApi.searchMembers(param).doOnSubscribe(loadingDialog).subscribeOn(RxSchedulers.scheduler()).observeOn(RxSchedulers.scheduler())
            .subscribeWith(new CustomDisposableForJava<RespMsg<ArrayList<InviteUserBean>>>(context, loadingDialog) {
                @Override
                public void onNext(RespMsg<ArrayList<InviteUserBean>> respMsg) {
                    try {
                        super.onNext(respMsg);
                        if ("200".equals(respMsg.code)) {
                            // The layout manager, adapter and empty view are set up again on every
                            // successful search, and only then can results appear.
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(FamilySearchInviteMemberActivity.this.context);
                            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                            rv.setLayoutManager(linearLayoutManager);
                            rv.setAdapter(inviteAdapter);
                            // getEmptyLayout holds the view that setEmptyView has just inflated,
                            // and its text is changed to the no-invite-member message.
                            inviteAdapter.setEmptyView(R.layout.item_empty_value);
                            ((TextView) inviteAdapter.getEmptyLayout().findViewById(R.id.empty_full_tv)).setText(R.string.lbl_family_no_invite_member);
                            // The new results replace the old ones; if none come back, the empty
                            // view with that message appears.
                            inviteAdapter.setList(respMsg.data);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // Failures are logged after the base handling; the previous results stay on
                    // screen.
                    Logger.d("TAG", e + "");
                }
            });
    }


    /**
     * 搜索可关联的设备用户
     */
    private void inviteDeviceMemberByAccount() {


        HashMap<String, Object> param = new HashMap<>();
        // Uses the same searchMembers endpoint as the family search, but takes the family id from
        // the device and adds the device serial number.
        param.put("familyId", device.familyId);
        param.put("deviceSn", device.sn);
        param.put("account", etSearch.getText().toString());

        familyApi.searchMembers(param).doOnSubscribe(loadingDialog).subscribeOn(RxSchedulers.scheduler()).observeOn(RxSchedulers.scheduler())
            .subscribeWith(new CustomDisposableForJava<RespMsg<ArrayList<InviteUserBean>>>(context, loadingDialog) {
                @Override
                public void onNext(RespMsg<ArrayList<InviteUserBean>> respMsg) {
                    try {
                        super.onNext(respMsg);
                        if ("200".equals(respMsg.code)) {
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(FamilySearchInviteMemberActivity.this.context);
                            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                            rv.setLayoutManager(linearLayoutManager);
                            rv.setAdapter(inviteAdapter);
                            inviteAdapter.setEmptyView(R.layout.item_empty_value);
                            ((TextView) inviteAdapter.getEmptyLayout().findViewById(R.id.empty_full_tv)).setText(R.string.lbl_family_no_invite_member);
                            inviteAdapter.setList(respMsg.data);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    Logger.d("TAG", e + "");
                }
            });
    }


    /**
     * 邀请成员
     */
    private void addFamilyMember(InviteUserBean bean) {
        // Needs family to be set, so this is reachable only from family-mode rows.
        HashMap<String, Object> param = new HashMap<>();
        param.put("familyId", family.id);
        param.put("inviteMemberId", bean.id);
        param.put("inviteMemberName", bean.nickName);

        familyApi.inviteMember(param).doOnSubscribe(loadingDialog).subscribeOn(RxSchedulers.scheduler()).observeOn(RxSchedulers.scheduler())
            .subscribeWith(new CustomDisposableForJava<RespMsg<Object>>(context, loadingDialog) {
                @Override
                public void onNext(RespMsg<Object> respMsg) {
                    try {
                        super.onNext(respMsg);

                        // On success only a toast appears; the list is not searched again, so the
                        // row keeps its add button until the next search.
                        if ("200".equals(respMsg.code)) {
                            ToastUtils.showShort(R.string.lbl_invite_send_succ);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    Logger.d("TAG", e + "");
                }
            });
    }


    /**
     * 邀请成员
     */
    private void shareDeviceToMember(InviteUserBean bean) {
        // Needs device to be set, so this is reachable only from share-mode rows.
        HashMap<String, Object> param = new HashMap<>();
        param.put("familyId", device.familyId);
        param.put("deviceSn", device.sn);
        param.put("inviteMemberId", bean.id);
        param.put("inviteMemberName", bean.nickName);

        familyApi.inviteDeviceShare(param).doOnSubscribe(loadingDialog).subscribeOn(RxSchedulers.scheduler()).observeOn(RxSchedulers.scheduler())
            .subscribeWith(new CustomDisposableForJava<RespMsg<Object>>(context, loadingDialog) {
                @Override
                public void onNext(RespMsg<Object> respMsg) {
                    try {
                        super.onNext(respMsg);
                        if ("200".equals(respMsg.code)) {
                            // Success shows a toast, and the row stays unchanged until the user
                            // searches again.
                            FamilySearchInviteMemberActivity.this.showToast(FamilySearchInviteMemberActivity.this.getString(R.string.have_send_device_share));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    Logger.d("TAG", e + "");
                }
            });
    }


    /**
     * tv_right starts the search that matches the mode chosen in initData.
     */
    @OnClick({R.id.tv_right})
    protected void onBindClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                if (shareDeviceMode) {
                    inviteDeviceMemberByAccount();
                } else {
                    inviteMemberByAccount();
                }

                break;
        }
    }


}
