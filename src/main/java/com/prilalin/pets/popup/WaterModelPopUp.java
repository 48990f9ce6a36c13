/*
 * Shows a bottom sheet of sliders and labels for water and sleep interval settings. The
 * constructor inflates the layout, which fills the bound fields through onViewCreated, then sets
 * slider ranges and makes both buttons close the sheet. No slider value is read or kept by this
 * class; the views are public, so any reading is left to whoever holds the popup.
 */
package com.prilalin.pets.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.prilalin.pets.R;
import com.prilalin.pets.popup.util.PopUpBinder;
import com.warkiz.widget.IndicatorSeekBar;

import razerdp.basepopup.BasePopupWindow;

public class WaterModelPopUp extends BasePopupWindow {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.view)
    public View view;
    @BindView(R.id.tv_intermission)
    public TextView tvIntermission;
    @BindView(R.id.tv_intermission_water_time)
    public TextView tvIntermissionWaterTime;
    @BindView(R.id.tv_ssb_intermission_time_water_value)
    public TextView tvSsbIntermissionTimeWaterValue;
    @BindView(R.id.ssb_intermission_time_water)
    public IndicatorSeekBar ssbIntermissionTimeWater;
    @BindView(R.id.tv_tip)
    public TextView tvTip;
    @BindView(R.id.tv_intermission_sleep_time)
    public TextView tvIntermissionSleepTime;
    @BindView(R.id.tv_ssb_time_sleep_value)
    public TextView tvSsbTimeSleepValue;
    @BindView(R.id.ssb_intermission_time_sleep)
    public IndicatorSeekBar ssbIntermissionTimeSleep;
    @BindView(R.id.cl_intermission)
    public ConstraintLayout clIntermission;
    @BindView(R.id.tv_hunt)
    public TextView tvHunt;
    @BindView(R.id.tv_hunt_water_time)
    public TextView tvHuntWaterTime;
    @BindView(R.id.tv_ssb_time_hunt_water_value)
    public TextView tvSsbTimeHuntWaterValue;
    @BindView(R.id.ssb_hunt_time_water)
    public IndicatorSeekBar ssbHuntTimeWater;
    @BindView(R.id.cl_hunt)
    public ConstraintLayout clHunt;
    @BindView(R.id.tv_sure)
    public TextView tvSure;
    @BindView(R.id.tv_cancel)
    public TextView tvCancel;
    private Context context;

    /**
     * The slider setup below depends on setContentView having already caused the fields to be
     * bound.
     */
    public WaterModelPopUp(Context context) {
        super(context);
        setContentView(R.layout.water_model_layout);
        this.context = context;

        setPopupGravity(Gravity.BOTTOM);

        // Both interval sliders run from 0 to 3600; ssbHuntTimeWater keeps the range set in its
        // layout.
        ssbIntermissionTimeWater.setMin(0f);
        ssbIntermissionTimeWater.setMax(3600f);

        ssbIntermissionTimeSleep.setMin(0f);
        ssbIntermissionTimeSleep.setMax(3600f);

        // Confirm and cancel do the same thing here: each only dismisses the sheet.
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void onViewCreated(View contentView) {
        // Fills the @BindView fields from the inflated content; the constructor needs them right
        // after setContentView.
        PopUpBinder.bind(this, contentView);
    }
}
