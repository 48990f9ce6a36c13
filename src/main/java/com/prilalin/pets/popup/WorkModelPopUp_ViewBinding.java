/*
 * Fills WorkModelPopUp's view fields from its inflated content view by id, and unbind sets them
 * back to null. Every lookup is required, so a missing id or wrong view type fails at bind time.
 */
package com.prilalin.pets.popup;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilalin.pets.R;

public class WorkModelPopUp_ViewBinding implements Unbinder {
  private WorkModelPopUp target;

  /**
   * Attaches no listeners; the popup's constructor wires its own clicks once these fields are set.
   */
  public WorkModelPopUp_ViewBinding(WorkModelPopUp target, View source) {
    this.target = target;

    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.layout01 = Utils.findRequiredViewAsType(source, R.id.layout01, "field 'layout01'", LinearLayout.class);
    target.llTimeLayout2 = Utils.findRequiredViewAsType(source, R.id.ll_time_layout2, "field 'llTimeLayout2'", LinearLayout.class);
    target.layout02 = Utils.findRequiredViewAsType(source, R.id.layout02, "field 'layout02'", LinearLayout.class);
    target.layout03 = Utils.findRequiredViewAsType(source, R.id.layout03, "field 'layout03'", LinearLayout.class);
    target.tvOutTime = Utils.findRequiredViewAsType(source, R.id.tv_out_time, "field 'tvOutTime'", TextView.class);
    target.tvHibTime = Utils.findRequiredViewAsType(source, R.id.tv_hib_time, "field 'tvHibTime'", TextView.class);
    target.tvGyTime = Utils.findRequiredViewAsType(source, R.id.tv_gy_time, "field 'tvGyTime'", TextView.class);
    target.rlOutTime = Utils.findRequiredViewAsType(source, R.id.rl_out_time, "field 'rlOutTime'", RelativeLayout.class);
    target.rlGyTime = Utils.findRequiredViewAsType(source, R.id.rl_gy_time, "field 'rlGyTime'", RelativeLayout.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
  }

  @Override
  public void unbind() {
    WorkModelPopUp target = this.target;
    // A second call throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every field so the popup no longer holds its views after unbinding.
    target.ivClose = null;
    target.layout01 = null;
    target.llTimeLayout2 = null;
    target.layout02 = null;
    target.layout03 = null;
    target.tvOutTime = null;
    target.tvHibTime = null;
    target.tvGyTime = null;
    target.rlOutTime = null;
    target.rlGyTime = null;
    target.tvOk = null;
  }
}
