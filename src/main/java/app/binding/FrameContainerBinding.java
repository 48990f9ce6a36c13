/*
 * Gives typed access to R.layout.activity_pet_modify_varieties_list, whose LinearLayout root holds
 * a FrameLayout and an included footer wrapped by common.IncludedBinding. inflate creates the tree
 * and calls bind. bind checks the two ids in order and throws, naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.prilalin.pets.R;

public final class FrameContainerBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up under R.id.frameLayout; this class only stores the reference.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final common.IncludedBinding footer;

  private FrameContainerBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull common.IncludedBinding footer) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.footer = footer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; attaching to a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_pet_modify_varieties_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameContainerBinding bind(@NonNull View rootView) {
    // Holds the ID of the first required view that turns out to be missing.
    int id;
    // id always holds the id of the most recent search, which is the missing one whenever a break
    // happens.
    missingId: {
      FrameLayout frameLayout;
      id = R.id.frameLayout;
      frameLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      View footer;
      // Uses the same R.id.includedFind id as FourCellBinding's footer and wraps the view with the
      // same IncludedBinding.bind call.
      id = R.id.includedFind;
      footer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      common.IncludedBinding binding_footer = common.IncludedBinding.bind(footer);

      return new FrameContainerBinding((LinearLayout) rootView, frameLayout, binding_footer);
    }
    // The exception message carries the full resource name of the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
