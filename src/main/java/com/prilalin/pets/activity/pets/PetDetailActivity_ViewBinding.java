/*
 * Looks up each view of the pet detail screen by id in the given view tree and stores it in the
 * activity's matching field. The eight clickable views (avatar, right title text, camera icon and
 * five rows) also get a debounced click listener that passes the tapped view to onBindClick. Those
 * eight views are kept in this object's own fields so unbind can detach their listeners later.
 * unbind nulls every activity field and these references, and works once only. A missing id, or a
 * view of another type, makes the constructor throw.
 */
package com.prilalin.pets.activity.pets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilalin.pets.R;

/**
 * Binds PetDetailActivity's views by id, as ButterKnife generates it for the @BindView fields and
 * the @OnClick list; each clickable view calls onBindClick.
 */
public class PetDetailActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a second unbind is detected.
   */
  private PetDetailActivity target;
  /**
   * These fields hold clickable views only so unbind can remove their listeners; views without
   * listeners need no reference here.
   */
  private View ivHeadView;
  private View tvRightView;
  private View ivCameraView;
  private View clNickNameView;
  private View clPetTypeView;
  private View clPetAgeView;
  private View clPetWeightView;
  private View clPetActivityLevelView;

  /**
   * target is final because the anonymous listeners below capture it.
   */
  public PetDetailActivity_ViewBinding(final PetDetailActivity target, View source) {
    this.target = target;

    View view;
    // An untyped lookup comes before the cast because the same view gets both the typed field and
    // the listener. The description string is what the exception names if the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onBindClick'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
    ivHeadView = view;
    // The debouncing listener ignores a click that follows another before the first has been
    // handled, so a fast double tap reaches onBindClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view shares this one handler, so onBindClick has to tell them apart by
        // the view's id.
        target.onBindClick(p0);
      }
    });
    // Bound as a field only, with no listener, so unbind just nulls it.
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onBindClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.clTitlebar = Utils.findRequiredViewAsType(source, R.id.cl_titlebar, "field 'clTitlebar'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_camera, "field 'ivCamera' and method 'onBindClick'");
    target.ivCamera = Utils.castView(view, R.id.iv_camera, "field 'ivCamera'", ImageView.class);
    ivCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_nick_name, "field 'clNickName' and method 'onBindClick'");
    target.clNickName = Utils.castView(view, R.id.cl_nick_name, "field 'clNickName'", ConstraintLayout.class);
    clNickNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_pet_type, "field 'clPetType' and method 'onBindClick'");
    target.clPetType = Utils.castView(view, R.id.cl_pet_type, "field 'clPetType'", ConstraintLayout.class);
    clPetTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_pet_age, "field 'clPetAge' and method 'onBindClick'");
    target.clPetAge = Utils.castView(view, R.id.cl_pet_age, "field 'clPetAge'", ConstraintLayout.class);
    clPetAgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_pet_weight, "field 'clPetWeight' and method 'onBindClick'");
    target.clPetWeight = Utils.castView(view, R.id.cl_pet_weight, "field 'clPetWeight'", ConstraintLayout.class);
    clPetWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick(p0);
      }
    });
    // The sex and spaying rows get no listener, so taps on them never reach onBindClick.
    target.clPetSex = Utils.findRequiredViewAsType(source, R.id.cl_pet_sex, "field 'clPetSex'", ConstraintLayout.class);
    target.clPetSpaying = Utils.findRequiredViewAsType(source, R.id.cl_pet_spaying, "field 'clPetSpaying'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.cl_petActivityLevel, "field 'clPetActivityLevel' and method 'onBindClick'");
    target.clPetActivityLevel = Utils.castView(view, R.id.cl_petActivityLevel, "field 'clPetActivityLevel'", ConstraintLayout.class);
    clPetActivityLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PetDetailActivity target = this.target;
    // target is null only after an earlier unbind, so a second call stops here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first; together with the check above this makes unbind one-shot.
    this.target = null;

    // After this the activity's view fields read as null, so code that runs after unbind must not
    // use them.
    target.ivHead = null;
    target.tvBack = null;
    target.tvRight = null;
    target.tvTitle = null;
    target.clTitlebar = null;
    target.ivCamera = null;
    target.clNickName = null;
    target.clPetType = null;
    target.clPetAge = null;
    target.clPetWeight = null;
    target.clPetSex = null;
    target.clPetSpaying = null;
    target.clPetActivityLevel = null;

    // Removing each listener drops the anonymous object that holds the activity, so the views no
    // longer reference it.
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    ivCameraView.setOnClickListener(null);
    ivCameraView = null;
    clNickNameView.setOnClickListener(null);
    clNickNameView = null;
    clPetTypeView.setOnClickListener(null);
    clPetTypeView = null;
    clPetAgeView.setOnClickListener(null);
    clPetAgeView = null;
    clPetWeightView.setOnClickListener(null);
    clPetWeightView = null;
    clPetActivityLevelView.setOnClickListener(null);
    clPetActivityLevelView = null;
  }
}
