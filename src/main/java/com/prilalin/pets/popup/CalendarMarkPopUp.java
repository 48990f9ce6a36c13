package com.prilalin.pets.popup;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.prilalin.pets.R;
import com.prilalin.pets.popup.util.PopUpBinder;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

import razerdp.basepopup.BasePopupWindow;

public class CalendarMarkPopUp extends BasePopupWindow {
    @BindView(R.id.calendarLayout)
    public CalendarLayout calendarLayout;
    @BindView(R.id.calendarView)
    public CalendarView calendarView;
    @BindView(R.id.tvSelectDate)
    public TextView tvSelectDate;

    /**
     * Uses a null context and zero sizes and sets no layout. The fields are bound only when
     * onViewCreated runs.
     */
    protected CalendarMarkPopUp() {
        super((android.content.Context) null, 0, 0);
    }


    @Override
    public void onViewCreated(View contentView) {
        PopUpBinder.bind(this, contentView);
    }
}
