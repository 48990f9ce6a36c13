/*
 * Shows the devices already in a family, fetched by the id in the "bean" extra, with each row's
 * checkbox hidden. The finish button passes the incoming extras plus "familyName", "type"="edit"
 * and the shown list as "deviceList" JSON to FamilyDeviceEditActivity, which uses that list to
 * leave these devices out of its choices. The family field is set in initView before loadDevices,
 * and the request reads its id.
 */
package com.prilalin.pets.activity.family;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.DeviceApi;
import app.api.FamilyApi;
import base.activity.PetBaseActivity;
import base.http.rxandroid.CustomDisposableForJava;
import base.view.RoundCheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilalin.pets.R;
import com.elmetia.datakit.bean.DeviceBean;
import com.elmetia.datakit.bean.FamilyBean;
import com.petlayson.common.http.RespMsg;

import log.Logger;
import network.ServiceFactory;
import rx.RxSchedulers;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 家庭设备列表
 */
public class FamilyDeviceListActivity extends PetBaseActivity {

    @BindView(R.id.tv_back)
    public TextView tvBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.cl_titlebar)
    public ConstraintLayout clTitlebar;
    @BindView(R.id.rv)
    public RecyclerView rv;
    @BindView(R.id.tv_finish)
    public TextView tvFinish;

    FamilyApi familyApi = new ServiceFactory().create(FamilyApi.class);
    DeviceApi deviceApi = new ServiceFactory().create(DeviceApi.class);

    private BaseQuickAdapter<DeviceBean, BaseViewHolder> adapter;

    /**
     * Parsed once from the intent; supplies the id for the request and the name put into the
     * bundle.
     */
    private FamilyBean family;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_family_device_list;
    }

    @Override
    protected void initView() {
        setTitle(R.string.family_编辑设备);
        family = GsonUtils.fromJson(getIntent().getStringExtra("bean"), FamilyBean.class);

        adapter = new BaseQuickAdapter<DeviceBean, BaseViewHolder>(R.layout.item_select_device_list) {

            @Override
            protected void convert(BaseViewHolder helper, final DeviceBean item) {
                // The checkbox is hidden for every row, so the list shows names only.
                helper.itemView.findViewById(R.id.cb).setVisibility(View.GONE);
                helper.setText(R.id.tv_name, item.nickName);
                RoundCheckBox check = helper.getView(R.id.cb);
                check.setChecked(item.isSelect);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item.isSelect = !item.isSelect;
                        notifyDataSetChanged();
                    }
                });

            }

        };
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager(manager);
        rv.setAdapter(adapter);

        // Called after the adapter is attached, so the result always has an adapter to fill.
        loadDevices();
    }

    @OnClick({R.id.tv_finish, R.id.tv_right})
    public void onBindClick(View view) {
        Bundle bundle;
        if (getIntent().getExtras() != null) {
            bundle = getIntent().getExtras();
        } else {
            bundle = new Bundle();
        }
        // Added for every handled click, before the switch on the view id.
        bundle.putString("familyName",family.name);
        switch (view.getId()) {
            case R.id.tv_finish:
                bundle.putString("type",   "edit");
                // Serializes the whole adapter list, whatever the rows' isSelect flags, so the
                // editor can exclude every device already in the family.
                bundle.putString("deviceList",GsonUtils.toJson(adapter.getData()));
                openActivity(FamilyDeviceEditActivity.class, bundle);
                break;
        }
    }

    /**
     * 获取家庭下的设备
     */
    private void loadDevices() {

        HashMap<String, Object> map = new HashMap<>();
        // The device query is scoped to this family's id.
        map.put("familyId",family.id);
        deviceApi.listDevices(map)
                .doOnSubscribe(loadingDialog)
                .subscribeOn(RxSchedulers.defaultScheduler())
                .observeOn(RxSchedulers.defaultScheduler())
                .subscribeWith(new CustomDisposableForJava<RespMsg<ArrayList<DeviceBean>>>(context, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<ArrayList<DeviceBean>> loginBeanRespMsg) {
                        try {
                            super.onNext(loginBeanRespMsg);
                            if ("200".equals(loginBeanRespMsg.code)) {
                                // Non-"200" responses leave the list empty.
                                adapter.setList(loginBeanRespMsg.data);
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
}
