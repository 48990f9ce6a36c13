/*
 * Shows a device's pet statistics for four periods (day, week, month and year), each with its own
 * chart and its own cached response. initView reads the device from the intent, configures the
 * four charts, then requests the day, week and month ranges around today. Each response is stored
 * in its period field and drawn into its chart, and it updates the summary texts only if that
 * period's tab is active. Tab clicks switch the visible chart and currentPeriod, and the date
 * selector opens the picker for currentPeriod, whose confirm button requests that period again.
 * The axis label formatters read the cached period data, so the labels follow the latest response.
 */
package com.prilalin.pets.activity.device.info.drinkwater;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import app.api.DeviceApi;
import com.prilalin.pets.utils.DateTimeUtils;

import base.activity.BaseDeviceActivity;
import base.http.rxandroid.CustomDisposableForJava;
import base.view.RoundedBarChartRenderer;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.prilalin.pets.R;
import com.prilalin.pets.bean.PetStatisticDataBean;
import com.prilalin.pets.popup.CalendarPetStatisticDaySelectPopUp;
import com.prilalin.pets.popup.CalendarPetStatisticWeekSelectPopUp;
import com.prilalin.pets.popup.CalendarYearMonthDaySelectPopUp;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.elmetia.datakit.bean.DeviceBean;
import com.petlayson.common.http.RespMsg;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import log.Logger;

import network.ServiceFactory;

import rx.RxSchedulers;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.ValueFormatter;

public class PetStatisticActivity extends BaseDeviceActivity {
    @BindView(R.id.barCharDay)
    BarChart barCharDay;
    @BindView(R.id.barCharWeek)
    public BarChart barCharWeek;
    @BindView(R.id.lineChartMonth)
    public LineChart lineChartMonth;
    @BindView(R.id.lineChartYear)
    public LineChart lineChartYear;
    @BindView(R.id.tvSlectDay)
    public TextView tvSlectDay; //选择的日期
    @BindView(R.id.tvDay)
    public TextView tvDay;

    @BindView(R.id.tvWeek)
    public TextView tvWeek;
    @BindView(R.id.tvMonth)
    public TextView tvMonth;
    @BindView(R.id.tvYear)
    public TextView tvYear;
    @BindView(R.id.tvCountDay)
    public TextView tvCountDay;
    @BindView(R.id.tvDate)
    public TextView tvDate; /*日/周/月/年*/
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    private CalendarPetStatisticDaySelectPopUp dayPopUp;
    private CalendarPetStatisticWeekSelectPopUp weekPopUp;
    private CalendarYearMonthDaySelectPopUp monthPopUp;
    private CalendarYearMonthDaySelectPopUp yearPopUp;
    /*当前选择的查询周期日周月年*/
    private int currentPeriod = 0;
    /**
     * Sent as the "type" parameter on every request, and nothing in this class changes it.
     */
    private int statisticType = 4;

    /**
     * Seeds the day picker and the day summary text; initView sets it to today.
     */
    private LocalDate selectedDate; // 当前用户选中日期
    /**
     * Sunday that starts the shown week; the summary and the week picker derive the Saturday end
     * from it.
     */
    private LocalDate weekStartDate;
    /**
     * Kept as a yyyy-MM-dd string because updateSummary parses it with that pattern; after a month
     * pick it holds the first day of the chosen month.
     */
    private String selectedMonth;
    /**
     * Set only by the year picker's confirm handler, so it stays null until a year is chosen.
     */
    private String selectedYear;
    /**
     * The four fields below hold the latest successful response per period and are null until that
     * period's first one arrives; the formatters and updateSummary read them.
     */
    private PetStatisticDataBean.CurrentDataBean dayData;
    private PetStatisticDataBean.CurrentDataBean weekData;
    private PetStatisticDataBean.CurrentDataBean monthData;
    private PetStatisticDataBean.CurrentDataBean yearData;

