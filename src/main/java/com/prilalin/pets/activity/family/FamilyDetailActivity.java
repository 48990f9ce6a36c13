/*
 * Shows one family's name, device count, pet count and member nicknames, first from the FamilyBean
 * JSON in the "bean" extra and then from the server each time the screen resumes or gets a new
 * intent. Tapping a card passes the incoming extras plus "type"="edit" to the matching editor
 * screen. The right title button dissolves the family when owner == 1 and quits it otherwise; on
 * success either request returns to MainActivity and posts "checkFamilyList". The family field is
 * shared state: initView fills it, loadFamily replaces it, and the click handlers and requests
 * read its id and owner, so it must be set before the first resume.
 */
package com.prilalin.pets.activity.family;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.api.FamilyApi;
import base.activity.PetBaseActivity;
import base.http.rxandroid.CustomDisposableForJava;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.prilalin.pets.R;
import com.prilalin.pets.activity.MainActivity;
import com.elmetia.datakit.bean.FamilyBean;
import com.petlayson.common.http.RespMsg;

import event.EventMessage;
import log.Logger;
import network.ServiceFactory;
import org.greenrobot.eventbus.EventBus;
import rx.RxSchedulers;

import java.util.HashMap;

public class FamilyDetailActivity extends PetBaseActivity {

