/*
 * Bottom popup with an hour wheel and a minute wheel, filled with zero-padded strings, and a close
 * icon that dismisses it. The constructor sets the layout, then uses the bound ivClose and both
 * pickers, so those fields must be set during setContentView. initPickerData only appends, so
 * calling it a second time would double the public hours and minutes lists.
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

public class HourMinPopUp extends BasePopupWindow {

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

    public HourMinPopUp(Context context) {
        super(context);
        setContentView(R.layout.popup_hour_min);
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
        // %02d pads to two digits: 7 becomes "07", so the 24 hours read "00" to "23" and the 60
        // minutes "00" to "59".
        for (int i = 0; i < 24; i++) hours.add(String.format("%02d", i));
        for (int i = 0; i < 60; i++) minutes.add(String.format("%02d", i));
        pvPackerStartHour.setData(hours);
        pvPackerStartMin.setData(minutes);
    }

    @Override
    public void onViewCreated(View contentView) {
        PopUpBinder.bind(this, contentView);
    }
}
