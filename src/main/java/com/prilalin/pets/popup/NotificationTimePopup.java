/*
 * Bottom popup with start and end hour and minute wheels plus a confirm text view. The constructor
 * sets the layout and gravity, stores context, then fills the four pickers, relying on the bound
 * fields being set during setContentView.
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
 * Describe 起止时分选取popup
 */
public class NotificationTimePopup extends BasePopupWindow {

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
    public List<String> hours = new ArrayList<>();
    public List<String> minutes = new ArrayList<>();
    private Context context;

    public NotificationTimePopup(Context context) {
        super(context);
        setContentView(R.layout.popup_notification_time);
        setPopupGravity(Gravity.BOTTOM);
        this.context = context;
        initPickerData();
    }

    private void initPickerData() {
        // %02d zero-pads, giving 24 hour strings "00" to "23" and 60 minute strings "00" to "59".
        for (int i = 0; i < 24; i++) hours.add(String.format("%02d", i));
        for (int i = 0; i < 60; i++) minutes.add(String.format("%02d", i));
        // Start and end wheels receive the same two list objects, so both span the full day.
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