    @BindView(R.id.tv_back)
    public TextView tvBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.cl_titlebar)
    public ConstraintLayout clTitlebar;
    @BindView(R.id.tv_family_name)
    public TextView tvFamilyName;
    @BindView(R.id.cl_family_name)
    public CardView clFamilyName;
    @BindView(R.id.tv_family_device)
    public TextView tvFamilyDevice;
    @BindView(R.id.cl_family_device)
    public CardView clFamilyDevice;
    @BindView(R.id.tv_family_pets)
    public TextView tvFamilyPets;
    @BindView(R.id.cl_family_pets)
    public CardView clFamilyPets;
    @BindView(R.id.tv_family_member)
    public TextView tvFamilyMember;
    @BindView(R.id.cl_family_member)
    public CardView clFamilyMember;
    @BindView(R.id.tv_create_family)
    public TextView tvCreateFamily;

    /**
     * Each instance of the screen creates its own API proxy through ServiceFactory; the requests
     * below all go through it.
     */
    FamilyApi familyApi = new ServiceFactory().create(FamilyApi.class);

    /**
     * Holds the latest known copy of the family. Starts as the intent's copy and is replaced by
     * each successful loadFamily.
     */
    private FamilyBean family;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_family_detail;
    }

    @Override
    protected void initView() {
        // Every later use of family depends on this extra, including the id sent by all three
        // requests.
        family = GsonUtils.fromJson(getIntent().getStringExtra("bean"), FamilyBean.class);

        setTitle(getString(R.string.mine_我的家庭));
        // The same owner == 1 test picks the action at tv_right below, so the label always matches
        // what a tap does.
        if (family.owner == 1) {
            tvRight.setText(R.string.family_解散家庭);
        } else {
            tvRight.setText(R.string.family_退出家庭);
        }
        tvRight.setTextColor(getResources().getColor(R.color.color_FF8080));

        tvFamilyName.setText(family.name);

        // Joins the nicknames with a trailing comma; members Ann and Bob give "Ann,Bob,".
        String memberStr = "";
        for (int i = 0; i < family.familyMembers.size(); i++) {
            memberStr += family.familyMembers.get(i).nickName + ",";
        }

        tvFamilyName.setText(family.name);
        // The count is followed by a unit string; for example, a deviceCount of 3 shows as "3"
        // followed by that unit.
        tvFamilyDevice.setText(family.deviceCount + getString(R.string.public_台));
        tvFamilyPets.setText(family.petCount + getString(R.string.mine_个));
        // Drops the last character, so "Ann,Bob," becomes "Ann,Bob"; an empty list shows nothing.
        tvFamilyMember.setText(memberStr.isEmpty() ? memberStr : memberStr.substring(0, memberStr.length() - 1));
    }

    @OnClick({R.id.cl_family_name, R.id.cl_family_device, R.id.cl_family_pets, R.id.cl_family_member, R.id.tv_right
    })
    public void onBindClick(View view) {
        Bundle bundle;
        // Reuses the incoming extras so the editors also receive "bean". That is the JSON this
        // screen was opened with, not the copy loadFamily fetched.
        if (getIntent().getExtras() != null) {
            bundle = getIntent().getExtras();
        } else {
            bundle = new Bundle();
        }
        // Editors branch on this value; FamilyDeviceEditActivity, for example, loads and filters
        // devices only for "create" or "edit".
        bundle.putString("type", "edit");
        switch (view.getId()) {
            case R.id.cl_family_name:
                openActivity(FamilyNameEditActivity.class, bundle);
                break;
            case R.id.cl_family_device:
                openActivity(FamilyDeviceListActivity.class, bundle);
                break;
            case R.id.cl_family_pets:
                openActivity(FamilyPetListActivity.class, bundle);
                break;
            case R.id.cl_family_member:
                openActivity(FamilyMemberActivity.class, bundle);
                break;
            // Dissolve or quit, by the same owner test that set the button text.
            case R.id.tv_right:
                if (family.owner == 1) {
                    dissolveFamily();
                } else {
                    quitFamily();
                }

                break;
        }
    }

    /**
     * 退出家庭
     */
    private void quitFamily() {
        // The request body carries only the family id.
        HashMap<String, Object> map = new HashMap<>();
        map.put("familyId", family.id);
        // doOnSubscribe(loadingDialog) ties the dialog to subscription time; the same dialog is
        // also handed to the subscriber.
        familyApi.quitFamily(map)
                .doOnSubscribe(loadingDialog)
                .subscribeOn(RxSchedulers.defaultScheduler())
                .observeOn(RxSchedulers.defaultScheduler())
                .subscribeWith(new CustomDisposableForJava<RespMsg<Object>>(context, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<Object> loginBeanRespMsg) {
                        try {
                            super.onNext(loginBeanRespMsg);
                            // Only code "200" counts as success; any other code does nothing in
                            // this override beyond the super call.
                            if ("200".equals(loginBeanRespMsg.code)) {
                                showToast(getString(R.string.family_已退出家庭));
                                // Goes back to the main screen first, then posts "checkFamilyList"
                                // so Home reloads its devices without this family's.
                                openActivity(MainActivity.class);
                                EventBus.getDefault().post(new EventMessage("checkFamilyList", ""));
                            }
                        } catch (Exception e) {
                            // Exceptions are printed and swallowed here, so they never reach
                            // onError. loadFamily instead forwards them.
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

    /**
     * 解散家庭
     */
    private void dissolveFamily() {

        // Same flow as quitFamily, except that it calls deleteFamily and shows a different toast.
        HashMap<String, Object> map = new HashMap<>();
        map.put("familyId", family.id);
        familyApi.deleteFamily(map)
                .doOnSubscribe(loadingDialog)
                .subscribeOn(RxSchedulers.defaultScheduler())
                .observeOn(RxSchedulers.defaultScheduler())
                .subscribeWith(new CustomDisposableForJava<RespMsg<Object>>(context, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<Object> loginBeanRespMsg) {
                        try {
                            super.onNext(loginBeanRespMsg);
                            if ("200".equals(loginBeanRespMsg.code)) {
                                showToast(getString(R.string.family_已解散家庭));
                                // Same order as in quitFamily: open MainActivity first, then post
                                // the event.
                                openActivity(MainActivity.class);
                                EventBus.getDefault().post(new EventMessage("checkFamilyList", ""));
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

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent() keeps returning the earlier intent because setIntent is not called here. The
        // reload therefore uses the id already in the family field.
        loadFamily();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return from an editor, so the counts and members shown reflect what was
        // changed there.
        loadFamily();
    }

    /**
     * 获取家庭
     */
    private void loadFamily() {

        // Reads family.id from the current field, so it fails if initView did not set it.
        familyApi.getFamilyDetail(family.id)
                .doOnSubscribe(loadingDialog)
                .subscribeOn(RxSchedulers.defaultScheduler())
                .observeOn(RxSchedulers.defaultScheduler())
                .subscribeWith(new CustomDisposableForJava<RespMsg<FamilyBean>>(context, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<FamilyBean> loginBeanRespMsg) {
                        try {
                            super.onNext(loginBeanRespMsg);
                            if ("200".equals(loginBeanRespMsg.code)) {
                                // Replacing the field means later quit or dissolve calls use the
                                // server's id and owner flag.
                                family = loginBeanRespMsg.data;
                                tvFamilyName.setText(family.name);
                                tvFamilyDevice.setText(family.deviceCount + getString(R.string.public_台));
                                tvFamilyPets.setText(family.petCount + getString(R.string.mine_个));
                                String memberStr = "";
                                for (int i = 0; i < family.familyMembers.size(); i++) {
                                    memberStr += family.familyMembers.get(i).nickName + ",";
                                }
                                // The same trailing-comma trim as in initView.
                                tvFamilyMember.setText(memberStr.isEmpty() ? memberStr : memberStr.substring(0, memberStr.length() - 1));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Unlike the quit and dissolve handlers, parsing or UI errors are
                            // routed to onError and logged on the same path as network failures.
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Logger.d("TAG", "" + e);
                    }
                });
    }

}
