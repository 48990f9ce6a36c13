/*
 * Links NickNameActivity's @BindView fields and its save click to the views under a source view,
 * and undoes that in unbind. The constructor looks up each view by id; ButterKnife's Utils fails
 * if one is missing or of the wrong type. tv_sure is wired to onBindClick through a
 * DebouncingOnClickListener. unbind nulls every bound field and removes the click listener, and a
 * second call throws IllegalStateException.
 */
package com.prilalin.pets.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilalin.pets.R;

public class NickNameActivity_ViewBinding implements Unbinder {
  private NickNameActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View sureView;

  public NickNameActivity_ViewBinding(NickNameActivity target, View source) {
    this.target = target;
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.clTitlebar = Utils.findRequiredViewAsType(source, R.id.cl_titlebar, "field 'clTitlebar'", ConstraintLayout.class);
    target.etNickName = Utils.findRequiredViewAsType(source, R.id.et_nickName, "field 'etNickName'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onBindClick'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    this.sureView = view;
    // The debouncing listener drops rapid repeat clicks, so one burst of taps calls onBindClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) { target.onBindClick(clickedView); }
      });
    target.nameLayout = Utils.findRequiredViewAsType(source, R.id.name_layout, "field 'nameLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NickNameActivity nickNameActivity = this.target;
    if (nickNameActivity != null) {
      // Clearing target marks the bindings as released, which is what makes a second unbind throw.
      this.target = null;
      nickNameActivity.tvBack = null;
      nickNameActivity.tvTitle = null;
      nickNameActivity.tvRight = null;
      nickNameActivity.clTitlebar = null;
      nickNameActivity.etNickName = null;
      nickNameActivity.tvSure = null;
      nickNameActivity.nameLayout = null;
      this.sureView.setOnClickListener(null);
      this.sureView = null;
      return;
    }
    throw new IllegalStateException("Bindings already cleared.");
  }
}
