/*
 * Collects up to eleven nutrient values for a custom food and passes them on as JSON. Tapping the
 * next button runs isInputValid, which needs the first three inputs to be non-empty. onBindClick
 * then copies all eleven trimmed texts into a new CustomFoodBean and adds it to the incoming
 * intent extras, or to a new Bundle if there are none. The "type" extra decides whether the next
 * screen is the label photo screen or PetFoodActivity.
 */
package com.prilalin.pets.activity.pets.food;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import base.activity.PetBaseActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.prilalin.pets.R;
import com.prilalin.pets.bean.CustomFoodBean;

public class SetFoodComponentDetailActivity extends PetBaseActivity {
    @BindView(R.id.tv_back)
    public TextView tvBack;

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.tv_right)
    public TextView tvRight;

    @BindView(R.id.cl_titlebar)
    public ConstraintLayout clTitlebar;

    @BindView(R.id.tv_hint)
    public TextView tvHint;

    @BindView(R.id.et_component_1)
    public EditText etComponent1;

    @BindView(R.id.et_component_2)
    public EditText etComponent2;

    @BindView(R.id.et_component_3)
    public EditText etComponent3;

    @BindView(R.id.et_component_4)
    public EditText etComponent4;

    @BindView(R.id.et_component_5)
    public EditText etComponent5;

    @BindView(R.id.et_component_6)
    public EditText etComponent6;

    @BindView(R.id.et_component_7)
    public EditText etComponent7;

    @BindView(R.id.et_component_8)
    public EditText etComponent8;

    @BindView(R.id.et_component_9)
    public EditText etComponent9;

    @BindView(R.id.et_component_10)
    public EditText etComponent10;

    @BindView(R.id.et_component_11)
    public EditText etComponent11;


    @BindView(R.id.tv_next)
    public TextView tvNext;

    /**
     * Rebuilt on each valid tap of the next button and only used inside onBindClick.
     */
    private CustomFoodBean customFood;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_food_component_detail;
    }

    @Override
    protected void initView() {
        setTitle(getString(R.string.component));
    }

    @OnClick({R.id.tv_next})
    protected void onBindClick(View view) {
        // Starting from the incoming extras forwards everything this screen received, including
        // "type", to the next screen.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        switch (view.getId()) {
            case R.id.tv_next -> {
                if (isInputValid()) {
                    customFood = new CustomFoodBean();
                    // The name is a fixed literal, not user input.
                    customFood.name = "已填写";
                    // Optional fields left blank are stored as empty strings, not null.
                    customFood.crudeProtein = etComponent1.getText().toString().trim();
                    customFood.crudeFat = etComponent2.getText().toString().trim();
                    customFood.coarseFiber = etComponent3.getText().toString().trim();
                    customFood.waterContent = etComponent4.getText().toString().trim();
                    customFood.heatEnergy = etComponent5.getText().toString().trim();
                    customFood.ashContent = etComponent6.getText().toString().trim();

                    customFood.calcium = etComponent7.getText().toString().trim();
                    customFood.phosphorus = etComponent8.getText().toString().trim();
                    customFood.omega6 = etComponent9.getText().toString().trim();
                    customFood.omega3 = etComponent10.getText().toString().trim();
                    customFood.salt = etComponent11.getText().toString().trim();

                    // Both targets get the bean JSON under "petFood" and the type "2" under
                    // "petFoodType".
                    bundle.putString("petFood", GsonUtils.toJson(customFood));
                    bundle.putString("petFoodType", "2");

                    // A new custom food ("type" "create" from AddFoodCustomizedActivity) goes on to
                    // the label photo screen, which creates it under the typed "name".
                    if ("create".equals(bundle.getString("type"))) {
                        // On the create path the same JSON is also stored under "component".
                        bundle.putString("component", GsonUtils.toJson(customFood));
                        openActivity(PetCustomFoodTakePhotoActivity.class, bundle);
                    } else
                    openActivity(PetFoodActivity.class, bundle);
                } else {
                    // Shown when any of the first three inputs is empty after trimming, and
                    // nothing is opened.
                    showToast(getString(R.string.pls_component));
                }

            }
        }
    }

    // Only the first three components are required
    private boolean isInputValid() {
        // Fields 2 and 3 can only clear the flag set by field 1, so all three must be non-empty.
        // The check uses trimmed text, so a field holding only spaces counts as empty.
        boolean isValid = false;
        if (TextUtils.isEmpty(etComponent1.getText().toString().trim())) isValid = false;
        else {
            isValid = true;
        }

        if (TextUtils.isEmpty(etComponent2.getText().toString().trim())) isValid = false;
        if (TextUtils.isEmpty(etComponent3.getText().toString().trim())) isValid = false;

        return isValid;
    }
}
