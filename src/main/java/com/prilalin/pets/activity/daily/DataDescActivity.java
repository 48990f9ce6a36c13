/*
 * Shows an explanatory screen for feeding data, made of a title, two text blocks and two
 * three-column grids of labels. initView chooses the texts from the "type" extra and then builds
 * the grids. Each grid cell takes its label from a string array by its position. The activity gets
 * its layout id through getLayoutId, and initView expects the ButterKnife-bound views to be set
 * already.
 */
package com.prilalin.pets.activity.daily;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.activity.PetBaseActivity;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilalin.pets.R;
import com.elmetia.datakit.bean.DeviceBean;

import java.util.ArrayList;

public class DataDescActivity extends PetBaseActivity {
    @BindView(R.id.rv_1)
    public RecyclerView rv1;
    /**
     * Holds placeholder items only; its cells are labelled from the data_desc_first array.
     */
    private BaseQuickAdapter<DeviceBean, BaseViewHolder> adapter1;

    @BindView(R.id.rv_2)
    public RecyclerView rv2;
    /**
     * Its cells are labelled from the data_desc_second array, one entry per position.
     */
    private BaseQuickAdapter<DeviceBean, BaseViewHolder> adapter2;

    @BindView(R.id.tv_1)
    public TextView tv1;

    @BindView(R.id.tv_2)
    public TextView tv2;

    @BindView(R.id.cl_titlebar)
    public ConstraintLayout clTitlebar;

    @BindView(R.id.base_tv_left)
    public TextView tvBack;

    @BindView(R.id.base_tv_title)
    public TextView tvTitle;

    @BindView(R.id.base_tv_right)
    public TextView tvRight;

    /**
     * Both grids use the same item layout and 3 columns. Only the item count matters, because each
     * cell gets the label of its position and the DeviceBean contents are never read. rv1 gets 2 items,
     * one partly filled row. rv2 gets 6, exactly two full rows.
     */
    private void setupRecyclerViews() {
        ArrayList<DeviceBean> arrayList = new ArrayList<>();
        arrayList.add(new DeviceBean());
        arrayList.add(new DeviceBean());
        ArrayList<DeviceBean> arrayList2 = new ArrayList<>();
        arrayList2.add(new DeviceBean());
        arrayList2.add(new DeviceBean());
        arrayList2.add(new DeviceBean());
        arrayList2.add(new DeviceBean());
        arrayList2.add(new DeviceBean());
        arrayList2.add(new DeviceBean());
        this.adapter1 = new BaseQuickAdapter<DeviceBean, BaseViewHolder>(R.layout.adapter_data_desc_recycler_item_layout) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, DeviceBean deviceBean) {
                // The position indexes the string array directly, so data_desc_first needs at
                // least as many entries as the list has items (here 2), or binding throws an index
                // exception.
                baseViewHolder.setText(R.id.tv_label, getResources().getStringArray(R.array.data_desc_first)[baseViewHolder.getBindingAdapterPosition()]);
            }
        };
        GridLayoutManager gridLayoutManager = new GridLayoutManager(DataDescActivity.this.context, 3);
        this.rv1.setLayoutManager(gridLayoutManager);
        this.rv1.setAdapter(this.adapter1);
        this.adapter2 = new BaseQuickAdapter<DeviceBean, BaseViewHolder>(R.layout.adapter_data_desc_recycler_item_layout) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, DeviceBean deviceBean) {
                // The same rule applies to data_desc_second: with 6 items, positions 0 to 5 are
                // read.
                baseViewHolder.setText(R.id.tv_label, getResources().getStringArray(R.array.data_desc_second)[baseViewHolder.getBindingAdapterPosition()]);
            }
        };
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(DataDescActivity.this.context, 3);
        this.rv2.setLayoutManager(gridLayoutManager2);
        this.rv2.setAdapter(this.adapter2);
        // The lists are set only after both adapters are attached, and setList is what makes the
        // cells appear.
        this.adapter1.setList(arrayList);
        this.adapter2.setList(arrayList2);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_data_desc_layout;
    }

    @Override
    protected void initView() {
        setTitle(getString(R.string.app_feeding_data_desc));
        // Only the exact value "out_food" swaps in the out-food texts; any other value, or no
        // extra at all, keeps the texts from the layout.
        if ("out_food".equals(getIntent().getStringExtra("type"))) {
            this.tv1.setText(R.string.app_how_to_outfood_remaining_food);
            this.tv2.setText(R.string.app_how_to_outfood_remaining_weight_time);
        }
        setupRecyclerViews();
    }
}
