/*
 * Bottom popup for a start and end time where each end also picks a day from two entries, the
 * strings common_lastday and common_today, alongside its hour and minute wheels. tvCancel
 * dismisses it. The constructor fills all six pickers in initPickerData after setContentView,
 * relying on the bound fields being set by then.
 */
package com.prilalin.pets.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.view.PickerView;

import butterknife.BindView;

import com.prilalin.pets.R;
import com.prilalin.pets.popup.util.PopUpBinder;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * Describe 选取时分popup
 */
public class HourMinRangePopUpV2 extends BasePopupWindow {

    @BindView(R.id.pv_packer_end_hour)
    public PickerView pvPackerEndHour;
    @BindView(R.id.pv_packer_end_min)
    public PickerView pvPackerEndMin;
    @BindView(R.id.pv_packer_start_hour)
    public PickerView pvPackerStartHour;
    @BindView(R.id.pv_packer_start_min)
    public PickerView pvPackerStartMin;
    @BindView(R.id.timepicker)
    public LinearLayout timepicker;
    @BindView(R.id.tv_sure)
    public TextView tvSure;
    @BindView(R.id.tv_cancel)
    public TextView tvCancel;
    @BindView(R.id.pv_packer_start_time)
    public PickerView pvPackerStartTime;
    @BindView(R.id.pv_packer_end_time)
    public PickerView pvPackerEndTime;

    public List<String> hours = new ArrayList<>();
    public List<String> minutes = new ArrayList<>();
    public List<String> times = new ArrayList<>();
    private Context context;

    public HourMinRangePopUpV2(Context context) {
        super(context);
        setContentView(R.layout.popup_hour_min_range_v2);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // context must be assigned before initPickerData, which reads the two day labels through
        // it; swapping these lines would throw a NullPointerException.
        this.context = context;
        setPopupGravity(Gravity.BOTTOM);
        initPickerData();
    }

    private void initPickerData() {
        // Hours run "00" to "23". Minutes run "00" to "59".
        for (int i = 0; i < 24; i++) hours.add(String.format("%02d", i));
        for (int i = 0; i < 60; i++) minutes.add(String.format("%02d", i));
        // Order fixes positions: index 0 is common_lastday and index 1 is common_today in both day
        // pickers.
        times.add(context.getString(R.string.common_lastday));
        times.add(context.getString(R.string.common_today));
        // Start and end pickers share the same hours, minutes and times list objects.
        pvPackerStartHour.setData(hours);
        pvPackerStartMin.setData(minutes);
        pvPackerEndHour.setData(hours);
        pvPackerEndMin.setData(minutes);
        // Looping is turned off only for the two-entry day wheels; the hour and minute wheels keep
        // the picker's own default.
        pvPackerStartTime.setLoop(false);
        pvPackerEndTime.setLoop(false);
        pvPackerStartTime.setData(times);
        pvPackerEndTime.setData(times);
    }

    @Override
    public void onViewCreated(View contentView) {
        PopUpBinder.bind(this, contentView);
    }
}
