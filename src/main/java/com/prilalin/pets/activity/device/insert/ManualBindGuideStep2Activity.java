/*
 * Shows the second manual-bind guide page; tapping its label opens ManualBindActivity, which
 * starts the Bluetooth search, and passes the product category JSON on under "device".
 */
package com.prilalin.pets.activity.device.insert;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.binding.ImageTextRowBinding;

import com.blankj.utilcode.util.GsonUtils;
import com.prilalin.pets.bean.ProductClazzTwo;
import com.google.gson.Gson;

//手动绑定配网到品类信息
public class ManualBindGuideStep2Activity extends BindBaseActivity {

    private ImageTextRowBinding binding;
    private ProductClazzTwo product;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        binding = ImageTextRowBinding.inflate(getLayoutInflater());
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());

        // Requires the "device" extra from step 1; the parsed product is passed on unchanged.
        String str = getIntent().getExtras().getString("device");
        product = new Gson().fromJson(str, ProductClazzTwo.class);
        binding.labelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ManualBindGuideStep2Activity.this, ManualBindActivity.class);
                intent.putExtra("device", GsonUtils.toJson(product));
                // This page is not finished, so backing out of the search returns to it.
                startActivity(intent);
            }
        });
    }

    @Override
    protected View getRootView() {
        return binding.getRoot();
    }

}
