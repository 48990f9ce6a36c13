/*
 * Wraps one inflated layout tree and keeps direct, typed references to its views, so callers read
 * fields instead of repeating id lookups. The two inflate overloads build the tree from
 * R.layout.activity_login_guide and hand it to bind. bind resolves each child id in a fixed order.
 * It then either builds the instance through the private constructor or throws, naming the first
 * id it could not find. The fields are final, so a view added or replaced in the tree later is
 * never seen through this object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import base.view.RoundCheckBox;

import com.elmetia.uikit.ui.gradient.GradientButton;
import com.prilalin.pets.R;

public final class CheckableItemBinding implements androidx.viewbinding.ViewBinding {
  /**
   * The outermost view, returned by getRoot; bind also stores this same object in contentLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundCheckBox checkBox;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final GradientButton primaryButton;

  @NonNull
  public final GradientButton secondaryButton;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final LinearLayout thirdLayout;

  /**
   * Not found by id: bind casts the root view itself into this field, so it is always the same
   * object as getRoot().
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RelativeLayout relativeContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked that
   * every argument was found.
   */
  private CheckableItemBinding(@NonNull ConstraintLayout rootView, @NonNull RoundCheckBox checkBox,
      @NonNull ImageView imageView, @NonNull GradientButton primaryButton,
      @NonNull GradientButton secondaryButton, @NonNull LinearLayout firstLayout,
      @NonNull LinearLayout secondLayout, @NonNull LinearLayout thirdLayout,
      @NonNull ConstraintLayout contentLayout, @NonNull RelativeLayout relativeContainer,
      @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.imageView = imageView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
    this.contentLayout = contentLayout;
    this.relativeContainer = relativeContainer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckableItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root gets no layout params from a parent and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can still create layout params
    // that suit that parent. Attaching is done by hand below, so root is always the layout's own
    // top view and never the parent.
    View root = inflater.inflate(R.layout.activity_login_guide, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent; with a null parent this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckableItemBinding bind(@NonNull View rootView) {
    // Holds the ID of the first required view that turns out to be missing.
    int id;
    // Each step writes its id into id before searching, so a break out of this labelled block
    // leaves id naming exactly the view that was missing. The ten lookups run in declaration order
    // and stop at the first miss.
    missingId: {
      id = R.id.checkBox;
      RoundCheckBox checkBox = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.imageView_checkableItem;
      ImageView imageView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.primaryButton;
      GradientButton primaryButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      GradientButton secondaryButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.firstLayout;
      LinearLayout firstLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.secondLayout;
      LinearLayout secondLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.thirdLayout;
      LinearLayout thirdLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }

      // The root is cast, not searched for. If the inflated root is not a ConstraintLayout, this
      // throws ClassCastException here, before the remaining ids are checked.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.relativeContainer;
      RelativeLayout relativeContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (relativeContainer == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned a view.
      return new CheckableItemBinding((ConstraintLayout) rootView, checkBox, imageView,
          primaryButton, secondaryButton, firstLayout, secondLayout, thirdLayout, contentLayout,
          relativeContainer, titleText, subtitleText);
    }
    // getResourceName turns the numeric id into its full package:type/entry form. If subtitleText
    // is the first missing view, for example, the message ends in id/subtitleText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
