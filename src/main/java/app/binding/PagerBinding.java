/*
 * Inflates or wraps the activity_device_share_manage layout, whose LinearLayout root holds an
 * included title panel and a ViewPager2. bind looks up the include first and wraps it in a
 * PanelBinding, then finds the pager, throwing NullPointerException named after the first absent
 * id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.prilalin.pets.R;

public final class PagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Wraps the included panel, so its two images and two text views are reached through this field.
   */
  @NonNull
  public final PanelBinding includedTitle;

  @NonNull
  public final ViewPager2 vpContent;

  private PagerBinding(@NonNull LinearLayout rootView, @NonNull PanelBinding includedTitle,
      @NonNull ViewPager2 vpContent) {
    this.rootView = rootView;
    this.includedTitle = includedTitle;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_device_share_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.includedTitle;
      View includedTitle = ViewBindings.findChildViewById(rootView, id);
      if (includedTitle == null) {
        break missingId;
      }
      // PanelBinding.bind throws on its own if the panel lacks one of its four views, and the
      // pager lookup below is then skipped.
      PanelBinding binding_includedTitle = PanelBinding.bind(includedTitle);

      id = R.id.vpContent;
      ViewPager2 vpContent = ViewBindings.findChildViewById(rootView, id);
      if (vpContent == null) {
        break missingId;
      }

      // The cast to LinearLayout is made only after both lookups; a root of another type fails
      // with ClassCastException.
      return new PagerBinding((LinearLayout) rootView, binding_includedTitle, vpContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
