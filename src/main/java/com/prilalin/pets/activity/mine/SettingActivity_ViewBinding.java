/*
 * Connects SettingActivity's version field and click handler to its layout, in the form
 * ButterKnife's Unbinder expects. The constructor finds tv_version_right and stores it in
 * target.tvVersionRight. For each of seven clickable ids, it keeps the view and sets a
 * DebouncingOnClickListener that forwards the click to onBindClick. unbind undoes all of this and
 * may be called only once.
 */
package com.prilalin.pets.activity.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilalin.pets.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Each view field is kept only so that unbind can remove its listener.
   */
  private View permissionsView;

  private View unitView;

  private View accountView;

  private View notificationsView;

  private View logoutView;

  private View areaView;

  private View clearCacheView;

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when the id is missing from source, and the quoted text names the
    // member in that error.
    target.tvVersionRight = Utils.findRequiredViewAsType(source, R.id.tv_version_right, "field 'tvVersionRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_permissions, "method 'onBindClick'");
    permissionsView = view;
    // Debouncing ignores further clicks on any debounced view until the main thread runs its next
    // posted task, so a quick double tap calls onBindClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBindClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_unit, "method 'onBindClick'");
    unitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBindClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_account, "method 'onBindClick'");
    accountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBindClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_notifications, "method 'onBindClick'");
    notificationsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBindClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onBindClick'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBindClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.noChecked, "method 'onBindClick'");
    areaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBindClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_clear_cache, "method 'onBindClick'");
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBindClick(clicked);
      }
    });
  }

  /**
   * target is set to null first, so a second call finds null and throws. Clearing each listener
   * stops the views from holding references back to the activity.
   */
  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersionRight = null;

    permissionsView.setOnClickListener(null);
    permissionsView = null;
    unitView.setOnClickListener(null);
    unitView = null;
    accountView.setOnClickListener(null);
    accountView = null;
    notificationsView.setOnClickListener(null);
    notificationsView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    areaView.setOnClickListener(null);
    areaView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
  }
}
