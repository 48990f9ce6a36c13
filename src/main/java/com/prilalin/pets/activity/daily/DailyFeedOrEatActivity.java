/*
 * Shows a family's food statistics for a device as one of four charts: bars for day and week,
 * lines for month and year. The intent's "type" extra chooses between feed records and eat
 * records. initView configures the charts and then, through refreshTabs, simulates a Day tab click
 * that reaches selectTab and then loadChartData, so a request is sent as soon as the screen opens.
 * Each successful response goes to showChartData, which stores the rows in dataList and fills the
 * chart for the current mode. The axis formatters read that same dataList to label each bar or
 * point, and the date popups opened from tvDate call loadChartData again when dismissed.
 */
package com.prilalin.pets.activity.daily;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import app.api.DeviceApi;

import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;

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
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.petlayson.common.http.RespMsg;

import event.WebSocketEvent;

import com.github.mikephil.charting.utils.Utils;

import org.greenrobot.eventbus.Subscribe;

import log.Logger;

import network.ServiceFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;

/**
 * Screen state lives in chartMode, viewMode and dataList. Every handler that changes the period,
 * the dates or the title tab ends by calling loadChartData, so the chart contents and tvDate
 * follow the last request made.
 */
public class DailyFeedOrEatActivity extends PetBaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_daily_feed_eat;
    }

    @BindView(R.id.cl_titlebar)
    public ConstraintLayout clTitlebar;
    @BindView(R.id.tv_back)
    public TextView tvBack;
    @BindView(R.id.ll_top1)
    public LinearLayout llTop1;
    @BindView(R.id.ll_top2)
    public LinearLayout llTop2;
    @BindView(R.id.view_1)
    public View view1;
    @BindView(R.id.view_2)
    public View view2;
    @BindView(R.id.tv_top1)
    public TextView tvTop1;
    @BindView(R.id.tv_top2)
    public TextView tvTop2;
    @BindView(R.id.tv_right)
    public TextView tvRight;

    @BindView(R.id.tv_day)
    public TextView tvDay;
    @BindView(R.id.tv_week)
    public TextView tvWeek;
    @BindView(R.id.tv_month)
    public TextView tvMonth;
    @BindView(R.id.tv_year)
    public TextView tvYear;
    @BindView(R.id.iv_product)
    public ImageView ivProduct;
    @BindView(R.id.tv_device_name)
    public TextView tvDeviceName;

    @BindView(R.id.ll_feed)
    public LinearLayout llFeed;

    @BindView(R.id.ll_food_output)
    public LinearLayout llFoodOutput;
    @BindView(R.id.ll1)
    public LinearLayout ll1;
    @BindView(R.id.tv_date)
    public TextView tvDate;
    @BindView(R.id.ll_date)
    public LinearLayout llDate;
    @BindView(R.id.tv_count)
    public TextView tvCount;
    @BindView(R.id.tv_count_before)
    public TextView tvCountBefore;
    @BindView(R.id.ll_count)
    public LinearLayout llCount;
    @BindView(R.id.lineChartMonth)
    public LineChart lineChartMonth;
    @BindView(R.id.barCharDay)
    public BarChart barCharDay;
    @BindView(R.id.barCharWeek)
    public BarChart barCharWeek;
    @BindView(R.id.lineChartYear)
    public LineChart lineChartYear;

    /**
     * Created once, when the field is initialised, and used for both the feed-record query and the
     * eat-record query.
     */
    DeviceApi deviceApi = new ServiceFactory().create(DeviceApi.class);
    /**
     * Holds "day", "week", "month" or "year". It is null until selectTab first runs.
     * loadChartData, showChartData and the tvDate handler all branch on it.
     */
    private String chartMode; // day, week, month,year
    /**
     * Rows of the last successful response. showChartData replaces it, selectTab empties it, and
     * the four axis formatters look rows up in it by each entry's x index.
     */
    private List<DrinkWaterChartRecord.DataListBean> dataList = new ArrayList<>();
    /**
     * Set only in initView, where it supplies today's date for tvDate.
     */
    private Calendar calendar;
    /**
     * Set to 0 or 1 by the two title tabs (ll_top1, ll_top2) and sent as the request's "type"
     * parameter.
     */
    private int viewMode = 0;

    /**
     * EventBus delivers WebSocketEvent posts here on the main thread. The handler only logs the
     * device id and the message and does not touch the charts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void webSocketEvent(WebSocketEvent mMessage) {
        Logger.d("TAG", mMessage.deviceId + " " + mMessage.message);
    }

    @Override
    protected void initView() {
        // The food output section starts hidden. It is shown only for the out_food type, where the
        // feed section is hidden instead and both title texts change.
        llFoodOutput.setVisibility(View.GONE);
        if ("out_food".equals(getIntent().getStringExtra("type"))) {
            tvTop1.setText(R.string.title_serivce_station);
            tvTop2.setText(R.string.title_food_device);
            llFeed.setVisibility(View.GONE);

            llFoodOutput.setVisibility(View.VISIBLE);
        }


        // The charts are configured before refreshTabs sends the first request, so their
        // formatters and axis limits are in place when that response fills them.
        setupCharts();
        refreshTabs();
        // After the first request, tvDate is set again to today's date in yyyy-MM-dd form. This is
        // the same text the day-mode request has already written.
        calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = dateFormat.format(calendar.getTime());
        tvDate.setText(formattedDate);
    }

    /**
     * Configures all four charts once. None of them shows a legend or a description, and every
     * left Y axis starts at 0. The line charts' fill formatters later use that minimum as the
     * bottom edge of the filled area.
     */
    private void setupCharts() {
        barCharDay.setScaleEnabled(false);
        // 没有数据时显示的文本
        barCharDay.setNoDataText("No Data");
        // 关闭描述文本
        barCharDay.getDescription().setEnabled(false);
        barCharDay.setPinchZoom(false);
        // 不绘制条形阴影
        barCharDay.setDrawBarShadow(false);
        // 不绘制网格背景
        barCharDay.setDrawGridBackground(false);
        // 在柱子上方绘制值
        barCharDay.setDrawValueAboveBar(true);
        // X轴显示在底部
        barCharDay.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        // Only the left axis draws grid lines; the right axis is disabled, so every value is read
        // against the left axis.
        barCharDay.getXAxis().setDrawGridLines(false);
        // 设置X轴文本格式化器
        barCharDay.getXAxis().setValueFormatter(new DateLabelFormatter());

        // 关闭右侧Y轴
        barCharDay.getAxisRight().setEnabled(false);
        barCharDay.getAxisRight().setDrawLabels(false);
        barCharDay.getAxisRight().setDrawAxisLine(false);
        barCharDay.getAxisLeft().setDrawGridLines(true);
        // 设置左侧Y轴的最小值
        barCharDay.getAxisLeft().setAxisMinimum(0f);
        // 设置图表的动画时长
        barCharDay.animateY(1500);
        // 关闭图例
        barCharDay.getLegend().setEnabled(false);

        // The week chart repeats the day chart's settings but labels bars with weekday names. It
        // also caps drawn values at 60 visible entries.
        barCharWeek.setScaleEnabled(false);
        barCharWeek.setNoDataText("No Data");
        barCharWeek.getDescription().setEnabled(false);
        barCharWeek.setMaxVisibleValueCount(60);
        barCharWeek.setPinchZoom(false);
        barCharWeek.setDrawBarShadow(false);
        barCharWeek.setDrawGridBackground(false);
        barCharWeek.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        barCharWeek.getXAxis().setDrawGridLines(false);
        barCharWeek.getXAxis().setValueFormatter(new WeekdayLabelFormatter());
        barCharWeek.getAxisRight().setEnabled(false);
        barCharWeek.getAxisLeft().setDrawGridLines(true);
        barCharWeek.getAxisLeft().setAxisMinimum(0f);
        barCharWeek.animateY(1500);
        barCharWeek.getLegend().setEnabled(false);

        // Unlike the bar charts, the month and year line charts allow dragging and pinch zoom.
        // Their axes draw dashed grid lines with 10-unit dashes and 10-unit gaps.
        lineChartMonth.getDescription().setEnabled(false);
        lineChartMonth.setTouchEnabled(true);
        lineChartMonth.setDrawGridBackground(false);
        // 启用双指缩放
        lineChartMonth.setDragEnabled(true);
        lineChartMonth.setScaleEnabled(true);
        lineChartMonth.setPinchZoom(true);

        // 设置X轴
        XAxis xAxis = lineChartMonth.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setDrawLimitLinesBehindData(true);
        // 设置X轴格式化器
        xAxis.setValueFormatter(new MonthDayLabelFormatter()); // 使用自定义格式化器显示日期


        // 设置Y轴
        lineChartMonth.getAxisRight().setEnabled(false);
        lineChartMonth.getAxisLeft().enableGridDashedLine(10f, 10f, 0f);
        lineChartMonth.getAxisLeft().setDrawLimitLinesBehindData(true);
        lineChartMonth.animateX(1500);
        lineChartMonth.getAxisLeft().setAxisMinimum(0f);

        // 获取图例
        lineChartMonth.getLegend().setEnabled(false);

        // Same setup as the month chart except for the X-axis formatter.
        lineChartYear.getDescription().setEnabled(false);
        lineChartYear.setTouchEnabled(true);
        lineChartYear.setDrawGridBackground(false);
        // 启用双指缩放
        lineChartYear.setDragEnabled(true);
        lineChartYear.setScaleEnabled(true);
        lineChartYear.setPinchZoom(true);

        // 设置X轴
        xAxis = lineChartYear.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setDrawLimitLinesBehindData(true);
        // 设置X轴格式化器
        xAxis.setValueFormatter(new YearDayLabelFormatter()); // 使用自定义格式化器显示日期


        // 设置Y轴
        lineChartYear.getAxisRight().setEnabled(false);
        lineChartYear.getAxisLeft().enableGridDashedLine(10f, 10f, 0f);
        lineChartYear.getAxisLeft().setAxisMinimum(0f);
        lineChartYear.getAxisLeft().setDrawLimitLinesBehindData(true);
        lineChartYear.animateX(1500);

        // 获取图例
        lineChartYear.getLegend().setEnabled(false);
    }

    /**
     * Builds the query map from chartMode and the two dates, writes the shown period into tvDate,
     * and sends the query to the feed or eat endpoint. endDate is not read in day mode, so callers
     * pass null there.
     */
    private void loadChartData(String startDate, String endDate) {
        // cycleType stays 0 when chartMode matches none of the four modes. Such a request is sent
        // as a daily one with no dates.
        int cycleType = 0;
        //0每日 1每周 2每月 3每年
        HashMap<String, Object> param = new HashMap<>();
        if ("day".equals(chartMode)) {
            cycleType = 0;
            param.put("startDate", startDate);
            tvDate.setText(startDate);
        } else if ("week".equals(chartMode)) {
            // Week mode sends both dates but shows only the start date in tvDate.
            cycleType = 1;
            param.put("startDate", startDate);
            param.put("endDate", endDate);
            tvDate.setText(startDate);
        } else if ("month".equals(chartMode)) {
            cycleType = 2;
            param.put("startDate", startDate);
            param.put("endDate", endDate);
            // Month and year modes show the whole range, for example 2024-03-15~2024-04-15.
            tvDate.setText(startDate + "~" + endDate);
        } else if ("year".equals(chartMode)) {
            cycleType = 3;
            // Year mode sends months instead of days by keeping everything before the last '-', so
            // "2024-03-15" becomes "2024-03". Both dates need a '-', because otherwise lastIndexOf
            // returns -1 and substring throws.
            param.put("startMonth", startDate.substring(0, startDate.lastIndexOf("-")));
            param.put("endMonth", endDate.substring(0, endDate.lastIndexOf("-")));
            tvDate.setText(startDate + "~" + endDate);
        }
        // These three parameters are sent in every mode: familyId comes from the app-wide APP
        // state, and type comes from the selected title tab.
        param.put("cycleType", cycleType);
        param.put("familyId", APP.getFamilyId());
        param.put("type", viewMode);

        // With out_food the feed-record endpoint is queried; with any other value, or no extra at
        // all, the eat-record endpoint is queried. Both return the same DrinkWaterChartRecord
        // shape and share showChartData.
        if ("out_food".equals(getIntent().getStringExtra("type"))) {
            deviceApi.queryCycleFeedRecord(param)

                    .doOnSubscribe(loadingDialog)
                    .subscribeOn(rx.RxSchedulers.scheduler())
                    .observeOn(rx.RxSchedulers.scheduler())
                    .subscribeWith(new CustomDisposableForJava<RespMsg<DrinkWaterChartRecord>>(context, loadingDialog) {
                        @Override
                        public void onNext(RespMsg<DrinkWaterChartRecord> stringRespMsg) {
                            // super.onNext lets the base subscriber handle the response before the
                            // chart is updated. Any exception from either step, such as a y value
                            // that is not a number, is caught and printed here instead of reaching
                            // onError.
                            try {
                                super.onNext(stringRespMsg);
                                showChartData(stringRespMsg);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The error is passed to the base class, which was given the loading
                            // dialog, and is then logged.
                            super.onError(e);
                            Logger.d("TAG", "" + e);

                        }
                    });
        } else

            deviceApi.queryCycleEatRecord(param)

                    .doOnSubscribe(loadingDialog)
                    .subscribeOn(rx.RxSchedulers.scheduler())
                    .observeOn(rx.RxSchedulers.scheduler())
                    .subscribeWith(new CustomDisposableForJava<RespMsg<DrinkWaterChartRecord>>(context, loadingDialog) {
                        // Same handling as the feed branch above.
                        @Override
                        public void onNext(RespMsg<DrinkWaterChartRecord> stringRespMsg) {
                            try {
                                super.onNext(stringRespMsg);
                                showChartData(stringRespMsg);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            Logger.d("TAG", "" + e);

                        }
                    });
    }

    /**
     * Acts only when code is the string "200"; then it stores the rows, shows avgStatistic in
     * tvCount, and fills the chart for chartMode. Each row becomes one entry whose x is its list
     * index and whose y is its y string parsed as a float. For example, y values "1.5", "0" and
     * "2" give entries (0,1.5), (1,0) and (2,2), and the formatters map each x back to that row's
     * label.
     */
    private void showChartData(RespMsg<DrinkWaterChartRecord> stringRespMsg) {
        if ("200".equals(stringRespMsg.code)) {
            dataList = stringRespMsg.data.dataList;
            tvCount.setText("" + stringRespMsg.data.avgStatistic);
            // chartMode decides which chart is filled and which label goes before the count. A
            // value outside the four modes fills nothing.
            switch (chartMode) {
                case "day":
                    tvCountBefore.setText(getString(R.string.data_count));
                    ArrayList<BarEntry> values = new ArrayList<>();
                    for (int i = 0; i < dataList.size(); i++) {
                        values.add(new BarEntry(i, Float.parseFloat(dataList.get(i).y)));
                    }
                    // The first response creates the data set. Later responses reuse data set 0
                    // and notify both the data and the chart, so the axis range is recomputed for
                    // the new values.
                    if (barCharDay.getData() != null &&
                            barCharDay.getData().getDataSetCount() > 0) {
                        BarDataSet set1 = (BarDataSet) barCharDay.getData().getDataSetByIndex(0);
                        set1.setValues(values);
                        barCharDay.getData().notifyDataChanged();
                        barCharDay.notifyDataSetChanged();
                    } else {
                        // Builds a single teal series with values hidden. setFitBars pads each end
                        // of the X range by half a bar width, so the first and last bars are drawn
                        // in full.
                        BarDataSet set1 = new BarDataSet(values, "Data Set");
                        // 设置柱状图颜色
                        set1.setColors(Color.parseColor("#3BCCCD"));
                        //不显示柱子的值
                        set1.setDrawValues(false);

                        ArrayList dataSets = new ArrayList<>();
                        dataSets.add(set1);

                        BarData data = new BarData(dataSets);
                        barCharDay.setData(data);

                        barCharDay.setFitBars(true);
                    }

                    barCharDay.invalidate();
                    break;
                case "week":
                    // Week, month and year label the number as an average of some kind, while day
                    // labels it with R.string.data_count.
                    tvCountBefore.setText(getString(R.string.average_value));
                    ArrayList<BarEntry> weekValues = new ArrayList<>();
                    for (int i = 0; i < dataList.size(); i++) {
                        weekValues.add(new BarEntry(i, Float.parseFloat(dataList.get(i).y)));
                    }
                    // 4.更新数据集
                    if (barCharWeek.getData() != null &&
                            barCharWeek.getData().getDataSetCount() > 0) {
                        BarDataSet set1 = (BarDataSet) barCharWeek.getData().getDataSetByIndex(0);
                        set1.setValues(weekValues);
                        barCharWeek.getData().notifyDataChanged();
                        barCharWeek.notifyDataSetChanged();
                    } else {
                        BarDataSet set1 = new BarDataSet(weekValues, "Data Set");
                        // 设置柱状图颜色
                        set1.setColors(Color.parseColor("#3BCCCD"));
                        //不显示柱子的值
                        set1.setDrawValues(false);


                        ArrayList dataSets = new ArrayList<>();
                        dataSets.add(set1);

                        BarData data = new BarData(dataSets);
                        barCharWeek.setData(data);
                        barCharWeek.setFitBars(true);
                    }

                    barCharWeek.invalidate();
                    break;
                case "month":
                    tvCountBefore.setText(getString(R.string.average_value));
                    ArrayList<Entry> entries = new ArrayList<>();
                    for (int i = 0; i < dataList.size(); i++) {
                        // Month uses Float.valueOf where the bar cases use Float.parseFloat. Both
                        // throw NumberFormatException on a y that is not numeric.
                        entries.add(new Entry(i, Float.valueOf(dataList.get(i).y)));
                    }
                    // 4.更新数据集
                    if (lineChartMonth.getData() != null &&
                            lineChartMonth.getData().getDataSetCount() > 0) {
                        LineDataSet set1 = (LineDataSet) lineChartMonth.getData().getDataSetByIndex(0);
                        set1.setValues(entries);
                        lineChartMonth.getData().notifyDataChanged();
                        lineChartMonth.notifyDataSetChanged();
                    } else {
                        // 5.创建数据集
                        LineDataSet dataSet = new LineDataSet(entries, "DataSet 1");
                        // Draws straight segments with a filled area under the line and no point
                        // circles.
                        dataSet.setMode(LineDataSet.Mode.LINEAR);
                        dataSet.setCubicIntensity(0.2f);
                        dataSet.setDrawFilled(true);
                        dataSet.setDrawCircles(false);
                        dataSet.setLineWidth(1.8f);
                        dataSet.setCircleRadius(4f);
                        dataSet.setCircleColor(Color.parseColor("#2EDBC9"));
                        dataSet.setHighLightColor(Color.rgb(244, 117, 117));
                        dataSet.setColor(Color.parseColor("#2EDBC9"));
                        // SDK 18及以上使用渐变填充
                        if (Utils.getSDKInt() >= 18) {
                            dataSet.setFillDrawable(ContextCompat.getDrawable(context, R.drawable.gradient_color));
                        } else {
                            dataSet.setFillColor(Color.BLACK);
                        }
                        dataSet.setFillAlpha(100);
                        dataSet.setDrawHorizontalHighlightIndicator(false);
                        // The fill runs down to the left axis minimum, which is 0 as set in
                        // setupCharts, so the area reaches the bottom of the chart.
                        dataSet.setFillFormatter(new IFillFormatter() {
                            @Override
                            public float getFillLinePosition(ILineDataSet entry, LineDataProvider highlight) {
                                return lineChartMonth.getAxisLeft().getAxisMinimum();
                            }
                        });
                        // 7.创建线图数据
                        LineData dataMonth = new LineData(dataSet);
                        dataMonth.setValueTextSize(9f);
                        dataMonth.setDrawValues(false);
                        // 8.更新线图数据
                        lineChartMonth.setData(dataMonth);
                    }
                    lineChartMonth.invalidate(); // 重绘图表
                    break;
                case "year":

                    // Year labels the count with R.string.yuejun and otherwise builds its line
                    // chart exactly as month does.
                    tvCountBefore.setText(getString(R.string.yuejun));
                    ArrayList<Entry> yearEntries = new ArrayList<>();
                    for (int i = 0; i < dataList.size(); i++) {
                        yearEntries.add(new Entry(i, Float.valueOf(dataList.get(i).y)));
                    }
                    // 4.更新数据集
                    if (lineChartYear.getData() != null &&
                            lineChartYear.getData().getDataSetCount() > 0) {
                        LineDataSet set1 = (LineDataSet) lineChartYear.getData().getDataSetByIndex(0);
                        set1.setValues(yearEntries);
                        lineChartYear.getData().notifyDataChanged();
                        lineChartYear.notifyDataSetChanged();
                    } else {
                        // 5.创建数据集
                        LineDataSet dataSet = new LineDataSet(yearEntries, "DataSet 1");
                        dataSet.setMode(LineDataSet.Mode.LINEAR);
                        dataSet.setCubicIntensity(0.2f);
                        dataSet.setDrawFilled(true);
                        dataSet.setDrawCircles(false);
                        dataSet.setLineWidth(1.8f);
                        dataSet.setCircleRadius(4f);
                        dataSet.setCircleColor(Color.parseColor("#2EDBC9"));
                        dataSet.setHighLightColor(Color.rgb(244, 117, 117));
                        dataSet.setColor(Color.parseColor("#2EDBC9"));
                        // SDK 18及以上使用渐变填充
                        if (Utils.getSDKInt() >= 18) {
                            dataSet.setFillDrawable(ContextCompat.getDrawable(context, R.drawable.gradient_color));
                        } else {
                            dataSet.setFillColor(Color.BLACK);
                        }
                        dataSet.setFillAlpha(100);
                        dataSet.setDrawHorizontalHighlightIndicator(false);
                        dataSet.setFillFormatter(new IFillFormatter() {
                            @Override
                            public float getFillLinePosition(ILineDataSet entry, LineDataProvider highlight) {
                                return lineChartYear.getAxisLeft().getAxisMinimum();
                            }
                        });
                        // 7.创建线图数据
                        LineData dataYear = new LineData(dataSet);
                        dataYear.setValueTextSize(9f);
                        dataYear.setDrawValues(false);
                        // 8.更新线图数据
                        lineChartYear.setData(dataYear);
                    }
                    lineChartYear.invalidate(); // 重绘图表
                    break;
            }
        }
    }

    /**
     * Handles every period tab, title tab, the date label and the right header button. refreshTabs
     * also calls it directly with tvDay to reselect the day tab.
     */
    @OnClick({R.id.tv_day, R.id.tv_week, R.id.tv_month, R.id.tv_year, R.id.tv_date, R.id.tv_right, R.id.ll_top1, R.id.ll_top2})
    protected void onBindClick(View v) {
        // The intent's extras, or an empty bundle when there are none, are forwarded unchanged to
        // DataDescActivity.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        switch (v.getId()) {
            case R.id.tv_right:
                openActivity(DataDescActivity.class, bundle);
                break;
            case R.id.ll_top1:
                // A title tab only records viewMode. refreshTabs then resets the period to Day,
                // which sends a request with the new type.
                viewMode = 0;
                refreshTabs();
                break;
            case R.id.ll_top2:
                viewMode = 1;
                refreshTabs();
                break;

            // Each period tab sends its request through selectTab and shows only its own chart.
            // The four cases differ only in which chart is made visible.
            case R.id.tv_day:
                selectTab(tvDay);
                barCharDay.setVisibility(View.VISIBLE);
                barCharWeek.setVisibility(View.GONE);
                lineChartMonth.setVisibility(View.GONE);
                lineChartYear.setVisibility(View.GONE);
                break;
            case R.id.tv_week:
                selectTab(tvWeek);
                barCharDay.setVisibility(View.GONE);

                barCharWeek.setVisibility(View.VISIBLE);
                lineChartMonth.setVisibility(View.GONE);
                lineChartYear.setVisibility(View.GONE);

                break;
            case R.id.tv_month:
                selectTab(tvMonth);
                barCharDay.setVisibility(View.GONE);
                barCharWeek.setVisibility(View.GONE);
                lineChartMonth.setVisibility(View.VISIBLE);
                lineChartYear.setVisibility(View.GONE);
                break;
            case R.id.tv_year:
                selectTab(tvYear);
                barCharDay.setVisibility(View.GONE);
                barCharWeek.setVisibility(View.GONE);
                lineChartMonth.setVisibility(View.GONE);
                lineChartYear.setVisibility(View.VISIBLE);
                break;

            case R.id.tv_date:// 选择日期
                // chartMode is already set when a tap arrives, because initView's refreshTabs
                // selected Day. Day uses a single-date picker; on dismiss its selected text
                // becomes the start date, with no end date.
                if (chartMode.equals("day")) {
                    CalendarSingleSelectPopUp calendarSingleSelectPopUp = new CalendarSingleSelectPopUp(context);
                    calendarSingleSelectPopUp.showPopupWindow();
                    calendarSingleSelectPopUp.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            loadChartData(calendarSingleSelectPopUp.tvSelectDate.getText().toString(), null);
                        }
                    });
                } else if (chartMode.equals("year")) {

                    // Year opens a month grid popup. Its adapter and layout manager are assigned
                    // below, after showPopupWindow, and on dismiss the range stored in the popup's
                    // fields is sent.
                    CalendarYearSelectPopUp calendarYearSelectPopUp = new CalendarYearSelectPopUp(context);
                    calendarYearSelectPopUp.showPopupWindow();
                    calendarYearSelectPopUp.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // The picked twelve months, as the first days of the start and end months.
                            loadChartData(calendarYearSelectPopUp.pickedYear + "-" + String.format("%02d", calendarYearSelectPopUp.pickedMonth) + "-01",
                                    calendarYearSelectPopUp.firstVisibleMonth + "-" + String.format("%02d", calendarYearSelectPopUp.lastVisibleMonth) + "-01");
                        }
                    });
                    // Months are compared as a single count, year*12+month. With currentYear 2024
                    // and currentMonth 3 that count is 24291. The 2024.3 cell is the range start,
                    // cells up to 24301 are inside, and 24302 (2025.2) is the end, which gives
                    // twelve months in all.
                    calendarYearSelectPopUp.adapter = new BaseQuickAdapter<YearMonthBean, BaseViewHolder>(R.layout.item_calendar_year_month) {
                        @Override
                        protected void convert(BaseViewHolder helper, YearMonthBean item) {
                            View viewLeft = helper.getView(R.id.view_left);
                            View viewRight = helper.getView(R.id.view_right);
                            TextView tvMonth = helper.getView(R.id.tv_month);

                            // The start cell records pickedYear and pickedMonth. The end cell
                            // records its year in firstVisibleMonth and its month in
                            // lastVisibleMonth. These fields are written as cells bind, and
                            // onDismiss reads them to build the request dates.
                            if ((calendarYearSelectPopUp.currentYear * 12 + calendarYearSelectPopUp.currentMonth) == item.year * 12 + item.month) {
                                viewLeft.setVisibility(View.GONE);
                                viewRight.setVisibility(View.VISIBLE);
                                tvMonth.setBackgroundResource(R.drawable.shape_red_1000dp);
                                tvMonth.setTextColor(context.getResources().getColor(R.color.white));
                                calendarYearSelectPopUp.pickedYear = item.year;
                                calendarYearSelectPopUp.pickedMonth = item.month;
                                item.startDate = true;
                            } else if (((calendarYearSelectPopUp.currentYear * 12 + calendarYearSelectPopUp.currentMonth) + 11) > (item.year * 12 + item.month) && (calendarYearSelectPopUp.currentYear * 12 + calendarYearSelectPopUp.currentMonth) < (item.year * 12 + item.month)) {
                                viewLeft.setVisibility(View.VISIBLE);
                                viewRight.setVisibility(View.VISIBLE);
                                tvMonth.setBackgroundResource(0);
                                tvMonth.setTextColor(context.getResources().getColor(R.color.textGray));

                                item.startDate = false;
                                item.endDate = false;

                                // The adapter size equals position + 1 only for the final item.
                                if (calendarYearSelectPopUp.adapter.getData().size() == helper.getAbsoluteAdapterPosition() + 1) {
                                    viewLeft.setVisibility(View.VISIBLE);
                                    viewRight.setVisibility(View.GONE);
                                    tvMonth.setBackgroundResource(R.drawable.shape_red_1000dp);
                                    tvMonth.setTextColor(context.getResources().getColor(R.color.white));
                                    calendarYearSelectPopUp.firstVisibleMonth = item.year;
                                    calendarYearSelectPopUp.lastVisibleMonth = item.month;
                                    item.endDate = true;
                                    // tvTime shows the range as start-end, for example
                                    // 2024.3-2025.2.
                                    calendarYearSelectPopUp.tvTime.setText(calendarYearSelectPopUp.pickedYear + "." + calendarYearSelectPopUp.pickedMonth + "-" + calendarYearSelectPopUp.firstVisibleMonth + "." + calendarYearSelectPopUp.lastVisibleMonth);

                                }
                            } else if ((calendarYearSelectPopUp.currentYear * 12 + calendarYearSelectPopUp.currentMonth) + 11 == item.year * 12 + item.month) {
                                viewLeft.setVisibility(View.VISIBLE);
                                viewRight.setVisibility(View.GONE);
                                tvMonth.setBackgroundResource(R.drawable.shape_red_1000dp);
                                tvMonth.setTextColor(context.getResources().getColor(R.color.white));
                                calendarYearSelectPopUp.firstVisibleMonth = item.year;
                                calendarYearSelectPopUp.lastVisibleMonth = item.month;
                                item.endDate = true;
                                calendarYearSelectPopUp.tvTime.setText(calendarYearSelectPopUp.pickedYear + "." + calendarYearSelectPopUp.pickedMonth + "-" + calendarYearSelectPopUp.firstVisibleMonth + "." + calendarYearSelectPopUp.lastVisibleMonth);
                            } else {
                                // Cells outside the range show no connectors and clear their
                                // flags, and the popup's arrow icons are refreshed.
                                viewLeft.setVisibility(View.GONE);
                                viewRight.setVisibility(View.GONE);
                                tvMonth.setBackgroundResource(0);
                                tvMonth.setTextColor(context.getResources().getColor(R.color.textGray));

                                item.startDate = false;
                                item.endDate = false;

                                calendarYearSelectPopUp.updateArrowIcons();

                            }

                            // Each cell shows the year above the month number, with 月 after the
                            // number.
                            helper.setText(R.id.tv_month, item.year + "\n" + item.month + "月");

                            // Tapping a cell makes it the new range start. All cells are then
                            // rebound so the twelve-month highlight moves with the tap.
                            helper.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Record CurrentMonth YearMonthBean
                                    calendarYearSelectPopUp.currentYear = item.year;
                                    calendarYearSelectPopUp.currentMonth = item.month;

                                    // Takes the tapped cell's row offset from the first fully
                                    // visible cell, at four cells per row. With first 0 and
                                    // position 5, 5/4 = 1, so the grid scrolls to position 17,
                                    // twelve items past the tap.
                                    int first = calendarYearSelectPopUp.layoutManager.findFirstCompletelyVisibleItemPosition();
                                    if ((helper.getLayoutPosition() - first) / 4 > 0) {
                                        // Page Jump
                                        calendarYearSelectPopUp.rvMonth.scrollToPosition(helper.getLayoutPosition() + 12);
                                    } else if ((helper.getLayoutPosition() - first) / 4 > 1) {
                                        // Page Jump
                                        calendarYearSelectPopUp.rvMonth.scrollToPosition(helper.getLayoutPosition() + 16);
                                    } else if ((helper.getLayoutPosition() - first) / 4 > 2) {
                                        // Page Jump
                                        calendarYearSelectPopUp.rvMonth.scrollToPosition(helper.getLayoutPosition() + 20);
                                    }

                                    // Rebinds every cell against the new currentYear and
                                    // currentMonth. This also rewrites the picked and end fields
                                    // that onDismiss reads.
                                    notifyDataSetChanged();
                                    calendarYearSelectPopUp.updateArrowIcons();

                                }
                            });

                        }

                    };


                    // Four months per row. Vertical scrolling is disabled, so the grid moves only
                    // through the scrollToPosition calls.
                    calendarYearSelectPopUp.layoutManager = new GridLayoutManager(context, 4) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    };
                    calendarYearSelectPopUp.rvMonth.setLayoutManager(calendarYearSelectPopUp.layoutManager);
                    calendarYearSelectPopUp.rvMonth.setAdapter(calendarYearSelectPopUp.adapter);
                    calendarYearSelectPopUp.adapter.setList(calendarYearSelectPopUp.yearMonths);
                    calendarYearSelectPopUp.rvMonth.setNestedScrollingEnabled(false);
                    // Opens scrolled to position monthCount - 12.
                    calendarYearSelectPopUp.rvMonth.scrollToPosition(calendarYearSelectPopUp.monthCount - 12);
                    // Sets the range label before any cell binds: from currentYear.currentMonth to
                    // the following year and previousMonth.
                    calendarYearSelectPopUp.tvTime.setText(calendarYearSelectPopUp.currentYear + "." + calendarYearSelectPopUp.currentMonth + "-" + (calendarYearSelectPopUp.currentYear + 1) + "." + calendarYearSelectPopUp.previousMonth);


                } else {

                    // Week and month share a range picker that is told the mode. Its text must
                    // hold the start and end joined by "~"; for example, "2024-03-01~2024-03-07"
                    // yields arr[0] and arr[1], and text without a "~" has no arr[1].
                    CalendarMultiSelectPopUp calendarMultiSelectPopUp = new CalendarMultiSelectPopUp(context);
                    calendarMultiSelectPopUp.setSelectType(chartMode);
                    calendarMultiSelectPopUp.showPopupWindow();
                    calendarMultiSelectPopUp.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            String[] arr = calendarMultiSelectPopUp.tvSelectDate.getText().toString().split("~");
                            loadChartData(arr[0], arr[1]);
                        }
                    });
                }
                break;
        }
    }

    /**
     * Shows the indicator under the active title tab and always reselects Day as its tab does,
     * which shows the day chart and sends a new request.
     */
    private void refreshTabs() {
        // view1 and view2 are the indicators under the two title tabs, and only one of them is
        // visible at a time.
        if (viewMode == 0) {
            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.GONE);
        } else {
            view1.setVisibility(View.GONE);
            view2.setVisibility(View.VISIBLE);
        }

        // Passing tvDay reuses the tab click path, so a title tab change also resets the period to
        // Day and reloads the data.
        onBindClick(tvDay);


    }

    /**
     * Resets all four period tabs to dark text with no background, then highlights the given one.
     * It then sets chartMode from the tab's id and requests data starting today.
     */
    private void selectTab(TextView view) {
        tvDay.setBackgroundResource(0);
        tvDay.setTextColor(Color.parseColor("#181818"));
        tvWeek.setBackgroundResource(0);

        tvWeek.setTextColor(Color.parseColor("#181818"));
        tvMonth.setBackgroundResource(0);

        tvMonth.setTextColor(Color.parseColor("#181818"));
        tvYear.setBackgroundResource(0);

        tvYear.setTextColor(Color.parseColor("#181818"));

        view.setBackgroundResource(R.drawable.bg_green_corner62);
        view.setTextColor(Color.WHITE);
        // 获取当前日期

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = dateFormat.format(new Date());

        // Emptying dataList makes the axis formatters return empty labels until the new response
        // replaces it.
        dataList.clear();

        switch (view.getId()) {
            case R.id.tv_day:
                chartMode = "day";
                loadChartData(formattedDate, null);
                break;
            case R.id.tv_week:
                chartMode = "week";
                // The week ends six days after today, as the week picker's range does.
                Calendar weekLater = Calendar.getInstance();
                weekLater.add(Calendar.DAY_OF_MONTH, 6);
                loadChartData(formattedDate, dateFormat.format(weekLater.getTime()));
                break;
            case R.id.tv_month:
                chartMode = "month";
                // Month ends one calendar month after today. Calendar clamps to the last day of
                // the target month, so 2024-01-31 gives 2024-02-29.
                Calendar monthLater = Calendar.getInstance();
                monthLater.add(Calendar.MONTH, 1);
                String format = dateFormat.format(monthLater.getTime());
                loadChartData(formattedDate, format);

                break;
            case R.id.tv_year:
                chartMode = "year";
                // Year ends one year after today. loadChartData keeps only the year and month of
                // both dates, so 2024-03-15 and 2025-03-15 are sent as 2024-03 and 2025-03.
                Calendar yearLater = Calendar.getInstance();
                yearLater.add(Calendar.YEAR, 1);
                String format2 = dateFormat.format(yearLater.getTime());
                loadChartData(formattedDate, format2);
                break;
        }
    }

    // X轴显示数据点的完整日期
    private class DateLabelFormatter extends ValueFormatter {


        /**
         * The axis value is the entry's x, which is its row index, so value 2 labels the third bar
         * with that row's full x text. An empty dataList gives an empty label.
         */
        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            if (dataList != null && dataList.size() != 0) {
                return dataList != null ? dataList.get((int) value).x : String.format("%02d", (int) value);
            }
            return "";
        }
    }

    // X轴显示日期最后一段
    private class YearDayLabelFormatter extends ValueFormatter {


        /**
         * Keeps the text after the last '-', so "2024-03-15" is labelled "15". Text with no '-' is
         * returned whole, because lastIndexOf gives -1 and substring starts at 0.
         */
        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            if (dataList != null && dataList.size() != 0) {
                return dataList != null ? dataList.get((int) value).x.substring(dataList.get((int) value).x.lastIndexOf("-") + 1) : String.format("%02d", (int) value);
            }
            return "";
        }
    }

    // X轴显示日期最后一段
    private class MonthDayLabelFormatter extends ValueFormatter {


        /**
         * Applies the same rule as the year formatter and is installed on the month chart.
         */
        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            if (dataList != null && dataList.size() != 0) {
                return dataList != null ? dataList.get((int) value).x.substring(dataList.get((int) value).x.lastIndexOf("-") + 1) : String.format("%02d", (int) value);
            }
            return "";
        }
    }

    // X轴显示星期几，解析失败时显示原日期
    private class WeekdayLabelFormatter extends ValueFormatter {
        /**
         * Index 0 is Sunday and index 6 is Saturday, matching DAY_OF_WEEK minus 1.
         */
        String[] weekdayNames = {"日", "一", "二", "三", "四", "五", "六"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            if (dataList != null && dataList.size() != 0) {

                String dateStr = dataList.get((int) value).x;


                // 创建Calendar对象并设置为指定日期
                Calendar calendar = Calendar.getInstance();
                // Parses in the device's default time zone. A date such as 2024-03-17, a Sunday,
                // gives DAY_OF_WEEK 1 and therefore index 0.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    calendar.setTime(dateFormat.parse(dateStr));
                    // 获取指定日期是本周的第几天，Calendar.DAY_OF_WEEK常量从1到7。(星期天是1星期一是2...)
                    int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                    if (dayOfWeek < 0) {
                        dayOfWeek = 0;
                    }
                    // 返回对应星期几的中文表示
                    dateStr = weekdayNames[dayOfWeek];
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return dateStr;

            }
            return "";
        }
    }
}
