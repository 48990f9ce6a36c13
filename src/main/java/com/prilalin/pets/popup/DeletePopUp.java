/*
 * Shows a centered popup, 80% of the screen wide, with a title, an update title and message, a
 * confirm button and a close icon. The close icon dismisses it, and the other views are public
 * fields.
 */
package com.prilalin.pets.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.prilalin.pets.R;
import com.prilalin.pets.popup.util.PopUpBinder;

import razerdp.basepopup.BasePopupWindow;

import app.common.DisplayUtils;

/**
 * Description:删除弹窗
 */
public class DeletePopUp extends BasePopupWindow {
    private Context context;

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.tv_update_title)
    public TextView tvUpdateTitle;
    @BindView(R.id.tv_update_msg)
    public TextView tvUpdateMessage;
    @BindView(R.id.tv_sure)
    public TextView tvSure;

    public DeletePopUp(Context context) {
        super(context);
        setContentView(R.layout.popup_delete);
        setPopupGravity(Gravity.CENTER);
        this.context = context;

        // 0.8 times the screen width, truncated to int, so a 1080-pixel screen gives 864.
        setWidth((int) (DisplayUtils.getScreenWidth(context) * 0.8));

        // ivClose is used right after setContentView, relying on onViewCreated having already
        // bound it.
        ivClose.setOnClickListener(new View.OnClickListener() {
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
