/*
 * Runs the "mine" tab. It shows the user's name, avatar and device count, a horizontal pet list
 * led by an add-pet header, and rows that open other screens. initData sets the row titles and
 * builds the pet adapter. Every onResume reloads the pets, the user profile and the device count
 * through three requests whose results update the views. The count can also change through an
 * EventBus message whose sender is deviceTotal. Row clicks go through onBindClick to activities
 * via goTo.
 */
package com.prilalin.pets.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.FamilyApi;
import app.api.NoticeApi;
import app.api.PetApi;

import base.http.rxandroid.CustomDisposableForJava;

import org.greenrobot.eventbus.Subscribe;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilalin.pets.APP;
import com.prilalin.pets.R;
import com.prilalin.pets.activity.mine.DeviceShareManageActivity;
import com.prilalin.pets.activity.mine.SettingActivity;
import com.prilalin.pets.activity.mine.UserInfoActivity;
import com.prilalin.pets.activity.other.AboutUsActivity;
import com.prilalin.pets.activity.other.FAQActivity;
import com.prilalin.pets.activity.other.FeedbackTypeActivity;
import com.prilalin.pets.activity.pets.PetAddActivity;
import com.prilalin.pets.activity.pets.PetDetailActivity;
import com.prilalin.pets.activity.pets.PetListActivity;
import com.prilalin.pets.bean.PetsBean;
import com.gyf.immersionbar.ImmersionBar;
import com.elmetia.datakit.bean.LoginData;
import com.petlayson.common.http.RespMsg;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import event.EventMessage;
import event.PushEvent;

import app.common.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import log.Logger;

import org.greenrobot.eventbus.ThreadMode;

import network.ServiceFactory;

import rx.RxSchedulers;

import app.notice.BaseFragment;

import user.UserInfoHolder;

/**
 * Des.我的
 */
public class MineFragment extends BaseFragment {
    @BindView(R.id.llUserInfo)
    public LinearLayout llUserInfo;
    @BindView(R.id.clShareManage)
    public ConstraintLayout clShareManage;
    @BindView(R.id.clFeedBack)
    public ConstraintLayout clFeedBack;
    @BindView(R.id.clAbout)
    public ConstraintLayout clAbout;
    @BindView(R.id.clSetting)
    public ConstraintLayout clSetting;
    @BindView(R.id.ivUser)
    public ImageView ivUser;
    @BindView(R.id.tvName)
    public TextView tvName;
    @BindView(R.id.tvDeviceCount)
    public TextView tvDeviceCount;
    @BindView(R.id.clCommonProblems)
    public ConstraintLayout clCommonProblems;
    @BindView(R.id.rvPets)
    public RecyclerView rvPets;
    @BindView(R.id.llAllPets)
    public LinearLayout llAllPets;

    /**
     * Built in initData and filled by loadPets, so pets appear only once both have run.
     */
    private BaseQuickAdapter<PetsBean, BaseViewHolder> petAdapter;
    /**
     * Service proxies are created once per fragment instance. userApi serves both the profile and
     * the device-count calls.
     */
    private NoticeApi userApi = new ServiceFactory().create(NoticeApi.class);
    FamilyApi familyApi = new ServiceFactory().create(FamilyApi.class);
    PetApi petApi = new ServiceFactory().create(PetApi.class);

    public static MineFragment newInstance() {
        return new MineFragment();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }


    @Override
    protected void initView() {

    }

    /**
     * Replaces the adapter's whole list only when the code string equals "200". Any other code
     * leaves the list already shown. An exception while handling is printed and swallowed.
     */
    private void loadPets() {
        petApi.listAllMemberPetsByFamily()
                .subscribeOn(RxSchedulers.scheduler())
                .observeOn(RxSchedulers.scheduler())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new CustomDisposableForJava<RespMsg<ArrayList<PetsBean>>>(context, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<ArrayList<PetsBean>> deviceListBeanResponse) {
                        try {
                            super.onNext(deviceListBeanResponse);
                            if ("200".equals(deviceListBeanResponse.code)) {
                                petAdapter.setList(deviceListBeanResponse.data);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Logger.d("TAG", t + "");
                    }
                });
    }

