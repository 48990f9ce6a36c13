/*
 * Lists the food products of one brand for one pet and lets the user pick one before moving on to
 * the food screen. The intent must carry 'pet' and 'brand' as JSON strings, and initView sets up
 * the list before it calls loadFoodList, whose response fills the adapter. Tapping a row makes it
 * the single selection, expands its nutrient values and shows a next-step label on tvRight.
 * Tapping tvRight then passes the incoming extras, the chosen food as JSON and petFoodType '1' to
 * PetFoodActivity.
 */
package com.prilalin.pets.activity.pets.food;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import app.api.PetApi;
import base.activity.PetBaseActivity;
import network.ServiceFactory;
import base.http.rxandroid.CustomDisposableForJava;
import rx.RxSchedulers;
import log.Logger;
import base.view.RoundCheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilalin.pets.R;
import com.prilalin.pets.bean.CustomFoodBean;
import com.prilalin.pets.bean.PetFoodBrandBean;
import com.prilalin.pets.bean.PetsBean;
import com.syvotec.sidebar.SideBarView;
import com.petlayson.common.http.RespMsg;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectPetFoodActivity extends PetBaseActivity implements SideBarView.SideBarListener {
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
    private List<CustomFoodBean> foodList = new ArrayList<>();
    private BaseQuickAdapter<CustomFoodBean, BaseViewHolder> adapter;
    private LinearLayoutManager layoutManager;
    private HashMap sectionPositions = new HashMap();
    private List<String> sectionLetters = new ArrayList<>();
    PetApi api = new ServiceFactory().create(PetApi.class);
    /**
     * The row currently marked selected, or null when none is; the row click handler keeps it in
     * step with the isSelect flags, and onBindClick serializes it.
     */
    private CustomFoodBean selectedFood;

    @Override
    protected int getLayoutId() {
        return R.layout.act_select_pet_food_activity;
    }

    private void loadFoodList() {
        // Both extras are parsed from JSON: petType and the brand id become request filters, and
        // the brand name becomes the screen title.
        PetsBean petsBean = GsonUtils.fromJson(getIntent().getStringExtra("pet"), PetsBean.class);
        PetFoodBrandBean brand = GsonUtils.fromJson(getIntent().getStringExtra("brand"), PetFoodBrandBean.class);
        tvTitle.setText(brand.branName);
        HashMap<String, Object> params = new HashMap<>();
        // These three entries are the request parameters, with custom fixed to 0 here.
        params.put("custom", 0);
        params.put("petType", petsBean.petType);
        params.put("foodBrandId", brand.id);
        api.listPetFoodTypes( params)
                .doOnSubscribe(loadingDialog)
                .subscribeOn(RxSchedulers.scheduler())
                .observeOn(RxSchedulers.scheduler())
                .subscribeWith(new CustomDisposableForJava<RespMsg<ArrayList<CustomFoodBean>>>(context, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<ArrayList<CustomFoodBean>> pubBean) {
                        try {
                            super.onNext(pubBean);
                            // Only a '200' code changes the screen: an empty or missing list shows
                            // a no-data toast and closes this screen, and any other list replaces
                            // the adapter's data.
                            if ("200".equals(pubBean.code)) {
                                if (pubBean.data == null || pubBean.data.size() == 0) {
                                    SelectPetFoodActivity.this.showToast(SelectPetFoodActivity.this.getString(R.string.pet_no_find_data));
                                    SelectPetFoodActivity.this.finish();
                                } else
                                    adapter.setNewInstance(pubBean.data);
                            }
                        } catch (Exception e) {
                            // Any exception while handling the response is printed and swallowed,
                            // so the screen stays open with whatever it already showed.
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

    @Override
    public void onTouchingChanged(SideBarView sideBarView, boolean touching) {
    }

    @Override
    public void onLetterSelected(SideBarView sideBarView, int index, float y, String letter) {
        scrollToSection(letter);
    }

    /**
     * Looks up the letter's stored index and returns without scrolling when the letter has no
     * entry.
     */
    private void scrollToSection(String section) {
        if (sectionPositions.get(section) == null) return;
        int position = (int) sectionPositions.get(section);
        // 'Z' scrolls to the position equal to the item count, the end of the list, instead of
        // aligning a row to the top.
        if ("Z".equals(section)) {
            rvFood.smoothScrollToPosition(adapter.getData().size());
        } else {
            // SNAP_TO_START makes the target row stop at the top edge rather than at whichever
            // edge needs the least scrolling.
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
            // The stored index is shifted by one, so a stored 3 makes the scroller aim at adapter
            // position 4.
            smoothScroller.setTargetPosition(position + 1);
            layoutManager.startSmoothScroll(smoothScroller);
        }
    }

    @Override
    protected void initView() {
        adapter = new BaseQuickAdapter<CustomFoodBean, BaseViewHolder>(R.layout.item_select_pet_food) {

            @Override
            protected void convert(BaseViewHolder helper, CustomFoodBean item) {
                // Both visibility branches are set on every bind because rows are recycled;
                // otherwise a row reused for an unselected item would keep the expanded panel of a
                // selected one.
                RoundCheckBox checkBox = (RoundCheckBox) helper.itemView.findViewById(R.id.check_box);
                LinearLayout llValue = (LinearLayout) helper.itemView.findViewById(R.id.ll_value);
                if (item.isSelect) {
                    checkBox.setVisibility(View.VISIBLE);
                    llValue.setVisibility(View.VISIBLE);
                    checkBox.setChecked(true);
                    // Each nutrient string is divided by 100 for display, so '1234' shows as
                    // '12.34%' and '50' as '0.5%', while an empty value shows '--%'. Division by
                    // 100 always terminates, but a non-numeric string makes the BigDecimal
                    // constructor throw NumberFormatException.
                    helper.setText(R.id.tv_value1, TextUtils.isEmpty(item.crudeProtein) ? "--%" : new BigDecimal(item.crudeProtein).divide(new BigDecimal(100)) + "%");
                    helper.setText(R.id.tv_value2, TextUtils.isEmpty(item.crudeFat) ? "--%" : new BigDecimal(item.crudeFat).divide(new BigDecimal(100)) + "%");
                    helper.setText(R.id.tv_value3, TextUtils.isEmpty(item.coarseFiber) ? "--%" : new BigDecimal(item.coarseFiber).divide(new BigDecimal(100)) + "%");
                    helper.setText(R.id.tv_value4, TextUtils.isEmpty(item.waterContent) ? "--%" : new BigDecimal(item.waterContent).divide(new BigDecimal(100)) + "%");
                    // Heat energy uses the same scaling with a 'k' suffix, so '35000' becomes
                    // '350k'.
                    helper.setText(R.id.tv_value5, TextUtils.isEmpty(item.heatEnergy) ? "--%" : new BigDecimal(item.heatEnergy).divide(new BigDecimal(100))  + "k");
                    helper.setText(R.id.tv_value6, TextUtils.isEmpty(item.ashContent) ? "--%" : new BigDecimal(item.ashContent).divide(new BigDecimal(100)) + "%");
                    helper.setText(R.id.tv_value7, TextUtils.isEmpty(item.calcium) ? "--%" : new BigDecimal(item.calcium).divide(new BigDecimal(100)) + "%");
                    helper.setText(R.id.tv_value8, TextUtils.isEmpty(item.phosphorus) ? "--%" : new BigDecimal(item.phosphorus).divide(new BigDecimal(100)) + "%");
                    helper.setText(R.id.tv_value9, TextUtils.isEmpty(item.omega6) ? "--%" : new BigDecimal(item.omega6).divide(new BigDecimal(100)) + "%");
                    helper.setText(R.id.tv_value10, TextUtils.isEmpty(item.omega3) ? "--%" : new BigDecimal(item.omega3).divide(new BigDecimal(100)) + "%");
                    helper.setText(R.id.tv_value11, TextUtils.isEmpty(item.salt) ? "--%" : new BigDecimal(item.salt).divide(new BigDecimal(100)) + "%");
                } else {
                    checkBox.setVisibility(View.GONE);
                    llValue.setVisibility(View.GONE);
                }
                helper.setText(R.id.tv_name, item.name);
                helper.setText(R.id.tv_introduce, item.introduce);

                // The listener is reattached on every bind and closes over this row's item, so it
                // always toggles the item the row currently shows.
                helper.itemView.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        // The old state is read before all flags are cleared, so tapping the
                        // selected row deselects it and tapping another row moves the single
                        // selection there.
                        boolean isSelect = item.isSelect;
                        for (CustomFoodBean it : adapter.getData())
                            it.isSelect = false;
                        item.isSelect = !isSelect;
                        if(item.isSelect){
                            tvRight.setText(R.string.pet_next_step);
                            selectedFood =item;
                        }else{
                            tvRight.setText("");
                            selectedFood =null;
                        }
                        // Rebinding every row collapses the previously selected row's check box
                        // and values panel.
                        notifyDataSetChanged();
                    }
                });
            }
        };
        // The adapter must exist before loadFoodList runs, because its response handler writes
        // into it.
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvFood.setLayoutManager(layoutManager);
        rvFood.setAdapter(adapter);
        loadFoodList();
    }

    @OnClick({R.id.tv_right})
    protected void onBindClick(View view) {
        // Starts from the extras this screen received, so 'pet' and 'brand' travel on to
        // PetFoodActivity; without extras it starts from an empty bundle.
        Bundle bundle = getIntent().getExtras();
        if(bundle==null) bundle = new Bundle();
        if (view.getId()== R.id.tv_right) {
            bundle.putString("petFood", GsonUtils.toJson(selectedFood));
            bundle.putString("petFoodType", "1");
            openActivity(PetFoodActivity.class, bundle);
        }
    }
}
