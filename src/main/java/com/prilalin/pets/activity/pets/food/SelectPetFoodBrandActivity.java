/*
 * Shows food brands grouped under prefix letters and opens the product list of the brand the user
 * taps. loadBrands fills the outer list with one row per group, each holding a nested list of its
 * brands. It also builds the prefix-to-row map and the letter list that feed the side bar, which
 * is wired only after a successful response. A header row above the groups opens
 * PetCustomFoodListActivity with just the 'pet' extra, while a brand tap forwards all incoming
 * extras plus the brand as JSON to SelectPetFoodActivity.
 */
package com.prilalin.pets.activity.pets.food;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import app.api.PetApi;
import app.common.ImageLoader;
import base.activity.PetBaseActivity;
import network.ServiceFactory;
import base.http.rxandroid.CustomDisposableForJava;
import rx.RxSchedulers;
import log.Logger;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilalin.pets.R;
import com.prilalin.pets.bean.PetFoodBrandBean;
import com.prilalin.pets.bean.PetFoodListData;
import com.syvotec.sidebar.SideBarView;
import com.petlayson.common.http.RespMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectPetFoodBrandActivity extends PetBaseActivity implements SideBarView.SideBarListener {
    @BindView(R.id.tv_back)
    public TextView tvBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.cl_titlebar)
    public ConstraintLayout clTitlebar;
    @BindView(R.id.rv_food)
    public RecyclerView rvFood;
    @BindView(R.id.side_bar)
    public SideBarView sideBar;
    /**
     * Replaced by the response list and stays empty until loadBrands succeeds.
     */
    private List<PetFoodListData> brandList = new ArrayList<>();
    private BaseQuickAdapter<PetFoodListData, BaseViewHolder> adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Maps a group prefix to its group's row in the list. Letters are added in response order.
     */
    private HashMap sectionPositions = new HashMap();
    /**
     * Side bar labels in response order, one entry per group, so a repeated prefix appears twice
     * here while the map keeps only its last index.
     */
    private List<String> sectionLetters = new ArrayList<>();
    PetApi api = new ServiceFactory().create(PetApi.class);


    @Override
    protected int getLayoutId() {
        return R.layout.act_select_pet_food_brand_activity;
    }

    private void loadBrands() {
        api.listPetFoodBrands()
                .doOnSubscribe(loadingDialog)
                .subscribeOn(RxSchedulers.scheduler())
                .observeOn(RxSchedulers.scheduler())
                .subscribeWith(new CustomDisposableForJava<RespMsg<ArrayList<PetFoodListData>>>(context, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<ArrayList<PetFoodListData>> pubBean) {
                        try {
                            super.onNext(pubBean);
                            // Only a '200' response fills the list and side bar, and other codes
                            // leave the screen empty. Any exception in this handler is printed and
                            // swallowed.
                            if ("200".equals(pubBean.code)) {
                                brandList = pubBean.data;
                                adapter.setNewInstance(brandList);
                                for (int i = 0; i < brandList.size(); i++) {
                                    // The group's row; scrollToSection adds 1 for the header.
                                    sectionPositions.put(brandList.get(i).prefix, i);
                                    sectionLetters.add(brandList.get(i).prefix);
                                }
                                // Runs after the loop so the side bar receives the complete letter
                                // list.
                                setupSideBar();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        Logger.debug("TAG", "" + throwable);
                    }
                });
    }

    /**
     * Registering this activity as listener routes side bar touches into onLetterSelected and on
     * to scrollToSection.
     */
    private void setupSideBar() {
        sideBar.setLetters(sectionLetters);
        sideBar.setListener(this);
    }

    @Override
    public void onTouchingChanged(SideBarView sideBarView, boolean touching) {
    }

    @Override
    public void onLetterSelected(SideBarView sideBarView, int index, float y, String letter) {
        scrollToSection(letter);
    }

    /**
     * Ignores letters missing from the map; any other letter scrolls the outer list until the
     * group's row stops at the top edge.
     */
    private void scrollToSection(String section) {
        if (sectionPositions.get(section) == null) return;
        int position = (int) sectionPositions.get(section);
        // 'Z' scrolls to the position equal to the group count, which is the last group because
        // the header sits at position 0; with 5 groups at positions 1 to 5, the target is 5.
        if ("Z".equals(section)) {
            rvFood.smoothScrollToPosition(adapter.getData().size());
        } else {
            RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(context) {
                @Override
                protected int getVerticalSnapPreference() {
                    return LinearSmoothScroller.SNAP_TO_START;
                }

                @Override
                protected int getHorizontalSnapPreference() {
                    return LinearSmoothScroller.SNAP_TO_START;
                }
            };
            smoothScroller.setTargetPosition(position + 1);
            layoutManager.startSmoothScroll(smoothScroller);
        }
    }

    @Override
    protected void initView() {
        adapter = new BaseQuickAdapter<PetFoodListData, BaseViewHolder>(R.layout.item_select_pet_food_brand) {
            @Override
            protected void convert(BaseViewHolder helper, PetFoodListData item) {
                // The prefix is shown in lower case, while the map and side bar keep it as
                // received.
                helper.setText(R.id.tv_prefix, item.prefix.toLowerCase());
                // A new inner adapter and layout manager are created on each bind, so a recycled
                // row always shows the current group's brands.
                BaseQuickAdapter madapter = new BaseQuickAdapter<PetFoodBrandBean, BaseViewHolder>(R.layout.item_select_pet_food_details, item.list) {
                    @Override
                    protected void convert(BaseViewHolder helper, PetFoodBrandBean item) {
                        ImageView imageView = (ImageView) helper.getView(R.id.iv_03);
                        helper.setText(R.id.tv_name, item.branName);
                        ImageLoader.loadImageNoOptions(SelectPetFoodBrandActivity.this.context, item.icon, imageView);
                        helper.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
            // Starts from this screen's incoming extras, so 'pet' reaches SelectPetFoodActivity
            // together with the tapped brand.
            Bundle bundle = SelectPetFoodBrandActivity.this.getIntent().getExtras();
            if(bundle==null) bundle = new Bundle();
                                bundle.putString("brand", GsonUtils.toJson(item));
                                SelectPetFoodBrandActivity.this.openActivity(SelectPetFoodActivity.class, bundle);
                            }
                        });
                    }
                };
                RecyclerView rvFood1 = (RecyclerView) helper.getView(R.id.rv_food_details);
                rvFood1.setLayoutManager(new LinearLayoutManager(SelectPetFoodBrandActivity.this.context, LinearLayoutManager.VERTICAL, false));
                rvFood1.setAdapter(madapter);
            }

        };
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvFood.setLayoutManager(layoutManager);
        rvFood.setAdapter(adapter);
        // The header is added before loading, so it takes adapter position 0 and every group row
        // moves down by one.
        View topHeader = LayoutInflater.from(context).inflate(R.layout.include_pet_food_header, null, false);
        adapter.addHeaderView(topHeader);
        topHeader.findViewById(R.id.tv_create_my_pet_food).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the brand tap, this passes a fresh bundle that carries only the 'pet'
                // extra.
                Bundle bundle = new Bundle();
                bundle.putString("pet", getIntent().getStringExtra("pet"));
                openActivity(PetCustomFoodListActivity.class, bundle);
            }
        });
        loadBrands();
    }
}
