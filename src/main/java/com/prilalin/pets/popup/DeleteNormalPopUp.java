/*
 * Shows a centered confirmation popup, 80% of the screen wide, with a title, content and two
 * buttons. Cancel dismisses it, and the other views are public fields.
 */
package com.prilalin.pets.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.prilalin.pets.R;
import com.prilalin.pets.popup.util.PopUpBinder;

import razerdp.basepopup.BasePopupWindow;

import app.common.DisplayUtils;

/**
 * Description:通用删除弹窗
 */
public class DeleteNormalPopUp extends BasePopupWindow {
    private Context context;

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_content)
    public TextView tvContent;
    @BindView(R.id.tv_cancel)
    public TextView tvCancel;
    @BindView(R.id.tv_sure)
    public TextView tvSure;

    public DeleteNormalPopUp(Context context) {
        super(context);
        setContentView(R.layout.popup_delete_normal);
        setPopupGravity(Gravity.CENTER);
        this.context = context;

        // 0.8 times the screen width, cast to int, so a 1080-pixel screen gives 864.
        setWidth((int) (DisplayUtils.getScreenWidth(context) * 0.8));

        // tvCancel is used right after setContentView, relying on onViewCreated having already
        // bound it.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void onViewCreated(View contentView){
        PopUpBinder.bind(this, contentView);
    }
}
