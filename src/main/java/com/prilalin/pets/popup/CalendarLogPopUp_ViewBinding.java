/*
 * Binds CalendarLogPopUp's calendar, title, date label and controls from its content view, and
 * sends taps on six controls to the popup's onBindClick. Four of those controls are also stored in
 * popup fields; the two year arrows are looked up only to attach a listener. unbind may run once:
 * it nulls the seven popup fields and removes each of the six click listeners this binding set.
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

public class CalendarLogPopUp_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null here means the bindings were already cleared.
   */
  private CalendarLogPopUp target;

  /**
   * Holds the close button so unbind can detach its listener; the other five ...View fields serve
   * the same role.
   */
  private View closeView;

  private View okView;

  private View upView;

  private View nextView;

  private View yearNextView;

  private View yearPrevView;

  public CalendarLogPopUp_ViewBinding(final CalendarLogPopUp target, View source) {
    this.target = target;

    View view;
    // Throws an exception naming the field and method if the layout lacks this id, so the layout
    // must provide all nine ids used here.
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onBindClick'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    closeView = view;
    // The debouncing listener forwards the tapped view, and onBindClick chooses the action from
    // its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOk, "field 'tvOk' and method 'onBindClick'");
    target.tvOk = Utils.castView(view, R.id.tvOk, "field 'tvOk'", TextView.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindClick(v);
      }
    });
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    target.tvShowDate = Utils.findRequiredViewAsType(source, R.id.tvShowDate, "field 'tvShowDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivUp, "field 'ivUp' and method 'onBindClick'");
    target.ivUp = Utils.castView(view, R.id.ivUp, "field 'ivUp'", ImageView.class);
    upView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivNext, "field 'ivNext' and method 'onBindClick'");
    target.ivNext = Utils.castView(view, R.id.ivNext, "field 'ivNext'", ImageView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // The popup has no field for the year arrows, so yearPrevView and yearNextView are the only
    // references kept for unbind.
    view = Utils.findRequiredView(source, R.id.ivYearPrev, "method 'onBindClick'");
    yearPrevView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivYearNext, "method 'onBindClick'");
    yearNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CalendarLogPopUp target = this.target;
    // Checked before anything is cleared, so a second call stops here rather than failing on the
    // nulled view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.tvOk = null;
    target.calendarView = null;
    target.tvShowDate = null;
    target.ivUp = null;
    target.ivNext = null;
    target.tvTitle = null;

    // Detaching the listeners releases their captured reference to the popup from views that may
    // outlive it.
    closeView.setOnClickListener(null);
    closeView = null;
    okView.setOnClickListener(null);
    okView = null;
    upView.setOnClickListener(null);
    upView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    yearPrevView.setOnClickListener(null);
    yearPrevView = null;
    yearNextView.setOnClickListener(null);
    yearNextView = null;
  }
}
