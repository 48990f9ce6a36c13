/*
 * Shows the first manual-bind guide page for a product category; tapping its label opens the
 * second page with the same product JSON under "device".
 */
package com.prilalin.pets.activity.device.insert;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.binding.ImageTextItemBinding2;

import com.blankj.utilcode.util.GsonUtils;
import com.prilalin.pets.bean.ProductClazzTwo;
import com.google.gson.Gson;

//手动绑定配网到品类信息
public class ManualBindGuideStep1Activity extends BindBaseActivity {

    private ImageTextItemBinding2 binding;
    private ProductClazzTwo product;

    private void onNextClick(View view) {
        Intent intent = new Intent(this, ManualBindGuideStep2Activity.class);
        intent.putExtra("device", GsonUtils.toJson(product));
        // This page is not finished, so backing out of step 2 lands here again.
        startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        binding = ImageTextItemBinding2.inflate(getLayoutInflater());
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());

        // Requires a "device" extra with ProductClazzTwo JSON; the product is serialized again,
        // unchanged, for the next page.
        String productJson = getIntent().getExtras().getString("device");
        product = new Gson().fromJson(productJson, ProductClazzTwo.class);

        binding.labelText.setOnClickListener(this::onNextClick);
    }

    @Override
    protected View getRootView() {
        return binding.getRoot();
    }

}
