/*
 * Shows a pet's water-drinking statistics with four period tabs (day, week, month, year), each
 * drawn in its own MPAndroidChart view, using data fetched from DeviceApi.queryCycleDrinkRecord. A
 * tab tap goes through selectPeriodTab, which sets the shared period string and builds a default
 * date range from today. loadWaterData then turns period into a cycleType and request keys, and on
 * a "200" reply stores the rows in dataList and fills the chart that matches period. Tapping the
 * date text opens a picker popup chosen by period, and dismissing it reloads with the picked
 * range. The four axis label formatters all index the same dataList field, so labels always follow
 * the last stored response.
 */
package com.prilalin.pets.activity.daily;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import app.api.DeviceApi;

import base.activity.PetBaseActivity;
import base.http.rxandroid.CustomDisposableForJava;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilalin.pets.APP;
import com.prilalin.pets.R;
import com.prilalin.pets.bean.YearMonthBean;
import com.prilalin.pets.bean.devices.DrinkWaterChartRecord;
import com.prilalin.pets.popup.CalendarMultiSelectPopUp;
import com.prilalin.pets.popup.CalendarSingleSelectPopUp;
import com.prilalin.pets.popup.CalendarYearSelectPopUp;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.utils.Utils;
import com.petlayson.common.http.RespMsg;

import event.WebSocketEvent;

import org.greenrobot.eventbus.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import network.ServiceFactory;

import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;

import com.github.mikephil.charting.data.LineData;

/**
 * Screen for water records. It uses the layout from getLayoutId and ButterKnife-bound views, and
 * initData sets up the charts and the first request.
 */
public class DailyWaterActivity extends PetBaseActivity {

