/*
 * Binds HomeFragment's view fields to views in an inflated layout and sends clicks on eight of
 * them to the fragment's onBindClick. The constructor looks up each required view by id, casts it
 * and stores it on the fragment. For each clickable view it also keeps its own reference and
 * installs a debouncing listener. unbind reverses all of this: it nulls every fragment field and
 * detaches each stored listener, and it may run only once, so the fragment and its views can be
 * released.
 */
package com.prilalin.pets.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilalin.pets.R;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; null afterwards is how a second unbind is detected.
   */
  private HomeFragment target;

  /**
   * Each view* field keeps the raw view that got a listener, so unbind can detach that listener.
   */
  private View viewIvHomeMessage;

  private View viewIvHomeAdd;

  private View viewLayoutAddDevice;

  private View viewIvMore;

  private View viewTvMoveDevice;

  private View viewTvCancelShare;

  private View viewTvDelDevice;

  private View viewTvCom;

  /**
   * Needs the inflated layout as source. Each findRequiredView call throws if its id is absent,
   * and the quoted text names the field and method in that error.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_home_message, "field 'ivHomeMessage' and method 'onBindClick'");
    target.ivHomeMessage = Utils.castView(view, R.id.iv_home_message, "field 'ivHomeMessage'", ImageView.class);
    viewIvHomeMessage = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so rapid taps
    // reach onBindClick once. All eight listeners pass the clicked view to the same handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_add, "field 'ivHomeAdd' and method 'onBindClick'");
    target.ivHomeAdd = Utils.castView(view, R.id.iv_home_add, "field 'ivHomeAdd'", ImageView.class);
    viewIvHomeAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick(p0);
      }
    });
    // Views without click handling are found and cast in one call, and a view of another type
    // throws.
    target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rvDevice'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SmartRefreshLayout.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.mBanner, "field 'mBanner'", Banner.class);
    target.layoutRight = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'layoutRight'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.layout_add_device, "field 'layoutAddDevice' and method 'onBindClick'");
    target.layoutAddDevice = Utils.castView(view, R.id.layout_add_device, "field 'layoutAddDevice'", LinearLayout.class);
    viewLayoutAddDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onBindClick'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    viewIvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick(p0);
      }
    });
    target.layoutMove = Utils.findRequiredViewAsType(source, R.id.layout_move, "field 'layoutMove'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_move_device, "field 'tvMoveDevice' and method 'onBindClick'");
    target.tvMoveDevice = Utils.castView(view, R.id.tv_move_device, "field 'tvMoveDevice'", TextView.class);
    viewTvMoveDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_share, "field 'tvCancelShare' and method 'onBindClick'");
    target.tvCancelShare = Utils.castView(view, R.id.tv_cancel_share, "field 'tvCancelShare'", TextView.class);
    viewTvCancelShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_del_device, "field 'tvDelDevice' and method 'onBindClick'");
    target.tvDelDevice = Utils.castView(view, R.id.tv_del_device, "field 'tvDelDevice'", TextView.class);
    viewTvDelDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_com, "field 'tvCom' and method 'onBindClick'");
    target.tvCom = Utils.castView(view, R.id.tv_com, "field 'tvCom'", TextView.class);
    viewTvCom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick(p0);
      }
    });
    target.appbarlayout = Utils.findRequiredViewAsType(source, R.id.appbarlayout, "field 'appbarlayout'", AppBarLayout.class);
    // These three are typed as plain View, so no cast is made.
    target.maskView = Utils.findRequiredView(source, R.id.maskView, "field 'maskView'");
    target.top_mask = Utils.findRequiredView(source, R.id.top_mask, "field 'top_mask'");
    target.ivRedMsg = Utils.findRequiredView(source, R.id.iv_red_msg, "field 'ivRedMsg'");
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Makes a second unbind fail loudly, since target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field resets is what makes the guard above trip on any later
    // call.
    this.target = null;

    target.ivHomeMessage = null;
    target.ivHomeAdd = null;
    target.rvDevice = null;
    target.swipe = null;
    target.mBanner = null;
    target.layoutRight = null;
    target.recyclerView = null;
    target.layoutAddDevice = null;
    target.ivMore = null;
    target.layoutMove = null;
    target.tvMoveDevice = null;
    target.tvCancelShare = null;
    target.tvDelDevice = null;
    target.tvCom = null;
    target.appbarlayout = null;
    target.maskView = null;
    target.top_mask = null;
    target.ivRedMsg = null;

    // Detaching each listener matters because the anonymous listeners capture target. Views that
    // outlive this binding would otherwise keep the fragment reachable.
    viewIvHomeMessage.setOnClickListener(null);
    viewIvHomeMessage = null;
    viewIvHomeAdd.setOnClickListener(null);
    viewIvHomeAdd = null;
    viewLayoutAddDevice.setOnClickListener(null);
    viewLayoutAddDevice = null;
    viewIvMore.setOnClickListener(null);
    viewIvMore = null;
    viewTvMoveDevice.setOnClickListener(null);
    viewTvMoveDevice = null;
    viewTvCancelShare.setOnClickListener(null);
    viewTvCancelShare = null;
    viewTvDelDevice.setOnClickListener(null);
    viewTvDelDevice = null;
    viewTvCom.setOnClickListener(null);
    viewTvCom = null;
  }
}
