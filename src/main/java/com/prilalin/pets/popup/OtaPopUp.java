/*
 * Shows a centered popup from pop_ota with title and update texts, an update button and a close
 * icon that dismisses it. Callers fill the texts and handle the update button through the public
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

public class OtaPopUp extends BasePopupWindow {
    @BindView(R.id.tv_go_to_update)
    public TextView tvGoToUpdate;
    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_update_message)
    public TextView tvUpdateMessage;
    @BindView(R.id.tv_update_title)
    public TextView tvUpdateTitle;
    private Context context;

    public OtaPopUp(Context context) {
        super(context);
        this.setContentView(R.layout.pop_ota);
        this.setPopupGravity(Gravity.CENTER);
        this.context = context;
        int screenWidth = DisplayUtils.getScreenWidth(context);
        // Width is 80% of screen width, cut to int: a 1080 px wide screen gives 864 px.
        this.setWidth((int)(screenWidth*0.8));

        // ivClose is read right after setContentView, so this relies on onViewCreated having bound
        // the fields during that call.
        ivClose.setOnClickListener(new View.OnClickListener() {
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
