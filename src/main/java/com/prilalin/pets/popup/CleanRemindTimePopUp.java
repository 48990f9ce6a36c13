/*
 * Shows a bottom-anchored popup with hour and minute wheel pickers for a start time. Both pickers
 * are filled with two-digit strings. The close icon dismisses the popup, and its lists and views
 * are public fields.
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
 * Description:投食提醒时间弹窗
 */
public class CleanRemindTimePopUp extends BasePopupWindow {
    private Context context;


    @BindView(R.id.pv_packer_start_hour)
    public PickerView pvPackerStartHour;//起始小时
    @BindView(R.id.pv_packer_start_min)
    public PickerView pvPackerStartMin;//起始分钟
    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.timepicker)
    public LinearLayout timepicker;
    @BindView(R.id.tv_sure)
    public TextView tvSure;
    @BindView(R.id.tv_effective_time)
    public TextView tvEffectiveTime;//生效时间

    public List<String> startHours = new ArrayList<>();
    public List<String> startMinutes = new ArrayList<>();


    public CleanRemindTimePopUp(Context context) {
        super(context);
        setContentView(R.layout.popup_clean_remind_time);

        // ivClose is used right after setContentView, which depends on onViewCreated having
        // already bound it.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        this.context = context;

        setPopupGravity(Gravity.BOTTOM);

        initTimeOptions();


    }

    private void initTimeOptions(){
        // 初始化小时和分钟的PickerView的data
        for (int i = 0; i < 24; i++) {
            // Hours "00" to "23", 24 entries; %02d pads single digits, so 7 becomes "07".
            startHours.add(String.format("%02d", i));
        }
        for (int i = 0; i < 60; i++) {
            // Minutes "00" to "59", 60 entries, padded the same way.
            startMinutes.add(String.format("%02d", i));
        }
            // Both pickers must already be bound; the constructor calls this after setContentView.
            pvPackerStartHour.setData(startHours);
            pvPackerStartMin.setData(startMinutes);

    }

    @Override
    public void onViewCreated(View contentView){
        PopUpBinder.bind(this, contentView);
    }
}
