/*
 * Shows a centered popup from pop_permission with a title, the llLocation and llBle rows, and two
 * buttons; the left button dismisses it. Both rows start hidden and tvRight gets no handler here,
 * so showing a row or acting on the right button is up to whoever holds the public fields.
 */
package com.prilalin.pets.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.prilalin.pets.R;
import com.prilalin.pets.popup.util.PopUpBinder;

import razerdp.basepopup.BasePopupWindow;

import app.common.DisplayUtils;

public class PermissionPopUp extends BasePopupWindow {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.ll_location)
    public LinearLayout llLocation;
    @BindView(R.id.ll_ble)
    public LinearLayout llBle;
    @BindView(R.id.tv_left)
    public TextView tvLeft;
    @BindView(R.id.tv_right)
    public TextView tvRight;

    public PermissionPopUp(Context context) {
        super(context);
        this.setContentView(R.layout.pop_permission);
        int screenWidth = DisplayUtils.getScreenWidth(context);
        // 92% of screen width, cut to int: 1080 px gives 993 px (993.6 truncated).
        this.setWidth((int) (screenWidth * 0.92));
        this.setPopupGravity(Gravity.CENTER);
        // These reads rely on onViewCreated having bound the fields during setContentView.
        llLocation.setVisibility(View.GONE);
        llBle.setVisibility(View.GONE);
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    @Override
    public void onViewCreated(View contentView) {
        PopUpBinder.bind(this,contentView);
    }
}
