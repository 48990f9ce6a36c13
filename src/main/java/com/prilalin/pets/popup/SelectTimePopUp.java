/*
 * Shows a bottom popup that embeds a one-column options picker of hours inside frame and reports
 * the chosen hour to a TimeSelectListener. The constructor builds the hour list before the picker
 * because the picker is given that list. Tapping tvOk makes the picker return its data, which
 * triggers the select callback, and then dismisses the popup. The listener is read only when a
 * selection arrives, so it can be set any time before then.
 */
package com.prilalin.pets.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.prilalin.pets.R;
import com.prilalin.pets.popup.util.PopUpBinder;

import java.util.ArrayList;
import java.util.List;

import com.bigkoo.pickerview.view.OptionsPickerView;

import razerdp.basepopup.BasePopupWindow;

public class SelectTimePopUp extends BasePopupWindow {
    @BindView(R.id.ivClose)
    public ImageView ivClose;
    @BindView(R.id.frame)
    FrameLayout frame;
    @BindView(R.id.tvSure)
    public TextView tvOk;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    private Context context;
    private List<Integer> hours;
    private TimeSelectListener listener;
    public OptionsPickerView<Integer> pickerView;

    public SelectTimePopUp(Context context, int startHour, int stepHour) {
        super(context);
        this.context = context;
        this.setContentView(R.layout.popup_select_time);
        this.setPopupGravity(Gravity.BOTTOM);
        initHours(startHour, stepHour);
        initPicker();
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * stepHour serves as the inclusive upper bound: startHour 8 and stepHour 12 give 8, 9, 10, 11,
     * 12. If startHour exceeds stepHour, the list is empty.
     */
    private void initHours(int startHour, int stepHour) {
        hours = new ArrayList<>();
        for (int i = startHour; i <= stepHour; ++i) {
            hours.add(i);
        }
    }

    /**
     * frame and tvOk must already be bound: frame is the picker's decor view and host, and the
     * custom-layout callback attaches the confirm handler to tvOk. The later setDividerColor(0)
     * replaces Color.LTGRAY.
     */
    private void initPicker() {
        // Build the options picker and embed it in frame
        pickerView = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(context, new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Without a listener the selection is dropped. options1 indexes hours, so index 2
                // with startHour 8 reports 10.
                if (listener != null) {
                    listener.onTimeSelected(hours.get(options1));
                }
            }
        }).setLayoutRes(R.layout.pickerview_custom_time, new com.bigkoo.pickerview.listener.CustomListener() {
            @Override
            public void customLayout(View v) {
                tvOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // returnData delivers the current selection to onOptionsSelect above
                        // before the popup closes.
                        pickerView.returnData();
                        dismiss();
                    }
                });
            }
        }).setContentTextSize(18).setDividerColor(Color.LTGRAY).setLineSpacingMultiplier(2f).setTextColorCenter(Color.BLACK)
                .setTextColorOut(Color.GRAY).setItemVisibleCount(7).setDividerColor(0).setCyclic(true, false, false).setOutSideCancelable(true).setDecorView(frame)
                .build();
        pickerView.setPicker(hours);
        pickerView.show(frame, false);
    }

    public void setTimeSelectListener(TimeSelectListener listener) {
        this.listener = listener;
    }

    public interface TimeSelectListener {
        void onTimeSelected(int selectedHour);
    }

    @Override
    public void onViewCreated(View contentView) {
        PopUpBinder.bind(this, contentView);
    }
}
