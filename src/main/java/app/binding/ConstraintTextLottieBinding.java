/*
 * Binds the activity_add_device layout. inflate creates the view tree, and bind resolves thirteen
 * required children by id, wrapping the title-bar include in an IncludedBinding. The private
 * constructor then stores them in final fields. The lookup order in bind, not the field order,
 * decides which id is reported when several views are absent, because the first failed lookup ends
 * the block. A missing child raises a NullPointerException carrying that view's resource name,
 * while a root that is not a ConstraintLayout fails the cast instead.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import base.view.MaxRecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import common.IncludedBinding;
import com.prilalin.pets.R;

public final class ConstraintTextLottieBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LottieAnimationView animationView;

  /**
   * Declared as MaxRecyclerView, so the view found under listView must be that class or a
   * subclass; any other type fails at the assignment in bind with ClassCastException.
   */
  @NonNull
  public final MaxRecyclerView listView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ConstraintLayout panelA;

  @NonNull
  public final ConstraintLayout panelB;

  @NonNull
  public final TextView labelA;

  @NonNull
  public final TextView labelB;

  @NonNull
  public final TextView labelC;

  @NonNull
  public final TextView labelD;

  @NonNull
  public final TextView titleView;

  /**
   * Wraps the view found under cl_titlebar, so callers reach that included layout's children
   * through this binding.
   */
  @NonNull
  public final IncludedBinding included;

  private ConstraintTextLottieBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull LottieAnimationView animationView,
      @NonNull MaxRecyclerView listView, @NonNull RecyclerView recyclerView,
      @NonNull ImageView imageView, @NonNull ConstraintLayout panelA,
      @NonNull ConstraintLayout panelB, @NonNull TextView labelA, @NonNull TextView labelB,
      @NonNull TextView labelC, @NonNull TextView labelD, @NonNull TextView titleView,
      @NonNull IncludedBinding included) {
    this.rootView = rootView;
    this.container = container;
    this.animationView = animationView;
    this.listView = listView;
    this.recyclerView = recyclerView;
    this.imageView = imageView;
    this.panelA = panelA;
    this.panelB = panelB;
    this.labelA = labelA;
    this.labelB = labelB;
    this.labelC = labelC;
    this.labelD = labelD;
    this.titleView = titleView;
    this.included = included;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintTextLottieBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that gives a detached root with no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConstraintTextLottieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the inflated root itself. The parent only
    // supplies layout parameters, and attaching happens separately below when asked.
    View root = inflater.inflate(R.layout.activity_add_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintTextLottieBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first missing view.
    int id;
    // Each step writes its id before searching, so a break at any point leaves id naming the view
    // that was not found.
    missingId: {
      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The included field comes from the cl_titlebar id. The view found there is handed to
      // IncludedBinding.bind, which resolves that layout's own children.
      id = R.id.cl_titlebar;
      View included = ViewBindings.findChildViewById(rootView, id);
      if (included == null) {
        break missingId;
      }
      IncludedBinding bindincluded = IncludedBinding.bind(included);

      id = R.id.panelA;
      ConstraintLayout panelA = ViewBindings.findChildViewById(rootView, id);
      if (panelA == null) {
        break missingId;
      }

      id = R.id.panelB;
      ConstraintLayout panelB = ViewBindings.findChildViewById(rootView, id);
      if (panelB == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.iv_gif;
      // The Lottie view is stored as animationView but looked up under iv_gif.
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      // recyclerView is looked up under recyclerView_constraintTextLottie, not the plain
      // recyclerView id used by CardRecyclerBinding and LinearRecyclerBinding.
      id = R.id.recyclerView_constraintTextLottie;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.listView;
      MaxRecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.labelA;
      TextView labelA = ViewBindings.findChildViewById(rootView, id);
      if (labelA == null) {
        break missingId;
      }

      id = R.id.labelB;
      TextView labelB = ViewBindings.findChildViewById(rootView, id);
      if (labelB == null) {
        break missingId;
      }

      id = R.id.labelC;
      TextView labelC = ViewBindings.findChildViewById(rootView, id);
      if (labelC == null) {
        break missingId;
      }

      id = R.id.labelD;
      TextView labelD = ViewBindings.findChildViewById(rootView, id);
      if (labelD == null) {
        break missingId;
      }

      // This is reached only when all thirteen lookups returned non-null views. The cast of the
      // root to ConstraintLayout is the last check.
      return new ConstraintTextLottieBinding((ConstraintLayout) rootView, container, animationView,
          listView, recyclerView, imageView, panelA, panelB, labelA, labelB, labelC, labelD,
          titleView, bindincluded);
    }
    // Example: with labelC absent, the lookups through labelB succeed, id is set to labelC's id,
    // and the break fires. The message then ends with that resource's name, and labelD is never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
