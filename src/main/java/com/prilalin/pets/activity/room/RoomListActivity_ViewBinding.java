/*
 * Fills the room list screen's nine view fields from the given view tree by id. The right title
 * text and the two confirm texts each get a debounced click listener that passes the view to
 * onBindClick, and are also kept here. unbind can then null the activity's fields and remove those
 * three listeners, once only.
 */
package com.prilalin.pets.activity.room;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilalin.pets.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds RoomListActivity's views and sends clicks on tv_right, tv_ok and tv_move_ok to
 * onBindClick, as its @BindView and @OnClick annotations ask.
 */
public class RoomListActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks this binding as used up.
   */
  private RoomListActivity target;

  /**
   * Kept only so unbind can detach this view's listener.
   */
  private View viewTvRight;

  private View viewTvOk;

  private View viewTvMoveOk;

  public RoomListActivity_ViewBinding(RoomListActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type, so the layout
    // must contain all of these ids.
    target.clTitleBar = Utils.findRequiredViewAsType(source, R.id.cl_titlebar, "field 'clTitleBar'", ConstraintLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Looked up untyped first because the same view gets both the cast field and the listener.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onBindClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views share onBindClick, which must distinguish them by id.
        target.onBindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onBindClick'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    viewTvOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_move_ok, "field 'tvMoveOk' and method 'onBindClick'");
    target.tvMoveOk = Utils.castView(view, R.id.tv_move_ok, "field 'tvMoveOk'", TextView.class);
    viewTvMoveOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RoomListActivity target = this.target;
    // A repeated unbind fails here rather than calling methods on views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clTitleBar = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.ll_content = null;
    target.tvBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvOk = null;
    target.tvMoveOk = null;

    // Removing the listeners releases the anonymous classes that capture the activity.
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewTvOk.setOnClickListener(null);
    viewTvOk = null;
    viewTvMoveOk.setOnClickListener(null);
    viewTvMoveOk = null;
  }
}
