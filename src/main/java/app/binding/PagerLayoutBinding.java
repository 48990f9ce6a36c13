/*
 * Gives typed access to R.layout.activity_message_notification_center: an inner ConstraintLayout,
 * an image, a title, an included panel wrapped by PanelBinding and a ViewPager2. inflate builds
 * the tree and calls bind. bind resolves five ids in order and either constructs the object or
 * throws, naming the first id it could not find.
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
import androidx.viewpager2.widget.ViewPager2;
import com.prilalin.pets.R;

public final class PagerLayoutBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A descendant found under R.id.contentLayout, held apart from the root returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Found under R.id.imageView_pagerLayout.
   */
  @NonNull
  public final ImageView imageView;

  /**
   * The nested binding built from the view under R.id.includedPanel.
   */
  @NonNull
  public final PanelBinding includedPanel;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ViewPager2 pager;

  private PagerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView imageView,
      @NonNull PanelBinding includedPanel, @NonNull TextView titleText, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.imageView = imageView;
    this.includedPanel = includedPanel;
    this.titleText = titleText;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachToParent true requires it to be non-null.
    View root = inflater.inflate(R.layout.activity_message_notification_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID of the first required view that turns out to be missing.
    int id;
    // Each lookup writes its id first, so a break leaves the missing view's id for the message.
    missingId: {
      id = R.id.contentLayout;
      ConstraintLayout contentLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.imageView_pagerLayout;
      ImageView imageView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.includedPanel;
      View includedPanel = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (includedPanel == null) {
        break missingId;
      }
      // Runs only after includedPanel is confirmed non-null.
      PanelBinding binding_includedPanel = PanelBinding.bind(includedPanel);

      id = R.id.titleText_pagerLayout;
      TextView titleText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Looked up last, so a missing pager is reported only when the other four views exist.
      id = R.id.vpContent;
      ViewPager2 pager = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other class throws ClassCastException here.
      return new PagerLayoutBinding((ConstraintLayout) rootView, contentLayout, imageView,
          binding_includedPanel, titleText, pager);
    }
    // A missing pager, for example, yields a message ending in id/vpContent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
