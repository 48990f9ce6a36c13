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
     * Takes no context: the popup belongs to the screen on top (BasePopup finds the window to show
     * over only through the owner it is given, so a null owner never shows). Zero sizes and no
     * layout; the fields are bound only when onViewCreated runs.
     */
    protected CalendarMarkPopUp() {
        super(razerdp.basepopup.BasePopupSDK.getInstance().getTopActivity(), 0, 0);
    }


    @Override
    public void onViewCreated(View contentView) {
        PopUpBinder.bind(this, contentView);
    }
}
