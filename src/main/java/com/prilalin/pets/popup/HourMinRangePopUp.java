/*
 * Bottom popup for choosing a start time and an end time, each as an hour wheel and a minute
 * wheel, with a close icon that dismisses it. The constructor uses the bound fields right after
 * setContentView, so it relies on them being set during that call, and then fills all four wheels
 * once.
 */
package com.prilalin.pets.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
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
public class HourMinRangePopUp extends BasePopupWindow {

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
    @BindView(R.id.iv_close)
    public ImageView ivClose;
    public List<String> hours = new ArrayList<>();
    public List<String> minutes = new ArrayList<>();
    private Context context;

    public HourMinRangePopUp(Context context) {
        super(context);
        setContentView(R.layout.popup_hour_min_range);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        this.context = context;
        setPopupGravity(Gravity.BOTTOM);
        initPickerData();
    }

    private void initPickerData() {
        // Builds 24 hour strings, "00" to "23", and 60 minute strings, "00" to "59", each padded
        // to two digits by %02d.
        for (int i = 0; i < 24; i++) hours.add(String.format("%02d", i));
        for (int i = 0; i < 60; i++) minutes.add(String.format("%02d", i));
        // Start and end wheels get the same two list objects, so both offer an identical range.
        pvPackerStartHour.setData(hours);
        pvPackerStartMin.setData(minutes);
        pvPackerEndHour.setData(hours);
        pvPackerEndMin.setData(minutes);
    }

    @Override
    public void onViewCreated(View contentView) {
        PopUpBinder.bind(this, contentView);
    }
}
