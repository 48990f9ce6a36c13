/*
 * Collects the eight required children of the activity_show_wifi_list layout into the final fields
 * of one binding. inflate creates the tree, using the parent only as a source of layout
 * parameters. bind then looks up each child by id in a fixed order and constructs the binding only
 * when none is missing. It wraps no included layout, so every field is a plain view returned by a
 * lookup. The first lookup that returns null ends binding with a NullPointerException naming that
 * id.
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
import com.prilalin.pets.R;

public final class ImageRecyclerTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * container is a descendant found by id and is a separate object from rootView, even though both
   * are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleView;

  /**
   * Looked up under subtitleView_imageText, the same id ImageTextBinding uses for its subtitle.
   */
  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView detailView;

  @NonNull
  public final TextView statusView;

  @NonNull
  public final TextView footerView;

  private ImageRecyclerTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView image,
      @NonNull RecyclerView recyclerView, @NonNull TextView titleView,
      @NonNull TextView subtitleView, @NonNull TextView detailView, @NonNull TextView statusView,
      @NonNull TextView footerView) {
    this.rootView = rootView;
    this.container = container;
    this.image = image;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.detailView = detailView;
    this.statusView = statusView;
    this.footerView = footerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageRecyclerTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageRecyclerTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so it returns the new root. Adding it to the parent is a separate
    // step that runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_show_wifi_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageRecyclerTextBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first missing view.
    int id;
    // The label lets each failed lookup jump past the constructor call straight to the error code,
    // while id keeps the failing id.
    missingId: {
      id = R.id.container_imageRecyclerText;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.image_imageRecyclerText;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.recyclerView_imageRecyclerText;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The container, image, recycler and title ids carry an _imageRecyclerText suffix, while
      // detailView, statusView and footerView use unsuffixed ids.
      id = R.id.titleView_imageRecyclerText;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.subtitleView_imageText;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.detailView;
      TextView detailView = ViewBindings.findChildViewById(rootView, id);
      if (detailView == null) {
        break missingId;
      }

      id = R.id.statusView;
      TextView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.footerView;
      TextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      // This is reached only after all eight lookups succeed. The cast fails with
      // ClassCastException for any root that is not a ConstraintLayout.
      return new ImageRecyclerTextBinding((ConstraintLayout) rootView, container, image,
          recyclerView, titleView, subtitleView, detailView, statusView, footerView);
    }
    // For example, a layout without statusView passes the first six lookups and leaves id set to
    // statusView's id. It then throws with that name, and footerView is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
