/*
 * Gives typed access to R.layout.activity_manual_bind_guide_step2: an icon, a label and an
 * included sub-layout wrapped by common.IncludedBinding. inflate creates the tree and calls bind.
 * bind looks up three ids in order and either builds the object or throws, naming the first
 * missing one. The ids and fields match ImageTextItemBinding2, so both layouts must keep them.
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
import com.prilalin.pets.R;

public final class ImageTextRowBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconView;

  /**
   * The nested binding built from the view under R.id.includedItem.
   */
  @NonNull
  public final common.IncludedBinding includedItem;

  /**
   * Found under R.id.tv_next.
   */
  @NonNull
  public final TextView labelText;

  private ImageTextRowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconView,
      @NonNull common.IncludedBinding includedItem, @NonNull TextView labelText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.includedItem = includedItem;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageTextRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching needs a non-null parent, or addView
    // throws.
    View root = inflater.inflate(R.layout.activity_manual_bind_guide_step2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextRowBinding bind(@NonNull View rootView) {
    // Holds the ID of the first required view that turns out to be missing.
    int id;
    // id is set before each lookup, so breaking out leaves the id of the first absent view.
    missingId: {
      id = R.id.iconView;
      ImageView iconView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.includedItem;
      View includedItem = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (includedItem == null) {
        break missingId;
      }
      // Runs only after includedItem passed its null check.
      common.IncludedBinding binding_includedItem = common.IncludedBinding.bind(includedItem);

      id = R.id.tv_next;
      TextView labelText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // Fails with ClassCastException if the inflated root is not a ConstraintLayout.
      return new ImageTextRowBinding((ConstraintLayout) rootView, iconView, binding_includedItem,
          labelText);
    }
    // The message gives the full resource name, for example ending in id/iconView when the icon is
    // missing first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