    /**
     * Starts two independent requests, the profile and then the device count. They may finish in
     * either order, and each updates only its own views.
     */
    private void loadUserInfo() {
        //1、更新用户基本信息
        userApi.getUserInfo()
                .subscribeOn(RxSchedulers.scheduler())
                .observeOn(RxSchedulers.scheduler())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new CustomDisposableForJava<RespMsg<LoginData>>(context, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<LoginData> userInfoBeanResponse) {
                        try {
                            // Token and extra fields are copied from the held login data into the
                            // fresh profile before it is saved. The stored record therefore keeps
                            // the current session values rather than whatever the profile response
                            // carries in them.
                            if ("200".equals(userInfoBeanResponse.code)) {
                                LoginData loginData = UserInfoHolder.getInstance().loginData;
                                userInfoBeanResponse.data.access_token = loginData.access_token;
                                userInfoBeanResponse.data.refresh_token = loginData.refresh_token;
                                userInfoBeanResponse.data.token_type = loginData.token_type;
                                userInfoBeanResponse.data.expires_in = loginData.expires_in;
                                userInfoBeanResponse.data.sExtra = loginData.sExtra;
                                userInfoBeanResponse.data.familyExtra = loginData.familyExtra;
                                APP.updateLoginData(userInfoBeanResponse.data);

                                //刷新顶部用户信息
                                tvName.setText(userInfoBeanResponse.data.nickName);
                                ImageLoader.loadImageWithDefaultPlaceholder(context, userInfoBeanResponse.data.avatarUrl, ivUser);

                                // The id is turned into text by string concatenation before it is
                                // passed on.
                                APP.updateAccount(userInfoBeanResponse.data.iotAccessToken
                                        , userInfoBeanResponse.data.id + ""
                                        , userInfoBeanResponse.data.mobile);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Logger.d("TAG", t + "");
                    }
                });

        //2、更新设备统计参数
        userApi.getDeviceCount()
                .subscribeOn(RxSchedulers.scheduler())
                .observeOn(RxSchedulers.scheduler())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new CustomDisposableForJava<RespMsg<HashMap>>(context, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<HashMap> stringResponse) {
                        try {
                            // A missing count key makes toString throw below. The catch swallows
                            // that, and the previous count text stays.
                            if (stringResponse.isSuccess() && stringResponse.data != null && stringResponse.data instanceof Map) {
                                HashMap hashMap = stringResponse.data;
                                Object bingDeviceCount = hashMap.get("bingDeviceCount");
                                Object shareDeviceCount = stringResponse.data.get("shareDeviceCount");
                                // Both values are read through toString and parsed as doubles, so
                                // text such as "2.0" is accepted; the sum is then truncated to
                                // int. Example: "2.0" and "1.0" give 3.
                                int totalCount = (int) (Double.parseDouble(bingDeviceCount.toString()) + Double.parseDouble(shareDeviceCount.toString()));
                                String str = getString(R.string.device_count, totalCount + "");
                                tvDeviceCount.setText(str);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Logger.d("TAG", t + "");
                    }
                });

    }

    /**
     * Each row contains the same tv_title id, so every lookup is scoped to its own row container
     * to reach the right text view.
     */
    private void setItemTitles() {
        TextView tvTitle1 = clShareManage.findViewById(R.id.tv_title);
        tvTitle1.setText(getString(R.string.share_manage));
        TextView tvTitle2 = clFeedBack.findViewById(R.id.tv_title);
        tvTitle2.setText(getString(R.string.feed_back));
        TextView tvTitle3 = clCommonProblems.findViewById(R.id.tv_title);
        tvTitle3.setText(getString(R.string.common_problems));
        TextView tvTitle4 = clAbout.findViewById(R.id.tv_title);
        tvTitle4.setText(getString(R.string.about_us));
        TextView tvTitle5 = clSetting.findViewById(R.id.tv_title);
        tvTitle5.setText(getString(R.string.setting));
    }

