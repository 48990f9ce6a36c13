/*
 * Shows a bottom sheet of labels and layouts for work mode times, whose close icon and OK button
 * both just dismiss it. The fields are filled through onViewCreated when the constructor calls
 * setContentView, and the click listeners are attached straight after.
 */
package com.prilalin.pets.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.prilalin.pets.R;
import com.prilalin.pets.popup.util.PopUpBinder;

import razerdp.basepopup.BasePopupWindow;

public class WorkModelPopUp extends BasePopupWindow {

    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.layout01)
    public LinearLayout layout01;
    @BindView(R.id.ll_time_layout2)
    public LinearLayout llTimeLayout2;
    @BindView(R.id.layout02)
    public LinearLayout layout02;
    @BindView(R.id.layout03)
    public LinearLayout layout03;
    @BindView(R.id.tv_out_time)
    public TextView tvOutTime;
    @BindView(R.id.tv_hib_time)
    public TextView tvHibTime;
    @BindView(R.id.tv_gy_time)
    public TextView tvGyTime;
    @BindView(R.id.rl_out_time)
    public RelativeLayout rlOutTime;
    @BindView(R.id.rl_gy_time)
    public RelativeLayout rlGyTime;
    @BindView(R.id.tv_ok)
    public TextView tvOk;
    private Context context;

    /**
     * The listeners below need ivClose and tvOk, which exist only once setContentView has led to
     * binding.
     */
    public WorkModelPopUp(Context context) {
        super(context);
        setContentView(R.layout.work_mode_layout_01);
        setPopupGravity(Gravity.BOTTOM);

        this.context = context;

        // Closing and confirming both only dismiss the sheet; nothing is saved.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void onViewCreated(View contentView) {
        PopUpBinder.bind(this, contentView);
    }
}
