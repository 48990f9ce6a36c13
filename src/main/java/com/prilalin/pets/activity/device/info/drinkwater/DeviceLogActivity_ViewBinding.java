/*
 * Connects DeviceLogActivity's @BindView fields and its onBindClick handler to views under a given
 * root view, and undoes that on unbind. The constructor looks up each required id and casts it to
 * the field's type; for tv_back and iv_close it also installs a debouncing click listener that
 * forwards to onBindClick. unbind nulls the target's fields and removes both listeners, and it can
 * run only once.
 */
package com.prilalin.pets.activity.device.info.drinkwater;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.prilalin.pets.R;

public class DeviceLogActivity_ViewBinding implements Unbinder {
  private DeviceLogActivity target;

  /**
   * Kept so unbind can detach the click listener set on this view.
   */
  private View tvBackView;

  private View ivCloseView;

  public DeviceLogActivity_ViewBinding(DeviceLogActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description, naming the field and method, when the id is
    // absent from source.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onBindClick'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onBindClick'");
    target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindClick(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.cl_titlebar, "field 'titleBar'", ConstraintLayout.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    target.tvSelectDate = Utils.findRequiredViewAsType(source, R.id.tvSelectDate, "field 'tvSelectDate'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceLogActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
    target.iv_close = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.titleBar = null;
    target.calendarView = null;
    target.tvSelectDate = null;

    // Listeners are cleared so the views no longer forward clicks to an unbound activity.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
