/*
 * Fills the four @BindView fields of CalendarYearMonthDaySelectPopUp from its content view and
 * clears them again in unbind.
 */
package com.prilalin.pets.popup;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilalin.pets.R;

public class CalendarYearMonthDaySelectPopUp_ViewBinding implements Unbinder {
    private CalendarYearMonthDaySelectPopUp target;

    public CalendarYearMonthDaySelectPopUp_ViewBinding(CalendarYearMonthDaySelectPopUp target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is of another type; the string names
        // the field in that message.
        target.frame = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frame'", FrameLayout.class);
        target.tvOk = Utils.findRequiredViewAsType(source, R.id.tvOk, "field 'tvOk'", TextView.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        CalendarYearMonthDaySelectPopUp target = this.target;
        // A second unbind fails here, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the popup's references to its views.
        target.frame = null;
        target.tvOk = null;
        target.ivClose = null;
        target.tvTitle = null;
    }
}
