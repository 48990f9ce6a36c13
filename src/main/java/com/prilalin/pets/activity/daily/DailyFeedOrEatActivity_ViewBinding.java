/*
 * Binds the views of the feed-or-eat statistics screen into fields of a DailyFeedOrEatActivity and
 * routes clicks on eight of them to the activity's onBindClick, then undoes all of it on unbind.
 * The constructor must run after the layout is inflated, since every lookup searches the given
 * source view and fails if an id is absent or of another type. The eight clickable views are also
 * kept in private fields so unbind can detach their listeners; the other bound views need no such
 * handle. After unbind the binding is spent, and a second call throws.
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

public class DailyFeedOrEatActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private DailyFeedOrEatActivity target;

  /**
   * Each of these view fields keeps a clickable view only so unbind can remove its listener after
   * the activity's own field has been cleared.
   */
  private View viewTvRight;

  private View viewTvDay;

  private View viewTvWeek;

  private View viewTvMonth;

  private View viewTvYear;

  private View viewTvDate;

  private View viewLlTop1;

  private View viewLlTop2;

  /**
   * Each required lookup throws IllegalStateException naming the field if the id is missing from
   * source, so a layout without any of these ids fails here rather than later through a null
   * field.
   */
  public DailyFeedOrEatActivity_ViewBinding(final DailyFeedOrEatActivity target, View source) {
    this.target = target;

    View view;
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    // The view is fetched untyped first because it serves two bindings, the typed field and the
    // click listener; the description string names both so a failure message points at either.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onBindClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    viewTvRight = view;
    // The debouncing listener ignores repeat taps that arrive before it re-enables itself on the
    // next main-thread pass, so a fast double tap reaches onBindClick once; the tapped view is
    // passed on so the activity can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindClick(v);
      }
    });
    target.clTitlebar = Utils.findRequiredViewAsType(source, R.id.cl_titlebar, "field 'clTitlebar'", ConstraintLayout.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll1'", LinearLayout.class);
    // The day, week, month and year tabs all share onBindClick, which tells them apart only by
    // view id.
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
    target.llCount = Utils.findRequiredViewAsType(source, R.id.ll_count, "field 'llCount'", LinearLayout.class);
    target.llDate = Utils.findRequiredViewAsType(source, R.id.ll_date, "field 'llDate'", LinearLayout.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.ivProduct = Utils.findRequiredViewAsType(source, R.id.iv_product, "field 'ivProduct'", ImageView.class);
    // One chart per period tab, with bar charts and line charts typed separately, so changing a
    // chart's kind in the layout needs the class named here changed too.
    target.barCharDay = Utils.findRequiredViewAsType(source, R.id.barCharDay, "field 'barCharDay'", BarChart.class);
    target.barCharWeek = Utils.findRequiredViewAsType(source, R.id.barCharWeek, "field 'barCharWeek'", BarChart.class);
    target.lineChartMonth = Utils.findRequiredViewAsType(source, R.id.lineChartMonth, "field 'lineChartMonth'", LineChart.class);
    target.lineChartYear = Utils.findRequiredViewAsType(source, R.id.lineChartYear, "field 'lineChartYear'", LineChart.class);
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onBindClick'");
    target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
    viewTvDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindClick(v);
      }
    });
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvCountBefore = Utils.findRequiredViewAsType(source, R.id.tv_count_before, "field 'tvCountBefore'", TextView.class);
    // Bound as plain View, so no cast check applies to these two.
    target.view1 = Utils.findRequiredView(source, R.id.view_1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view_2, "field 'view2'");
    target.tvTop1 = Utils.findRequiredViewAsType(source, R.id.tv_top1, "field 'tvTop1'", TextView.class);
    // Unlike the other clickable views, the two top rows are LinearLayouts, so the whole row, not
    // just its text, receives the click.
    view = Utils.findRequiredView(source, R.id.ll_top1, "field 'llTop1' and method 'onBindClick'");
    target.llTop1 = Utils.castView(view, R.id.ll_top1, "field 'llTop1'", LinearLayout.class);
    viewLlTop1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindClick(v);
      }
    });
    target.tvTop2 = Utils.findRequiredViewAsType(source, R.id.tv_top2, "field 'tvTop2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_top2, "field 'llTop2' and method 'onBindClick'");
    target.llTop2 = Utils.castView(view, R.id.ll_top2, "field 'llTop2'", LinearLayout.class);
    viewLlTop2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindClick(v);
      }
    });
    target.llFeed = Utils.findRequiredViewAsType(source, R.id.ll_feed, "field 'llFeed'", LinearLayout.class);
    target.llFoodOutput = Utils.findRequiredViewAsType(source, R.id.ll_food_output, "field 'llFoodOutput'", LinearLayout.class);
  }

  /**
   * Clears the stored target first so a second call throws before touching any field, then nulls
   * every view field on the activity and removes the eight listeners, which would otherwise keep
   * the activity reachable from its views.
   */
  @Override
  public void unbind() {
    DailyFeedOrEatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
    target.tvRight = null;
    target.clTitlebar = null;
    target.ll1 = null;
    target.tvDay = null;
    target.tvWeek = null;
    target.tvMonth = null;
    target.tvYear = null;
    target.llCount = null;
    target.llDate = null;
    target.tvDeviceName = null;
    target.ivProduct = null;
    target.barCharDay = null;
    target.barCharWeek = null;
    target.lineChartMonth = null;
    target.lineChartYear = null;
    target.tvDate = null;
    target.tvCount = null;
    target.tvCountBefore = null;
    target.view1 = null;
    target.view2 = null;
    target.tvTop1 = null;
    target.llTop1 = null;
    target.tvTop2 = null;
    target.llTop2 = null;
    target.llFeed = null;
    target.llFoodOutput = null;

    // Listeners are removed through the binding's own handles because the activity's fields were
    // already nulled above.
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
    viewLlTop1.setOnClickListener(null);
    viewLlTop1 = null;
    viewLlTop2.setOnClickListener(null);
    viewLlTop2 = null;
  }
}
