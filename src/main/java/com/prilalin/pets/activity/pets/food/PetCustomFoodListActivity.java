/*
 * Lists the custom foods saved for one pet's type, lets the user select at most one, and hands the
 * choice to PetFoodActivity. The pet arrives as a JSON extra, parsed in initView or in
 * onNewIntent, and loadCustomFoods sends its petType to the server and fills foodAdapter with the
 * reply. Tapping a row toggles a single selection, held both in each item's isSelect flag and in
 * selectedFood. tvRight shows the start-calculation text only while something is selected. tv_next
 * opens AddFoodCustomizedActivity to create another food, carrying the same pet along.
 */
package com.prilalin.pets.activity.pets.food;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.PetApi;

import base.activity.PetBaseActivity;
import base.http.rxandroid.CustomDisposableForJava;
import base.view.RoundCheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilalin.pets.R;
import com.prilalin.pets.bean.CustomFoodBean;
import com.prilalin.pets.bean.PetsBean;
import com.petlayson.common.http.RespMsg;

import rx.RxSchedulers;
import log.Logger;
import network.ServiceFactory;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

public class PetCustomFoodListActivity extends PetBaseActivity {
    @BindView(R.id.tvBack)
    public TextView tvBack;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.tvRight)
    public TextView tvRight;
    @BindView(R.id.clTitlebar)
    public ConstraintLayout clTitlebar;
    @BindView(R.id.rv)
    public RecyclerView rv;
    @BindView(R.id.tv_next)
    public TextView tvNext;

    /**
     * Created once per activity instance and reused for every reload.
     */
    private PetApi foodApi = new ServiceFactory().create(PetApi.class);
    private PetsBean pet;



    @Override
    protected void initView() {
        setTitle(R.string.customized);


        // Without a pet extra, pet stays null and loadCustomFoods returns at once, leaving the
        // list empty.
        String petJson = getIntent().getStringExtra("pet");
        if (!TextUtils.isEmpty(petJson)){
            pet = GsonUtils.fromJson(petJson, PetsBean.class);
        }

        foodAdapter = new BaseQuickAdapter<CustomFoodBean, BaseViewHolder>(R.layout.food_component_layout) {
            @Override
            protected void convert(BaseViewHolder helper, CustomFoodBean item) {
                RoundCheckBox checkBox = helper.itemView.findViewById(R.id.checkbox);
                LinearLayout ll = helper.itemView.findViewById(R.id.ll);

                // Only the selected row shows its checkbox and nutrient details; the other rows
                // show just the name.
                if (item.isSelect){
                    checkBox.setVisibility(View.VISIBLE);
                    ll.setVisibility(View.VISIBLE);

                    checkBox.setChecked(true);

                    // Each nutrient string is divided by 100 for display, so "1250" shows as
                    // 12.5%. Division by 100 always terminates, so divide without a scale does not
                    // throw. Null or empty values show --%, and a non-numeric string makes the
                    // BigDecimal constructor throw NumberFormatException. Heat energy gets a k
                    // suffix instead of %.
                    helper.setText(R.id.tv_protein, TextUtils.isEmpty(item.crudeProtein) ? "--%" : new BigDecimal(item.crudeProtein).divide(new BigDecimal(100))+"%")
                            .setText(R.id.tv_fat, TextUtils.isEmpty(item.crudeFat) ? "--%" : new BigDecimal(item.crudeFat).divide(new BigDecimal(100))+"%")
                            .setText(R.id.tv_coarseFiber, TextUtils.isEmpty(item.coarseFiber) ? "--%" : new BigDecimal(item.coarseFiber).divide(new BigDecimal(100))+"%")
                            .setText(R.id.tv_waterContent, TextUtils.isEmpty(item.waterContent) ? "--%" : new BigDecimal(item.waterContent).divide(new BigDecimal(100))+"%")
                            .setText(R.id.tv_heatEnergy, TextUtils.isEmpty(item.heatEnergy) ? "--%" : new BigDecimal(item.heatEnergy).divide(new BigDecimal(100))+"k")
                            .setText(R.id.tv_ashContent, TextUtils.isEmpty(item.ashContent) ? "--%" : new BigDecimal(item.ashContent).divide(new BigDecimal(100))+"%")
                            .setText(R.id.tv_calcium, TextUtils.isEmpty(item.calcium) ? "--%" : new BigDecimal(item.calcium).divide(new BigDecimal(100))+"%")
                            .setText(R.id.tv_phosphorus, TextUtils.isEmpty(item.phosphorus) ? "--%" : new BigDecimal(item.phosphorus).divide(new BigDecimal(100))+"%")
                            .setText(R.id.tv_omega6, TextUtils.isEmpty(item.omega6) ? "--%" : new BigDecimal(item.omega6).divide(new BigDecimal(100))+"%")
                            .setText(R.id.tv_omega3, TextUtils.isEmpty(item.omega3) ? "--%" : new BigDecimal(item.omega3).divide(new BigDecimal(100))+"%")
                            .setText(R.id.tv_salt, TextUtils.isEmpty(item.salt) ? "--%" : new BigDecimal(item.salt).divide(new BigDecimal(100))+"%");
                } else {
                    checkBox.setVisibility(View.GONE);
                    ll.setVisibility(View.GONE);
                }
                helper.setText(R.id.tv_name, item.name);
                // A new listener is set on every bind and captures the item just bound, so a
                // recycled row always acts on its current item.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The old state is read before all flags are cleared. Clicking the
                        // selected row therefore deselects it, and clicking another row moves the
                        // single selection there.
                        boolean isSelect = item.isSelect;

                        for (CustomFoodBean e: foodAdapter.getData()) {
                            e.isSelect = false;
                        }

                        item.isSelect = !isSelect;

                        if (item.isSelect){
                            tvRight.setText(R.string.start_calculation);
                            selectedFood = item;
                        } else {
                            tvRight.setText("");
                            selectedFood = null;
                        }

                        // Rebinds every row, so the previous selection's details collapse and the
                        // new one's expand.
                        notifyDataSetChanged();
                    }
                });
            }
        };

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(linearLayoutManager);
        rv.setAdapter(foodAdapter);

        loadCustomFoods();
    }



    /**
     * Declared here but assigned in initView, which must run before loadCustomFoods or any row
     * click.
     */
    private BaseQuickAdapter<CustomFoodBean, BaseViewHolder> foodAdapter;
    /**
     * Null whenever no row is selected; the tvRight click checks it before going on.
     */
    private CustomFoodBean selectedFood;

    private void loadCustomFoods() {
        // Guards both the first load and reloads from onNewIntent when no pet has been parsed.
        if (null == pet) {
            return;
        }

        HashMap<String, Object> queryMap = new HashMap<>();
        // The query sends custom=1 together with the pet's petType.
        queryMap.put("custom", 1);
        queryMap.put("petType", pet.petType);

        foodApi.listPetFoodTypes(queryMap)
                .doOnSubscribe(loadingDialog)
                .subscribeOn(RxSchedulers.scheduler())
                .observeOn(RxSchedulers.scheduler())
                .subscribeWith(new CustomDisposableForJava<RespMsg<ArrayList<CustomFoodBean>>>(context, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<ArrayList<CustomFoodBean>> msg) {
                        try {
                            super.onNext(msg);
                            // Only code "200" replaces the list; any other code leaves the current
                            // rows in place. Exceptions thrown inside this handler are printed and
                            // not passed on.
                            if ("200".equals(msg.code)) {
                                foodAdapter.setNewInstance(msg.data);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Logger.d("TAG",e+"");
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pet_custom_food_list_layout;
    }

    @OnClick({R.id.tv_next,R.id.tvRight})
    protected void onBindClick(View view) {
        // Starts from the extras this activity received, so they travel on to the next screen with
        // the new keys added.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        switch (view.getId()) {
            case R.id.tv_next:

                // Reads getIntent, which onNewIntent updates, so the latest pet is forwarded.
                bundle.putString("pet",getIntent().getStringExtra("pet"));
                openActivity(AddFoodCustomizedActivity.class, bundle);
                break;
            case R.id.tvRight:
                // A tap on tvRight with nothing selected does nothing.
                if (selectedFood == null) break;
                bundle.putString("petFood", GsonUtils.toJson(selectedFood));
                bundle.putString("petFoodType", "1");
                openActivity(PetFoodActivity.class, bundle);
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String petJson = intent.getStringExtra("pet");
        if (!TextUtils.isEmpty(petJson)){
            pet = GsonUtils.fromJson(petJson, PetsBean.class);
            // The new pet is written back into getIntent, so later onBindClick calls forward it
            // instead of the old one.
            getIntent().putExtra("pet", petJson);
        }
        // Reloads even when the new intent has no pet, in which case the previous pet, if any, is
        // used again.
        loadCustomFoods();
    }
}
