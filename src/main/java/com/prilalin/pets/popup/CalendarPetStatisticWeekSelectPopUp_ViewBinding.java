/*
 * Connects the week-select popup to its inflated views. The constructor resolves each required id
 * in source, casts it and assigns it to the matching public field of the popup, including the
 * tvTitle header this popup adds. The five clickable views forward debounced clicks to onBindClick
 * and are kept here for cleanup. unbind nulls the popup's fields, removes those listeners and
 * drops the references; it throws if called twice.
 */
package com.prilalin.pets.popup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilalin.pets.R;
import com.haibin.calendarview.CalendarView;

public class CalendarPetStatisticWeekSelectPopUp_ViewBinding implements Unbinder {
  private CalendarPetStatisticWeekSelectPopUp target;

  /**
   * Each clickable view is kept so unbind can detach its listener; prevYearView and nextYearView
   * have no popup field at all.
   */
  private View closeView;

  private View upView;

  private View nextView;

  private View prevYearView;

  private View nextYearView;

  public CalendarPetStatisticWeekSelectPopUp_ViewBinding(CalendarPetStatisticWeekSelectPopUp target,
      View source) {
    this.target = target;

    View view;
    // If the inflated layout lacks this id, lookup fails with the given description, so the layout
    // must define every id used here.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onBindClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    closeView = view;
    // The debounced listener ignores rapid repeat taps and passes the clicked view to onBindClick,
    // which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBindClick(clickedView);
      }
    });
    // Display-only views are typed and assigned in one call, with no local reference kept.
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    target.tvShowDate = Utils.findRequiredViewAsType(source, R.id.tv_show_date, "field 'tvShowDate'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_up, "field 'ivUp' and method 'onBindClick'");
    target.ivUp = Utils.castView(view, R.id.iv_up, "field 'ivUp'", ImageView.class);
    upView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBindClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'onBindClick'");
    target.ivNext = Utils.castView(view, R.id.iv_next, "field 'ivNext'", ImageView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBindClick(clickedView);
      }
    });
    // Found only to receive the click forwarder, since the popup declares no field for this view.
    view = Utils.findRequiredView(source, R.id.iv_left_next, "method 'onBindClick'");
    prevYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBindClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right_next, "method 'onBindClick'");
    nextYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBindClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    CalendarPetStatisticWeekSelectPopUp target = this.target;
    // Nulling target first turns a second unbind into an immediate IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.tvOk = null;
    target.calendarView = null;
    target.tvShowDate = null;
    target.tvTitle = null;
    target.ivUp = null;
    target.ivNext = null;

    // The stored views lose whatever click listener they hold, which for the close view may be the
    // popup's own, so no click reaches the popup after unbinding.
    closeView.setOnClickListener(null);
    closeView = null;
    upView.setOnClickListener(null);
    upView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    prevYearView.setOnClickListener(null);
    prevYearView = null;
    nextYearView.setOnClickListener(null);
    nextYearView = null;
  }
}
