package com.prilalin.pets.activity.pets.food;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import base.activity.PetBaseActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.prilalin.pets.R;
import com.prilalin.pets.activity.pets.PetEatComputerActivity;
import com.prilalin.pets.bean.CustomFoodBean;

/**
 * First step of adding a custom food. The user either picks a food or sets components, and the
 * chosen food arrives through onNewIntent.
 */
public class PetFoodActivity extends PetBaseActivity {
    @BindView(R.id.tv_back)
    public TextView tvBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.cl_titlebar)
    public ConstraintLayout clTitlebar;
    @BindView(R.id.tv_pet_food_title)
    public TextView tvPetFoodTitle;
    @BindView(R.id.ll_select_pet_food)
    public LinearLayout llSelectPetFood;
    @BindView(R.id.ll_set_food_component)
    public LinearLayout llSetFoodComponent;
    @BindView(R.id.tv_select_pet_str)
    public TextView tvSelectPetStr;
    @BindView(R.id.tv_set_component_str)
    public TextView tvSetComponentStr;
    @BindView(R.id.tv_next)
    public TextView tvNext;
    @BindView(R.id.cl_pet_eat_food)
    public ConstraintLayout clPetEatFood;
    @BindView(R.id.iv_computer)
    public ImageView ivComputer;
    @BindView(R.id.tv_pet_eat_food_tips)
    public TextView tvPetEatFoodTips;
    private CustomFoodBean customFood;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        // Copies the new intent's extras over the original ones, so for a shared key the new value
        // wins. This expects the new intent to carry extras.
        bundle.putAll(intent.getExtras());
        String foodType = bundle.getString("petFoodType");
        customFood = GsonUtils.fromJson(bundle.getString("petFood"), CustomFoodBean.class);
        // The button is restyled as active once a food has arrived; it only proceeds when
        // customFood is set.
        tvNext.setBackgroundResource(R.drawable.btn_corners_bg);
        tvNext.setTextColor(Color.WHITE);
        // With foodType "1", the component row is hidden and the name and introduction are shown.
        // With "2", the selection row is hidden and only the name is shown. Any other value
        // changes neither row.
        if ("1".equalsIgnoreCase(foodType)) {
            llSetFoodComponent.setVisibility(View.GONE);
            tvSelectPetStr.setText(customFood.name + "\n" + customFood.introduce);
        } else if ("2".equalsIgnoreCase(foodType)) {
            llSelectPetFood.setVisibility(View.GONE);
            tvSetComponentStr.setText(customFood.name);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pet_food;
    }

    @Override
    protected void initView() {
        setTitle(R.string.text_add_custom_food);
    }

    @OnClick({R.id.tv_next, R.id.ll_select_pet_food, R.id.ll_set_food_component})
    protected void onBindClick(View view) {
        // getIntent still returns the intent that started this activity, since onNewIntent never
        // calls setIntent. Extras from later intents are not forwarded.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        switch (view.getId()) {
            case R.id.tv_next:
                // Next does nothing until onNewIntent has supplied a food.
                if (customFood == null) {
                    return;
                }
                openActivity(PetEatComputerActivity.class, bundle);
                break;
            case R.id.ll_select_pet_food:
                openActivity(SelectPetFoodBrandActivity.class, bundle);
                break;
            case R.id.ll_set_food_component:
                bundle.putString("pet", getIntent().getStringExtra("pet"));
                openActivity(SetFoodComponentDetailActivity.class, bundle);
                break;
        }
    }
}
