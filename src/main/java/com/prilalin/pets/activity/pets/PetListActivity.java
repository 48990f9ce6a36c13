/*
 * Shows the family's pets in a pull-to-refresh list loaded from petService, and keeps that list in
 * step with the screens it opens. The adapter is backed directly by the pets list, so code that
 * changes pets must then notify the adapter. Tapping a row opens PetDetailActivity and the add
 * button opens PetAddActivity, each for a result. onActivityResult uses the two request codes to
 * reload after an add, or to patch pets in place after the detail screen reports an updated or
 * deleted pet.
 */
package com.prilalin.pets.activity.pets;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.activity.PetBaseActivity;
import base.http.rxandroid.CustomDisposableForJava;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilalin.pets.R;
import com.prilalin.pets.bean.PetsBean;
import com.petlayson.common.http.RespMsg;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.Iterator;

import app.api.PetApi;
import rx.RxSchedulers;
import log.Logger;
import network.ServiceFactory;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 宠物列表
 */
public class PetListActivity extends PetBaseActivity {

    PetApi petService = new ServiceFactory().create(PetApi.class);

    @BindView(R.id.tvBack)
    public TextView tvBack;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.tvRight)
    public TextView tvRight;
    @BindView(R.id.clTitlebar)
    public ConstraintLayout clTitlebar;
    @BindView(R.id.rvPets)
    public RecyclerView rvPets;
    @BindView(R.id.btnAdd)
    public Button btnAdd;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.llContent)
    public LinearLayout llContent;
    /**
     * Each row of item_pet shows only the pet's name.
     */
    private BaseQuickAdapter<PetsBean, BaseViewHolder> adapter;

    /**
     * Shared with the adapter as its data; it is changed in place and never reassigned.
     */
    private ArrayList<PetsBean> pets = new ArrayList<>();

    /**
     * Request codes that tell onActivityResult which screen is returning.
     */
    private int addPetRequestCode = 1000;
    private int detailRequestCode = 1001;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pet_list;
    }

    @Override
    protected View getContentView() {
        return llContent;
    }

    @Override
    protected void initData() {
        setTitle(getString(R.string.mine_myPet));

        adapter = new BaseQuickAdapter<PetsBean, BaseViewHolder>(R.layout.item_pet, pets) {
            @Override
            protected void convert(BaseViewHolder holder, PetsBean item) {
                holder.setText(R.id.tvPetName, item.name);
                // The listener is set on every bind, so a recycled row always opens the pet it
                // currently shows.
                holder.itemView.setOnClickListener(v -> openPetDetail(item, v));
            }

            private void openPetDetail(PetsBean petBean, View v) {
                Bundle bundle = new Bundle();
                bundle.putString("petBean", GsonUtils.toJson(petBean));
                bundle.putString("from", PetAddActivity.class.getSimpleName());
                openActivityForResult(PetDetailActivity.class, bundle, detailRequestCode);
            }

        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvPets.setLayoutManager(linearLayoutManager);
        rvPets.setAdapter(adapter);
        // A pull-down and the autoRefresh call below both go through onRefreshPets, which simply
        // calls loadPets.
        refreshLayout.setOnRefreshListener(this::onRefreshPets);
        // autoRefresh shows the refresh header and fires the listener, so a load starts here as
        // well as the one in onViewCreated.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        loadPets();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The add screen passes no pet back, so the whole list is fetched again.
        if (requestCode == addPetRequestCode && resultCode == RESULT_OK) {
            refreshLayout.autoRefresh();
        } else if (requestCode == detailRequestCode && resultCode == RESULT_OK && data != null) {
            // The detail screen can return an updated pet as JSON under "petBean", a deleted pet's
            // id under "petID", or both; each is handled when present.
            String petBeanStr = data.getStringExtra("petBean");
            if (!TextUtils.isEmpty(petBeanStr)) {
                PetsBean petBean = GsonUtils.fromJson(petBeanStr, PetsBean.class);
                // Matches by id and replaces only the first match; if no row matches, the list is
                // unchanged but is still redrawn.
                for (int i = 0; i < pets.size(); i++) {
                    if (pets.get(i).id.equals(petBean.id)) {
                        pets.set(i, petBean);
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
            }

            String petID = data.getStringExtra("petID");
            if (!TextUtils.isEmpty(petID)) {
                // An iterator is used so the entry can be removed during the walk without a
                // ConcurrentModificationException.
                Iterator<PetsBean> iterator = pets.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().id.equals(petID)) {
                        iterator.remove();
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    }


    @OnClick({R.id.tvRight, R.id.btnAdd})
    protected void onBindClick(View v) {
        // Only btnAdd opens a screen; tvRight is routed here too but has no branch, so its clicks
        // do nothing.
        if (v.getId() == R.id.btnAdd) {
            Bundle bundle = new Bundle();
            bundle.putString("from", PetAddActivity.class.getSimpleName());
            openActivityForResult(PetAddActivity.class, bundle, addPetRequestCode);
        }

    }

    private void onRefreshPets(RefreshLayout refreshLayout) {
        loadPets();
    }

    private void loadPets() {
        // Loads every pet of the family; AutoDispose ends the subscription with the activity's
        // lifecycle, so a reply that arrives after that point is not delivered.
        petService.listAllMemberPetsByFamily()
                .subscribeOn(RxSchedulers.scheduler())
                .observeOn(RxSchedulers.scheduler())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new CustomDisposableForJava<RespMsg<ArrayList<PetsBean>>>(context, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<ArrayList<PetsBean>> msg) {
                        try {
                            super.onNext(msg);
                            // The refresh header and the loading state are stopped before the code
                            // check, so they end for any reply; a non-200 reply leaves pets as it
                            // was.
                            refreshLayout.finishRefresh();
                            hideLoading();
                            if ("200".equals(msg.code)) {
                                // An empty or null result clears pets, so entries from an earlier
                                // load do not remain in the list.
                                if (null == msg.data || msg.data.isEmpty()) {
                                    pets.clear();
                                    adapter.setEmptyView(R.layout.empty_placeholder);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    pets.clear();
                                    pets.addAll(msg.data);
                                    // setList hands the adapter the same pets list it already
                                    // holds, now refilled.
                                    adapter.setList(pets);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // An exception while handling the reply ends the refresh as failed.
                            refreshLayout.finishRefresh(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed request ends the refresh as failed, is logged, and then
                        // showError is called.
                        refreshLayout.finishRefresh(false);
                        Logger.d("TAG", e + "");
                        showError();
                    }
                });
    }


}
