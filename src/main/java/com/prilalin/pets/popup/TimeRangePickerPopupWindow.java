/*
 * Lets the user pick a start and an end time on four wheels and passes them to a TimeRangeListener
 * as HH:mm strings. The constructor fills the hour and minute label lists before initViews,
 * because setupWheel gives those lists to the wheel adapters and the default positions index into
 * them. On confirm, the selected indices are turned back into labels and checked by isValidRange.
 * A valid pair reaches the listener and closes the popup; an invalid pair shows a toast and leaves
 * the popup open.
 */
package com.prilalin.pets.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.contrarywind.view.WheelView;
import com.prilalin.pets.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import razerdp.basepopup.BasePopupWindow;

/**
 * 时间范围选择弹窗
 * 该弹窗用于选择起始和结束的时间，包含四个滚轮：
 * - 起始小时
 * - 起始分钟
 * - 结束小时
 * - 结束分钟
 * 用户选择后，通过回调返回选择的时间范围。
 */
public class TimeRangePickerPopupWindow extends BasePopupWindow {
    private WheelView hourStartWheel; // 起始小时滚轮
    private WheelView minuteStartWheel; // 起始分钟滚轮
    private WheelView hourEndWheel; // 结束小时滚轮
    private WheelView minuteEndWheel; // 结束分钟滚轮
    private Button confirmButton; // 确认按钮
    private TimeRangeListener listener; // 时间范围选择监听器
    private List<String> hours = new ArrayList<>(); // 小时数据
    private List<String> minutes = new ArrayList<>(); // 分钟数据
    private Context context;

    public TimeRangePickerPopupWindow(Context context) {
        super(context);
        this.context = context;
        this.setContentView(R.layout.pop_time_range_picker);
        this.setPopupGravity(Gravity.BOTTOM);
        initTimeData();
        initViews();
    }

    /**
     * Index i holds i padded to two digits, so 7 becomes "07". Wheel index and shown value
     * therefore coincide across the 24 hour labels and 60 minute labels.
     */
    private void initTimeData() {
        //小时数据
        for (int i = 0; i < 24; i++) {
            hours.add(String.format(Locale.getDefault(), "%02d", i));
        }
        //分钟数据
        for (int i = 0; i < 60; i++) {
            minutes.add(String.format(Locale.getDefault(), "%02d", i));
        }
    }

    private void initViews() {
        hourStartWheel = (WheelView) findViewById(R.id.hourStartWheel);
        minuteStartWheel = (WheelView) findViewById(R.id.minuteStartWheel);
        hourEndWheel = (WheelView) findViewById(R.id.hourEndWheel);
        minuteEndWheel = (WheelView) findViewById(R.id.minuteEndWheel);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(R.string.mute_time);

        setupWheel(hourStartWheel, hours);
        setupWheel(minuteStartWheel, minutes);
        setupWheel(hourEndWheel, hours);
        setupWheel(minuteEndWheel, minutes);

        // The default range is 23:00 to 06:00, which crosses midnight; isValidRange accepts it
        // because the two times differ.
        hourStartWheel.setCurrentItem(23);
        minuteStartWheel.setCurrentItem(0);
        hourEndWheel.setCurrentItem(6);
        minuteEndWheel.setCurrentItem(0);

        findViewById(R.id.ivClose).setOnClickListener(this::onCloseClick);
        confirmButton = (Button) findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    /**
     * With no listener set, the click does nothing and the popup stays open. For example, wheels
     * at 23, 0, 6 and 0 produce "23:00" and "06:00".
     */
    private void onConfirmClick(View view) {
        if (listener != null) {
            String startTime = String.format(Locale.getDefault(), "%s:%s", hours.get(hourStartWheel.getCurrentItem()), minutes.get(minuteStartWheel.getCurrentItem()));
            String endTime = String.format(Locale.getDefault(), "%s:%s", hours.get(hourEndWheel.getCurrentItem()), minutes.get(minuteEndWheel.getCurrentItem()));

            // Apart from parse failures, only equal times are rejected, so an end earlier than the
            // start passes.
            if (isValidRange(startTime, endTime)) {
                System.out.println("时间是" + startTime + "    -->" + endTime);
                listener.onTimeRangeSelected(startTime, endTime);
                dismiss();
            } else {
                Toast.makeText(context, context.getString(R.string.startTimeMustBeGreaterThanEndTime), Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * 设置滚轮数据及样式
     */
    private void setupWheel(WheelView wheel, List<String> items) {
        // The final setCyclic(true) is the setting that takes effect, so every wheel wraps from
        // its last item to its first, for example from hour 23 to 00.
        wheel.setCyclic(false);
        wheel.setAdapter(new com.contrarywind.adapter.ArrayWheelAdapter<>(items));
        wheel.setTextSize(18f);
        wheel.setLineSpacingMultiplier(2f);
        wheel.setDividerColor(ContextCompat.getColor(context,R.color.lightGray));
        wheel.setTextColorOut(ContextCompat.getColor(context,R.color.gray2));
        wheel.setTextColorCenter(ContextCompat.getColor(context,R.color.black));
        wheel.setItemsVisibleCount(7);
        wheel.setCyclic(true);
    }

    /**
     * 检查起始时间与结束时间是否不同
     */
    private boolean isValidRange(String start, String end) {
        // Both strings come from the label lists, and any ParseException counts as invalid. The
        // parsed Dates fall on the same day, so equal clock times compare equal: "07:30" and
        // "07:30" give false, while "23:00" and "06:00" give true.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            Date startDate = sdf.parse(start);
            Date endDate = sdf.parse(end);
            return startDate != null && endDate != null && !startDate.equals(endDate);
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * 关闭按钮点击事件
     */
    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * 设置时间范围选择监听器
     */
    public void setTimeRangeListener(TimeRangeListener listener) {
        this.listener = listener;
    }

    /**
     * 时间范围选择监听器
     */
    public interface TimeRangeListener {
        void onTimeRangeSelected(String startTime, String endTime);
    }
}
