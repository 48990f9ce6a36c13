/*
 * Shows families in a popup list and lets the user pick one by tapping a row. A tap clears
 * isSelect on every row, marks the tapped bean, stores its id, name and owner value through APP,
 * and redraws the list so only that row is highlighted. Callers fill the list through setFamilies.
 */
package com.prilalin.pets.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.DisplayUtils;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilalin.pets.APP;
import com.prilalin.pets.R;
import com.prilalin.pets.popup.util.PopUpBinder;
import com.elmetia.datakit.bean.FamilyBean;

import java.util.ArrayList;

import razerdp.basepopup.BasePopupWindow;

/**
 * Describe 家庭选择popup
 */

public class FamilyPopUp extends BasePopupWindow {

    @BindView(R.id.rv_family)
    public RecyclerView rvFamily;
    @BindView(R.id.tv_family_manage)
    public TextView tvFamilyManage;
    /**
     * Renders one FamilyBean per row and holds the selection logic; its data list is what the
     * click handler walks to reset isSelect.
     */
    private final BaseQuickAdapter<FamilyBean, BaseViewHolder> adapter;
    private Context context;

    public FamilyPopUp(Context context) {
        super(context);
        setContentView(R.layout.pop_layout_family_chioced);

        this.context = context;
        // Width is a fixed fraction of the screen: on a 1080-pixel-wide screen, 1080 * 0.816 =
        // 881.28, truncated to 881.
        int width = (int) (DisplayUtils.getScreenWidth(context) * 0.816);
        setWidth(width);
        adapter = new BaseQuickAdapter<FamilyBean, BaseViewHolder>(R.layout.item_family_selected) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, FamilyBean familyBean) {
                // The listener is set again on every bind, so a recycled row always acts on the
                // bean it shows now; a tap does not dismiss the popup.
                baseViewHolder.findView(R.id.ll_content).setOnClickListener(v -> {
                    for (FamilyBean item1 : getData()) {
                        item1.isSelect = false;
                    }
                    APP.setFamilyId(familyBean.id);
                    APP.setFamilyName(familyBean.name);
                    APP.setFamilyIsShare(familyBean.owner);
                    familyBean.isSelect = true;
                    // Every row is rebound because the previously selected row must also lose its
                    // highlight.
                    notifyDataSetChanged();
                });
                TextView textView = (TextView) baseViewHolder.findView(R.id.tv_name);
                textView.setText(familyBean.name);
                // The operate area shows for every owner value except 1.
                if (familyBean.owner != 1) {
                    baseViewHolder.itemView.findViewById(R.id.ll_operate).setVisibility(View.VISIBLE);
                } else {
                    baseViewHolder.itemView.findViewById(R.id.ll_operate).setVisibility(View.GONE);
                }
                if (familyBean.isSelect) {
                    baseViewHolder.findView(R.id.ll_content).setBackgroundColor(Color.parseColor("#EDEDED"));
                    textView.setTextColor(Color.parseColor("#3BCCCD"));
                } else {
                    baseViewHolder.findView(R.id.ll_content).setBackgroundColor(0x00000000);
                    textView.setTextColor(FamilyPopUp.this.context.getResources().getColor(R.color.font_black));
                }
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        // rvFamily is used right after setContentView, so the constructor relies on it being bound
        // during that call.
        rvFamily.setLayoutManager(manager);
        rvFamily.setAdapter(adapter);
    }

    @Override
    public void onViewCreated(View contentView) {
        PopUpBinder.bind(this, contentView);
    }

    public void setFamilies(ArrayList<FamilyBean> families) {
        adapter.setList(families);
    }
}
