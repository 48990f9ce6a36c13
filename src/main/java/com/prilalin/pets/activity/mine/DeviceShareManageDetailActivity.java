/*
 * Lists the members a device is shared with and lets the user remove them or open the invite
 * search. initViews builds the adapter and calls autoRefresh, whose listener loads the list
 * through refreshData; the retry action calls loadShareList directly. A successful reply replaces
 * the rows or shows the no-member view. A failure shows the error state only when no rows are
 * listed yet. The device serial comes from the "sn" extra and is passed to the invite screen under
 * the same key.
 */
package com.prilalin.pets.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.api.DeviceApi;

import base.http.rxandroid.CustomDisposableForJava;

import app.binding.RefreshButtonListBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilalin.pets.R;
import com.elmetia.datakit.bean.LoginData;
import com.elmetia.uikit.ui.base.BaseActivity;
import com.petlayson.common.http.RespMsg;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.HashMap;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import log.Logger;

import network.ServiceFactory;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import rx.RxSchedulers;

public class DeviceShareManageDetailActivity extends BaseActivity {
  DeviceApi deviceShareApi = new ServiceFactory().create(DeviceApi.class);
  private BaseQuickAdapter<LoginData, BaseViewHolder> adapter;
  private String deviceSn;

  /**
   * Fetches the full member list in one request, with no paging, and replaces whatever the adapter
   * shows.
   */
  private void loadShareList() {
    HashMap<String, Object> reqMap = new HashMap<>();
    reqMap.put("deviceSn", deviceSn);
    deviceShareApi.getSharingMembers(reqMap)
            .subscribeOn(RxSchedulers.mainThread())
            .observeOn(RxSchedulers.mainThread())
            .as(
                    AutoDispose.autoDisposable(
                            AndroidLifecycleScopeProvider.from(this)))
            .subscribe(
                    new CustomDisposableForJava<RespMsg<ArrayList<LoginData>>>(
                            this, true) {
                      @Override
                      public void onNext(RespMsg<ArrayList<LoginData>> t) {
                        try {
                          super.onNext(t);
                          showContent();
                          if ("200".equals(t.code)) {
                            // Null or empty data clears the rows before the empty view is set, so
                            // no old members remain visible.
                            if (t.data == null || t.data.isEmpty()) {
                              adapter.setList(new ArrayList<>());
                              adapter.setEmptyView(R.layout.layout_no_member);
                            } else {
                              adapter.setList(t.data);
                            }
                          }

                          // The refresh is finished for every reply. A non-200 code leaves the
                          // list as it was.
                          binding.refreshLayout.finishRefresh();
                        } catch (Exception e) {
                          e.printStackTrace();
                          binding.refreshLayout.finishRefresh(false);
                        }
                      }

                      @Override
                      public void onError(Throwable e) {
                        super.onError(e);
                        binding.refreshLayout.finishRefresh(false);
                        Logger.d("TAG", "" + e);
                        // On failure, rows already shown are kept, and the error state appears
                        // only when there are none.
                        if (adapter.getData().isEmpty()) {
                          showError();
                        }
                      }
                    });
  }

  /**
   * Assigned in onCreate before initViews, and read by the request callbacks after that.
   */
  private RefreshButtonListBinding binding;

  private void initViews() {
    //设置布局管理器
    binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
    this.adapter = new BaseQuickAdapter<LoginData, BaseViewHolder>(R.layout.share_member_item) {
      @Override
      protected void convert(BaseViewHolder baseViewHolder, LoginData model) {
        TextView title = baseViewHolder.itemView.findViewById(R.id.title_text);
        title.setText(model.nickName);
        TextView button = baseViewHolder.itemView.findViewById(R.id.remove_button);
        button.setText(getString(R.string.group_remove_member));
        // Each row's remove button sends that row's model itself to removeShareMember.
        button.setOnClickListener(view -> onRemoveClick(model, view));
      }
      private void onRemoveClick(LoginData model, View view) {
        removeShareMember(model);
      }
    };
    binding.recyclerView.setAdapter(this.adapter);

    binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        refreshData();
      }
    });

    binding.btnGetData.setOnClickListener(this::openInviteActivity);
    // Starts the first load through the refresh listener, with its animation, instead of calling
    // loadShareList directly.
    binding.refreshLayout.autoRefresh();
  }

  @Override
  protected void onRetryClick(View view) {
    super.onRetryClick(view);
    loadShareList();
  }

  private void openInviteActivity(View view) {
    Bundle extras = new Bundle();
    extras.putString("sn", deviceSn);
    // Opens the invite search for the same device. Nothing here reloads this list when that screen
    // closes.
    this.openActivity(DeviceSearchAddShareActivity.class, extras);
  }

  private void removeShareMember(LoginData data) {
    HashMap<String, Object> reqMap = new HashMap<>();
    reqMap.put("deviceSn", deviceSn);
    reqMap.put("inviteMemberId", data.id);
    deviceShareApi.removeFamilyDevice(reqMap)
            .doOnSubscribe(loadingDialog)
            .subscribeOn(RxSchedulers.mainThread())
            .observeOn(RxSchedulers.mainThread())
            .as(
                    AutoDispose.autoDisposable(
                            AndroidLifecycleScopeProvider.from(this)))
            .subscribe(
                    new CustomDisposableForJava<RespMsg<Object>>(
                            this, true) {
                      @Override
                      public void onNext(RespMsg<Object> t) {
                        try {
                          super.onNext(t);
                          if ("200".equals(t.code)) {
                            showToast(getString(R.string.group_remove_device_ok));
                            // The model itself is passed rather than a position, and the row is
                            // dropped only after a 200 reply.
                            adapter.remove(data);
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
  protected void onCreate(Bundle savedInstanceState) {
    // The binding is inflated before super.onCreate because getRootView and getContentView both
    // dereference it.
    this.binding = RefreshButtonListBinding.inflate(this.getLayoutInflater());
    super.onCreate(savedInstanceState);
    this.setContentView(binding.getRoot());
    deviceSn = this.getIntent().getStringExtra("sn");
    initViews();
  }

  private void refreshData() {
      loadShareList();

  }

  @Override
  protected View getContentView() {
    return binding.layoutRefreshPlus;
  }

  @Override
  protected View getRootView() {
    return binding.getRoot();
  }
}
