/*
 * Lists devices under a single family heading, switching between the user's own devices and
 * devices that other users have shared. It also lets the user pick one of their own devices to
 * share onward. initView builds a two-level list: the outer adapter shows one row per FamilyBean,
 * and each row builds its own inner adapter of DeviceBean rows. It then taps the mine tab in code,
 * so onBindClick runs first: it sets the tab indicators, clears the list and calls loadDevices,
 * while the share tab calls loadSharedDevices instead. The visibility of view1 is the shared state
 * that tells a device row's click handler which tab is active.
 */
package com.prilalin.pets.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.DeviceApi;
import base.activity.PetBaseActivity;
import base.http.rxandroid.CustomDisposableForJava;
import base.view.MaxRecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilalin.pets.APP;
import com.prilalin.pets.R;
import com.elmetia.datakit.bean.DeviceBean;
import com.elmetia.datakit.bean.FamilyBean;
import com.petlayson.common.http.RespMsg;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import rx.RxSchedulers;
import log.Logger;
import network.ServiceFactory;

import java.util.ArrayList;

public class ShareDeviceManageActivity extends PetBaseActivity {
    @BindView(R.id.tv_back)
    public TextView tvBack;
    /**
     * Indicator under the mine tab. Its visibility also serves as the current-tab flag that device
     * row clicks read.
     */
    @BindView(R.id.view1)
    public View view1;

