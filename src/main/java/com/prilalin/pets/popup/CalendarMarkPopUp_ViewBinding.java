/*
 * Fills CalendarMarkPopUp's three calendar-related fields from its content view; a missing or
 * mistyped id makes the lookup throw. unbind clears those fields once and throws if it is called
 * again. No click listeners are set, so there is nothing else to detach.
 */
package com.prilalin.pets.popup;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilalin.pets.R;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

public class CalendarMarkPopUp_ViewBinding implements Unbinder {
  private CalendarMarkPopUp target;

  public CalendarMarkPopUp_ViewBinding(CalendarMarkPopUp target, View source) {
    this.target = target;

    target.tvSelectDate = Utils.findRequiredViewAsType(source, R.id.tvSelectDate, "field 'tvSelectDate'", TextView.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    target.calendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'calendarLayout'", CalendarLayout.class);
  }

  @Override
  public void unbind() {
    CalendarMarkPopUp target = this.target;
    // A second call is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelectDate = null;
    target.calendarView = null;
    target.calendarLayout = null;
  }
}
