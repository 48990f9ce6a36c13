/*
 * Binds the single-select popup's three views by id into its public fields; none of them gets a
 * click listener, so no view references are kept here and unbind only nulls those fields.
 */
package com.prilalin.pets.popup;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilalin.pets.R;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

public class CalendarSingleSelectPopUp_ViewBinding implements Unbinder {
  private CalendarSingleSelectPopUp target;

  public CalendarSingleSelectPopUp_ViewBinding(CalendarSingleSelectPopUp target, View source) {
    this.target = target;

    target.tvSelectDate = Utils.findRequiredViewAsType(source, R.id.tv_select_date, "field 'tvSelectDate'", TextView.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    target.calendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'calendarLayout'", CalendarLayout.class);
  }

  @Override
  public void unbind() {
    CalendarSingleSelectPopUp target = this.target;
    // A repeated unbind throws because target was already cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelectDate = null;
    target.calendarView = null;
    target.calendarLayout = null;
  }
}
