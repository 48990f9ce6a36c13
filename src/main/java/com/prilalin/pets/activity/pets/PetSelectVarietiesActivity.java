/*
 * Shows pet breeds grouped under index letters for one category at a time, cat (0) or dog (1), and
 * lets the user pick one. loadBrands fetches each category through listPetTypes. The outer list
 * has a header row with the cat and dog tabs, then one row per letter group, each holding a nested
 * vertical list of breeds. Each category has its own letter side bar, which scrolls the outer list
 * through onLetterSelected and scrollToLetter. In "edit" mode a breed tap saves that breed to the
 * pet from the "petBean" extra and returns it to the caller. Otherwise the breed's id and name are
 * added to the intent extras and PetSelectSexActivity opens.
 */
package com.prilalin.pets.activity.pets;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import app.api.PetApi;
import app.common.ImageLoader;
import base.activity.PetBaseActivity;
import base.http.rxandroid.CustomDisposableForJava;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilalin.pets.R;
import com.prilalin.pets.bean.PetBrandListData;
import com.prilalin.pets.bean.PetTypeBean;
import com.prilalin.pets.bean.PetsBean;
import com.syvotec.sidebar.SideBarView;
import com.petlayson.common.http.RespMsg;

import rx.RxSchedulers;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import log.Logger;
import network.ServiceFactory;

/**
 * 选择宠物品种
 */
public class PetSelectVarietiesActivity extends PetBaseActivity implements SideBarView.SideBarListener {

