/*
 * Wires the water statistics screen's views into a DailyWaterActivity and sends clicks on six of
 * them, the right title button, four period tabs and the date, to its onBindClick. The constructor
 * must run on the already inflated layout, because each id lookup fails at once if the view is
 * absent or of the wrong class. unbind reverses both halves: it nulls the activity's view fields
 * and strips the six listeners, and it can run only once per binding.
 */
package com.prilalin.pets.activity.daily;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilalin.pets.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;

public class DailyWaterActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; unbind checks this to reject a second call.
   */
  private DailyWaterActivity target;

  /**
   * These six fields hold the clickable views apart from the activity's fields, which unbind
   * clears before it uses these to detach listeners.
   */
  private View viewTvRight;

  private View viewTvDay;

  private View viewTvWeek;

  private View viewTvMonth;

  private View viewTvYear;

  private View viewTvDate;

  /**
   * Lookups and casts throw IllegalStateException with the quoted field description when an id is
   * missing or the view's class does not match, so binding either completes fully or fails here.
   */
  public DailyWaterActivity_ViewBinding(final DailyWaterActivity target, View source) {
    this.target = target;

    View view;
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Fetched untyped once, then cast for the field and reused both for the listener and for the
    // handle kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onBindClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    viewTvRight = view;
    // The debouncing listener drops repeat taps until it re-enables itself on the main thread, and
    // hands the tapped view on so onBindClick can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindClick(v);
      }
    });
    target.clTitlebar = Utils.findRequiredViewAsType(source, R.id.cl_titlebar, "field 'clTitlebar'", ConstraintLayout.class);
    // The four period tabs share one handler; only their ids distinguish them.
    view = Utils.findRequiredView(source, R.id.tv_day, "field 'tvDay' and method 'onBindClick'");
    target.tvDay = Utils.castView(view, R.id.tv_day, "field 'tvDay'", TextView.class);
    viewTvDay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_week, "field 'tvWeek' and method 'onBindClick'");
    target.tvWeek = Utils.castView(view, R.id.tv_week, "field 'tvWeek'", TextView.class);
    viewTvWeek = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_month, "field 'tvMonth' and method 'onBindClick'");
    target.tvMonth = Utils.castView(view, R.id.tv_month, "field 'tvMonth'", TextView.class);
    viewTvMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_year, "field 'tvYear' and method 'onBindClick'");
    target.tvYear = Utils.castView(view, R.id.tv_year, "field 'tvYear'", TextView.class);
    viewTvYear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindClick(v);
      }
    });
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll1'", LinearLayout.class);
    target.tvCountBefore = Utils.findRequiredViewAsType(source, R.id.tv_count_before, "field 'tvCountBefore'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.llCount = Utils.findRequiredViewAsType(source, R.id.ll_count, "field 'llCount'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onBindClick'");
    target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
    viewTvDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindClick(v);
      }
    });
    target.llDate = Utils.findRequiredViewAsType(source, R.id.ll_date, "field 'llDate'", LinearLayout.class);
    // Day and week are bar charts, month and year line charts; changing a chart's class in the
    // layout requires changing the class named here.
    target.barCharDay = Utils.findRequiredViewAsType(source, R.id.barCharDay, "field 'barCharDay'", BarChart.class);
    target.barCharWeek = Utils.findRequiredViewAsType(source, R.id.barCharWeek, "field 'barCharWeek'", BarChart.class);
    target.lineChartMonth = Utils.findRequiredViewAsType(source, R.id.lineChartMonth, "field 'lineChartMonth'", LineChart.class);
    target.lineChartYear = Utils.findRequiredViewAsType(source, R.id.lineChartYear, "field 'lineChartYear'", LineChart.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.ivProduct = Utils.findRequiredViewAsType(source, R.id.iv_product, "field 'ivProduct'", ImageView.class);
  }

  /**
   * Nulls the stored target before anything else, so a second call throws instead of clearing
   * twice; then drops every view reference held by the activity and removes the listeners so the
   * views no longer point back at it.
   */
  @Override
  public void unbind() {
    DailyWaterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.clTitlebar = null;
    target.tvDay = null;
    target.tvWeek = null;
    target.tvMonth = null;
    target.tvYear = null;
    target.ll1 = null;
    target.tvCountBefore = null;
    target.tvCount = null;
    target.llCount = null;
    target.tvDate = null;
    target.llDate = null;
    target.barCharDay = null;
    target.barCharWeek = null;
    target.lineChartMonth = null;
    target.lineChartYear = null;
    target.tvDeviceName = null;
    target.ivProduct = null;

    // Done through the binding's own handles, since the activity's fields are already null at this
    // point.
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewTvDay.setOnClickListener(null);
    viewTvDay = null;
    viewTvWeek.setOnClickListener(null);
    viewTvWeek = null;
    viewTvMonth.setOnClickListener(null);
    viewTvMonth = null;
    viewTvYear.setOnClickListener(null);
    viewTvYear = null;
    viewTvDate.setOnClickListener(null);
    viewTvDate = null;
  }
}
