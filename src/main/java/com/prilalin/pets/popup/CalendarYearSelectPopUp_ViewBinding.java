/*
 * Fills CalendarYearSelectPopUp's four view fields from its content view and routes clicks on both
 * arrow views to its onBindClick. unbind undoes all of this.
 */
package com.prilalin.pets.popup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilalin.pets.R;

public class CalendarYearSelectPopUp_ViewBinding implements Unbinder {
    private CalendarYearSelectPopUp target;

    /**
     * The arrow views are kept here too, so unbind can still remove their listeners after the
     * target's fields are nulled.
     */
    private View ivLeftView;
    private View ivRightView;

    public CalendarYearSelectPopUp_ViewBinding(CalendarYearSelectPopUp target, View source) {
        this.target = target;

        View view;
        target.rvMonth = Utils.findRequiredViewAsType(source, R.id.rv_month, "field 'rvMonth'", RecyclerView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        // findRequiredView throws if the id is missing, with a message naming both the field and
        // the click method; castView then checks that it is an ImageView.
        view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onBindClick'");
        target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        ivLeftView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before they reach onBindClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
          public void doClick(View clickedView) {
            target.onBindClick(clickedView);
          }
        });
        view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onBindClick'");
        target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
        ivRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
          public void doClick(View clickedView) {
            target.onBindClick(clickedView);
          }
        });
    }

    @Override
    public void unbind() {
        CalendarYearSelectPopUp target = this.target;
        // Calling unbind twice throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvMonth = null;
        target.tvTime = null;
        target.ivLeft = null;
        target.ivRight = null;

        // Removing the listeners stops the arrow views from calling into the unbound popup.
        ivLeftView.setOnClickListener(null);
        ivLeftView = null;
        ivRightView.setOnClickListener(null);
        ivRightView = null;
    }
}
