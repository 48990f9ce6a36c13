/*
 * Connects the day-select popup to its inflated views. The constructor finds each required view in
 * source by id, casts it to the field's type and stores it in the popup's public fields. Five
 * clickable views get a DebouncingOnClickListener that forwards to onBindClick, and each one is
 * also kept here so unbind can detach its listener. unbind clears the popup's fields and these
 * references, and it can run only once; a second call throws.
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

public class CalendarPetStatisticDaySelectPopUp_ViewBinding implements Unbinder {
  private CalendarPetStatisticDaySelectPopUp target;

  private View closeView;

  private View upView;

  private View nextView;

  /**
   * The two year-paging views have no field in the popup, so these references are the only handles
   * unbind has on them.
   */
  private View prevYearView;

  private View nextYearView;

  public CalendarPetStatisticDaySelectPopUp_ViewBinding(CalendarPetStatisticDaySelectPopUp target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the layout lacks the id, so every listed id
    // must exist in the inflated layout.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onBindClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    closeView = view;
    // The debouncing listener guards against rapid repeat clicks before forwarding the view to
    // onBindClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBindClick(clickedView);
      }
    });
    // These three views have no listener, so each is looked up and typed in one step and no
    // reference is kept here.
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    target.tvShowDate = Utils.findRequiredViewAsType(source, R.id.tv_show_date, "field 'tvShowDate'", TextView.class);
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
    // This id has no field in the popup; the view is found only to attach the click forwarder.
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
    CalendarPetStatisticDaySelectPopUp target = this.target;
    // target is cleared before anything else, so a repeated unbind fails fast instead of touching
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.tvOk = null;
    target.calendarView = null;
    target.tvShowDate = null;
    target.ivUp = null;
    target.ivNext = null;

    // Listeners are removed from the stored views, which by now may hold the popup's own close
    // listener, so no click reaches the popup after unbinding.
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
