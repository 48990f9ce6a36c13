/*
 * Gives typed access to R.layout.activity_manual_bind_guide_step1: an icon, a label and an
 * included sub-layout wrapped by common.IncludedBinding. inflate builds the tree and calls bind.
 * bind resolves three ids in order and either builds the instance or throws, naming the first
 * missing one. ImageTextRowBinding has the same fields and ids but inflates a different layout
 * resource.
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

public final class ImageTextItemBinding2 implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconView;

  /**
   * The nested binding for the view under R.id.includedItem, not the view itself.
   */
  @NonNull
  public final common.IncludedBinding includedItem;

  /**
   * Found under R.id.tv_next.
   */
  @NonNull
  public final TextView labelText;

  private ImageTextItemBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView iconView,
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
  public static ImageTextItemBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageTextItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.activity_manual_bind_guide_step1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextItemBinding2 bind(@NonNull View rootView) {
    // Holds the ID of the first required view that turns out to be missing.
    int id;
    // Each step records its id before the lookup, so a break leaves the missing view's id for the
    // message.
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
      // Reached only once includedItem is non-null, so the nested bind never receives null.
      common.IncludedBinding binding_includedItem = common.IncludedBinding.bind(includedItem);

      id = R.id.tv_next;
      TextView labelText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other class throws ClassCastException here.
      return new ImageTextItemBinding2((ConstraintLayout) rootView, iconView, binding_includedItem,
          labelText);
    }
    // A missing tv_next, for instance, produces a message ending in id/tv_next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
