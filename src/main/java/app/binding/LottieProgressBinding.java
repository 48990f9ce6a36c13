/*
 * Gives typed access to the views of R.layout.activity_manual_bind: a Lottie animation view, a
 * SeekBar, a RecyclerView, five TextViews, an inner ConstraintLayout and an included sub-layout
 * wrapped by common.IncludedBinding. inflate creates the tree and calls bind. bind looks up ten
 * ids in a fixed order and stops at the first one missing, throwing a NullPointerException that
 * names it. The object only holds references; setting up the animation, list or seek bar is left
 * to callers.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.prilalin.pets.R;

public final class LottieProgressBinding implements androidx.viewbinding.ViewBinding {
  /**
   * The outer ConstraintLayout returned by getRoot. contentLayout is a separate reference,
   * obtained by looking up R.id.container.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Found under R.id.iv_gif.
   */
  @NonNull
  public final LottieAnimationView animationView;

  /**
   * The nested binding for the view under R.id.includedItem.
   */
  @NonNull
  public final common.IncludedBinding includedItem;

  @NonNull
  public final SeekBar seekBar;

  /**
   * Found under R.id.recyclerView_constraintTextLottie; adapter and layout manager are not set
   * here.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  /**
   * Read from R.id.tvFirst; the field name and the id differ, so search by the id when editing the
   * layout.
   */
  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView startText;

  @NonNull
  public final TextView endText;

  @NonNull
  public final TextView statusText;

  private LottieProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull LottieAnimationView animationView,
      @NonNull common.IncludedBinding includedItem, @NonNull SeekBar seekBar,
      @NonNull RecyclerView recyclerView, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView startText, @NonNull TextView endText,
      @NonNull TextView statusText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.animationView = animationView;
    this.includedItem = includedItem;
    this.seekBar = seekBar;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.startText = startText;
    this.endText = endText;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LottieProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LottieProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.activity_manual_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LottieProgressBinding bind(@NonNull View rootView) {
    // Holds the ID of the first required view that turns out to be missing.
    int id;
    // Each step stores its id first, so a break leaves exactly the id that was not found; later
    // ids are never checked.
    missingId: {
      id = R.id.container;
      // The inner ConstraintLayout comes from an id lookup, so a missing R.id.container is
      // reported like any other view.
      ConstraintLayout contentLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.iv_gif;
      LottieAnimationView animationView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.includedItem;
      View includedItem = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (includedItem == null) {
        break missingId;
      }
      // Built only after the null check, so the nested bind always receives a real view.
      common.IncludedBinding binding_includedItem = common.IncludedBinding.bind(includedItem);

      id = R.id.seekBar;
      SeekBar seekBar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.recyclerView_constraintTextLottie;
      RecyclerView recyclerView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titleText_lottieProgress;
      TextView titleText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tvFirst;
      TextView subtitleText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.startText;
      TextView startText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (startText == null) {
        break missingId;
      }

      id = R.id.endText;
      TextView endText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (endText == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new LottieProgressBinding((ConstraintLayout) rootView, contentLayout, animationView,
          binding_includedItem, seekBar, recyclerView, titleText, subtitleText, startText, endText,
          statusText);
    }
    // If seekBar is the first view absent, the message ends in id/seekBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
