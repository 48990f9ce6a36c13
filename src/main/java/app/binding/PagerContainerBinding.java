/*
 * Gives typed access to R.layout.activity_pet_varieties_list: a LinearLayout root holding an
 * included panel and a ViewPager2. inflate creates the tree and calls bind. bind finds the panel
 * view and wraps it with PanelBinding.bind, then finds the pager. It either builds the instance or
 * throws, naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;
import com.prilalin.pets.R;

public final class PagerContainerBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The nested PanelBinding for the view under R.id.includedPanel, not the raw view.
   */
  @NonNull
  public final PanelBinding includedPanel;

  @NonNull
  public final ViewPager2 pager;

  private PagerContainerBinding(@NonNull LinearLayout rootView,
      @NonNull PanelBinding includedPanel, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.includedPanel = includedPanel;
    this.pager = pager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; attaching to a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_pet_varieties_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerContainerBinding bind(@NonNull View rootView) {
    // Holds the ID of the first required view that turns out to be missing.
    int id;
    // id tracks the current lookup, so after a break it names the view that was missing.
    missingId: {
      View includedPanel;
      id = R.id.includedPanel;
      includedPanel = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (includedPanel == null) {
        break missingId;
      }
      // Runs right after the null check, so the nested bind always gets a real view; the pager is
      // only looked up afterwards.
      PanelBinding binding_includedPanel = PanelBinding.bind(includedPanel);

      ViewPager2 pager;
      // Uses the same R.id.vpContent id as PagerLayoutBinding's pager.
      id = R.id.vpContent;
      pager = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      return new PagerContainerBinding((LinearLayout) rootView, binding_includedPanel, pager);
    }
    // The full resource name of the missing id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
