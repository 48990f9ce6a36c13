/*
 * Lets the user pick a colour for one device from the colour list carried in its JSON. onCreate
 * parses the device from the "bean" extra and lists its productIconList, ticking the entry whose
 * colour matches the device's current colour. Tapping an entry sends the device sn and the chosen
 * colour id to the server. On success the local device is updated, the list is redrawn, and a
 * DeviceEvent carrying the updated device as JSON is posted.
 */
package com.prilalin.pets.activity.device;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.api.DeviceApi;
import app.binding.RecyclerLayoutBinding;

import base.activity.PetBaseActivity;
import base.http.rxandroid.CustomDisposableForJava;

import bus.EventBusUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilalin.pets.R;
import com.google.gson.Gson;
import com.elmetia.datakit.bean.DeviceBean;
import com.petlayson.common.http.RespMsg;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import event.DeviceEvent;

import rx.RxSchedulers;

import java.util.HashMap;

import toast.ToastUtils2;

import network.ServiceFactory;

public class ColorSetActivity extends PetBaseActivity {
    /**
     * A raw type; its items are the device's ProductIconVo entries, the same list that the click
     * handler indexes.
     */
    private BaseQuickAdapter adapter;
    private RecyclerLayoutBinding binding;
    private DeviceBean deviceBean;

    /**
     * The call shows the loading dialog when subscribed and is disposed when the activity reaches
     * ON_DESTROY, so a late response is not delivered to a destroyed screen.
     */
    private void requestChangeColor(final DeviceBean.deviceData.ProductIconVo productIconVo) {
        DeviceApi deviceApi = new ServiceFactory().create(DeviceApi.class);
        HashMap<String, Object> map = new HashMap<>();
        map.put("sn", this.deviceBean.sn);
        map.put("colorId", productIconVo.id);
        deviceApi.saveDeviceColorIcon(map).doOnSubscribe(loadingDialog).subscribeOn(RxSchedulers.scheduler()).observeOn(RxSchedulers.scheduler()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))).subscribe(new CustomDisposableForJava<RespMsg<Object>>(this.context, loadingDialog) {
            @Override
            public void onNext(RespMsg<Object> respMsg) {
                try {
                    // Success is recognised only by the string code "200". Any other code shows
                    // the server's msg as a toast and leaves the device unchanged.
                    if ("200".equals(respMsg.code)) {
                        // Only color and iconShow are copied. The redraw then moves the tick,
                        // because convert compares each entry's colour with deviceBean.color.
                        ColorSetActivity.this.deviceBean.color = productIconVo.color;
                        ColorSetActivity.this.deviceBean.iconShow = productIconVo.iconShow;
                        ColorSetActivity.this.adapter.notifyDataSetChanged();
                        EventBusUtils.post(new DeviceEvent("EventBus_Device_ModifyIcon_Event", new Gson().toJson(ColorSetActivity.this.deviceBean)));
                    } else {
                        ColorSetActivity.this.showToast(respMsg.msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils2.show(R.string.app_common_operate_failed);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils2.show(R.string.app_common_operate_failed);
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The binding is created before super.onCreate, so getRootView can already return its root
        // from that point.
        this.binding = RecyclerLayoutBinding.inflate(getLayoutInflater());
        super.onCreate(bundle);
        setContentView(this.binding.getRoot());
        this.deviceBean = GsonUtils.fromJson(getIntent().getStringExtra("bean"), DeviceBean.class);
        this.binding.includedFind.titleText.setText(R.string.app_change_color);
        (this.adapter = new BaseQuickAdapter<DeviceBean.deviceData.ProductIconVo, BaseViewHolder>(R.layout.adapter_color_set_item) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, DeviceBean.deviceData.ProductIconVo productIconVo) {
                // Color.parseColor throws on a string it cannot parse, so each colour must be in a
                // form it accepts, such as "#RRGGBB".
                baseViewHolder.setBackgroundColor(R.id.color_iv, Color.parseColor(productIconVo.color));
                baseViewHolder.setText(R.id.color_name, productIconVo.colorName);
                baseViewHolder.setImageResource(R.id.check_img, productIconVo.color.equals(ColorSetActivity.this.deviceBean.color) ? R.mipmap.img_asset_selected : R.mipmap.img_asset_unselected);
            }
        }).setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                // Position i is looked up in productIconList, the same list handed to the adapter
                // below, so the clicked row and the requested colour match.
                DeviceBean.deviceData.ProductIconVo productIconVo = ColorSetActivity.this.deviceBean.productIconList.get(i);
                ColorSetActivity.this.requestChangeColor(productIconVo);
            }
        });
        this.binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        this.binding.recyclerView.setAdapter(this.adapter);
        this.adapter.setList(this.deviceBean.productIconList);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    protected View getRootView() {
        return this.binding.getRoot();
    }
}
