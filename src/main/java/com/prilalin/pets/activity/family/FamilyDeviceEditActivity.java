/*
 * Lists devices with toggleable selection, for building a new family or adding devices to an
 * existing one, as chosen by the "type" extra. For "create", the selected serial numbers go as
 * JSON under "deviceSns" to FamilyPetEditActivity. For "edit", devices already in the family (the
 * "deviceList" extra) are filtered out, and the selection is sent with the family id to
 * joinFamilyByDevice, after which FamilyDetailActivity opens. With no type, only the title is set
 * and no devices load. Selection lives in each DeviceBean's isSelect flag in the adapter data,
 * which the submit paths read.
 */
package com.prilalin.pets.activity.family;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.DeviceApi;
import base.activity.PetBaseActivity;
import base.http.rxandroid.CustomDisposableForJava;
import base.view.RoundCheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilalin.pets.R;
import com.google.gson.reflect.TypeToken;
import com.elmetia.datakit.bean.DeviceBean;
import com.elmetia.datakit.bean.FamilyBean;
import com.petlayson.common.http.RespMsg;

import log.Logger;
import network.ServiceFactory;
import rx.RxSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 家庭设备编辑
 */
public class FamilyDeviceEditActivity extends PetBaseActivity {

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
    @BindView(R.id.tv_next)
    public TextView tvNext;

    DeviceApi deviceApi = new ServiceFactory().create(DeviceApi.class);
    /**
     * Its data list is both what is shown and where selection is read from at submit time.
     */
    private BaseQuickAdapter<DeviceBean, BaseViewHolder> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_family_device_edit;
    }

    @Override
    protected void initView() {
        // Expected values are "create" or "edit"; any other non-empty value matches no branch
        // here.
        String type = getIntent().getStringExtra("type");
        if (TextUtils.isEmpty(type)) {
            setTitle(R.string.device_添加设备);
        } else if ("create".equals(type)) {
            setTitle(getString(R.string.family_创建家庭));
            tvNext.setText(getString(R.string.family_创建家庭));
            loadDevices();
        } else if ("edit".equals(type)) {
            setTitle(getString(R.string.family_编辑设备));
            tvNext.setText(getString(R.string.public_完成));
            loadDevices();
        }
        // Each row shows the device nickname and a checkbox mirroring isSelect.
        adapter = new BaseQuickAdapter<DeviceBean, BaseViewHolder>(R.layout.item_select_device_list) {

            @Override
            protected void convert(BaseViewHolder helper, final DeviceBean item) {
                helper.setText(R.id.tv_name, item.nickName);
                RoundCheckBox check = helper.getView(R.id.cb);
                // Rebinding rewrites the check state from the model, so selection survives row
                // recycling.
                check.setChecked(item.isSelect);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips the model flag, then notifyDataSetChanged rebinds all rows so the
                        // checkbox shows the new state.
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

    }

    @OnClick({R.id.tv_next})
    public void onBindClick(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                // Reads type again from the intent; it decides between forwarding and submitting.
                String type = getIntent().getStringExtra("type");
                Bundle bundle = getIntent().getExtras();
                if ("create".equals(type)) {
                    ArrayList<String> list = new ArrayList<>();
                    List<DeviceBean> selectList = adapter.getData();
                    // Collects the serial numbers of selected devices in adapter order.
                    for (DeviceBean device : selectList) {
                        if (device.isSelect) {
                            list.add(device.sn);
                        }
                    }

                    // With nothing selected, "deviceSns" is not put at all, so the next screen
                    // receives no such key.
                    if (list.size() > 0) {
                        bundle.putString("deviceSns", GsonUtils.toJson(list));
                    }

                    // Forwards every incoming extra along with any added "deviceSns".
                    openActivity(FamilyPetEditActivity.class, bundle);
                } else if ("edit".equals(type)) {
                    submitFamilyDevices();
                }
                break;
        }
    }

    /**
     * 设置家庭的设备
     */
    private void submitFamilyDevices() {
        // The family id comes from the "bean" JSON that travels through the extras from the detail
        // screen.
        FamilyBean bean = GsonUtils.fromJson(getIntent().getStringExtra("bean"), FamilyBean.class);
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("familyId",bean.id);
        ArrayList<String> list = new ArrayList<>();
        List<DeviceBean> selectList = adapter.getData();
        for (DeviceBean device : selectList) {
            if (device.isSelect) {
                list.add(device.sn);
            }
        }
        // Sent as a list even when it is empty.
        maps.put("deviceSns", list);
        deviceApi.joinFamilyByDevice(maps)
                .doOnSubscribe(loadingDialog)
                .subscribeOn(RxSchedulers.defaultScheduler())
                .observeOn(RxSchedulers.defaultScheduler())
                .subscribeWith(new CustomDisposableForJava<RespMsg<Object>>(context, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<Object> loginBeanRespMsg) {
                        try {
                            super.onNext(loginBeanRespMsg);
                            if ("200".equals(loginBeanRespMsg.code)) {
                                showToast(getString(R.string.family_设置家庭设备成功));
                                // Reopens the detail screen with the same extras; its onResume
                                // reload then shows the new device count.
                                openActivity(FamilyDetailActivity.class, getIntent().getExtras());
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

    /**
     * 获取所有的设备，编辑时去除家庭已有的设备
     */
    private void loadDevices() {

        // Fetches every device available to the user; for "edit", the family's devices are removed
        // from the list below.
        deviceApi.queryAllMemberDevices()
                .doOnSubscribe(loadingDialog)
                .subscribeOn(RxSchedulers.defaultScheduler())
                .observeOn(RxSchedulers.defaultScheduler())
                .subscribeWith(new CustomDisposableForJava<RespMsg<ArrayList<DeviceBean>>>(context, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<ArrayList<DeviceBean>> loginBeanRespMsg) {
                        try {
                            super.onNext(loginBeanRespMsg);
                            if ("200".equals(loginBeanRespMsg.code)) {
                                String type = getIntent().getStringExtra("type");
                                if ("create".equals(type)) {
                                    adapter.setList(loginBeanRespMsg.data);
                                } else if ("edit".equals(type)) {
                                    // "deviceList" is the JSON of the family's current devices,
                                    // put there by FamilyDeviceListActivity.
                                    ArrayList<DeviceBean> selectList = GsonUtils.fromJson(getIntent().getStringExtra("deviceList"),
                                            new TypeToken<ArrayList<DeviceBean>>() {}.getType());
                                    //去除已经添加的设备
                                    for (int i = 0; i < loginBeanRespMsg.data.size(); i++) {
                                        for (int j = 0; j < selectList.size(); j++) {
                                            // Matching is by serial number only, compared with
                                            // String.equals on the fetched device's sn.
                                            if (loginBeanRespMsg.data.get(i).sn.equals(selectList.get(j).sn)) {
                                                loginBeanRespMsg.data.remove(i);
                                                i--;
                                                break;
                                            }
                                        }
                                    }
                                    adapter.setList(loginBeanRespMsg.data);
                                }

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