    /**
     * Indicator under the share tab, shown only while shared devices are listed.
     */
    @BindView(R.id.view2)
    public View view2;

    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.cl_titlebar)
    public ConstraintLayout clTitlebar;

    @BindView(R.id.rv_family)
    public RecyclerView rvFamily;

    @BindView(R.id.ll_mine)
    public LinearLayout llMine;
    @BindView(R.id.ll_share)
    public LinearLayout llShare;

    /**
     * Outer adapter of family groups. Both loaders replace its list with at most one group, and
     * onBindClick empties it before each load.
     */
    private BaseQuickAdapter<FamilyBean, BaseViewHolder> familyAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_device_manage;
    }

    /**
     * Created with the activity, before initView runs, and reused by both loaders.
     */
    DeviceApi shareApi = new ServiceFactory().create(DeviceApi.class);

    @Override
    protected void initView() {

        // Each bind creates a new layout manager and inner adapter for the row's nested list, so a
        // recycled row never keeps the devices of the group it showed before.
        familyAdapter = new BaseQuickAdapter<FamilyBean, BaseViewHolder>(R.layout.family_layout) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, FamilyBean notice) {
                baseViewHolder.setText(R.id.tv_family_name, notice.name);

                MaxRecyclerView subRecylcerView = baseViewHolder.findView(R.id.rv_members);
                LinearLayoutManager layoutManager = new LinearLayoutManager(ShareDeviceManageActivity.this.context);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                subRecylcerView.setLayoutManager(layoutManager);

                BaseQuickAdapter<DeviceBean, BaseViewHolder> subAdapter = new BaseQuickAdapter<DeviceBean, BaseViewHolder>(R.layout.member_layout) {
                    @Override
                    protected void convert(BaseViewHolder baseViewHolder, DeviceBean noticeBean) {
                        baseViewHolder.setText(R.id.tv_device_name, noticeBean.nickName);
                        // A listener is set on every bind, and the tab is checked when the row is
                        // tapped, not when it is bound, so a tap follows whichever tab is active
                        // at that moment.
                        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Only the user's own devices (the "mine" tab) can be shared onward
                                if (view1.getVisibility() == View.VISIBLE) {
                                    Bundle bundle = new Bundle();
                                    // The device travels as JSON under the key "bean", which
                                    // ShareDeviceToAccountActivity decodes in its initView.
                                    bundle.putString("bean", GsonUtils.toJson(noticeBean));
                                    openActivity(ShareDeviceToAccountActivity.class, bundle);
                                }
                            }
                        });

                    }
                };

                subRecylcerView.setAdapter(subAdapter);
                subAdapter.setList(notice.deviceBeans);

            }
        };

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvFamily.setLayoutManager(layoutManager);
        rvFamily.setAdapter(familyAdapter);

        // performClick runs the click handler attached by the view binding, so the screen opens on
        // the mine tab and the first load goes through onBindClick like any later tab switch.
        llMine.performClick();

    }

    /**
     * Fetches all of the user's devices and shows them as one group named after the current
     * family. A code other than "200" leaves the list as onBindClick cleared it.
     */
    private void loadDevices() {
        // Subscribes and observes on the main thread, shows the loading dialog on subscribe, and
        // lets AutoDispose end the request with the activity's lifecycle.
        shareApi.queryAllMemberDevices()
                .doOnSubscribe(loadingDialog)
                .subscribeOn(RxSchedulers.mainThread())
                .observeOn(RxSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new CustomDisposableForJava<RespMsg<ArrayList<DeviceBean>>>(context, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<ArrayList<DeviceBean>> info) {
                        try {
                            // The base handling runs first. Any exception here or below is only
                            // printed, so the list stays as it was.
                            super.onNext(info);

                            if ("200".equals(info.code)) {
                                ArrayList<FamilyBean> familyBeans = new ArrayList<>();
                                FamilyBean familyBean = new FamilyBean();
                                familyBean.name = APP.getFamilyName();
                                // The response list is used as it is, so an empty or null list
                                // still produces one group heading with no devices under it.
                                familyBean.deviceBeans = info.data;
                                familyBeans.add(familyBean);
                                familyAdapter.setList(familyBeans);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // On failure the list stays empty from the tab switch; the error goes to
                        // the base handler and is then logged.
                        super.onError(t);
                        Logger.d("TAG", "" + t);
                    }
                });
    }
    /**
     * Fetches devices that other users have shared with this account and shows them under the
     * current family's name.
     */
    private void loadSharedDevices() {
        shareApi.queryOtherUserShareDevices()
                .doOnSubscribe(loadingDialog)
                .subscribeOn(RxSchedulers.mainThread())
                .observeOn(RxSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new CustomDisposableForJava<RespMsg<ArrayList<DeviceBean>>>(context, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<ArrayList<DeviceBean>> info) {
                        try {
                            super.onNext(info);

                            if ("200".equals(info.code)) {

                                // Unlike loadDevices, a group is added only when there is at least
                                // one device. For example, an empty response adds zero rows, so
                                // the empty view can appear.
                                if (info.data != null && info.data.size()>0) {
                                    ArrayList<FamilyBean> familyBeans = new ArrayList<>();
                                    FamilyBean familyBean = new FamilyBean();
                                    familyBean.name = APP.getFamilyName();
                                    familyBean.deviceBeans = info.data;
                                    familyBeans.add(familyBean);
                                    familyAdapter.setList(familyBeans);
                                }
                                // The empty layout is set after every "200" reply, and the adapter
                                // shows it only while its data list has no items.
                                familyAdapter.setEmptyView(R.layout.empty_layout);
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

    // Switches between the user's own devices and devices shared by others
    @OnClick({R.id.ll_mine, R.id.ll_share})
    protected void onBindClick(View view) {
        // Both branches clear the adapter's backing list in place and notify it before loading.
        // Old rows vanish at once, and a failed request leaves the list empty.
        switch (view.getId()){
            case R.id.ll_mine:
                // view1 must be visible for a device row tap to open the share screen.
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.INVISIBLE);

                familyAdapter.getData().clear();
                familyAdapter.notifyDataSetChanged();
                loadDevices();

                break;

            case R.id.ll_share:
                // With view1 hidden, device rows on this tab ignore taps.
                view1.setVisibility(View.INVISIBLE);
                view2.setVisibility(View.VISIBLE);

                familyAdapter.getData().clear();
                familyAdapter.notifyDataSetChanged();

                loadSharedDevices();

                break;
        }
    }



}