    @BindView(R.id.tv_back)
    public TextView tvBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.cl_titlebar)
    public ConstraintLayout clTitlebar;
    @BindView(R.id.ll_step)
    public LinearLayout llStep;
    @BindView(R.id.recycler)
    public RecyclerView recycler;
    @BindView(R.id.side_bar_1)
    public SideBarView sideBar1;
    @BindView(R.id.side_bar_2)
    public SideBarView sideBar2;
    /**
     * Each side bar's letters are filled from the first successful load of its category and never
     * refreshed, so later loads of the same category keep the first set.
     */
    private List<String> catPrefixes = new ArrayList<>();
    private List<String> dogPrefixes = new ArrayList<>();
    /**
     * The outer list's layout manager, which scrollToLetter drives; each group row creates its own
     * manager for its nested list.
     */
    private LinearLayoutManager layoutManager;
    private ArrayList placeholderList;

    /**
     * The outer adapter holds one item per letter group plus one header, so group index i sits at
     * adapter position i + 1.
     */
    private BaseQuickAdapter<PetBrandListData, BaseViewHolder> brandAdapter;
    private List<PetBrandListData> brands = new ArrayList<>();
    /**
     * Set once from the extra in initView; the tab taps pass 0 or 1 straight to loadBrands without
     * updating this field.
     */
    private int petCategory;  // 宠物类型 0 猫 1 狗

    PetApi apiService = new ServiceFactory().create(PetApi.class);

    /**
     * 提交宠物信息到服务器
     */
    private void submitPetType(PetTypeBean type) {
        // Follows the same save path as the sex screen: rebuild the pet from "petBean", change
        // only the breed and send seven fields. petTypeName is set on the pet that is returned as
        // JSON, but it is not a request field, so the server receives only petTypeId.
        PetsBean pet = GsonUtils.fromJson(getIntent().getStringExtra("petBean"), PetsBean.class);
        pet.petTypeName = type.petTypeName;
        pet.petTypeId = type.id;
        HashMap<String, Object> map = new HashMap<>();
        map.put("petId", pet.id);
        map.put("name", pet.name);
        map.put("petTypeId", pet.petTypeId);
        map.put("petPicUrl", pet.petPicUrl);
        map.put("petSex", pet.petSex);
        map.put("birthday", pet.birthday);
        map.put("petWeight", pet.petWeight);

        apiService.editPet(map)
                .doOnSubscribe(loadingDialog)
                .subscribeOn(RxSchedulers.scheduler())
                .observeOn(RxSchedulers.scheduler())
                .subscribeWith(new CustomDisposableForJava<RespMsg<Object>>(context, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<Object> respMsg) {
                        try {
                            super.onNext(respMsg);
                            // Only code "200" shows the toast, returns the updated pet under
                            // "result_petBean" with result 1024 and closes. Any other code keeps
                            // the list open for another pick.
                            if ("200".equals(respMsg.code)) {
                                PetSelectVarietiesActivity.this.showToast(getString(R.string.update_success));
                                Intent intent = new Intent();
                                intent.putExtra("result_petBean", GsonUtils.toJson(pet));
                                setResult(1024, intent);
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        Logger.d("TAG", "" + throwable);
                    }
                });
    }

    /**
     * 加载宠物品种接口
     *
     * @param type 1 狗，0 猫
     */
    private void loadBrands(int type) {
        // Each tab tap calls this again, so switching category always fetches from the server;
        // only the side-bar letters are kept between loads.
        HashMap<String, Object> map = new HashMap<>();
        map.put("petType", type);
        apiService.listPetTypes(map)
                .doOnSubscribe(loadingDialog)
                .subscribeOn(RxSchedulers.scheduler())
                .observeOn(RxSchedulers.scheduler())
                .subscribeWith(new CustomDisposableForJava<RespMsg<ArrayList<PetBrandListData>>>(context, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<ArrayList<PetBrandListData>> respMsg) {
                        try {
                            super.onNext(respMsg);
                            // A response with any other code leaves the previous list and side
                            // bars as they were.
                            if ("200".equals(respMsg.code)) {
                                brands = new ArrayList<>();
                                placeholderList = new ArrayList<>();
                                placeholderList.add("测试数据");
                                brands = respMsg.data;
                                // The response list replaces the adapter's data wholesale, so the
                                // outer list only ever shows one category.
                                brandAdapter.setNewInstance(brands);
                                if (0 == type) {
                                    // Letter i is taken from group i, so a letter's side-bar
                                    // position equals its group's data index, and scrollToLetter
                                    // relies on this. For example, groups A, B, C give letters A,
                                    // B, C, and tapping C reports position 2.
                                    if (catPrefixes.isEmpty()) {
                                        for (int i = 0; i < brands.size(); i++) {
                                            catPrefixes.add(brands.get(i).prefix);
                                        }
                                        sideBar1.setLetters(catPrefixes);
                                        sideBar1.setListener(PetSelectVarietiesActivity.this);
                                    }
                                    // INVISIBLE rather than GONE keeps the hidden bar's space in
                                    // the layout. A type other than 0 or 1 still fills the list
                                    // but leaves both side bars unchanged.
                                    sideBar1.setVisibility(View.VISIBLE);
                                    sideBar2.setVisibility(View.INVISIBLE);
                                } else if (1 == type) {
                                    if (dogPrefixes.isEmpty()) {
                                        for (int i = 0; i < brands.size(); i++) {
                                            dogPrefixes.add(brands.get(i).prefix);
                                        }
                                        sideBar2.setLetters(dogPrefixes);
                                        sideBar2.setListener(PetSelectVarietiesActivity.this);
                                    }
                                    sideBar1.setVisibility(View.INVISIBLE);
                                    sideBar2.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        Logger.d("TAG", "" + throwable);
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pet_select_varieties;
    }


    @Override
    protected void initView() {
        setTitle(getString(R.string.select_pet_variety));
        // Held in a final local so the breed click listeners created later inside the nested
        // adapter can read it.
        final String type = getIntent().getStringExtra("type");//如果type=edit是编辑
        if ("edit".equals(type)) {
            llStep.setVisibility(View.GONE);
        }
        brandAdapter = new BaseQuickAdapter<PetBrandListData, BaseViewHolder>(R.layout.item_pet_brand) {

            @Override
            protected void convert(BaseViewHolder holder, final PetBrandListData model) {
                // Shown in lower case; the side bar receives the prefixes unchanged.
                holder.setText(R.id.tv_brand_initial, model.prefix.toLowerCase());

                // A new nested adapter and layout manager are created on every bind, so a recycled
                // group row always lists the breeds of the group now bound to it.
                BaseQuickAdapter adapter = new BaseQuickAdapter<PetTypeBean, BaseViewHolder>(R.layout.item_pet_cat_dog, model.list) {
                    @Override
                    protected void convert(BaseViewHolder holder, final PetTypeBean bean) {
                        ImageView image = (ImageView) holder.getView(R.id.iv_pic);
                        ImageLoader.loadImage(PetSelectVarietiesActivity.this.context, bean.picUrl, image);
                        holder.setText(R.id.tv_type_name, bean.petTypeName);
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if ("edit".equals(type)) {
                                    //如果type=edit是编辑
                                    submitPetType(bean);
                                } else {
                                    //如果type!=edit则为新建
                                    Bundle bundle = getIntent().getExtras();
                                    // Adds the breed to the extras from earlier steps; the sex
                                    // screen forwards them again with petSex added.
                                    bundle.putInt("petTypeId", bean.id);
                                    bundle.putString("petTypeName", bean.petTypeName);
                                    openActivity(PetSelectSexActivity.class, bundle);
                                }
                            }
                        });
                    }
                };

                RecyclerView recyclerVertical = (RecyclerView) holder.getView(R.id.recycler_vertical);
                LinearLayoutManager layoutManager = new LinearLayoutManager(PetSelectVarietiesActivity.this.context, LinearLayoutManager.VERTICAL, false);
                recyclerVertical.setLayoutManager(layoutManager);
                recyclerVertical.setAdapter(adapter);
            }
        };

        recycler.setAdapter(brandAdapter);

        // The header is added after the adapter is attached and takes position 0, which is why
        // scroll targets add one.
        View headView = LayoutInflater.from(context).inflate(R.layout.item_pet_cat_dog_head, null, false);
        brandAdapter.addHeaderView(headView);

        // A missing extra falls back to 0, cat. Any value other than 1 shows the cat indicator
        // below, but loadBrands still receives the raw value.
        petCategory = getIntent().getIntExtra("petCat0Dog1", 0);

        final View catIndicator = headView.findViewById(R.id.view_indicator_cat);
        final View dogIndicator = headView.findViewById(R.id.view_indicator_dog);

        View mLinearLayout_cat = headView.findViewById(R.id.ll_cat);
        mLinearLayout_cat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The indicators switch at once, before the request returns, and stay switched
                // even if the load fails.
                loadBrands(0);
                catIndicator.setVisibility(View.VISIBLE);
                dogIndicator.setVisibility(View.GONE);
            }
        });

        View mLinearLayout_dog = headView.findViewById(R.id.ll_dog);
        mLinearLayout_dog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadBrands(1);
                catIndicator.setVisibility(View.GONE);
                dogIndicator.setVisibility(View.VISIBLE);
            }
        });

        // scrollToLetter uses this manager, so it must be set before any side-bar tap can arrive.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(layoutManager);

        // The first load uses the extra's category, and the indicators are then set to match it.
        loadBrands(petCategory);

        if (1 == petCategory) {
            catIndicator.setVisibility(View.GONE);
            dogIndicator.setVisibility(View.VISIBLE);
        } else {
            catIndicator.setVisibility(View.VISIBLE);
            dogIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * 滚动到相应位置
     */
    private void scrollToLetter(String letter, int position) {
        // For "z" the default scroller moves to position data.size(), which with the single header
        // is the last group; with 20 groups that is position 20. Other letters use a scroller that
        // snaps the target group to the top of the list.
        if ("z".equals(letter)) {
            recycler.smoothScrollToPosition(brandAdapter.getData().size());
        } else {
            RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(context) {

                @Override
                protected int getVerticalSnapPreference() {
                    // SNAP_TO_START aligns the target row's top with the list's top edge, instead
                    // of scrolling only far enough to bring it into view.
                    return LinearSmoothScroller.SNAP_TO_START;
                }

                @Override
                protected int getHorizontalSnapPreference() {
                    return SNAP_TO_START;
                }

            };
            // +1 skips the header view
            smoothScroller.setTargetPosition(position + 1);
            // For example, side-bar position 0 targets adapter position 1, the first group below
            // the header.
            layoutManager.startSmoothScroll(smoothScroller);
        }
    }

    /**
     * Touch start and end need no handling; only letter selection scrolls.
     */
    @Override
    public void onTouchingChanged(SideBarView sideBarView, boolean isTouch) {

    }

    @Override
    public void onLetterSelected(SideBarView sideBarView, int position, float y, String letter) {
        // Both side bars share this callback, and position is the index of the tapped letter
        // within that bar's list.
        scrollToLetter(letter, position);

    }
}
