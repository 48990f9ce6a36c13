package com.prilalin.pets.activity.pets;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.prilalin.pets.R;
import com.prilalin.pets.activity.pets.food.PetFoodActivity;
import com.prilalin.pets.bean.CustomFoodBean;
import com.prilalin.pets.bean.PetsBean;

import java.math.BigDecimal;
import java.math.RoundingMode;

import base.activity.PetBaseActivity;

/**
 * 喂食计算器: the daily amount of one food for one pet. Reads "pet" (a PetsBean as JSON) and,
 * once PetFoodActivity hands a food back, "petFood" (a CustomFoodBean as JSON) with
 * "petFoodType" ("1" a listed food, whose values are stored in hundredths; "2" values typed on
 * SetFoodComponentDetailActivity). The pet's daily energy is 70 × kg^0.75 kcal times 1.2, 1.4 or
 * 1.6 for a low, middle or high activity level; the food's heatEnergy is kcal per 100 g.
 */
public class PetEatComputerActivity extends PetBaseActivity {
    private TextView tvFood;
    private TextView tvResult;
    private PetsBean pet;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pet_eat_computer;
    }

    @Override
    protected void initView() {
        setTitle(getString(R.string.pets_eat_computer));
        tvFood = findViewById(R.id.tv_pet_food);
        tvResult = findViewById(R.id.tv_result);
        pet = GsonUtils.fromJson(getIntent().getStringExtra("pet"), PetsBean.class);
        findViewById(R.id.tv_select_food).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("pet", getIntent().getStringExtra("pet"));
            openActivity(PetFoodActivity.class, bundle);
        });
        showFood(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showFood(intent);
    }

    private void showFood(Intent intent) {
        String foodJson = intent.getStringExtra("petFood");
        if (TextUtils.isEmpty(foodJson) || pet == null) {
            return;
        }
        CustomFoodBean food = GsonUtils.fromJson(foodJson, CustomFoodBean.class);
        tvFood.setText(food.name);
        if (TextUtils.isEmpty(food.heatEnergy) || pet.petWeight <= 0) {
            tvResult.setText(R.string.pets_eat_computer_no_data);
            return;
        }
        BigDecimal kcalPer100g = new BigDecimal(food.heatEnergy);
        if (kcalPer100g.signum() == 0) {
            tvResult.setText(R.string.pets_eat_computer_no_data);
            return;
        }
        if (!"2".equals(intent.getStringExtra("petFoodType"))) {
            kcalPer100g = kcalPer100g.divide(new BigDecimal(100));
        }
        double factor = pet.exercise == 2 ? 1.6 : pet.exercise == 1 ? 1.4 : 1.2;
        double kcalPerDay = 70 * Math.pow(pet.petWeight, 0.75) * factor;
        BigDecimal grams = BigDecimal.valueOf(kcalPerDay * 100).divide(kcalPer100g, 0, RoundingMode.HALF_UP);
        tvResult.setText(getString(R.string.pets_eat_computer_result, Math.round(kcalPerDay), grams.toPlainString()));
    }
}
