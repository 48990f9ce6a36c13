/*
 * Shows a bottom-anchored popup with one wheel picker that offers repeat counts "1" to "7". The
 * close icon dismisses it, and the other views are public fields.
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
 * Description:清洁喂食提醒重复天数弹窗
 */
public class CleanRemindRepeatDaysPopUp extends BasePopupWindow {
    private Context context;


    @BindView(R.id.pv_packer_repeat_days)
    public PickerView pvPackerRepeatDays;//每周重复
    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.timepicker)
    public LinearLayout timepicker;
    @BindView(R.id.tv_sure)
    public TextView tvSure;

    public List<String> repeatDays = new ArrayList<>();


    public CleanRemindRepeatDaysPopUp(Context context) {
        super(context);
        setContentView(R.layout.popup_clean_remind_repeat_days);

        // ivClose is used right after setContentView, relying on onViewCreated having already
        // bound it.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        this.context = context;

        setPopupGravity(Gravity.BOTTOM);

        initRepeatDays();


    }

    private void initRepeatDays() {
        // Appends the strings "1" to "7"; the constructor calls this once, so the list holds seven
        // entries.
        for (int i = 1; i <= 7; i++) {
            repeatDays.add(i + "");
        }
        // pvPackerRepeatDays must already be bound here, as it is once setContentView has
        // returned.
        pvPackerRepeatDays.setData(repeatDays);

    }

    @Override
    public void onViewCreated(View contentView){
        PopUpBinder.bind(this, contentView);
    }
}
