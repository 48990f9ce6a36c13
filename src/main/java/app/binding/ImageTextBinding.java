/*
 * Binds the activity_add_device_success layout, exposing an image, three text views and a
 * title-bar include through final fields. inflate produces the detached root, and bind fetches the
 * children by id, wraps the include in IncludedBinding and builds the instance. A missing child
 * raises a NullPointerException with that id's resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import common.IncludedBinding;
import com.prilalin.pets.R;

public final class ImageTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView subtitleView;

  /**
   * Filled from the tv_next id, the same id EditTextBinding uses for its titleView.
   */
  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView valueView;

  /**
   * Wraps the view found under cl_titlebar, which is the first id bind checks.
   */
  @NonNull
  public final IncludedBinding footer;

  private ImageTextBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull TextView subtitleView, @NonNull TextView titleView, @NonNull TextView valueView,
      @NonNull IncludedBinding footer) {
    this.rootView = rootView;
    this.image = image;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.valueView = valueView;
    this.footer = footer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the inflated root itself rather than the parent, and the
    // root is what bind searches.
    View root = inflater.inflate(R.layout.activity_add_device_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cl_titlebar;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      IncludedBinding bindfooter = IncludedBinding.bind(footer);

      // The image is looked up under the plain image id, whereas ImageRecyclerTextBinding uses
      // image_imageRecyclerText.
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.subtitleView_imageText;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.valueView;
      TextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only once all five lookups have returned views.
      return new ImageTextBinding((ConstraintLayout) rootView, image, subtitleView, titleView,
          valueView, bindfooter);
    }
    // id still names the failed lookup. For example, with valueView missing, the four earlier
    // lookups pass and the message names valueView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
