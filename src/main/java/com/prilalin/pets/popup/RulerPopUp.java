/*
 * Shows a centered popup from pop_ruler that holds a KgNumberLayout and a BooheeRuler, sized
 * relative to the screen. The two views are linked through bindRuler, and callers reach both
 * through the public fields.
 */
package com.prilalin.pets.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.ScreenUtils;
import com.prilalin.pets.R;
import com.prilalin.pets.popup.util.PopUpBinder;
import com.prilalin.pets.weight.BooheeRuler;
import com.prilalin.pets.weight.KgNumberLayout;

import razerdp.basepopup.BasePopupWindow;

import app.common.DisplayUtils;

public class RulerPopUp extends BasePopupWindow {
    @BindView(R.id.knl_left_head)
    public KgNumberLayout knlLeftHead;
    @BindView(R.id.br_left_head)
    public BooheeRuler brLeftHead;
    private Context context;


    public RulerPopUp(Context context) {
        super(context);
        this.setContentView(R.layout.pop_ruler);
        this.context = context;
        this.setPopupGravity(Gravity.CENTER);
        int screenWidth = DisplayUtils.getScreenWidth(context);
        this.setWidth((int) (screenWidth * 0.92));
        int screenHeight = ScreenUtils.getScreenHeight();
        // Height is 30% of screen height, while width is 92% of screen width. A 1080 x 2340 screen
        // gives about 993 x 702 px; bindRuler below needs both bound fields, so it must follow
        // setContentView.
        this.setHeight((int) (screenHeight * 0.3));
        knlLeftHead.bindRuler(brLeftHead);
    }

    @Override
    public void onViewCreated(View contentView) {
        PopUpBinder.bind(this, contentView);
    }
}
