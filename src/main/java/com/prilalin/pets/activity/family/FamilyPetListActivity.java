/*
 * Lists the pets of one family and opens FamilyPetEditActivity to add or remove pets. initData
 * parses the family from the "bean" intent extra and sets up a vertical RecyclerView with its
 * adapter. onResume reloads the pets from FamilyApi every time the screen becomes visible, so
 * changes made on the edit screen appear on return. Both buttons share onBindClick, which adds the
 * family name and a "type" value to the incoming extras before it opens the edit screen.
 */
package com.prilalin.pets.activity.family;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.prilalin.pets.bean.PetsBean;
import com.elmetia.datakit.bean.FamilyBean;
import com.petlayson.common.http.RespMsg;

import network.ServiceFactory;
import app.common.ImageLoader;
import log.Logger;
import rx.RxSchedulers;

import java.util.ArrayList;

public class FamilyPetListActivity extends PetBaseActivity {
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
    /**
     * Parsed in initData; loadFamilyPets reads its id and onBindClick reads its name, so it must
     * be set before either runs.
     */
    private FamilyBean family;
    /**
     * Row adapter; each PetsBean carries an isSelect flag that row taps flip in place.
     */
    private BaseQuickAdapter<PetsBean, BaseViewHolder> petAdapter;

    FamilyApi familyApi = new ServiceFactory().create(FamilyApi.class);

    private void loadFamilyPets() {

        // The response goes to the adapter only when its code is the string "200"; any other code
        // leaves the current rows unchanged.
        familyApi.listFamilyPets(family.id).doOnSubscribe(loadingDialog).subscribeOn(RxSchedulers.scheduler()).observeOn(RxSchedulers.scheduler())
            .subscribeWith(new CustomDisposableForJava<RespMsg<ArrayList<PetsBean>>>(context, loadingDialog) {
                @Override
                public void onNext(RespMsg<ArrayList<PetsBean>> respMsg) {
                    try {
                        // super.onNext runs first to keep the base subscriber's own handling. Any
                        // exception in this block is printed and swallowed, so it never reaches
                        // onError.
                        super.onNext(respMsg);
                        if ("200".equals(respMsg.code)) {
                            // setList replaces every row, so the empty view set in initData
                            // appears when the server returns no pets.
                            petAdapter.setList(respMsg.data);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // After the base error handling, the error is only logged, and the previous
                    // list stays on screen.
                    Logger.d("TAG", e + "");
                }
            });
    }

    @Override
    protected void initData() {
        setTitle(R.string.lbl_family_pets);
        family = GsonUtils.fromJson(getIntent().getStringExtra("bean"), FamilyBean.class);
        tvRight.setText(getString(R.string.lbl_family_remove_pet));
        // Each row shows the pet's name and picture and binds isSelect to the round checkbox.
        petAdapter = new BaseQuickAdapter<PetsBean, BaseViewHolder>(R.layout.item_pets_lilst_select) {
            @Override
            protected void convert(BaseViewHolder helper, PetsBean petsBean) {
                // On this screen the checkbox view is hidden, and each row shows only the name and
                // avatar.
                helper.itemView.findViewById(R.id.cb_checkbox).setVisibility(View.GONE);
                helper.setText(R.id.tv_family_name, petsBean.name);
                ImageView ivAvatar = helper.getView(R.id.iv_avatar);
                ImageLoader.loadImage(FamilyPetListActivity.this.context, petsBean.petPicUrl, ivAvatar);
                RoundCheckBox roundCheckBox = helper.getView(R.id.cb_checkbox);
                roundCheckBox.setChecked(petsBean.isSelect);

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips the flag on the bean itself; notifyDataSetChanged then runs
                        // convert again for every visible row.
                        petsBean.isSelect = !petsBean.isSelect;
                        notifyDataSetChanged();
                    }
                });


            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager(linearLayoutManager);
        rv.setAdapter(petAdapter);
        // The adapter shows this layout whenever its list is empty, including before the first
        // load finishes.
        petAdapter.setEmptyView(R.layout.item_select_empty_value);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_family_remove_pets_member_list;
    }

    @OnClick({R.id.tv_finish, R.id.tv_right})
    public void onBindClick(View view) {
        // Reuses the launching intent's extras so their values pass on to the edit screen; a new
        // Bundle is used when the intent has none.
        Bundle extras = getIntent().getExtras();
        if (extras==null){
            extras = new Bundle();
        }
        extras.putString("familyName",family.name);
        // For example, tapping tv_right opens the edit screen with type "remove" and the family's
        // name, and tapping tv_finish sends type "add".
        switch (view.getId()) {
            case R.id.tv_finish:
                extras.putString("type","add");
                openActivity(FamilyPetEditActivity.class, extras);
                break;
            case R.id.tv_right:
                extras.putString("type","remove");
                openActivity(FamilyPetEditActivity.class,extras);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the first, so the list always reflects the latest
        // server state when the screen is shown.
        loadFamilyPets();

    }





}
