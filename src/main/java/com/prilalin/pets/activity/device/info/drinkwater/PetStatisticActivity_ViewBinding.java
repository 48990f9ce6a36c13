/*
 * Attaches PetStatisticActivity's chart and label fields to views found under the given source
 * view, and sends clicks on the day, week, month and year tabs, the back button and the
 * date-selection layout to the activity's onBindClick. The constructor resolves every view by id
 * and stores each clickable one in a private field. unbind later uses those fields to detach the
 * listeners. unbind clears the activity's fields and may run only once per binding, because a
 * second call throws.
 */
package com.prilalin.pets.activity.device.info.drinkwater;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilalin.pets.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;

public class PetStatisticActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null means the bindings are already cleared, which is
   * what unbind checks.
   */
  private PetStatisticActivity target;

  /**
   * Kept so unbind can remove this view's listener after the activity's matching field has been
   * set to null.
   */
  private View yearView;

  private View monthView;

  private View weekView;

  private View dayView;

  /**
   * The back button and the date layout have only click handling and no field on the activity, so
   * these two fields are the only references to them.
   */
  private View backView;

  private View selectDateView;

  public PetStatisticActivity_ViewBinding(final PetStatisticActivity target, View source) {
    this.target = target;

    View view;
    // The four charts are bound as fields only and get no click handling.
    target.barCharDay = Utils.findRequiredViewAsType(source, R.id.barCharDay, "field 'barCharDay'", BarChart.class);
    target.barCharWeek = Utils.findRequiredViewAsType(source, R.id.barCharWeek, "field 'barCharWeek'", BarChart.class);
    target.lineChartMonth = Utils.findRequiredViewAsType(source, R.id.lineChartMonth, "field 'lineChartMonth'", LineChart.class);
    target.lineChartYear = Utils.findRequiredViewAsType(source, R.id.lineChartYear, "field 'lineChartYear'", LineChart.class);
    // The description string is used in the error message if the id is absent or the view has the
    // wrong type.
    view = Utils.findRequiredView(source, R.id.tvDay, "field 'tvDay' and method 'onBindClick'");
    target.tvDay = Utils.castView(view, R.id.tvDay, "field 'tvDay'", TextView.class);
    dayView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the main thread has
    // finished handling the previous one, so a fast double tap reaches onBindClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every handler calls the same method, which has to tell the views apart by v's id.
        target.onBindClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvWeek, "field 'tvWeek' and method 'onBindClick'");
    target.tvWeek = Utils.castView(view, R.id.tvWeek, "field 'tvWeek'", TextView.class);
    weekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMonth, "field 'tvMonth' and method 'onBindClick'");
    target.tvMonth = Utils.castView(view, R.id.tvMonth, "field 'tvMonth'", TextView.class);
    monthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvYear, "field 'tvYear' and method 'onBindClick'");
    target.tvYear = Utils.castView(view, R.id.tvYear, "field 'tvYear'", TextView.class);
    yearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSlectDay = Utils.findRequiredViewAsType(source, R.id.tvSlectDay, "field 'tvSlectDay'", TextView.class);
    target.tvCountDay = Utils.findRequiredViewAsType(source, R.id.tvCountDay, "field 'tvCountDay'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBindClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_select_date, "method 'onBindClick'");
    selectDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PetStatisticActivity target = this.target;
    // A second unbind fails here rather than dereferencing fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the work, so any later call hits the guard above.
    this.target = null;

    target.barCharDay = null;
    target.barCharWeek = null;
    target.lineChartMonth = null;
    target.lineChartYear = null;
    target.tvDay = null;
    target.tvWeek = null;
    target.tvMonth = null;
    target.tvYear = null;
    target.tvTitle = null;
    target.tvSlectDay = null;
    target.tvCountDay = null;
    target.tvDate = null;

    // Detaching the listeners drops the anonymous handlers, which hold a reference to the
    // activity.
    dayView.setOnClickListener(null);
    dayView = null;
    weekView.setOnClickListener(null);
    weekView = null;
    monthView.setOnClickListener(null);
    monthView = null;
    yearView.setOnClickListener(null);
    yearView = null;
    backView.setOnClickListener(null);
    backView = null;
    selectDateView.setOnClickListener(null);
    selectDateView = null;
  }
}
