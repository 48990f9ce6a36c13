/*
 * Shows a device's drinking-water event log as a list grouped by day, next to a calendar, and
 * keeps the two in step. initView reads the device from the "bean" intent extra, sets up the
 * calendar and listeners, then requests events up to now and the days of the current month that
 * have data. loadEvents fetches a page of events around a millisecond timestamp and hands it to
 * mergeEvents, which inserts it into the shared events list with separator items between days.
 * Pull-down, load-more, calendar clicks and popup confirms all go through loadEvents.
 * fetchAvailableDates fills availableDates and loadedMonths month by month, and those dates decide
 * which days can be picked and which are marked on both calendars.
 */
package com.prilalin.pets.activity.device.info.drinkwater;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.activity.BaseDeviceActivity;
import base.http.rxandroid.CustomDisposableForJava;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.prilalin.pets.R;
import com.prilalin.pets.adapter.LopEventAdapter;
import com.prilalin.pets.bean.EventDataBean;
import com.prilalin.pets.popup.CalendarLogPopUp;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.elmetia.datakit.bean.DeviceBean;
import com.petlayson.common.http.RespMsg;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import app.api.DeviceApi;
import com.prilalin.pets.utils.DateTimeUtils;
import log.Logger;
import network.ServiceFactory;
import rx.RxSchedulers;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DeviceLogActivity extends BaseDeviceActivity {

    @BindView(R.id.cl_titlebar)
    ConstraintLayout titleBar;

    @BindView(R.id.tv_back)
    public TextView tvBack;
    @BindView(R.id.iv_close)
    public ImageView iv_close;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.calendarView)
    public CalendarView calendarView;
    @BindView(R.id.tvSelectDate)
    public TextView tvSelectDate;

    /**
     * Gets the same events list through setList after each successful non-empty load.
     */
    private LopEventAdapter adapter;
    /**
     * Event items plus the separator items mergeEvents inserts, in adapter order, so an index from
     * indexOfDate can be used directly as a scroll position. Pull-down asks for timestamps after
     * events.get(0) and prepends them, while load-more asks before the last item and appends, so
     * the newest items sit near index 0.
     */
    private List<EventDataBean> events = new ArrayList<>();

    /**
     * Holds "yyyy-MM" keys of months whose available dates were fetched with code "200"; both
     * month-change listeners skip months already here, and a month whose fetch failed is requested
     * again when shown.
     */
    private Set<String> loadedMonths = new HashSet<>();
    private DeviceApi api = new ServiceFactory().create(DeviceApi.class);

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private boolean loading = false;
    /**
     * Holds "yyyy-MM-dd" strings gathered across fetched months. While it is empty the intercept
     * callbacks block no dates; once it has entries, only those dates can be picked.
     */
    private ArrayList<String> availableDates = new ArrayList<>();
    /**
     * Null until the first showCalendarPopUp, which replaces it with a new popup each time;
     * markAvailableDates also marks dates on it when it is set.
     */
    private CalendarLogPopUp calendarLogPopUp;
    /**
     * Stays true until the first successful fetchAvailableDates, which then calls scrollToToday
     * exactly once.
     */
    private boolean firstLoad = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_log;
    }

    /**
     * Scans from the top and returns the first item whose showDate equals date, which is the
     * top-most row of that day, or -1 if the day is not loaded. Separator items also carry
     * showDate, so a match can be a header row.
     */
    private int indexOfDate(String date) {
        for (int i = 0; i < events.size(); i++) {
            if (events.get(i).showDate.equals(date)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Assigned in initView and read by the scroll listener to find the first visible row.
     */
    LinearLayoutManager layoutManager;


    @Override
    protected void initView() {
        setTitle(getString(R.string.drinking_water_behavior_log));
        // Must run before setupCalendar and any request, because those read device.bindTimestamp,
        // device.bindTime and device.sn.
        device = GsonUtils.fromJson(getIntent().getStringExtra("bean"), DeviceBean.class);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        setupCalendar();
        iv_close.setImageResource(R.mipmap.icon_select_date);
        adapter = new LopEventAdapter(this);
        recyclerView.setAdapter(adapter);
        initListeners();

        // With refresh 3 and asc false, the first load starts from an empty list and fills it from
        // the current moment.
        long now = System.currentTimeMillis();

        String dateStr = DateTimeUtils.formatDateOnly(now);
        tvSelectDate.setText(dateStr);

        loadEvents(now + "", false, 3);

        LocalDate currentMonth = DateTimeUtils.today();
        // LocalDate.toString gives zero-padded ISO strings, so start.substring(0, 7) in
        // fetchAvailableDates yields the same "yyyy-MM" key the month listeners build.
        fetchAvailableDates(DateTimeUtils.firstDayOfMonth(currentMonth).toString(), DateTimeUtils.lastDayOfMonth(currentMonth).toString()); // 判断某些天有没有数据

        setStatusBarColor(-1);

        titleBar.setBackgroundColor(getColor(R.color.colorFFF9AE3A));
        iv_close.setVisibility(View.VISIBLE);
    }


    /**
     * 按时间戳加载事件
     *
     * @param refresh 1下拉 ，2 上滑 ，3 重新加载
     */
    private void loadEvents(String date, boolean asc, int refresh) {
        // Long.parseLong throws on a non-numeric date before any request is made; every caller
        // passes a long converted with + "".
        DateTimeUtils.isYesterday(Long.parseLong(date));

        // date is the anchor timestamp in milliseconds and sn picks the device; asc is true only
        // on the pull-down path (refresh 1), and today is always false.
        HashMap<String, Object> map = new HashMap<>();
        map.put("date", date);
        map.put("sn", device.sn);
        map.put("today", false);
        map.put("asc", asc);


        // AutoDispose ties the subscription to the activity's lifecycle, so these callbacks stop
        // once it is disposed.
        api.listEvents(map)
                .subscribeOn(RxSchedulers.scheduler())
                .observeOn(RxSchedulers.scheduler())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new CustomDisposableForJava<RespMsg<ArrayList<EventDataBean>>>(context, loadingDialog) {

                    // Acts only when the row is already laid out, because findViewByPosition
                    // returns null otherwise. Row 0 is scrolled so its top meets the list top; any
                    // other row is scrolled until its bottom edge reaches the list top.
                    private void scrollToPosition(int position) {
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if (layoutManager != null) {
                            // 获取指定位置的 View
                            View targetView = layoutManager.findViewByPosition(position);

                            if (targetView != null) {
                                if (position == 0) {
                                    recyclerView.scrollBy(0, targetView.getTop());
                                } else {
                                    recyclerView.scrollBy(0, targetView.getBottom());
                                }
                            }
                        }
                    }


                    @SuppressLint("NotifyDataSetChanged")
                    @Override
                    public void onNext(RespMsg<ArrayList<EventDataBean>> respMsg) {
                        // Both indicators are stopped for every response, whichever gesture
                        // started it, so they also stop on a failure code or on empty data.
                        swipeRefreshLayout.finishRefresh();
                        swipeRefreshLayout.finishLoadMore();
                        try {
                            if (respMsg.isSuccess()) {
                                // Null or empty data leaves events and the adapter unchanged, so
                                // after a refresh 3 with no results the old list stays on screen.
                                if (respMsg.data != null && !respMsg.data.isEmpty()) {

                                    // Clearing first makes mergeEvents see an empty list and
                                    // rebuild from scratch, starting with a type 4 item.
                                    if (refresh == 3) {
                                        events.clear();
                                    }

                                    // before and after count separator items as well, so their
                                    // difference is everything added by this page.
                                    int before = events.size();

                                    if (respMsg.data.size() > 0) {

                                        mergeEvents(respMsg.data, refresh);
                                    }

                                    int after = events.size();


                                    adapter.setList(events);
                                    adapter.notifyDataSetChanged();
                                    if (respMsg.data.size() > 0) {
                                        if (refresh == 1) {
                                            //下拉刷新的时候，滑动到新加载数据的最后一条
                                            int mm = after - before - 1;
                                            recyclerView.scrollToPosition(mm);
                                            recyclerView.postDelayed(() -> scrollToPosition(mm), 100);
                                        } else if (refresh == 2) {
                                            recyclerView.scrollToPosition(after + 1);
                                        }
                                    }
                                    // After a reload the calendar jumps to the day of the top
                                    // item.
                                    if (refresh == 3) {

                                        if (events.size() > 0) {
                                            // showDate is expected to be "yyyy-MM-dd"; another
                                            // number of parts is skipped, and a non-numeric part
                                            // throws and is caught below.
                                            String[] array = events.get(0).showDate.split("-");
                                            if (array.length == 3) {
                                                int year = Integer.parseInt(array[0]);
                                                int month = Integer.parseInt(array[1]);
                                                int day = Integer.parseInt(array[2]);
                                                calendarView.scrollToCalendar(year, month, day);
                                            }
                                        }

                                    }


                                }
                            } else {
                                showToast(respMsg.msg);
                            }
                        } catch (Exception e) {
                            // Parsing or merge failures are logged here rather than shown; a
                            // pull-down is also marked as failed.
                            e.printStackTrace();
                            if (refresh == 1) {
                                swipeRefreshLayout.finishRefresh(false);
                            } else if (refresh == 2 || refresh == 3) {
                                loading = false;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After the base handler runs, a pull-down is marked as failed, as in the
                        // catch above.
                        super.onError(e);
                        if (refresh == 1) {
                            swipeRefreshLayout.finishRefresh(false);
                        } else if (refresh == 2 || refresh == 3) {
                            loading = false;
                        }
                    }
                });
    }


    /**
     * Limits the calendar from day 1 of the binding month to today, wires its select, intercept
     * and month listeners, then scrolls it to today. This method checks bindTimestamp before
     * bindTime, while showCalendarPopUp checks bindTime first.
     */
    private void setupCalendar() {

        LocalDate currentDate = LocalDate.now();

        if (device.bindTimestamp > 0) {

            // bindTimestamp is in milliseconds and is divided by 1000 before formatting. The start
            // day is forced to 1 so the whole binding month can be selected.
            String[] array = DateTimeUtils.formatTimestamp("" + (device.bindTimestamp / 1000), "yyyy-MM-dd").split("-");
            if (array.length >= 2) {
                // 设置日历可显示的日期范围
                calendarView.setRange(
                        Integer.parseInt(array[0]),
                        Integer.parseInt(array[1]),
                        1,
                        currentDate.getYear(),
                        currentDate.getMonthValue(),
                        currentDate.getDayOfMonth()
                );
            } else {
                // Falls back to the fixed start month in the code when the formatted timestamp has
                // fewer than two dash-separated parts.
                calendarView.setRange(
                        2025,
                        1,
                        1,
                        currentDate.getYear(),
                        currentDate.getMonthValue(),
                        currentDate.getDayOfMonth()
                );
            }
        } else {
            if (!TextUtils.isEmpty(device.bindTime)) {
                // 将日期转换为LocalDateTime对象
                LocalDateTime localDateTime = LocalDateTime.parse(device.bindTime);

                //获取年、月、日
                calendarView.setRange(
                        localDateTime.getYear(),
                        localDateTime.getMonthValue(),
                        1,
                        currentDate.getYear(),
                        currentDate.getMonthValue(),
                        currentDate.getDayOfMonth()
                );
            } else {
                calendarView.setRange(
                        2025,
                        1,
                        1,
                        currentDate.getYear(),
                        currentDate.getMonthValue(),
                        currentDate.getDayOfMonth()
                );
            }
        }

        // 设置日期选择监听器
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {

            private void scrollToPosition(int position) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    View targetView = layoutManager.findViewByPosition(position);

                    if (targetView != null) {
                        if (position == 0) {
                            recyclerView.scrollBy(0, targetView.getTop());
                        } else {
                            recyclerView.scrollBy(0, targetView.getBottom());
                        }
                    }
                }
            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {

                // Builds a zero-padded key (month 3, day 7 give "-03-07") so it compares equal to
                // showDate values and to availableDates entries.
                String dateStr = String.format("%d-%02d-%02d",
                        calendar.getYear(),
                        calendar.getMonth(),
                        calendar.getDay());

                Logger.debug("aaaaadfasfasfasfdasfasfddccc : ", dateStr);
                tvSelectDate.setText(dateStr);
                // The label and selectedDate update on every selection event; only a click with
                // data goes on to scroll or load.
                selectedDate = dateStr;

                if (isClick == false) {
                    return;
                }

                if (!availableDates.contains(dateStr)) {
                    return;
                }

                // A loaded day is scrolled to, with a delayed fine adjustment. Otherwise the list
                // is rebuilt (refresh 3) from 23:59:59 of that day with asc false, so the fetch
                // starts at the end of the chosen day.
                int index = indexOfDate(dateStr);

                if (index >= 0) {
                    recyclerView.scrollToPosition(index);
                    recyclerView.postDelayed(() -> scrollToPosition(index), 100);
                } else {
                    // 需要加载该日期的数据
                    long timestamp = DateTimeUtils.parseDateTime(dateStr + " 23:59:59");
                    loadEvents(timestamp + "", false, 3);
                }
            }


            @Override
            public void onCalendarOutOfRange(Calendar calendar) {
            }
        });

        calendarView.setOnCalendarInterceptListener(new CalendarView.OnCalendarInterceptListener() {
            @Override
            public boolean onCalendarIntercept(Calendar calendar) {

                // Returning true blocks a date. A date with no data is blocked only once
                // availableDates has entries; before the first fetch completes, every date is
                // allowed.
                if (!availableDates.isEmpty()) {
                    String dateStr = DateTimeUtils.safeFormatDate(calendar.getYear(), calendar.getMonth(), calendar.getDay());
                    if (availableDates.contains(dateStr) == false) {
                        return true;
                    }
                }
                return false;
            }

            @Override
            public void onCalendarInterceptClick(Calendar calendar, boolean isClick) {

            }
        });

        // 设置月份变化监听器（用于按月分页加载）
        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                // Uses the same "yyyy-MM" form as start.substring(0, 7) in fetchAvailableDates, as
                // long as formatIsoDate zero-pads the month.
                String monthKey = String.format("%d-%02d", year, month);
                if (loadedMonths.contains(monthKey) == false) {

                    String lastDay = DateTimeUtils.lastDayOfMonth(year, month);

                    String firstDay = DateTimeUtils.formatIsoDate(year, month, 1);

                    fetchAvailableDates(firstDay, lastDay);
                }
            }
        });

        // 默认选中今天
        String result = DateTimeUtils.formatDateLocale(System.currentTimeMillis());
        // Selects today when the screen opens.
        String[] array = result.split("-");
        if (array.length > 0) {
            calendarView.scrollToCalendar(
                    Integer.parseInt(array[0]),
                    Integer.parseInt(array[1]),
                    Integer.parseInt(array[2])
            );
        }
    }


    /**
     * Re-adds every known date to the main calendar, and to the popup calendar when one exists; it
     * runs after each fetch, so dates of earlier months are added again. Each entry must be an ISO
     * yyyy-MM-dd string, or LocalDate.parse throws.
     */
    private void markAvailableDates() {

        for (int m = 0; m < availableDates.size(); m++) {
            LocalDate date = LocalDate.parse(availableDates.get(m));

            Calendar calendar = new Calendar();
            calendar.setYear(date.getYear());
            calendar.setMonth(date.getMonthValue());
            calendar.setDay(date.getDayOfMonth());
            if (calendarLogPopUp != null) {
                if (calendarLogPopUp.calendarView != null) {
                    calendarLogPopUp.calendarView.addSchemeDate(calendar);
                }
            }
            calendarView.addSchemeDate(calendar);
        }
    }

    /**
     * @param refresh 1下拉 ，2 上滑 ，3 重新加载
     */
    private void mergeEvents(List<EventDataBean> data, int refresh) {

        // No change for an empty page; loadEvents already skips empty data.
        if (data.size() == 0) {
            return;
        }

        // m is the item each incoming event is compared with: the previous item when appending, or
        // the current top item when prepending.
        EventDataBean m = null;


        // Append path, used for load-more and whenever the list is empty, including right after a
        // refresh 3 clear; events are appended in the order received.
        if ((refresh == 2) || (events.size() == 0)) {
            if (events.size() == 0) {
                // first first first ,have data是日期头部绑定一个item
                m = data.get(0);
                String firstDate = DateTimeUtils.formatDateLocale(Long.parseLong(m.timestamp));

                EventDataBean zl = new EventDataBean();
                zl.timestamp = m.timestamp;
                zl.setShowDate(firstDate);
                zl.recyclerItemType = 4;
                events.add(zl);

            } else {
                // Continuing from the last row lets a page that starts on the last shown day join
                // that day's group.
                m = events.get(events.size() - 1);
            }

            for (int i = 0; i < data.size(); i++) {
                EventDataBean eventDataBean = data.get(i);
                String n = DateTimeUtils.formatDateLocale(Long.parseLong(eventDataBean.timestamp));
                eventDataBean.setShowDate(n);

                // Trace from an empty list with a page of days A, A, B: [4(A), a1 promoted from 0
                // to 1, a2 set to 3, -1(B), 4(B), b1]. The final b1 keeps the type it arrived
                // with, because the last-item mark is set only in the same-day branch.
                if (m.showDate.equals(n)) {
                    if (m.recyclerItemType == 0) {

                        m.recyclerItemType = 1;
                    }
                    events.add(eventDataBean);
                    if (i == data.size() - 1) {
                        eventDataBean.recyclerItemType = 3;
                    }
                } else {
                    // 日期发生变化，修改上一个item的类型
                    m.recyclerItemType = 3;

                    // 补充分割,需要加两个
                    EventDataBean date = new EventDataBean();
                    date.timestamp = eventDataBean.timestamp;
                    date.recyclerItemType = -1;
                    date.setShowDate(n);

                    // 构建两个东西，一个是时间，一个是重力
                    EventDataBean zl = new EventDataBean();
                    zl.timestamp = eventDataBean.timestamp;
                    zl.setShowDate(n);
                    zl.recyclerItemType = 4;
                    events.add(date);
                    events.add(zl);
                    events.add(eventDataBean);

                }

                m = eventDataBean;
            }
        } else {

            // Prepend path for pull-down on a non-empty list; each event is inserted at the top,
            // compared with the row currently at the top.
            m = events.get(0);

            for (int i = 0; i < data.size(); i++) {
                EventDataBean eventDataBean = data.get(i);
                String n = DateTimeUtils.formatDateLocale(Long.parseLong(eventDataBean.timestamp));
                eventDataBean.setShowDate(n);

                // When the top row is a type 4 item, the event goes just below it and the header
                // takes the event's timestamp. That advances the next pull-down anchor,
                // events.get(0).timestamp + 1. m stays the header, so later same-day events are
                // also inserted at index 1.
                if (m.showDate.equals(n)) {
                    if (m.recyclerItemType == 0) {

                        m.recyclerItemType = 1;
                    }
                    eventDataBean.recyclerItemType = 1;
                    if (m.recyclerItemType == 4) {
                        m.timestamp = eventDataBean.timestamp;
                        events.add(1, eventDataBean);
                    } else {
                        events.add(0, eventDataBean);
                        m = eventDataBean;
                    }
                    if (i == data.size() - 1) {
                        eventDataBean.recyclerItemType = 2;
                    }
                } else {
                    // 如果日期变化,两个分割item
                    // 日期发生变化，修改上一个item的类型

                    if (m.type != 0) {

                        m.recyclerItemType = 2;
                    }

                    // Trace with top [4(A), …] and new day B: no extra header is added because the
                    // top is already type 4, giving [b(3), -1(B), 4(A), …]. The -1 item takes m's
                    // timestamp but the new day's date. If the top were an event c of day B, a
                    // 4(B) with c's timestamp is pushed first.
                    eventDataBean.recyclerItemType = 3;

                    // 补充分割,需要加两个
                    if (m.recyclerItemType != 4) {

                        EventDataBean zl = new EventDataBean();
                        zl.timestamp = m.timestamp;
                        zl.setShowDate(DateTimeUtils.formatDateLocale(Long.parseLong(m.timestamp)));
                        zl.recyclerItemType = 4;
                        events.add(0, zl);
                    }

                    EventDataBean date = new EventDataBean();
                    date.timestamp = m.timestamp;
                    date.recyclerItemType = -1;
                    date.setShowDate(n);

                    events.add(0, date);
                    events.add(0, eventDataBean);
                    m = eventDataBean;
                }
            }

        }
    }


    /**
     * Last date shown by the main calendar's select listener; showCalendarPopUp opens the popup on
     * it, with a null start while it is unset.
     */
    private String selectedDate;

    /**
     * Fetches the days with data between two ISO dates and merges them into availableDates and the
     * calendar marks.
     */
    private void fetchAvailableDates(String start, String end) {

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("startDate", start);
        hashMap.put("endDate", end);
        hashMap.put("sn", device.sn);


        api.queryExistsDataDays(hashMap)
                .doOnSubscribe(loadingDialog)
                .subscribeOn(RxSchedulers.scheduler())
                .observeOn(RxSchedulers.scheduler())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new CustomDisposableForJava<RespMsg<ArrayList<String>>>(context, loadingDialog) {

                    @Override
                    public void onNext(RespMsg<ArrayList<String>> respMsg) {
                        super.onNext(respMsg);
                        try {
                            // Success here means the code string "200", unlike loadEvents, which
                            // uses isSuccess.
                            if ("200".equals(respMsg.code)) {

                                // 保存当前月份
                                String monthKey = start.substring(0, 7);
                                loadedMonths.add(monthKey);
                                if (respMsg.data != null) {
                                    // New dates are appended without checking for duplicates.
                                    availableDates.addAll(respMsg.data);
                                }
                                markAvailableDates();
                                // Scrolling to today waits for the first successful fetch, when it
                                // is known whether today has data.
                                if (firstLoad) {
                                    firstLoad = false;
                                    scrollToToday();
                                }


                            } else {
                                showToast(respMsg.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        Logger.debug("TAG", "" + e);
                    }
                });
    }


    /**
     * Scrolls the main calendar to the current date only when today is in availableDates,
     * formatted with the same yyyy-MM-dd pattern.
     */
    private void scrollToToday() {

        if (availableDates != null && !availableDates.isEmpty() && availableDates.contains(TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd")))) {

            calendarView.scrollToCurrent();
        }

    }


    private void initListeners() {
        // Asks for events newer than the top row, anchored 1 ms after it: a top timestamp of 1000
        // gives "1001" with asc true, and mergeEvents prepends the results. An empty list just
        // stops the indicator.
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // 下拉时从第一条记录之后的时间开始加载

                if (events.isEmpty() == false) {

                    int len = events.size();
                    String ts = len > 0 ? (Long.parseLong(events.get(0).timestamp) + 1) + "" : "";

                    if (TextUtils.isEmpty(ts) == false) {
                        loadEvents(ts, true, 1);
                    } else {
                        swipeRefreshLayout.finishRefresh();
                    }

                } else {
                    swipeRefreshLayout.finishRefresh();
                }
            }
        });

        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                if (events.isEmpty() == false) {

                    int len = events.size();

                    // Asks for older events, anchored 1 ms before the last row, with asc false,
                    // and mergeEvents appends them. Every inserted separator copies an event's
                    // timestamp, so any row can be parsed.
                    String ts = len > 0 ? (Long.parseLong(events.get(events.size() - 1).timestamp) - 1) + "" : "";

                    if (TextUtils.isEmpty(ts) == false) {
                        loadEvents(ts, false, 2);
                    } else {
                        swipeRefreshLayout.finishLoadMore();
                    }
                } else {
                    swipeRefreshLayout.finishLoadMore();
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);  // 调用父类方法
                // When scrolling stops, the calendar jumps to the day of the first visible row;
                // separator rows carry showDate too.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {


                    if (events == null || events.size() == 0) {
                        return;
                    }

                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    String[] array = events.get(firstVisibleItemPosition).showDate.split("-");
                    if (array.length == 3) {
                        int year = Integer.parseInt(array[0]);
                        int month = Integer.parseInt(array[1]);
                        int day = Integer.parseInt(array[2]);
                        calendarView.scrollToCalendar(year, month, day);
                    }
                }
            }
        });
    }


    /**
     * tv_back closes the screen; iv_close, which initView gives the calendar icon, opens the date
     * popup.
     */
    @OnClick({R.id.tv_back, R.id.iv_close})
    protected void onBindClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.iv_close:
                showCalendarPopUp();
                break;
        }


    }

    /**
     * Builds a new popup on each open, starting at selectedDate, with the range running from the
     * binding month to today, and wires its callbacks to the same list and data used by the main
     * calendar.
     */
    private void showCalendarPopUp() {

        LocalDate initialDate = null;

        if (!TextUtils.isEmpty(selectedDate)) {
            initialDate = DateTimeUtils.parseDate(selectedDate);
        }

        // 初始化日历弹窗
        calendarLogPopUp = new CalendarLogPopUp(this, initialDate);

        // 设置日期范围
        int startYear = 2025;
        int startMonth = 1;
        // Here bindTime is checked before bindTimestamp; when neither is usable, the fixed start
        // month stays.
        if (!TextUtils.isEmpty(device.bindTime)) {
            LocalDateTime localDateTime = LocalDateTime.parse(device.bindTime);
            startYear = localDateTime.getYear();
            startMonth = localDateTime.getMonthValue();
        } else if (device.bindTimestamp > 0) {
            String[] array = DateTimeUtils.formatTimestamp("" + (device.bindTimestamp / 1000), "yyyy-MM-dd").split("-");
            if (array.length >= 2) {
                startYear = Integer.parseInt(array[0]);
                startMonth = Integer.parseInt(array[1]);
            }
        }
        LocalDate currentDate = LocalDate.now();
        calendarLogPopUp.setDateRange(startYear, startMonth, 1, currentDate.getYear(), currentDate.getMonthValue(), currentDate.getDayOfMonth());


        // Must run after calendarLogPopUp is assigned, since it writes marks into
        // calendarLogPopUp.calendarView.
        markAvailableDates();
        // 设置监听器
        calendarLogPopUp.setOnActionListener(new CalendarLogPopUp.CalendarActionListener() {
            @Override
            public boolean onDateIntercept(Calendar calendar) {
                // Same rule as the main calendar's interceptor: only dates in availableDates can
                // be picked once that list has entries.
                if (!availableDates.isEmpty()) {
                    String dateStr = DateTimeUtils.safeFormatDate(calendar.getYear(), calendar.getMonth(), calendar.getDay());
                    return !availableDates.contains(dateStr);
                }

                return false;
            }

            @Override
            public void onConfirm(Calendar calendar) {
                // Ignores dates without data, then moves the main calendar and the list. It
                // scrolls without the delayed adjustment, or rebuilds from 23:59:59 of that day
                // when the day is not loaded.
                String dateStr = DateTimeUtils.safeFormatDate(calendar.getYear(), calendar.getMonth(), calendar.getDay());
                if (!availableDates.contains(dateStr)) {
                    return;
                }

                calendarView.scrollToCalendar(calendar.getYear(), calendar.getMonth(), calendar.getDay());

                int index = indexOfDate(dateStr);

                if (index >= 0) {
                    recyclerView.scrollToPosition(index);
                } else {
                    // 需要加载该日期的数据
                    long timestamp = DateTimeUtils.parseDateTime(dateStr + " 23:59:59");
                    loadEvents(timestamp + "", false, 3);
                }

            }

            @Override
            public void onMonthChanged(int year, int month) {
                // Same lazy per-month fetch as the main calendar, using the shared loadedMonths
                // set.
                String monthKey = String.format("%d-%02d", year, month);
                if (loadedMonths.contains(monthKey) == false) {

                    String end = DateTimeUtils.lastDayOfMonth(year, month);

                    String start = DateTimeUtils.formatIsoDate(year, month, 1);

                    fetchAvailableDates(start, end);
                }
            }
        });

        // 显示弹窗
        calendarLogPopUp.showPopupWindow();
    }

}