    @BindView(R.id.iv_product)
    public ImageView ivProduct;
    @BindView(R.id.tv_device_name)
    public TextView tvDeviceName;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_count)
    public TextView tvCount;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.barCharDay)
    public BarChart barCharDay;
    @BindView(R.id.barCharWeek)
    public BarChart barCharWeek;
    @BindView(R.id.lineChartMonth)
    public LineChart lineChartMonth;
    @BindView(R.id.lineChartYear)
    public LineChart lineChartYear;
    @BindView(R.id.tv_date)
    public TextView tvDate;
    @BindView(R.id.tv_day)
    public TextView tvDay;
    @BindView(R.id.tv_week)
    public TextView tvWeek;
    @BindView(R.id.tv_month)
    public TextView tvMonth;
    @BindView(R.id.tv_year)
    public TextView tvYear;
    @BindView(R.id.tv_back)
    public TextView tvBack;
    @BindView(R.id.cl_titlebar)
    public ConstraintLayout clTitlebar;
    @BindView(R.id.ll_date)
    public LinearLayout llDate;
    @BindView(R.id.ll_count)
    public LinearLayout llCount;
    @BindView(R.id.tv_count_before)
    public TextView tvCountBefore;
    @BindView(R.id.ll_1)
    public LinearLayout ll1;
    /**
     * Built when the activity object is created; only loadWaterData uses it, for the per-period
     * query.
     */
    DeviceApi waterApi = new ServiceFactory().create(DeviceApi.class);

    /**
     * Set only in initData to show the first date. selectPeriodTab takes its own fresh date from
     * new Date rather than reading this field.
     */
    private Calendar today;
    /**
     * Null until the first selectPeriodTab call. onBindClick, loadWaterData and the response
     * callback all read it, so it must be assigned before loadWaterData runs, as selectPeriodTab
     * does.
     */
    private String period; // 当前选择的周期：day, week, month, year
    /**
     * Holds the rows of the latest successful response; each row's x is an axis label string and
     * its y a numeric string. The formatters read entries by chart x index, so entry i in a chart
     * matches row i here.
     */
    private List<DrinkWaterChartRecord.DataListBean> dataList = new ArrayList<>();
    private int selectedIndex = 0;

    /**
     * EventBus subscriber delivered on the main thread; it only logs the device id and message and
     * changes no chart or period state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void webSocketEvent(WebSocketEvent msg) {
        log.Logger.d("TAG", msg.deviceId + " " + msg.message);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_water;
    }


    /**
     * Tab taps reload data and show one chart. A tap on the date text opens a picker matched to
     * the current period. tv_right is bound but does nothing.
     */
    @OnClick({R.id.tv_day, R.id.tv_week, R.id.tv_month, R.id.tv_year, R.id.tv_date, R.id.tv_right})
    protected void onBindClick(View view) {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        switch (view.getId()) {
            case R.id.tv_day:
                // Each tab case calls selectPeriodTab first, which sets period and sends the
                // request. It then shows exactly one of the four charts and hides the other three,
                // so the chart the reply fills is the visible one.
                selectPeriodTab(tvDay);
                barCharDay.setVisibility(View.VISIBLE);
                barCharWeek.setVisibility(View.GONE);
                lineChartMonth.setVisibility(View.GONE);
                lineChartYear.setVisibility(View.GONE);
                break;
            case R.id.tv_week:
                selectPeriodTab(tvWeek);
                barCharDay.setVisibility(View.GONE);
                barCharWeek.setVisibility(View.VISIBLE);
                lineChartMonth.setVisibility(View.GONE);
                lineChartYear.setVisibility(View.GONE);
                break;
            case R.id.tv_month:
                selectPeriodTab(tvMonth);
                barCharDay.setVisibility(View.GONE);
                barCharWeek.setVisibility(View.GONE);
                lineChartMonth.setVisibility(View.VISIBLE);
                lineChartYear.setVisibility(View.GONE);
                break;
            case R.id.tv_year:
                selectPeriodTab(tvYear);
                barCharDay.setVisibility(View.GONE);
                barCharWeek.setVisibility(View.GONE);
                lineChartMonth.setVisibility(View.GONE);
                lineChartYear.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_date:
                // period is set by initData through selectPeriodTab(tvDay) before any click can
                // arrive. "day" uses a single-date picker, "year" a month-grid picker wired up
                // here, and every other value ("week", "month") a range picker.
                if (period.equals("day")) {
                    CalendarSingleSelectPopUp singleSelectPopUp = new CalendarSingleSelectPopUp(context);
                    singleSelectPopUp.showPopupWindow();
                    singleSelectPopUp.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // Only the start date is passed, because loadWaterData sends only
                            // startDate for the day period.
                            loadWaterData(singleSelectPopUp.tvSelectDate.getText().toString(), null);
                        }
                    });
                } else if (period.equals("year")) {
                    // The activity supplies this popup's month-grid adapter and layout manager
                    // below. The cell bindings set pickedYear/pickedMonth and
                    // firstVisibleMonth/lastVisibleMonth, which the dismiss listener reads to
                    // build the two dates.
                    CalendarYearSelectPopUp yearSelectPopUp = new CalendarYearSelectPopUp(context);
                    yearSelectPopUp.showPopupWindow();
                    yearSelectPopUp.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // The picked twelve months, as the first days of the start and end months.
                            loadWaterData(yearSelectPopUp.pickedYear + "-" + String.format("%02d", yearSelectPopUp.pickedMonth) + "-01",
                                    yearSelectPopUp.firstVisibleMonth + "-" + String.format("%02d", yearSelectPopUp.lastVisibleMonth) + "-01");
                        }
                    });
                    // Each month cell is placed by comparing month indices computed as
                    // year*12+month. With the selected month at index S, the cell at S starts the
                    // range. Cells between S and S+11 are middle cells, the cell at S+11 ends the
                    // range, and all other cells are outside it. For example, if the selection is
                    // month 3 of year Y, the range runs from month 3 of Y to month 2 of Y+1, which
                    // is twelve months.
                    yearSelectPopUp.adapter = new BaseQuickAdapter<YearMonthBean, BaseViewHolder>(R.layout.item_month_select) {

                        @Override
                        protected void convert(BaseViewHolder holder, YearMonthBean bean) {
                            View llRangeStart = holder.getView(R.id.ll_range_start);
                            View llRangeEnd = holder.getView(R.id.ll_range_end);
                            TextView tvMonth = holder.getView(R.id.tv_month_item);

                            // Start cell: it gets the highlighted background and only the
                            // right-hand range bar, and its year and month become
                            // pickedYear/pickedMonth for the dismiss listener.
                            if (yearSelectPopUp.currentYear * 12 + yearSelectPopUp.currentMonth == bean.year * 12 + bean.month) {
                                //默认选择第一个
                                llRangeStart.setVisibility(View.GONE);
                                llRangeEnd.setVisibility(View.VISIBLE);
                                tvMonth.setBackgroundResource(R.drawable.bg_ff8c00_30);
                                tvMonth.setTextColor(context.getResources().getColor(R.color.white));

                                yearSelectPopUp.pickedYear = bean.year;
                                yearSelectPopUp.pickedMonth = bean.month;
                                bean.startDate = true;
                            } else if (yearSelectPopUp.currentYear * 12 + yearSelectPopUp.currentMonth + 11 > bean.year * 12 + bean.month &&
                                    yearSelectPopUp.currentYear * 12 + yearSelectPopUp.currentMonth < bean.year * 12 + bean.month) {
                                //中间日期
                                llRangeStart.setVisibility(View.VISIBLE);
                                // Middle cells, strictly inside the range, show both range bars
                                // and the plain text color, and clear any start or end flag left
                                // over from an earlier binding.
                                llRangeEnd.setVisibility(View.VISIBLE);
                                tvMonth.setBackgroundResource(0);
                                tvMonth.setTextColor(context.getResources().getColor(R.color.gray_font_272727));
                                bean.startDate = false;
                                bean.endDate = false;
                                //最后显示
                                if (yearSelectPopUp.adapter.getData().size() == holder.getAbsoluteAdapterPosition() + 1) {
                                    // When a middle cell is the last item in the adapter, the
                                    // range is cut short there. This cell is then styled and
                                    // recorded as the end, so the popup still shows a closed range
                                    // when fewer than eleven later months exist.
                                    llRangeStart.setVisibility(View.VISIBLE);
                                    llRangeEnd.setVisibility(View.GONE);
                                    tvMonth.setBackgroundResource(R.drawable.bg_ff8c00_30);
                                    tvMonth.setTextColor(context.getResources().getColor(R.color.white));

                                    yearSelectPopUp.firstVisibleMonth = bean.year;
                                    yearSelectPopUp.lastVisibleMonth = bean.month;
                                    bean.endDate = true;
                                    // tvTime reads
                                    // pickedYear.pickedMonth-firstVisibleMonth.lastVisibleMonth.
                                    // For a start at month 3 of Y and an end at month 2 of Y+1, it
                                    // shows "Y.3-(Y+1).2".
                                    yearSelectPopUp.tvTime.setText((yearSelectPopUp.pickedYear) + "." + (yearSelectPopUp.pickedMonth) + "-" +
                                            (yearSelectPopUp.firstVisibleMonth) + "." + (yearSelectPopUp.lastVisibleMonth));
                                }
                            } else if (yearSelectPopUp.currentYear * 12 + yearSelectPopUp.currentMonth + 11 == bean.year * 12 + bean.month) {
                                //结束月份
                                llRangeStart.setVisibility(View.VISIBLE);
                                // End cell at index S+11. For example, a start at month 3 of Y
                                // gives month 2 of Y+1. It keeps only the left bar, is
                                // highlighted, and fills the values the dismiss listener uses as
                                // the end month.
                                llRangeEnd.setVisibility(View.GONE);
                                tvMonth.setBackgroundResource(R.drawable.bg_ff8c00_30);
                                tvMonth.setTextColor(context.getResources().getColor(R.color.white));
                                yearSelectPopUp.firstVisibleMonth = bean.year;
                                yearSelectPopUp.lastVisibleMonth = bean.month;
                                bean.endDate = true;
                                yearSelectPopUp.tvTime.setText((yearSelectPopUp.pickedYear) + "." + (yearSelectPopUp.pickedMonth) + "-" +
                                        (yearSelectPopUp.firstVisibleMonth) + "." + (yearSelectPopUp.lastVisibleMonth));
                            } else {
                                //范围之外的月份
                                llRangeStart.setVisibility(View.GONE);
                                // Cells outside the range lose both bars, the highlight and both
                                // flags. The arrow icons are refreshed each time such a cell is
                                // bound.
                                llRangeEnd.setVisibility(View.GONE);
                                tvMonth.setBackgroundResource(0);
                                tvMonth.setTextColor(context.getResources().getColor(R.color.gray_font_272727));
                                bean.startDate = false;
                                bean.endDate = false;
                                yearSelectPopUp.updateArrowIcons();
                            }

                            // The label is the year, a line break, then the month number followed
                            // by "月".
                            holder.setText(R.id.tv_month_item, bean.year + "\n" + bean.month + "月");
                            // Tapping a cell makes it the new range start, then rebinds the whole
                            // grid so every cell is classified again against the new start.
                            holder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    yearSelectPopUp.currentYear = bean.year;
                                    yearSelectPopUp.currentMonth = bean.month;
                                    // Integer division by 4, the column count, gives how many grid
                                    // rows the tapped cell lies below the first fully visible
                                    // cell. For example, position 9 with first visible 0 gives 9/4
                                    // = 2.
                                    int firstVisibleItem = yearSelectPopUp.layoutManager.findFirstCompletelyVisibleItemPosition();
                                    if ((holder.getLayoutPosition() - firstVisibleItem) / 4 > 0) {
                                        // When the tapped cell is at least one row down, the view
                                        // scrolls to the position twelve items on, three rows of
                                        // four, so that later months of the new range come into
                                        // view.
                                        yearSelectPopUp.rvMonth.scrollToPosition((holder.getLayoutPosition() + 4 * 3));
                                    } else if ((holder.getLayoutPosition() - firstVisibleItem) / 4 > 1) {
                                        yearSelectPopUp.rvMonth.scrollToPosition((holder.getLayoutPosition() + 4 * 4));
                                    } else if ((holder.getLayoutPosition() - firstVisibleItem) / 4 > 2) {
                                        yearSelectPopUp.rvMonth.scrollToPosition((holder.getLayoutPosition() + 4 * 5));
                                    }
                                    // Needed so that convert runs again for every cell. Without
                                    // it, the start, end, pickedYear/pickedMonth and tvTime would
                                    // keep the old selection.
                                    notifyDataSetChanged();
                                    yearSelectPopUp.updateArrowIcons();
                                }
                            });
                        }
                    };

                    // Four months per row. Returning false from canScrollVertically stops the user
                    // from dragging the grid, so it moves only through scrollToPosition calls.
                    yearSelectPopUp.layoutManager = new GridLayoutManager(context, 4) {
                        @Override
                        public boolean canScrollVertically() {
                            return false; // 设置为 false 以取消纵向滚动
                        }
                    };
                    yearSelectPopUp.rvMonth.setLayoutManager(yearSelectPopUp.layoutManager);
                    yearSelectPopUp.rvMonth.setAdapter(yearSelectPopUp.adapter);
                    // The data is set after the adapter is attached, so the first binding pass
                    // uses the default currentYear/currentMonth and fills in the start and end
                    // values.
                    yearSelectPopUp.adapter.setList(yearSelectPopUp.yearMonths);
                    yearSelectPopUp.rvMonth.setNestedScrollingEnabled(false);
                    // Scrolls to the position twelve items before the end of the month list, to
                    // bring the last months into view.
                    yearSelectPopUp.rvMonth.scrollToPosition((yearSelectPopUp.monthCount - 12));

                    // Initial range text: it runs from the current month to previousMonth of the
                    // following year, before any cell binding overwrites it.
                    yearSelectPopUp.tvTime.setText((yearSelectPopUp.currentYear) + "." + (yearSelectPopUp.currentMonth) + "-" +
                            (yearSelectPopUp.currentYear + 1) + "." + (yearSelectPopUp.previousMonth));
                } else {
                    // Handles the remaining periods, "week" and "month". setSelectType passes the
                    // period on to the popup.
                    CalendarMultiSelectPopUp multiSelectPopUp = new CalendarMultiSelectPopUp(context);
                    multiSelectPopUp.setSelectType(period);

                    multiSelectPopUp.showPopupWindow();
                    multiSelectPopUp.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // Relies on the picker text having the form "start~end". split("~")
                            // then gives the two dates passed as the request range.
                            String[] split = multiSelectPopUp.tvSelectDate.getText().toString().split("~");
                            loadWaterData(split[0], split[1]);
                        }
                    });
                }
                break;
            case R.id.tv_right:
                break;
        }
    }


    /**
     * Order matters here. The charts are configured before selectPeriodTab sends the first
     * request, so the reply fills charts that already have their axes and formatters set. The day
     * tab is selected by default.
     */
    @Override
    protected void initData() {
        setTitle(getString(R.string.water_record));

        // 初始化图表
        initCharts();

        // 默认选择"日"标签
        selectPeriodTab(tvDay);

        // 获取当前日期
        today = Calendar.getInstance();
        // yyyy-MM-dd is the same pattern selectPeriodTab uses for request dates. This line sets
        // the same text that loadWaterData has just written for the day period.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String todayStr = sdf.format(today.getTime());
        tvDate.setText(todayStr);
    }

    /**
     * 初始化所有图表的基本设置
     */
    private void initCharts() {
        // 设置日视图图表
        barCharDay.setScaleEnabled(false);
        // Text the chart shows while it has no data, before the first reply or when no rows were
        // plotted.
        barCharDay.setNoDataText("No Data");
        barCharDay.getDescription().setEnabled(false);
        barCharDay.setPinchZoom(false);
        barCharDay.setDrawBarShadow(false);
        barCharDay.setDrawGridBackground(false);
        // The day chart is set up as a zoom-free bar chart. Its x labels come from dataList row
        // strings, and it has no right axis and no legend.
        barCharDay.setDrawValueAboveBar(true);

        XAxis xAxis = barCharDay.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        barCharDay.getXAxis().setDrawGridLines(false);
        // Label the day bars with each row's x string, looked up by bar index.
        barCharDay.getXAxis().setValueFormatter(new DateLabelFormatter());

        barCharDay.getAxisRight().setEnabled(false);
        barCharDay.getAxisRight().setDrawLabels(false);
        barCharDay.getAxisRight().setDrawAxisLine(false);

        barCharDay.getAxisLeft().setDrawGridLines(true);
        // A zero floor keeps bars anchored at the baseline even when every value is large.
        barCharDay.getAxisLeft().setAxisMinimum(0f);
        // The 1500 ms rise animation plays from the setup made here.
        barCharDay.animateY(1500);
        barCharDay.getLegend().setEnabled(false);

        // 设置周视图图表
        barCharWeek.setScaleEnabled(false);
        barCharWeek.setNoDataText("No Data");
        barCharWeek.getDescription().setEnabled(false);
        // Same scheme as the day chart, with weekday names as labels.
        barCharWeek.setMaxVisibleValueCount(60);
        barCharWeek.setPinchZoom(false);
        barCharWeek.setDrawBarShadow(false);
        barCharWeek.setDrawGridBackground(false);

        barCharWeek.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

        barCharWeek.getXAxis().setDrawGridLines(false);
        // 使用自定义的星期格式化器
        barCharWeek.getXAxis().setValueFormatter(new WeekdayLabelFormatter());

        barCharWeek.getAxisRight().setEnabled(false);

        barCharWeek.getAxisLeft().setDrawGridLines(true);
        barCharWeek.getAxisLeft().setAxisMinimum(0f);
        barCharWeek.animateY(1500);
        barCharWeek.getLegend().setEnabled(false);

        // 设置月视图图表
        lineChartMonth.getDescription().setEnabled(false);
        // Unlike the bar charts, the month and year line charts allow dragging and pinch zoom.
        lineChartMonth.setTouchEnabled(true);
        lineChartMonth.setDrawGridBackground(false);
        lineChartMonth.setDragEnabled(true);
        lineChartMonth.setScaleEnabled(true);
        lineChartMonth.setPinchZoom(true);

        lineChartMonth.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        // Dashed grid lines: 10 px drawn, 10 px gap, no phase offset.
        lineChartMonth.getXAxis().enableGridDashedLine(10f, 10f, 0f);
        lineChartMonth.getXAxis().setDrawLimitLinesBehindData(true);
        // 使用自定义的月份日期格式化器
        lineChartMonth.getXAxis().setValueFormatter(new MonthDayLabelFormatter());

        lineChartMonth.getAxisRight().setEnabled(false);

        lineChartMonth.getAxisLeft().enableGridDashedLine(10f, 10f, 0f);
        lineChartMonth.getAxisLeft().setDrawLimitLinesBehindData(true);
        lineChartMonth.animateX(1500);
        // The month fill formatter returns this minimum, so the filled area reaches down to zero.
        lineChartMonth.getAxisLeft().setAxisMinimum(0f);
        lineChartMonth.getLegend().setEnabled(false);

        // 设置年视图图表
        lineChartYear.getDescription().setEnabled(false);
        lineChartYear.setTouchEnabled(true);
        lineChartYear.setDrawGridBackground(false);
        lineChartYear.setDragEnabled(true);
        lineChartYear.setScaleEnabled(true);
        lineChartYear.setPinchZoom(true);

        lineChartYear.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        lineChartYear.getXAxis().enableGridDashedLine(10f, 10f, 0f);
        lineChartYear.getXAxis().setDrawLimitLinesBehindData(true);
        // 使用自定义的年度日期格式化器
        lineChartYear.getXAxis().setValueFormatter(new YearDayLabelFormatter());

        lineChartYear.getAxisRight().setEnabled(false);

        lineChartYear.getAxisLeft().enableGridDashedLine(10f, 10f, 0f);
        // Same zero floor as the month chart. The year fill formatter reads it as the fill
        // baseline.
        lineChartYear.getAxisLeft().setAxisMinimum(0f);
        lineChartYear.getAxisLeft().setDrawLimitLinesBehindData(true);
        lineChartYear.animateX(1500);
        lineChartYear.getLegend().setEnabled(false);
    }

    /**
     * 选择周期标签，更新UI和查询数据
     *
     * @param selectedTab 选中的标签视图
     */
    private void selectPeriodTab(TextView selectedTab) {
        // 重置所有标签为未选中状态
        tvDay.setBackgroundResource(0);
        // All four tabs are reset first, so exactly one tab ends up highlighted whichever one was
        // selected before.
        tvDay.setTextColor(Color.parseColor("#181818"));
        tvWeek.setBackgroundResource(0);
        tvWeek.setTextColor(Color.parseColor("#181818"));
        tvMonth.setBackgroundResource(0);
        tvMonth.setTextColor(Color.parseColor("#181818"));
        tvYear.setBackgroundResource(0);
        tvYear.setTextColor(Color.parseColor("#181818"));

        // 设置选中的标签
        selectedTab.setBackgroundResource(R.drawable.bg_3bccc_white);
        // The selected tab gets the white text and the highlighted background.
        selectedTab.setTextColor(Color.WHITE);

        // 获取对应周期的日期
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Fresh from the system clock on every call, so a tab tap after midnight requests the new
        // day.
        String todayStr = sdf.format(new Date());

        // 清空之前的数据，避免显示错误
        dataList.clear();
        // dataList was emptied just above, so the formatters return empty labels until the new
        // reply is stored.
        Calendar calendar;
        // 根据周期加载对应数据
        switch (selectedTab.getId()) {
            case R.id.tv_day:
                // Assigned before loadWaterData, which reads period to choose cycleType and the
                // request keys.
                period = "day";
                // Day and week both start from today.
                loadWaterData(todayStr, null);
                break;
            case R.id.tv_week:
                period = "week";
                // The week ends six days after today, as the week picker's range does.
                calendar = Calendar.getInstance();
                calendar.add(Calendar.DAY_OF_MONTH, 6);
                loadWaterData(todayStr, sdf.format(calendar.getTime()));
                break;
            case R.id.tv_month:
                period = "month";
                calendar = Calendar.getInstance();
                // Calendar.add rolls the month and clamps the day: the 15th gives the 15th of the
                // next month, and a 31st followed by a 30-day month gives the 30th.
                calendar.add(Calendar.MONTH, 1);
                loadWaterData(todayStr, sdf.format(calendar.getTime()));
                break;
            case R.id.tv_year:
                period = "year";
                calendar = Calendar.getInstance();
                // One year ahead by the same clamping rule, so the 29th of February becomes the
                // 28th.
                calendar.add(Calendar.YEAR, 1);
                loadWaterData(todayStr, sdf.format(calendar.getTime()));
                break;
        }
    }

    /**
     * 加载饮水数据并更新图表
     *
     * @param startDate 开始日期
     * @param endDate   结束日期
     */
    private void loadWaterData(String startDate, String endDate) {
        // The request map depends on period. cycleType is 0 to 3 for day, week, month and year.
        // familyId is always added. Day sends only startDate, and year sends month strings.
        HashMap<String, Object> params = new HashMap<>();

        // If period matches none of the four names, cycleType stays 0 and no date keys are added.
        int cycleType = 0;

        if ("day".equals(period)) {
            cycleType = 0;
            params.put("startDate", startDate);
            // Day ignores endDate, which lets day callers pass null.
            tvDate.setText(startDate);
        } else if ("week".equals(period)) {
            cycleType = 1;
            params.put("startDate", startDate);
            params.put("endDate", endDate);
            // Week shows only its start date, while month and year show "start~end".
            tvDate.setText(startDate);
        } else if ("month".equals(period)) {
            cycleType = 2;
            params.put("startDate", startDate);
            params.put("endDate", endDate);
            tvDate.setText(startDate + "~" + endDate);
        } else if ("year".equals(period)) {
            cycleType = 3;
            // Cutting at the last "-" drops the day part, turning a "yyyy-MM-dd" value into
            // "yyyy-MM". Both dates must be non-null here, which every year-period caller
            // provides.
            params.put("startMonth", startDate.substring(0, startDate.lastIndexOf("-")));
            params.put("endMonth", endDate.substring(0, endDate.lastIndexOf("-")));
            tvDate.setText(startDate + "~" + endDate);
        }

        params.put("cycleType", cycleType);
        // The family id comes from APP, which holds the current family.
        params.put("familyId", APP.getFamilyId());

        // The subscriber gets the context and loadingDialog. onNext and onError call super first,
        // then add their own handling.
        waterApi.queryCycleDrinkRecord(params).doOnSubscribe(loadingDialog).subscribeOn(rx.RxSchedulers.scheduler())
                .observeOn(rx.RxSchedulers.scheduler()).subscribeWith(new CustomDisposableForJava<RespMsg<DrinkWaterChartRecord>>(context, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<DrinkWaterChartRecord> t) {

                        try {
                            // super.onNext runs before the code check. Only code "200" updates
                            // dataList and the charts; other codes leave them as they were.
                            super.onNext(t);
                            if ("200".equals(t.code)) {

                                // The response list replaces the field, not just its contents, so
                                // the next dataList.clear() in selectPeriodTab empties this list.
                                dataList = t.data.dataList;

                                tvCount.setText(t.data.avgStatistic + "");

                                // The chart is chosen by period as it stands when the reply
                                // arrives.
                                switch (period) {
                                    case "day":
                                        tvCountBefore.setText(getString(R.string.statistic_water_average_daily));
                                        ArrayList<BarEntry> entriesDay = new ArrayList<>();
                                        for (int i = 0; i < dataList.size(); i++) {
                                            // x is the row index, matching the formatter lookup. y
                                            // is parsed from the row's string. A non-numeric y
                                            // throws, and the catch below leaves the chart
                                            // unchanged.
                                            entriesDay.add(new BarEntry(i, Float.parseFloat(dataList.get(i).y)));
                                        }

                                        // After the first reply, the existing data set is reused.
                                        // setValues plus both notify calls make the chart
                                        // recompute its ranges from the new entries.
                                        if (barCharDay.getData() != null && barCharDay.getData().getDataSetCount() > 0) {
                                            BarDataSet dataSet = (BarDataSet) barCharDay.getData().getDataSetByIndex(0);
                                            dataSet.setValues(entriesDay);
                                            barCharDay.getData().notifyDataChanged();
                                            barCharDay.notifyDataSetChanged();
                                        } else {
                                            // First reply only: one bar data set without value
                                            // labels is created. setFitBars pads the x range so
                                            // the edge bars are not cut off.
                                            BarDataSet dataSet = new BarDataSet(entriesDay, "Data Set");

                                            int color = Color.parseColor("#3BCCCD"); // 定义颜色
                                            dataSet.setColors(color);
                                            dataSet.setDrawValues(false);

                                            ArrayList dataSets = new ArrayList<>();
                                            dataSets.add(dataSet);

                                            BarData data = new BarData(dataSets);
                                            barCharDay.setData(data);
                                            barCharDay.setFitBars(true);
                                        }
                                        // Forces a redraw in both the reuse path and the create
                                        // path.
                                        barCharDay.invalidate();
                                        break;
                                    case "week":
                                        // The week label text differs from the day label, as the
                                        // day tab uses a different string resource.
                                        tvCountBefore.setText(getString(R.string.statistic_water_average_day));
                                        ArrayList<BarEntry> entriesWeek = new ArrayList<>();
                                        for (int i = 0; i < dataList.size(); i++) {
                                            // Row index as x, parsed like the day entries.
                                            entriesWeek.add(new BarEntry(i, Float.parseFloat(dataList.get(i).y)));
                                            // 使用i作为x值，配合WeekdayLabelFormatter显示星期标签
                                        }

                                        if (barCharWeek.getData() != null && barCharWeek.getData().getDataSetCount() > 0) {
                                            BarDataSet dataSetWeek = (BarDataSet) barCharWeek.getData().getDataSetByIndex(0);
                                            dataSetWeek.setValues(entriesWeek);
                                            barCharWeek.getData().notifyDataChanged();
                                            barCharWeek.notifyDataSetChanged();
                                        } else {
                                            BarDataSet dataSetWeek = new BarDataSet(entriesWeek, "Data Set");

                                            int color = Color.parseColor("#3BCCCD"); // 定义颜色
                                            dataSetWeek.setColors(color);
                                            dataSetWeek.setDrawValues(false);

                                            ArrayList dataSets = new ArrayList<>();
                                            dataSets.add(dataSetWeek);
                                            BarData weekData = new BarData(dataSets);
                                            barCharWeek.setData(weekData);
                                            barCharWeek.setFitBars(true);
                                        }
                                        barCharWeek.invalidate();
                                        break;
                                    case "month":
                                        tvCountBefore.setText(getString(R.string.statistic_water_average_day));
                                        ArrayList<Entry> entriesMonth = new ArrayList<>();
                                        for (int i = 0; i < dataList.size(); i++) {
                                            entriesMonth.add(new Entry(i, Float.valueOf(dataList.get(i).y)));
                                            // 使用i作为x值，配合MonthDayLabelFormatter显示日期标签
                                        }

                                        // Same reuse-or-create scheme as the bar charts: update
                                        // the existing line data set, or build and style a new one
                                        // on the first reply.
                                        if (lineChartMonth.getData() != null && lineChartMonth.getData().getDataSetCount() > 0) {
                                            LineDataSet dataSetMonth = (LineDataSet) lineChartMonth.getData().getDataSetByIndex(0);
                                            dataSetMonth.setValues(entriesMonth);
                                            lineChartMonth.getData().notifyDataChanged();
                                            lineChartMonth.notifyDataSetChanged();
                                        } else {
                                            LineDataSet dataSetMonth = new LineDataSet(entriesMonth, "DataSet 1");
                                            dataSetMonth.setMode(LineDataSet.Mode.LINEAR);
                                            dataSetMonth.setCubicIntensity(0.2f);
                                            // A filled line without point circles. The fill is
                                            // drawn down to the baseline given by the fill
                                            // formatter below.
                                            dataSetMonth.setDrawFilled(true);
                                            dataSetMonth.setDrawCircles(false);
                                            dataSetMonth.setLineWidth(1.8f);
                                            dataSetMonth.setCircleRadius(4f);

                                            int color = Color.parseColor("#2EDBC9"); // 定义颜色
                                            dataSetMonth.setCircleColor(color);
                                            dataSetMonth.setHighLightColor(Color.rgb(244, 117, 117));
                                            dataSetMonth.setColor(Color.parseColor("#2EDBC9"));
                                            // Uses the drawable fill on SDK 18 and above, and a
                                            // plain black fill color otherwise.
                                            if (Utils.getSDKInt() >= 18) {
                                                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.bg_water_fill);
                                                dataSetMonth.setFillDrawable(drawable);
                                            } else {
                                                dataSetMonth.setFillColor(Color.BLACK);
                                            }

                                            // Fill alpha is on a 0 to 255 scale, so 100 is partly
                                            // transparent.
                                            dataSetMonth.setFillAlpha(100);
                                            dataSetMonth.setDrawHorizontalHighlightIndicator(false);
                                            dataSetMonth.setFillFormatter(new IFillFormatter() {
                                                @Override
                                                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                                                    // Fills down to the left axis minimum, which
                                                    // initCharts sets to 0.
                                                    return lineChartMonth.getAxisLeft().getAxisMinimum();
                                                }
                                            });

                                            LineData data = new LineData(dataSetMonth);
                                            data.setValueTextSize(9f);
                                            // Point values are hidden, so the text size set above
                                            // does not show.
                                            data.setDrawValues(false);
                                            lineChartMonth.setData(data);
                                        }
                                        lineChartMonth.invalidate();
                                        break;
                                    case "year":
                                        // Year uses the monthly-average label, and its entries are
                                        // built the same way as the month chart's.
                                        tvCountBefore.setText(getString(R.string.statistic_water_average_month));
                                        ArrayList<Entry> entriesYear = new ArrayList<>();
                                        for (int i = 0; i < dataList.size(); i++) {
                                            entriesYear.add(new Entry(i, Float.valueOf(dataList.get(i).y)));
                                            // 使用i作为x值，配合YearDayLabelFormatter显示日期标签
                                        }

                                        // Same update-or-create handling as the month chart,
                                        // applied to lineChartYear with the same styling and the
                                        // same fill baseline.
                                        if (lineChartYear.getData() != null && lineChartYear.getData().getDataSetCount() > 0) {
                                            LineDataSet dataSetYear = (LineDataSet) lineChartYear.getData().getDataSetByIndex(0);
                                            dataSetYear.setValues(entriesYear);
                                            lineChartYear.getData().notifyDataChanged();
                                            lineChartYear.notifyDataSetChanged();
                                        } else {
                                            LineDataSet dataSetYear = new LineDataSet(entriesYear, "DataSet 1");
                                            dataSetYear.setMode(LineDataSet.Mode.LINEAR);
                                            dataSetYear.setCubicIntensity(0.2f);
                                            dataSetYear.setDrawFilled(true);
                                            dataSetYear.setDrawCircles(false);
                                            dataSetYear.setLineWidth(1.8f);
                                            dataSetYear.setCircleRadius(4f);

                                            int color = Color.parseColor("#2EDBC9"); // 定义颜色
                                            dataSetYear.setCircleColor(color);
                                            dataSetYear.setHighLightColor(Color.rgb(244, 117, 117));
                                            dataSetYear.setColor(Color.parseColor("#2EDBC9"));
                                            if (Utils.getSDKInt() >= 18) {
                                                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.bg_water_fill);
                                                dataSetYear.setFillDrawable(drawable);
                                            } else {
                                                dataSetYear.setFillColor(Color.BLACK);
                                            }

                                            dataSetYear.setFillAlpha(100);
                                            dataSetYear.setDrawHorizontalHighlightIndicator(false);
                                            dataSetYear.setFillFormatter(new IFillFormatter() {
                                                @Override
                                                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                                                    // Fills down to the year chart's own left axis
                                                    // minimum, 0 from initCharts.
                                                    return lineChartYear.getAxisLeft().getAxisMinimum();
                                                }
                                            });

                                            LineData data = new LineData(dataSetYear);
                                            data.setValueTextSize(9f);
                                            data.setDrawValues(false);
                                            lineChartYear.setData(data);
                                        }
                                        lineChartYear.invalidate();
                                        break;
                                }

                            }

                        } catch (Exception e) {
                            // Any exception in parsing or charting is only printed. The screen
                            // keeps whatever it showed before.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Errors are logged after super.onError; the charts and dataList are not
                        // touched.
                        log.Logger.d("TAG", t + "");
                    }

                });
    }

    /**
     * 日期标签格式化器，用于显示日期轴标签
     */
    private class DateLabelFormatter extends ValueFormatter {
        /**
         * The float axis value is cast to an int index, for example 2.0 gives row 2, and the label
         * is that row's x string. An empty list gives "".
         */
        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // 如果数据列表为空或为空，返回空字符串避免显示错误
            if (dataList == null || dataList.size() == 0) {
                return "";
            }
            if (dataList != null) {
                return dataList.get((int) value).x;
            } else {
                return String.format("%02d", (int) value);
            }
        }
    }

    /**
     * 星期标签格式化器，用于显示周图表的星期标签
     */
    private class WeekdayLabelFormatter extends ValueFormatter {
        /**
         * Indexed from Sunday at 0, to line up with Calendar.DAY_OF_WEEK minus one.
         */
        String[] weekdayNames = {"日", "一", "二", "三", "四", "五", "六"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // 如果数据列表为空或为空，返回空字符串避免显示错误
            if (dataList == null || dataList.size() == 0) {
                return "";
            }
            // 获取日期字符串
            String dateStr = dataList.get((int) value).x;

            // 解析日期并计算星期
            Calendar cal = Calendar.getInstance();
            // Each row's x is parsed as yyyy-MM-dd. For a date that falls on a Wednesday,
            // DAY_OF_WEEK is 4, so the index is 3 and the label is "三".
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                cal.setTime(sdf.parse(dateStr));
                int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
                // Calendar的DAY_OF_WEEK从1(周日)到7(周六)，需要转换为数组索引
                int index = dayOfWeek - 1;
                if (index < 0) {
                    index = 0;
                }
                return weekdayNames[index];
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If parsing fails, the raw x string is shown instead of a weekday name.
            return dateStr;
        }
    }

    /**
     * 月份日期格式化器，专门用于月视图图表显示日期标签
     */
    private class MonthDayLabelFormatter extends ValueFormatter {
        /**
         * Keeps only the part of the row's x string after its last "-". For example, "yyyy-MM-07"
         * gives "07", so the month axis shows day numbers.
         */
        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // 如果数据列表为空或为空，返回空字符串避免显示错误
            if (dataList == null || dataList.size() == 0) {
                return "";
            }
            if (dataList != null) {
                // 取日期字符串最后一个"-"之后的部分
                return dataList.get((int) value).x.substring(dataList.get((int) value).x.lastIndexOf("-") + 1);
            } else {
                int day = (int) value;
                return String.format("%02d", day);
            }
        }
    }

    /**
     * 年度日期格式化器，专门用于年视图图表显示日期标签
     */
    private class YearDayLabelFormatter extends ValueFormatter {
        /**
         * Same last-"-" cut as the month formatter. For a row whose x is "yyyy-MM", it yields just
         * the month digits.
         */
        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // 如果数据列表为空或为空，返回空字符串避免显示错误
            if (dataList == null || dataList.size() == 0) {
                return "";
            }
            if (dataList != null) {
                // 取日期字符串最后一个"-"之后的部分
                return dataList.get((int) value).x.substring(dataList.get((int) value).x.lastIndexOf("-") + 1);
            } else {
                int day = (int) value;
                return String.format("%02d", day);
            }
        }
    }
}
