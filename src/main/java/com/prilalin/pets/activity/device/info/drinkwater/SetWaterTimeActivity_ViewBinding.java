/*
 * Attaches SetWaterTimeActivity's seven view fields to views found under the given source view.
 * Clicks on the water and sleep rows are sent to onBindClick, which picks the time-picker kind
 * from the view id. unbind sets the fields to null and detaches the two listeners, and a second
 * call throws.
 */
package com.prilalin.pets.activity.device.info.drinkwater;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilalin.pets.R;

public class SetWaterTimeActivity_ViewBinding implements Unbinder {
  private SetWaterTimeActivity target;

  /**
   * waterView and hibView are kept so unbind can still reach the views after the activity's fields
   * are set to null.
   */
  private View waterView;

  private View hibView;

  public SetWaterTimeActivity_ViewBinding(final SetWaterTimeActivity target, View source) {
    this.target = target;

    View view;
    // The title-bar views are bound as fields only and get no click handling.
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relayoutWater, "field 'relayoutWater' and method 'onBindClick'");
    target.relayoutWater = Utils.castView(view, R.id.relayoutWater, "field 'relayoutWater'", RelativeLayout.class);
    waterView = view;
    // The debouncing listener ignores a repeat tap that arrives before the previous one has been
    // handled, so one tap opens one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.relayoutHib, "field 'relayoutHib' and method 'onBindClick'");
    target.relayoutHib = Utils.castView(view, R.id.relayoutHib, "field 'relayoutHib'", RelativeLayout.class);
    hibView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindClick(v);
      }
    });
    target.tvWaterTime = Utils.findRequiredViewAsType(source, R.id.tvWaterTime, "field 'tvWaterTime'", TextView.class);
    target.tvHibTime = Utils.findRequiredViewAsType(source, R.id.tvHibTime, "field 'tvHibTime'", TextView.class);
  }

  @Override
  public void unbind() {
    SetWaterTimeActivity target = this.target;
    // Guards against unbinding twice; target is set to null right after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.relayoutWater = null;
    target.relayoutHib = null;
    target.tvWaterTime = null;
    target.tvHibTime = null;

    // Removing the listeners releases the anonymous handlers that reference the activity.
    waterView.setOnClickListener(null);
    waterView = null;
    hibView.setOnClickListener(null);
    hibView = null;
  }
}
