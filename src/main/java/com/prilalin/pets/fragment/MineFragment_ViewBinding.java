/*
 * Binds a MineFragment's views from its inflated layout and routes taps on seven of them to the
 * fragment's single onBindClick handler. The constructor looks up each required view in the source
 * tree and casts it into the fragment's field. For each clickable view it also keeps its own
 * reference, so the listener can be removed later. unbind may be called only once, after the
 * fragment no longer needs its views; it nulls the fragment's fields and detaches every click
 * listener this binding installed.
 */
package com.prilalin.pets.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilalin.pets.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private MineFragment target;

  /**
   * Kept only so unbind can detach the click listener; the other six ...View fields below play the
   * same role for their views.
   */
  private View llUserInfoView;

  private View llAllPetsView;

  private View clShareManageView;

  private View clFeedBackView;

  private View clCommonProblemsView;

  private View clAboutView;

  private View clSettingView;

  /**
   * Any id missing from source, or of the wrong type, makes the Utils lookup throw with the field
   * named in the description string, so the fragment's layout must contain all eleven views bound
   * here.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    target.ivUser = Utils.findRequiredViewAsType(source, R.id.ivUser, "field 'ivUser'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvDeviceCount = Utils.findRequiredViewAsType(source, R.id.tvDeviceCount, "field 'tvDeviceCount'", TextView.class);
    View view;
    // The view is found once as a plain View and then cast for the field, so the listener and the
    // field refer to the same instance.
    view = Utils.findRequiredView(source, R.id.llUserInfo, "field 'llUserInfo' and method 'onBindClick'");
    target.llUserInfo = Utils.castView(view, R.id.llUserInfo, "field 'llUserInfo'", LinearLayout.class);
    llUserInfoView = view;
    // Each debounced listener forwards the tapped view itself, so onBindClick must tell the seven
    // sources apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llAllPets, "field 'llAllPets' and method 'onBindClick'");
    target.llAllPets = Utils.castView(view, R.id.llAllPets, "field 'llAllPets'", LinearLayout.class);
    llAllPetsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindClick(v);
      }
    });
    // rvPets gets no click listener, so unbind only nulls its field.
    target.rvPets = Utils.findRequiredViewAsType(source, R.id.rvPets, "field 'rvPets'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.clShareManage, "field 'clShareManage' and method 'onBindClick'");
    target.clShareManage = Utils.castView(view, R.id.clShareManage, "field 'clShareManage'", ConstraintLayout.class);
    clShareManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clFeedBack, "field 'clFeedBack' and method 'onBindClick'");
    target.clFeedBack = Utils.castView(view, R.id.clFeedBack, "field 'clFeedBack'", ConstraintLayout.class);
    clFeedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clCommonProblems, "field 'clCommonProblems' and method 'onBindClick'");
    target.clCommonProblems = Utils.castView(view, R.id.clCommonProblems, "field 'clCommonProblems'", ConstraintLayout.class);
    clCommonProblemsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clAbout, "field 'clAbout' and method 'onBindClick'");
    target.clAbout = Utils.castView(view, R.id.clAbout, "field 'clAbout'", ConstraintLayout.class);
    clAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clSetting, "field 'clSetting' and method 'onBindClick'");
    target.clSetting = Utils.castView(view, R.id.clSetting, "field 'clSetting'", ConstraintLayout.class);
    clSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind stops here instead of dereferencing the ...View fields that the first call
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUser = null;
    target.tvName = null;
    target.tvDeviceCount = null;
    target.llUserInfo = null;
    target.llAllPets = null;
    target.rvPets = null;
    target.clShareManage = null;
    target.clFeedBack = null;
    target.clCommonProblems = null;
    target.clAbout = null;
    target.clSetting = null;

    // Removing each listener drops the anonymous listener's captured reference to the fragment, so
    // a view that outlives the fragment does not keep it reachable.
    llUserInfoView.setOnClickListener(null);
    llUserInfoView = null;
    llAllPetsView.setOnClickListener(null);
    llAllPetsView = null;
    clShareManageView.setOnClickListener(null);
    clShareManageView = null;
    clFeedBackView.setOnClickListener(null);
    clFeedBackView = null;
    clCommonProblemsView.setOnClickListener(null);
    clCommonProblemsView = null;
    clAboutView.setOnClickListener(null);
    clAboutView = null;
    clSettingView.setOnClickListener(null);
    clSettingView = null;
  }
}