    @Override
    protected void initData() {
        setItemTitles();
        // Each row shows a default picture first, then loads the remote one with that default as
        // the fallback.
        petAdapter = new BaseQuickAdapter<PetsBean, BaseViewHolder>(R.layout.item_pet_home) {
            @Override
            protected void convert(BaseViewHolder helper, final PetsBean item) {
                ImageView ivPicUrl = helper.getView(R.id.iv_pic_url);
                int defaultDrawable;
                // petType 0 picks the dog default, and any other value picks the cat one.
                if (item.petType == 0) {
                    defaultDrawable = R.mipmap.ic_dog_default;
                } else {
                    defaultDrawable = R.mipmap.ic_cat_default;
                }
                // Setting the default before the load means a recycled row shows a placeholder,
                // not the previous pet's picture, until the new image arrives.
                ivPicUrl.setImageResource(defaultDrawable);
                ImageLoader.loadImageWithFlag(MineFragment.this.context, item.petPicUrl, ivPicUrl, defaultDrawable);
                helper.setText(R.id.tv_pet_name, item.name);
                // The listener is set on every bind, so it captures the item of the row's current
                // position.
                helper.findView(R.id.item_root_layout).setOnClickListener(view -> openPetDetail(item, view));


            }
        };
        // Inflated without a parent; the header's size is then set through the adapter's header
        // layout below.
        View headerView = LayoutInflater.from(context).inflate(R.layout.item_pet_header_home, null, false);
        petAdapter.addHeaderView(headerView);
        // The header container wraps its width and fills the list's height, and its root is
        // stretched to match, so the add card spans the full row height.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) petAdapter.getHeaderLayout().getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        headerView.findViewById(R.id.item_root_layout).getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        headerView.findViewById(R.id.item_root_layout).setOnClickListener(view -> openPetAdd(view));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // Horizontal, so the add header sits first and the pets follow to its right.
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvPets.setLayoutManager(linearLayoutManager);
        rvPets.setAdapter(petAdapter);


    }


    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).
                statusBarDarkFont(true).   //设置状态栏字体颜色
                init();
    }

    /**
     * Each bound id opens one activity; any other id does nothing.
     */
    @OnClick({R.id.llUserInfo, R.id.llAllPets, R.id.clShareManage, R.id.clFeedBack, R.id.clAbout, R.id.clSetting, R.id.clCommonProblems})
    protected void onBindClick(View view) {
        switch (view.getId()) {
            case R.id.llUserInfo:
                goTo(UserInfoActivity.class);
                break;
            case R.id.llAllPets:
                goTo(PetListActivity.class);
                break;
            case R.id.clShareManage:
                goTo(DeviceShareManageActivity.class);
                break;
            case R.id.clFeedBack:
                goTo(FeedbackTypeActivity.class);
                break;
            case R.id.clAbout:
                goTo(AboutUsActivity.class);
                break;
            case R.id.clSetting:
                goTo(SettingActivity.class);
                break;
            case R.id.clCommonProblems:
                goTo(FAQActivity.class);
                break;
        }


    }

    /**
     * Reloads on every resume, so changes made in screens opened from here show on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadPets();
        loadUserInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIsPush(PushEvent mPushEvent) {

    }

    /**
     * Only messages whose sender is deviceTotal change the count. Their content is inserted as
     * sent, whereas loadUserInfo computes the sum itself. This runs on the main thread, so it sets
     * the text directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceTotal(EventMessage pushEvent) {
        if ("deviceTotal".equals(pushEvent.sender)) {
            String str = getString(R.string.device_count, pushEvent.content);
            tvDeviceCount.setText(str);

        }

    }


    /**
     * The pet goes to the detail screen as JSON under the key petBean, and that screen must read
     * that same key.
     */
    private void openPetDetail(PetsBean item, View view) {
        Bundle b = new Bundle();
        b.putString("petBean", GsonUtils.toJson(item));
        goToWithBundle(PetDetailActivity.class, b);

    }

    /**
     * Opens the add-pet screen with no extras.
     */
    private void openPetAdd(View view) {
        goTo(PetAddActivity.class);

    }


}
