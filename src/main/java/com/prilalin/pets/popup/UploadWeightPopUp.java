/*
 * Shows a bottom sheet for entering a weight record with a date row and a weight row, only one of
 * whose editors is visible at a time. The constructor inflates the layout and relies on
 * onViewCreated having filled the bound view fields, then embeds a wheel date picker in frame and
 * links the number display to its ruler. onBindClick swaps between the date picker and the ruler
 * when a row is tapped. The chosen values are left in the public fields weight and selectedDate
 * for the caller to read.
 */
package com.prilalin.pets.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.view.TimePickerView;
import com.prilalin.pets.R;
import com.prilalin.pets.popup.util.PopUpBinder;
import com.prilalin.pets.weight.BooheeRuler;
import com.prilalin.pets.weight.KgNumberLayoutV2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import razerdp.basepopup.BasePopupWindow;

import app.common.DisplayUtils;

public class UploadWeightPopUp extends BasePopupWindow {
    private Context context;
    /**
     * Everything after setContentView reads bound fields, so setContentView must come first; it is
     * what leads to onViewCreated and the binding.
     */
    public UploadWeightPopUp(Context context) {
        super(context);
        setContentView(R.layout.upload_weight_layout);
        setPopupGravity(Gravity.BOTTOM);
        this.context = context;
        setWidth(DisplayUtils.getScreenWidth(context));

        // The sheet opens in date mode: the ruler is hidden and the date label is coloured as the
        // active row at the end of the constructor.
        llRuler.setVisibility(View.GONE);

        initDatePicker();
        // Links the number layout to the ruler so that its listener below is told about the
        // ruler's value.
        knlTopHead.bindRuler(brTopHead);

        knlTopHead.setMyCallback(new KgNumberLayoutV2.WeightListener() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onWeightChanged(float weightValue) {
                // The reported value is ten times the weight, so 655 becomes 65.5 and the label
                // reads "65.5kg".
                weight = weightValue / 10f;
                tvWeight.setText(weight + "kg");
            }
        });

        // These colours match the ll_date branch of onBindClick, marking the date row as the
        // active one.
        tvDate.setTextColor(this.context.getResources().getColor(R.color.done));
        tvWeight.setTextColor(Color.parseColor("#181818"));

        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_date)
    public TextView tvDate;
    @BindView(R.id.tv_weight)
    public TextView tvWeight;
    @BindView(R.id.tv_left)
    public TextView tvLeft;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.frame)
    public FrameLayout frame;
    @BindView(R.id.knl_top_head)
    public KgNumberLayoutV2 knlTopHead;
    @BindView(R.id.br_top_head)
    public BooheeRuler brTopHead;
    @BindView(R.id.ll_ruler)
    public LinearLayout llRuler;
    @BindView(R.id.ll_date)
    public LinearLayout llDate;
    @BindView(R.id.ll_weight)
    public LinearLayout llWeight;
    @BindView(R.id.cl_time)
    public ConstraintLayout clTime;

    private TimePickerView datePicker;

    /**
     * Stays 0 until the ruler first reports a value.
     */
    public float weight;
    /**
     * Set to today's date in yyyy-MM-dd form by initDatePicker, then updated each time the wheels
     * move.
     */
    public String selectedDate = "";

    /**
     * Builds a year/month/day wheel picker limited to 1900-01-01 through the current moment,
     * starting on today. It is shown inside frame rather than as its own window, so onBindClick
     * can hide and show it with frame.
     */
    private void initDatePicker() {
        Calendar calendar = Calendar.getInstance();

        selectedDate = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
        tvDate.setText(selectedDate);

        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);

        Calendar endDate = Calendar.getInstance();

        datePicker = new TimePickerBuilder(context, new com.bigkoo.pickerview.listener.OnTimeSelectListener() {
            // Left empty; the picker never gets a confirm action here, and selection is tracked
            // through the change listener below.
            @Override
            public void onTimeSelect(Date date, View v) {
            }
        }).setTimeSelectChangeListener(new com.bigkoo.pickerview.listener.OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                long timestamp = date.getTime();
                long currentTimestamp = System.currentTimeMillis();
                // Whole days elapsed, truncated: a date three days back gives 259200 seconds and
                // so 3; today or later gives 0 or less, which shows as "1".
                long timeDifferenceInSeconds = (currentTimestamp - timestamp) / 1000;
                long days = timeDifferenceInSeconds / 60 / 60 / 24;

                if (days <= 0) {
                    tvDate.setText("1");
                } else {
                    tvDate.setText("" + days);
                }

                // Whatever the day count wrote, the label ends up showing the selected date as
                // yyyy-MM-dd, and selectedDate holds the same string.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                selectedDate = dateFormat.format(date);
                tvDate.setText(selectedDate);
            }
        }).setLayoutRes(R.layout.date_picker_view, new com.bigkoo.pickerview.listener.CustomListener() {
            @Override
            public void customLayout(View v) {
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).setLabel("", "", "", "", "", "").setDividerColor(Color.WHITE).setLineSpacingMultiplier(50f).setContentTextSize(16).setDate(calendar).setLineSpacingMultiplier(2f).setItemVisibleCount(3).setRangDate(startDate, endDate).setDecorView(frame).setOutSideColor(Color.TRANSPARENT).setOutSideCancelable(false).build();

        // With back-key and outside-tap cancel both off, the embedded picker stays in frame until
        // the popup itself is dismissed.
        datePicker.setKeyBackCancelable(false);
        datePicker.show(frame, false);
    }

    @Override
    public void onViewCreated(View contentView) {
        // The constructor uses the @BindView fields right after setContentView, so they must be
        // filled by this call.
        PopUpBinder.bind(this, contentView);
    }

    /**
     * Each row tap makes its own editor the only one visible and gives its label the highlight
     * colour while the other label goes back to dark grey.
     */
    @OnClick({R.id.ll_date, R.id.ll_weight})
    protected void onBindClick(View v) {
        switch (v.getId()) {
            case R.id.ll_date: {
                frame.setVisibility(View.VISIBLE);
                clTime.setVisibility(View.VISIBLE);
                llRuler.setVisibility(View.GONE);
                tvDate.setTextColor(context.getResources().getColor(R.color.done));
                tvWeight.setTextColor(Color.parseColor("#181818"));
                break;
            }

            case R.id.ll_weight: {
                frame.setVisibility(View.GONE);
                clTime.setVisibility(View.GONE);
                llRuler.setVisibility(View.VISIBLE);
                tvWeight.setTextColor(context.getResources().getColor(R.color.done));
                tvDate.setTextColor(Color.parseColor("#181818"));
                // Resets the ruler's starting scale each time the weight row is opened.
                brTopHead.setFirstLoadCurrentScale(0f);
                break;
            }
        }
    }
}
