/*
 * Shows a bottom popup from select_wifi_popup with a RecyclerView, a set of loading views and a
 * tvSure text. The constructor only sets the layout and gravity. The list adapter, which loading
 * views are visible, and tvSure's click handling are all left to whoever holds the public fields.
 */
package com.prilalin.pets.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.prilalin.pets.R;
import com.prilalin.pets.popup.util.PopUpBinder;

import razerdp.basepopup.BasePopupWindow;

public class SelectWifiPopUp extends BasePopupWindow {

    @BindView(R.id.rv_wifi)
    public RecyclerView rvWifi;
    private Context context;
    @BindView(R.id.pb_loading)
    public ProgressBar pbLoading;
    @BindView(R.id.fl_loading)
    public FrameLayout flLoading;
    @BindView(R.id.tv_loading)
    public TextView tvLoading;
    @BindView(R.id.cl_loading)
    public ConstraintLayout clLoading;
    @BindView(R.id.tv_sure)
    public TextView tvSure;

    public SelectWifiPopUp(Context context) {
        super(context);
        this.setContentView(R.layout.select_wifi_popup);
        this.context = context;
        this.setPopupGravity(Gravity.BOTTOM);

    }

    @Override
    public void onViewCreated(View contentView) {
        PopUpBinder.bind(this, contentView);
    }
}
