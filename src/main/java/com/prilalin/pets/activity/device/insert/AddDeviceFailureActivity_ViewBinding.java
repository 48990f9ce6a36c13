/*
 * Connects AddDeviceFailureActivity to its layout. It stores the tv_state view in tvState and
 * routes taps on tv_bind to onBindClick; unbind clears both so the views stop referring to the
 * activity.
 */
package com.prilalin.pets.activity.device.insert;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilalin.pets.R;

public class AddDeviceFailureActivity_ViewBinding implements Unbinder {
  private AddDeviceFailureActivity target;

  private View bindClickView;

  public AddDeviceFailureActivity_ViewBinding(final AddDeviceFailureActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if tv_state is missing or is not a TextView, naming the field
    // in the message.
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_bind, "method 'onBindClick'");
    bindClickView = view;
    // The debouncing listener drops a tap that follows another too closely, so onBindClick is not
    // run twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddDeviceFailureActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvState = null;

    // Clearing the listener drops the view's reference to the activity through the anonymous
    // listener.
    bindClickView.setOnClickListener(null);
    bindClickView = null;
  }
}
