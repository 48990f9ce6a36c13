/*
 * Generated ButterKnife binder. The constructor finds the activity's three views by id inside the
 * given source view and assigns them to its fields; it fails if any view is missing or has the
 * wrong type. unbind clears those fields and the stored target, so a second call throws.
 */
package com.prilalin.pets.activity.device;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilalin.pets.R;

public class DeviceNoDisturbActivity_ViewBinding implements Unbinder {
  private DeviceNoDisturbActivity target;

  public DeviceNoDisturbActivity_ViewBinding(DeviceNoDisturbActivity target, View source) {
    this.target = target;

    // The quoted field name appears in the error raised when the id is absent or the view has
    // another type.
    target.deviceNoDisturbCsl = Utils.findRequiredViewAsType(source, R.id.device_no_disturb_csl, "field 'deviceNoDisturbCsl'", ConstraintLayout.class);
    target.deviceNoDisturbSetTimeCsl = Utils.findRequiredViewAsType(source, R.id.device_no_disturb_set_time_csl, "field 'deviceNoDisturbSetTimeCsl'", ConstraintLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DeviceNoDisturbActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceNoDisturbCsl = null;
    target.deviceNoDisturbSetTimeCsl = null;
    target.recyclerView = null;
  }
}
