/*
 * Fills CalendarMultiSelectPopUp's label, calendar and calendar-layout fields from its content
 * view, throwing if any id is absent or of another type. These fields must be bound before the
 * popup's constructor wires its listeners. unbind nulls the three fields once; a second call
 * throws IllegalStateException.
 */
package com.prilalin.pets.popup;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilalin.pets.R;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

public class CalendarMultiSelectPopUp_ViewBinding implements Unbinder {
  private CalendarMultiSelectPopUp target;

  public CalendarMultiSelectPopUp_ViewBinding(CalendarMultiSelectPopUp target, View source) {
    this.target = target;

    target.tvSelectDate = Utils.findRequiredViewAsType(source, R.id.tvSelectDate, "field 'tvSelectDate'", TextView.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    target.calendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'calendarLayout'", CalendarLayout.class);
  }

  @Override
  public void unbind() {
    CalendarMultiSelectPopUp target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelectDate = null;
    target.calendarView = null;
    target.calendarLayout = null;
  }
}