    /**
     * API client created once per activity instance when the field initializer runs.
     */
    private DeviceApi statisticApi = new ServiceFactory().create(DeviceApi.class);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pet_statistic;
    }

    @Override
    protected void initView() {
        // device must be set before any request, because requestStatistics reads sn, familyId and
        // productId from it.
        device = GsonUtils.fromJson(getIntent().getStringExtra("bean"), DeviceBean.class);
        // Charts are configured before loadInitialStatistics sends requests, so responses land on
        // axes that already have their formatters and renderer.
        setupBarChart(barCharDay, true);
        setupBarChart(barCharWeek, false);
        tvTitle.setText(R.string.pet_statisticx);
        setupLineChart(lineChartMonth, true);
        setupLineChart(lineChartYear, false);
        loadInitialStatistics();
    }

    /**
     * Requests the day, week and month of today; for a Wednesday, the week runs from the previous
     * Sunday to the coming Saturday and the month from its first to its last day. The year period
     * is not requested here, so the year chart stays empty until the year picker confirms.
     */
    private void loadInitialStatistics() {
        LocalDate today = DateTimeUtils.today();
        selectedDate = DateTimeUtils.today();
        //默认初始显示日线
        tvSlectDay.setText(today.toString());
        // Requests run asynchronously and can complete in any order; each response writes only its
        // own period field and chart.
        requestStatistics(0, statisticType, today.toString(), today.toString());
        LocalDate weekStart = DateTimeUtils.previousSundayOrSame(today);
        LocalDate weekEnd = DateTimeUtils.nextSaturdayOrSame(today);
        // weekStartDate keeps the Sunday so updateSummary and showWeekPicker can rebuild the same
        // range later.
        weekStartDate = DateTimeUtils.previousSundayOrSame(today);
        requestStatistics(1, statisticType, weekStart.toString(), weekEnd.toString());
        LocalDate monthStart = DateTimeUtils.firstDayOfMonth(today);
        LocalDate monthEnd = DateTimeUtils.lastDayOfMonth(today);
        selectedMonth = DateTimeUtils.formatDate(today);
        requestStatistics(2, statisticType, monthStart.toString(), monthEnd.toString());
    }

    /**
     * cycleType selects the period: 0 day, 1 week, 2 month, anything else year. The same code
     * picks which field, chart and summary the response updates. s and e are passed through
     * unchanged as the range bounds.
     */
    private void requestStatistics(int cycleType, int type, String s, String e) {
        HashMap<String, Object> map = new HashMap<>();
        // yearly queries are keyed by month, the others by date
        if (cycleType == 3) {
            map.put("startMonth", s);
            map.put("endMonth", e);
        } else {
            map.put("startDate", s);
            map.put("endDate", e);
        }
        map.put("sn", device.sn);
        map.put("cycleType", cycleType);
        map.put("type", type);
        map.put("familyId", device.familyId);
        map.put("productId", device.productId);
        // doOnSubscribe shows the loading dialog, and AutoDispose ties the subscription to the
        // activity lifecycle so callbacks stop once it is disposed.
        statisticApi.getPetStatistic(map).doOnSubscribe(loadingDialog).subscribeOn(RxSchedulers.defaultScheduler()).observeOn(RxSchedulers.defaultScheduler())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new CustomDisposableForJava<RespMsg<PetStatisticDataBean>>(context, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<PetStatisticDataBean> respData) {
                        super.onNext(respData);
                        // Exceptions while reading or drawing the response are printed and
                        // swallowed, so one bad payload does not end the subscription's handling.
                        try {
                            System.out.println("请求到的大小" + cycleType + "---" + "200".equals(respData.code));
                            // Only code "200" counts as success; any other code shows the server
                            // message and leaves the cached data and charts as they were.
                            if ("200".equals(respData.code)) {
                                if (cycleType == 0) {
                                    dayData = respData.data.currentData;
                                    fillBarChart(dayData, barCharDay);
                                    // updateSummary changes text only when this period's tab is
                                    // active, so a response for a hidden period just refreshes its
                                    // hidden chart.
                                    updateSummary(R.id.tvDay);
                                } else if (cycleType == 1) {
                                    weekData = respData.data.currentData;
                                    fillBarChart(weekData, barCharWeek);
                                    updateSummary(R.id.tvWeek);
                                } else if (cycleType == 2) {
                                    monthData = respData.data.currentData;
                                    fillLineChart(monthData, lineChartMonth);
                                    updateSummary(R.id.tvMonth);
                                } else {
                                    yearData = respData.data.currentData;
                                    fillLineChart(yearData, lineChartYear);
                                    updateSummary(R.id.tvYear);
                                }
                            } else {
                                showToast(respData.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Logger.d("TAG", e + "");
                    }

                });
    }

    /**
     * Each dataList item becomes a bar at x equal to its index, with y parsed from its y string;
     * the x-axis formatters map that index back to the same item. If the chart already has a data
     * set, only its values are replaced, so the color and width from the first fill persist.
     * Afterwards the left-axis formatter is chosen from the largest value.
     */
    private void fillBarChart(PetStatisticDataBean.CurrentDataBean currentData, BarChart b) {
        List<BarEntry> values = new ArrayList<>();
        for (int i = 0; i < currentData.dataList.size(); i++) {
            values.add(new BarEntry(i, Float.parseFloat(currentData.dataList.get(i).y)));
        }
        BarDataSet dataSet;
        // Reuse branch: both notify calls are needed so the data object and the chart recompute
        // their bounds for the new values.
        if (b.getData() != null && b.getData().getDataSetCount() > 0) {
            dataSet = (BarDataSet) b.getData().getDataSetByIndex(0);
            dataSet.setValues(values);
            b.getData().notifyDataChanged();
            b.notifyDataSetChanged();
        } else {
            dataSet = new BarDataSet(values, "" /*you can set legend name here*/);
            dataSet.setColor(getResources().getColor(R.color.purple_200));
            dataSet.setDrawValues(false);
            List dataSets = new ArrayList<>();
            dataSets.add(dataSet);
            BarData barData = new BarData(dataSets);
            // Bar width is in x units, so each bar takes 0.3 of its slot; setFitBars pads the x
            // range so the first and last bars are not cut off.
            barData.setBarWidth(0.3f);
            b.setData(barData);
            b.setFitBars(true);
        }
        AxisBase leftAxis = b.getAxisLeft();
        // max starts at 0, so an empty list or all-negative values leave it at 0 and select the
        // cycling formatter.
        float max = 0f;
        for (int i = 0; i < values.size(); i++) {
            if (values.get(i).getY() > max) max = values.get(i).getY();
        }

        // Example: values 3, 12 and 8 give max 12, which is under 20, so cycling labels are used;
        // a value of 45 switches to the duration formatter.
        if (max < 20) {
            leftAxis.setValueFormatter(new CyclingTimeLabelFormatter());
        } else {
            leftAxis.setValueFormatter(new ValueAxisFormatter());
        }
        b.invalidate();
    }

    /**
     * Same flow as fillBarChart for line charts: index-based x values, reuse of the existing data
     * set, and the same max-under-20 choice of left-axis formatter.
     */
    private void fillLineChart(PetStatisticDataBean.CurrentDataBean currentData, LineChart l) {
        // Data
        List<Entry> values = new ArrayList<>();
        for (int i = 0; i < currentData.dataList.size(); i++) {
            values.add(new Entry(i, Float.valueOf(currentData.dataList.get(i).y)));
        }

        LineDataSet dataSet;
        if (l.getData() != null && l.getData().getDataSetCount() > 0) {
            dataSet = (LineDataSet) l.getData().getDataSetByIndex(0);
            dataSet.setValues(values);
            l.getData().notifyDataChanged();
            l.notifyDataSetChanged();
        } else {
            dataSet = new LineDataSet(values, "");
            dataSet.setMode(LineDataSet.Mode.LINEAR);
            dataSet.setDrawCircles(false);
            dataSet.setLineWidth(2.0f);
            dataSet.setColor(getResources().getColor(R.color.purple_500));
            dataSet.setDrawFilled(false);
            LineData lineData = new LineData(dataSet);
            lineData.setDrawValues(false);
            l.setData(lineData);
        }
        float max = 0f;
        for (int i = 0; i < values.size(); i++) {
            if (values.get(i).getY() > max) max = values.get(i).getY();
        }
        if (max < 20) {
            l.getAxisLeft().setValueFormatter(new CyclingTimeLabelFormatter());
        } else {
            l.getAxisLeft().setValueFormatter(new ValueAxisFormatter());
        }
        // Asks for one fewer label than the number of points without forcing it; for example, 30
        // points request 29 labels.
        l.getXAxis().setLabelCount(currentData.dataList.size() - 1, false);
        l.invalidate();
    }

    private void setupBarChart(BarChart b, boolean day) {
        b.setScaleEnabled(false);
        b.setNoDataText("No Data");
        b.getDescription().setEnabled(false);
        b.setPinchZoom(false);
        b.setDrawBarShadow(false); // 禁用柱状图的阴影
        b.setDrawGridBackground(false); // 禁用表格的背景
        b.setDrawValueAboveBar(true); // 在柱状图上方显示值

        b.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM); // X轴位置在底部
        b.getXAxis().setDrawGridLines(false);

        b.getAxisRight().setEnabled(false);
        b.getAxisRight().setDrawLabels(false);

        b.getAxisLeft().setDrawGridLines(true);
        b.getAxisLeft().setAxisMinimum(0f);

        // Replaces the chart's default bar drawing with the custom rounded renderer.
        RoundedBarChartRenderer renderer = new RoundedBarChartRenderer(b, b.getAnimator(), b.getViewPortHandler(), 20f);
        b.setRenderer(renderer);

        AxisBase leftAxis = b.getAxisLeft();
        leftAxis.enableGridDashedLine(5f, 5f, 0f);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setValueFormatter(new ValueAxisFormatter());
        // Forces exactly seven evenly spaced labels starting at the 0 minimum;
        // CyclingTimeLabelFormatter supplies exactly seven strings per pass.
        leftAxis.setLabelCount(7, true);
        leftAxis.setAxisMinimum(0f);
        XAxis xAxis = b.getXAxis();
        xAxis.setAxisLineColor(getResources().getColor(R.color.line_color));
        if (day) {
            int dayCount = 30;
            // dayCount is used only as the label rotation angle in degrees.
            xAxis.setLabelRotationAngle(dayCount);
            xAxis.setValueFormatter(new DayLabelFormatter());
        } else {
            xAxis.setValueFormatter(new WeekdayLabelFormatter());
        }
        b.animateY(500);
        b.getLegend().setEnabled(false);
    }

    /**
     * Called with true for lineChartMonth and false for lineChartYear, so the month chart gets
     * MonthDayLabelFormatter (which reads monthData) and the year chart gets
     * YearMonthLabelFormatter (which reads yearData). Touch, drag and scaling are all off, so
     * these charts are display-only.
     */
    private void setupLineChart(LineChart l, boolean year) {
        l.getDescription().setEnabled(false);
        l.setTouchEnabled(false);
        l.setDrawGridBackground(false);
        l.setDragEnabled(false);
        l.setScaleEnabled(false);
        l.setPinchZoom(false);
        l.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM); // X轴位置设置为底部
        l.getXAxis().enableGridDashedLine(10f, 10f, 0f);
        l.getXAxis().setDrawLimitLinesBehindData(true);
        l.getAxisRight().setEnabled(false);
        l.getAxisLeft().enableGridDashedLine(10f, 10f, 0f);
        AxisBase xAxis = l.getXAxis();
        xAxis.setDrawGridLines(false);
        if (year) {
            xAxis.setValueFormatter(new MonthDayLabelFormatter());
        } else {
            xAxis.setValueFormatter(new YearMonthLabelFormatter());
        }

        AxisBase leftAxis = l.getAxisLeft();
        leftAxis.setDrawAxisLine(false);
        leftAxis.setValueFormatter(new ValueAxisFormatter());
        leftAxis.setLabelCount(7, true);
        l.getAxisLeft().setDrawLimitLinesBehindData(true);
        l.animateX(500);
        l.getAxisLeft().setAxisMinimum(0f);
        l.getLegend().setEnabled(false);
    }

    /**
     * Builds selectedDate from the popup's calendar selection; the formatted string is both the
     * displayed text and the start and end of a single-day request.
     */
    private void onDayPicked(View v) {
        selectedDate = LocalDate.of(dayPopUp.calendarView.getSelectedCalendar().getYear(), dayPopUp.calendarView.getSelectedCalendar().getMonth(), dayPopUp.calendarView.getSelectedCalendar().getDay());
        String s = com.prilalin.pets.utils.DateTimeUtils.safeFormatDate(dayPopUp.calendarView.getSelectedCalendar().getYear(), dayPopUp.calendarView.getSelectedCalendar().getMonth(), dayPopUp.calendarView.getSelectedCalendar().getDay());
        tvSlectDay.setText(s);
        requestStatistics(0, statisticType, s, s);
        dayPopUp.dismiss();
    }

    private void onWeekPicked(View v) {
        // Parsing the popup's start text into weekStartDate makes the next summary and the next
        // week picker use the chosen week; the request sends both texts unchanged.
        weekStartDate = DateTimeUtils.parseDate(weekPopUp.startDateText);
        tvSlectDay.setText(weekPopUp.startDateText + "~" + weekPopUp.endDateText);
        requestStatistics(1, statisticType, weekPopUp.startDateText, weekPopUp.endDateText);
        weekPopUp.dismiss();
    }

    /**
     * Tab clicks switch the tab and then refresh the summary from cached data without a new
     * request. selectTab must run first because updateSummary checks currentPeriod.
     * layout_select_date opens the picker that matches the active period.
     */
    @OnClick({R.id.tvDay, R.id.tvWeek, R.id.tvMonth, R.id.tvYear, R.id.layout_select_date, R.id.btn_back})
    protected void onBindClick(View v) {
        if (v.getId() == R.id.tvDay) {
            selectTab(R.id.tvDay);
            updateSummary(v.getId());
        } else if (v.getId() == R.id.tvWeek) {
            selectTab(R.id.tvWeek);
            updateSummary(v.getId());
        } else if (v.getId() == R.id.tvMonth) {
            selectTab(R.id.tvMonth);
            updateSummary(v.getId());
        } else if (v.getId() == R.id.tvYear) {
            selectTab(R.id.tvYear);
            updateSummary(v.getId());
        } else if (v.getId() == R.id.btn_back) {
            finish();
        } else if (v.getId() == R.id.layout_select_date) {
            if (currentPeriod == 0) {
                showDayPicker();
            } else if (currentPeriod == 1) {
                showWeekPicker();
            } else if (currentPeriod == 2) {
                showMonthPicker();
            } else if (currentPeriod == 3) {
                showYearPicker();
            }
        }
    }

    /*统计信息跟随变换*/
    private void updateSummary(int id) {
        // Each branch writes only when its data has arrived and its tab is active; avgStatistic is
        // truncated to int before being formatted with the device's language code.
        if (id == R.id.tvDay) {
            if (dayData != null && currentPeriod == 0) {
                tvSlectDay.setText(DateTimeUtils.formatDate(selectedDate));
                tvCountDay.setText(com.prilalin.pets.utils.DateTimeUtils.formatDurationText((int) dayData.avgStatistic, java.util.Locale.getDefault().getLanguage()));
                tvDate.setText(getString(R.string.petcount_24));
            }
        } else if (id == R.id.tvWeek) {
            if (weekData != null && currentPeriod == 1) {
                tvSlectDay.setText(weekStartDate + " ~ " + DateTimeUtils.nextSaturdayOrSame(weekStartDate));
                tvCountDay.setText(com.prilalin.pets.utils.DateTimeUtils.formatDurationText((int) weekData.avgStatistic, java.util.Locale.getDefault().getLanguage()));
                tvDate.setText(getString(R.string.weekcount_24));
            }
        } else if (id == R.id.tvMonth) {
            if (monthData != null && currentPeriod == 2) {
                // selectedMonth must stay in yyyy-MM-dd form for this parse; monthRange returns
                // the start at index 0 and the end at index 1, as text.
                Date date = TimeUtils.string2Date(selectedMonth, new SimpleDateFormat("yyyy-MM-dd"));
                String[] monthRange = com.prilalin.pets.utils.DateTimeUtils.monthRange(date);
                tvSlectDay.setText(monthRange[0] + " ~ " + monthRange[1]);
                tvCountDay.setText(com.prilalin.pets.utils.DateTimeUtils.formatDurationText((int) monthData.avgStatistic, java.util.Locale.getDefault().getLanguage()));
                tvDate.setText(getString(R.string.petcount_30));
            }
        } else if (id == R.id.tvYear) {
            if (yearData != null && currentPeriod == 3) {
                // Same pattern for the year, using selectedYear as written by the year picker.
                Date date = TimeUtils.string2Date(selectedYear, new SimpleDateFormat("yyyy-MM-dd"));
                String[] yearRange = com.prilalin.pets.utils.DateTimeUtils.yearRange(date);
                tvSlectDay.setText(yearRange[0] + " ~ " + yearRange[1]);
                tvCountDay.setText(com.prilalin.pets.utils.DateTimeUtils.formatDurationText((int) yearData.avgStatistic, java.util.Locale.getDefault().getLanguage()));
                tvDate.setText(getString(R.string.monthcount_24));
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    private void selectTab(int tabId) {
        int normalBg = R.drawable.rounded_button_default;
        int selectedBg = R.drawable.rounded_btn_null_bg;
        int normalTextColor = getResources().getColor(R.color.black);
        int selectedTextColor = getResources().getColor(R.color.white);
        // Reset backgrounds
        tvDay.setBackgroundResource(normalBg);
        tvWeek.setBackgroundResource(normalBg);
        tvMonth.setBackgroundResource(normalBg);
        tvYear.setBackgroundResource(normalBg);
        // Reset text colors
        tvDay.setTextColor(normalTextColor);
        tvWeek.setTextColor(normalTextColor);
        tvMonth.setTextColor(normalTextColor);
        tvYear.setTextColor(normalTextColor);
        barCharDay.setVisibility(View.GONE);
        barCharWeek.setVisibility(View.GONE);
        lineChartMonth.setVisibility(View.GONE);
        lineChartYear.setVisibility(View.GONE);
        // Apply selection
        if (tabId == R.id.tvDay) {
            tvDay.setTextColor(selectedTextColor);
            tvDay.setBackgroundResource(selectedBg);
            barCharDay.setVisibility(View.VISIBLE);
            currentPeriod = 0;
        } else if (tabId == R.id.tvWeek) {
            tvWeek.setTextColor(selectedTextColor);
            tvWeek.setBackgroundResource(selectedBg);
            barCharWeek.setVisibility(View.VISIBLE);
            currentPeriod = 1;
        } else if (tabId == R.id.tvMonth) {
            tvMonth.setTextColor(selectedTextColor);
            tvMonth.setBackgroundResource(selectedBg);
            lineChartMonth.setVisibility(View.VISIBLE);
            currentPeriod = 2;
        } else if (tabId == R.id.tvYear) {
            tvYear.setTextColor(selectedTextColor);
            tvYear.setBackgroundResource(selectedBg);
            lineChartYear.setVisibility(View.VISIBLE);
            currentPeriod = 3;
        }
    }

    /**
     * A new popup is built on each open, seeded with selectedDate, and its OK button is routed to
     * onDayPicked.
     */
    private void showDayPicker() {
        dayPopUp = new CalendarPetStatisticDaySelectPopUp(PetStatisticActivity.this, selectedDate);
        dayPopUp.tvOk.setOnClickListener(this::onDayPicked);
        dayPopUp.showPopupWindow();
    }

    /**
     * Offers dates from six months before today up to today, both as yyyy-MM-dd, and preselects
     * selectedMonth.
     */
    private void showMonthPicker() {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        LocalDate today = LocalDate.now();
        LocalDate sixMonthsAgo = today.minusMonths(6);
        monthPopUp = new CalendarYearMonthDaySelectPopUp(PetStatisticActivity.this, new boolean[]{true, true},
                sixMonthsAgo.format(formatter), today.format(formatter), selectedMonth);
        monthPopUp.tvOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Date date = monthPopUp.getSelectedDate();

                // When no date is selected, the popup is only dismissed and nothing is requested.
                if (date != null) {
                    String[] monthRange = com.prilalin.pets.utils.DateTimeUtils.monthRange(date);
                    // Storing the month's first day keeps selectedMonth parseable by updateSummary
                    // and preselects it next time.
                    selectedMonth = monthRange[0];
                    tvSlectDay.setText(monthRange[0] + " ~ " + monthRange[1]);
                    requestStatistics(2, statisticType, monthRange[0], monthRange[1]);
                }
                monthPopUp.dismiss();
            }
        });
        monthPopUp.tvTitle.setText(getString(R.string.choosemonth_24));
        monthPopUp.showPopupWindow();
    }

    /**
     * Opens on the Sunday-to-Saturday week that contains weekStartDate.
     */
    private void showWeekPicker() {
        weekPopUp = new CalendarPetStatisticWeekSelectPopUp(PetStatisticActivity.this,
                DateTimeUtils.previousSundayOrSame(weekStartDate), DateTimeUtils.nextSaturdayOrSame(weekStartDate));
        weekPopUp.tvOk.setOnClickListener(this::onWeekPicked);
        weekPopUp.tvTitle.setText(getString(R.string.chooseweek_24));
        weekPopUp.showPopupWindow();
    }

    /**
     * Passes null bounds and preselects selectedYear, which is null before the first year pick.
     */
    private void showYearPicker() {
        yearPopUp = new CalendarYearMonthDaySelectPopUp(PetStatisticActivity.this, new boolean[]{true},
                null, null, selectedYear);
        yearPopUp.tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Date date = yearPopUp.getSelectedDate();
                if (date != null) {
                    selectedYear = TimeUtils.date2String(date);
                    String[] yearRange = com.prilalin.pets.utils.DateTimeUtils.yearRange(date);
                    tvSlectDay.setText(yearRange[0] + " ~ " + yearRange[1]);
                    // cycleType 3 makes requestStatistics send the range as startMonth and
                    // endMonth.
                    requestStatistics(3, statisticType, yearRange[0], yearRange[1]);
                }
                yearPopUp.dismiss();
            }
        });
        yearPopUp.tvTitle.setText(getString(R.string.chooseyear_24));
        yearPopUp.showPopupWindow();
    }

    /**
     * Truncates the axis value to int and shows it as a formatted duration.
     */
    private class ValueAxisFormatter extends ValueFormatter {
        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return com.prilalin.pets.utils.DateTimeUtils.formatDuration((int) value);
        }
    }

    /**
     * Ignores the axis value and returns the next of seven fixed strings in call order. labelIndex
     * lives on the instance, and each fill call creates a new instance, so every new data set
     * starts again from the first string.
     */
    private class CyclingTimeLabelFormatter extends ValueFormatter {

        String[] timeLabels = {"00'00", "00'03", "00'07", "00'10", "00'13", "00'17", "00'20"};
        int labelIndex = 0;

        // hands out the fixed labels in turn, restarting after the last one
        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int currentIndex = labelIndex % timeLabels.length;
            String label = timeLabels[currentIndex];
            // Storing currentIndex + 1 rather than incrementing keeps labelIndex between 1 and 7,
            // so it never grows without bound.
            labelIndex = currentIndex + 1;
            return label;
        }
    }

    /**
     * Maps a bar's x index back to the x text of the same dayData item, or returns empty text
     * until day data arrives.
     */
    private class DayLabelFormatter extends ValueFormatter {

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            System.out.println("year day" + (int) value);
            return dayData != null && dayData.dataList != null && !dayData.dataList.isEmpty() ? dayData.dataList.get((int) value).x : "";
        }
    }

    /**
     * Maps a bar's index to its weekData item, converts that item's x text with dayOfWeekOf, and
     * uses the result minus one as the array index. A result of 1 selects weekcount_02 and a
     * result of 7 selects weekcount_01.
     */
    private class WeekdayLabelFormatter extends ValueFormatter {

        /**
         * The strings are resolved when the formatter is constructed, during setupBarChart in
         * initView.
         */
        String[] weekdayLabels = {getString(R.string.weekcount_02), getString(R.string.weekcount_03),
                getString(R.string.weekcount_04), getString(R.string.weekcount_05), getString(R.string.weekcount_06), getString(R.string.weekcount_07), getString(R.string.weekcount_01)};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            if (weekData == null || weekData.dataList == null || weekData.dataList.isEmpty()) {
                return "";
            }
            System.out.println("year week" + (int) value);
            int dayOfWeek = DateTimeUtils.dayOfWeekOf(weekData.dataList.get((int) value).x);
            return weekdayLabels[dayOfWeek - 1];
        }
    }

    /**
     * Labels only indices 0, 5 and the last one; with 12 items, labels appear at 0, 5 and 11. The
     * label is the text after the last '-' in the item's x, so "x-03" shows as "03".
     */
    private class YearMonthLabelFormatter extends ValueFormatter {

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            String label = "";
            if (yearData != null && yearData.dataList != null && !yearData.dataList.isEmpty()) {
                int index = (int) value;
                if (index == 0 || index == 5 || index == yearData.dataList.size() - 1) {
                    label = yearData.dataList.get((int) value).x.substring(yearData.dataList.get((int) value).x.lastIndexOf("-") + 1);
                }
            }
            return label;
        }
    }

    /**
     * Labels only indices 0, 14 and the last one; with 30 items, labels appear at 0, 14 and 29.
     * Each label is the text after the last '-' in the monthData item's x.
     */
    private class MonthDayLabelFormatter extends ValueFormatter {

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            String label = "";
            if (monthData != null && monthData.dataList != null && !monthData.dataList.isEmpty()) {
                int index = (int) value;
                System.out.println("year nonth" + index);
                if (index == 0 || index == 14 || index == monthData.dataList.size() - 1) {
                    label = monthData.dataList.get((int) value).x.substring(monthData.dataList.get(index).x.lastIndexOf("-") + 1);
                }
            }
            return label;
        }
    }
}
