/*
 * Binds the drinking-water detail screen to its layout. The constructor looks up each required
 * view by id and stores it in the matching field of the target activity. For clickable views it
 * installs a debouncing listener that forwards to target.onBindClick. Views with listeners are
 * also kept in this object's own fields, because unbind still has to detach them after it has
 * nulled the target's fields. unbind may run only once, after the constructor.
 */
package com.prilalin.pets.activity.device.info.drinkwater;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilalin.pets.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DrinkWaterDetailsActivity_ViewBinding implements Unbinder {

  /**
   * Non-null from construction until unbind; a null value marks the bindings as already cleared.
   */
  private DrinkWaterDetailsActivity target;
  /**
   * Each of these holds a view that was given a click listener, kept so that unbind can remove it.
   */
  private View tvRightView;
  private View cv1View;
  private View cv3View;
  private View recyclerViewView;
  private View ll_menu1View;
  private View filterLayoutView;
  private View cleanLayoutView;
  private View menu1View;
  private View menu2View;

  public DrinkWaterDetailsActivity_ViewBinding(DrinkWaterDetailsActivity target, View sourceView) {
    this.target = target;
    // Every lookup here is required: a missing id stops construction with an error naming the
    // field, and a view of the wrong type fails the cast in the same way.
    target.tvBack = Utils.findRequiredViewAsType(sourceView, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(sourceView, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // A view that is both a field and a click target is fetched once untyped and then cast for the
    // field. The untyped reference is kept for the listener and for unbind.
    View tvRight = Utils.findRequiredView(sourceView, R.id.tvRight, "field 'tvRight' and method 'onBindClick'");
    target.tvRight = Utils.castView(tvRight, R.id.tvRight, "field 'tvRight'", TextView.class);
    tvRightView = tvRight;
    // Every listener in this constructor passes the clicked view to the same onBindClick, so the
    // activity tells the sources apart by view id.
    tvRight.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBindClick(clicked);
      }
    });
    // The status icons, labels and progress bars from here through progress3 are plain fields with
    // no listener.
    target.tvWaterModel = Utils.findRequiredViewAsType(sourceView, R.id.tvWaterModel, "field 'tvWaterModel'", TextView.class);
    target.ivDisturb = Utils.findRequiredViewAsType(sourceView, R.id.iv_disturb, "field 'ivDisturb'", ImageView.class);
    target.ivWifi = Utils.findRequiredViewAsType(sourceView, R.id.ivWifi, "field 'ivWifi'", ImageView.class);
    target.ivPower = Utils.findRequiredViewAsType(sourceView, R.id.ivPower, "field 'ivPower'", ImageView.class);
    target.ivvWater = Utils.findRequiredViewAsType(sourceView, R.id.ivvWater, "field 'ivvWater'", ImageView.class);
    target.tvOffWaring = Utils.findRequiredViewAsType(sourceView, R.id.tvOffWaring, "field 'tvOffWaring'", TextView.class);
    target.tvLackWater = Utils.findRequiredViewAsType(sourceView, R.id.tvLackWater, "field 'tvLackWater'", TextView.class);
    View cv1 = Utils.findRequiredView(sourceView, R.id.cv1, "field 'cv1' and method 'onBindClick'");
    target.cv1 = Utils.castView(cv1, R.id.cv1, "field 'cv1'", LinearLayout.class);
    cv1View = cv1;
    cv1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBindClick(clicked);
      }
    });
    target.tvCount = Utils.findRequiredViewAsType(sourceView, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.ivDeviceIcon = Utils.findRequiredViewAsType(sourceView, R.id.ivDeviceIcon, "field 'ivDeviceIcon'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(sourceView, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvWaterNumber = Utils.findRequiredViewAsType(sourceView, R.id.tvWaterNumber, "field 'tvWaterNumber'", TextView.class);
    // Field names and ids differ here: progress1 to progress3 come from progress_bar_1 to
    // progress_bar_3.
    target.progress1 = Utils.findRequiredViewAsType(sourceView, R.id.progress_bar_1, "field 'progress1'", ProgressBar.class);
    target.tvFilter = Utils.findRequiredViewAsType(sourceView, R.id.tvFilter, "field 'tvFilter'", TextView.class);
    target.progress2 = Utils.findRequiredViewAsType(sourceView, R.id.progress_bar_2, "field 'progress2'", ProgressBar.class);
    target.tvClean = Utils.findRequiredViewAsType(sourceView, R.id.tv_clean, "field 'tvClean'", TextView.class);
    target.progress3 = Utils.findRequiredViewAsType(sourceView, R.id.progress_bar_3, "field 'progress3'", ProgressBar.class);
    View cv3 = Utils.findRequiredView(sourceView, R.id.cv3, "field 'cv3' and method 'onBindClick'");
    target.cv3 = Utils.castView(cv3, R.id.cv3, "field 'cv3'", LinearLayout.class);
    cv3View = cv3;
    cv3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBindClick(clicked);
      }
    });
    // mainView and headRefreshLayout are likewise bound without listeners.
    target.mainView = Utils.findRequiredViewAsType(sourceView, R.id.mainView, "field 'mainView'", LinearLayout.class);
    // The list view is also given a click listener that forwards to onBindClick, like the other
    // click targets.
    View recyclerView = Utils.findRequiredView(sourceView, R.id.recyclerView, "field 'recyclerView' and method 'onBindClick'");
    target.recyclerView = Utils.castView(recyclerView, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    recyclerViewView = recyclerView;
    recyclerView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBindClick(clicked);
      }
    });
    View ll_menu1 = Utils.findRequiredView(sourceView, R.id.ll_menu1, "field 'll_menu1' and method 'onBindClick'");
    target.ll_menu1 = Utils.castView(ll_menu1, R.id.ll_menu1, "field 'll_menu1'", LinearLayout.class);
    ll_menu1View = ll_menu1;
    ll_menu1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBindClick(clicked);
      }
    });
    target.headRefreshLayout = Utils.findRequiredViewAsType(sourceView, R.id.headRefreshLayout, "field 'headRefreshLayout'", SmartRefreshLayout.class);
    // filterLayout and cleanLayout are bound from the ids filter and clean, not from ids that
    // match their field names.
    View filterLayout = Utils.findRequiredView(sourceView, R.id.filter, "field 'filterLayout' and method 'onBindClick'");
    target.filterLayout = Utils.castView(filterLayout, R.id.filter, "field 'filterLayout'", LinearLayout.class);
    filterLayoutView = filterLayout;
    filterLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBindClick(clicked);
      }
    });
    View cleanLayout = Utils.findRequiredView(sourceView, R.id.clean, "field 'cleanLayout' and method 'onBindClick'");
    target.cleanLayout = Utils.castView(cleanLayout, R.id.clean, "field 'cleanLayout'", LinearLayout.class);
    cleanLayoutView = cleanLayout;
    cleanLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBindClick(clicked);
      }
    });
    // iv_flush and ll_menu3 have no field on target. They are kept here only so unbind can detach
    // their listeners.
    View menu1 = Utils.findRequiredView(sourceView, R.id.iv_flush, "method 'onBindClick'");
    menu1View = menu1;
    menu1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBindClick(clicked);
      }
    });
    View menu2 = Utils.findRequiredView(sourceView, R.id.ll_menu3, "method 'onBindClick'");
    menu2View = menu2;
    menu2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBindClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy keeps the activity reachable for nulling its fields after this.target has
    // been cleared to guard against a second call.
    DrinkWaterDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's view references so it no longer holds on to the layout after unbinding.
    target.tvBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvWaterModel = null;
    target.ivDisturb = null;
    target.ivWifi = null;
    target.ivPower = null;
    target.ivvWater = null;
    target.tvOffWaring = null;
    target.tvLackWater = null;
    target.cv1 = null;
    target.tvCount = null;
    target.ivDeviceIcon = null;
    target.tvTime = null;
    target.tvWaterNumber = null;
    target.progress1 = null;
    target.tvFilter = null;
    target.progress2 = null;
    target.tvClean = null;
    target.progress3 = null;
    target.cv3 = null;
    target.mainView = null;
    target.recyclerView = null;
    target.ll_menu1 = null;
    target.headRefreshLayout = null;
    target.filterLayout = null;
    target.cleanLayout = null;

    // Removes the listener and drops the reference for each of the nine clicked views, including
    // the two that have no target field.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    cv1View.setOnClickListener(null);
    cv1View = null;
    cv3View.setOnClickListener(null);
    cv3View = null;
    recyclerViewView.setOnClickListener(null);
    recyclerViewView = null;
    ll_menu1View.setOnClickListener(null);
    ll_menu1View = null;
    filterLayoutView.setOnClickListener(null);
    filterLayoutView = null;
    cleanLayoutView.setOnClickListener(null);
    cleanLayoutView = null;
    menu1View.setOnClickListener(null);
    menu1View = null;
    menu2View.setOnClickListener(null);
    menu2View = null;
  }
}
