/*
 * Shows a centered year-and-month popup, 92% of the screen wide, backed by a list of every month
 * from January 1970 to two years past the current month. Arrow clicks scroll rvMonth by fixed
 * position counts. updateArrowIcons greys out an arrow at either end of the list. Both read
 * layoutManager and adapter, which are public fields not assigned in this class.
 */
package com.prilalin.pets.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilalin.pets.R;
import com.prilalin.pets.bean.YearMonthBean;
import com.prilalin.pets.popup.util.PopUpBinder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import razerdp.basepopup.BasePopupWindow;

import app.common.DisplayUtils;

/**
 * Description:选择年月
 */
public class CalendarYearSelectPopUp extends BasePopupWindow{
    private Context context;
    @BindView(R.id.rv_month)
    public RecyclerView rvMonth;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.iv_left)
    public ImageView ivLeft;
    @BindView(R.id.iv_right)
    public ImageView ivRight;

    public BaseQuickAdapter<YearMonthBean, BaseViewHolder> adapter;


     public GridLayoutManager layoutManager;

    /**
     * currentYear and currentMonth come from the clock in initYearMonthList; monthCount is the
     * zero-based index of the month 12 past the current one.
     */
    public int monthCount, currentYear, currentMonth, previousMonth, pickedYear, pickedMonth, firstVisibleMonth, lastVisibleMonth;
    /**
     * Entry i is year 1970 + i / 12 and month i % 12 + 1, so index 0 is January 1970 and index 13
     * is February 1971.
     */
    public ArrayList<YearMonthBean> yearMonths;
    private String yearLabel = "";
    private String monthLabel = "";


    public CalendarYearSelectPopUp(Context context) {
        super(context);
        setContentView(R.layout.popup_calendar_year);
        this.context = context;

        setPopupGravity(Gravity.CENTER);
        setWidth((int) (DisplayUtils.getScreenWidth(context) * 0.92));

        initViews();
        initYearMonthList();

    }

    @SuppressLint("SetTextI18n")
    private void initYearMonthList() {
        // Formats now as "yyyy MM" in the default time zone and splits on the space to get the
        // year and month as ints.
        long nowTime = System.currentTimeMillis();
        String time = TimeUtils.millis2String(nowTime, new SimpleDateFormat("yyyy MM"));
        String[] times = time.split(" ");
        currentYear = Integer.valueOf(times[0]);
        currentMonth = Integer.valueOf(times[1]);
        previousMonth = currentMonth;
        // January (1) wraps to 12; only the month changes here.
        if ((currentMonth - 1) == 0) {
            previousMonth = 12;
        } else {
            previousMonth = currentMonth - 1;
        }
        // 从1970年1月起生成年月列表，一直到当前月份之后24个月
        monthCount = (currentYear - 1970) * 12 + currentMonth + 12;
        yearMonths = new ArrayList<>();
        // With currentYear − 1970 = 1 and currentMonth = 3, monthCount is 12 + 3 + 12 = 27 and the
        // loop adds 39 entries; the last one, i = 38, is year 1973 month 3, 24 months after the
        // current month.
        for (int i = 0; i < monthCount + 12; i++) {
            int year = 1970 + (0 + i) / 12;
            int month = (0 + i) % 12 + 1;
            yearMonths.add(new YearMonthBean(year, month));
        }
    }


    public void updateArrowIcons() {
        // The right icon switches once the first fully visible position plus 28 exceeds the size
        // of what adapter.getData() returns. Both layoutManager and adapter must be non-null before this
        // is called.
        int maxVisibleItemCount = layoutManager.findFirstCompletelyVisibleItemPosition() + 4 * 4 + 12;
        // For example, with 39 entries and first fully visible position 12, 12 + 28 = 40 > 39, so
        // the right arrow turns grey.
        if (maxVisibleItemCount > adapter.getData().size()) {
            ivRight.setImageResource(R.mipmap.icon_triangle_right_gray);
        } else {
            ivRight.setImageResource(R.mipmap.icon_triangle_right_black);
        }
        // findFirstCompletelyVisibleItemPosition returns -1 when no item is fully visible, which
        // leaves the left arrow black.
        int leftVisibleItemCount = layoutManager.findFirstCompletelyVisibleItemPosition();
        if (leftVisibleItemCount == 0) {
            ivLeft.setImageResource(R.mipmap.icon_triangle_left_gray);
        } else {
            ivLeft.setImageResource(R.mipmap.icon_triangle_left_black);
        }
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.iv_left, R.id.iv_right})
    protected void onBindClick(final View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                // Left moves back 16 positions, clamped at 0: first fully visible position 20 goes
                // to 4, and 10 goes to 0.
                if (layoutManager.findFirstCompletelyVisibleItemPosition() - 16 < 0) {
                    rvMonth.scrollToPosition(0);
                } else {
                    rvMonth.scrollToPosition(layoutManager.findFirstCompletelyVisibleItemPosition() - 16);
                }
                break;
            case R.id.iv_right:
                // Right moves forward 28 positions with no upper clamp, so 20 goes to 48.
                rvMonth.scrollToPosition(layoutManager.findFirstCompletelyVisibleItemPosition() + 28);
                break;
            default:
        }
    }



        private void initViews() {

        }

    @Override
    public void onViewCreated(View contentView) {
        // Fills the @BindView fields that the arrow handlers and updateArrowIcons read.
        PopUpBinder.bind(this, contentView);
    }
}
