/*
 * Shows a vertical list of food entries read from the bundled asset "petFood.json". initView takes
 * an optional title from the "title" intent extra, builds the row adapter, attaches it to the
 * RecyclerView with a vertical LinearLayoutManager, and then calls loadFoodData. loadFoodData
 * reads the asset, parses it with Gson into a list of PetFoodDetailBean and hands that list to the
 * adapter. The adapter must exist before loadFoodData runs, because loading writes straight into
 * it.
 */
package com.prilalin.pets.activity.pets.food;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.activity.PetBaseActivity;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilalin.pets.R;
import com.prilalin.pets.bean.PetFoodDetailBean;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class SelectPetFoodDetailActivity extends PetBaseActivity {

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

    /**
     * Created in initView and null before that, so loadFoodData must not run earlier.
     */
    private BaseQuickAdapter<PetFoodDetailBean, BaseViewHolder> foodAdapter;

    private void loadFoodData() {
        try {
            InputStream is = context.getAssets().open("petFood.json");
            // The buffer length comes from available(), and one read call fills it before the
            // stream is closed.
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();

            // The bytes are decoded as UTF-8 before Gson parses them as a JSON array of food
            // entries.
            String json = new String(buffer, "UTF-8");
            ArrayList<PetFoodDetailBean> list =
                    GsonUtils.fromJson(json, new TypeToken<ArrayList<PetFoodDetailBean>>() {
                    }.getType());
            // setNewInstance replaces whatever the adapter held with the parsed list, so calling
            // loadFoodData again does not append duplicates.
            foodAdapter.setNewInstance(list);
        } catch (IOException e) {
            // A missing or unreadable asset is rethrown unchecked, so initView fails with a crash
            // rather than showing an empty list.
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void initView() {
        String title = getIntent().getStringExtra("title");
        // A null or empty extra keeps the layout's default title.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }

        // Each row is inflated from item_select_pet_food_detail.
        foodAdapter = new BaseQuickAdapter<PetFoodDetailBean, BaseViewHolder>(R.layout.item_select_pet_food_detail) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, PetFoodDetailBean bean) {
                baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvFood.setLayoutManager(layoutManager);
        rvFood.setAdapter(foodAdapter);

        // Runs last because it fills foodAdapter, which has to be created and attached first.
        loadFoodData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_pet_food_detail_new;
    }
}
