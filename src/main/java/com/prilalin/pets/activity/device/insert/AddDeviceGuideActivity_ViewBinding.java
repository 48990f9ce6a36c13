/*
 * Connects AddDeviceGuideActivity to its layout. It stores the three indicator views and tv_next,
 * and routes taps on tv_next to onBindClick. unbind clears every field and the listener, and a
 * second call throws.
 */
package com.prilalin.pets.activity.device.insert;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilalin.pets.R;

public class AddDeviceGuideActivity_ViewBinding implements Unbinder {
  private AddDeviceGuideActivity target;

  private View nextClickView;

  public AddDeviceGuideActivity_ViewBinding(final AddDeviceGuideActivity target,
      View source) {
    this.target = target;

    View view;
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.view3 = Utils.findRequiredView(source, R.id.view3, "field 'view3'");
    // tv_next is both a field and the click target, so one lookup serves both. castView checks
    // that it is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onBindClick'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    nextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddDeviceGuideActivity target = this.target;
    // Clearing target first makes any later unbind fail fast instead of touching a released
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;
    target.view2 = null;
    target.view3 = null;
    target.tvNext = null;

    // Clearing the listener drops the view's reference to the activity.
    nextClickView.setOnClickListener(null);
    nextClickView = null;
  }
}
