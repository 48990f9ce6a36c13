/*
 * Binds the activity_wifi_connect layout, exposing twenty required children: a container, a
 * CircleProgressBar, four image and indicator pairs, four LinearLayout tabs and six text views.
 * inflate builds the tree and leaves attachment to a separate step. bind resolves each child by id
 * in a fixed order before the private constructor stores them in final fields. The first null
 * result stops binding with a NullPointerException naming that id, so a layout missing several
 * views reports only the earliest in this order. No included layout is wrapped, so every field is
 * a view taken directly from a lookup.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilalin.pets.weight.CircleProgressBar;
import com.elmetia.uikit.ui.base.IndicatorView;
import com.prilalin.pets.R;

public final class ProgressIndicatorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Declared as CircleProgressBar, so the view found under progressBar must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CircleProgressBar progressBar;

  @NonNull
  public final ImageView image1;

  /**
   * bind looks up the images and indicators alternately: image1, indicator1, image2, and so on
   * through indicator4.
   */
  @NonNull
  public final IndicatorView indicator1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final IndicatorView indicator2;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final IndicatorView indicator3;

  @NonNull
  public final ImageView image4;

  @NonNull
  public final IndicatorView indicator4;

  /**
   * tabA to tabD are looked up after all four indicators, so a missing tab is reported only when
   * every image and indicator was found.
   */
  @NonNull
  public final LinearLayout tabA;

  @NonNull
  public final LinearLayout tabB;

  @NonNull
  public final LinearLayout tabC;

  @NonNull
  public final LinearLayout tabD;

  @NonNull
  public final TextView textA;

  @NonNull
  public final TextView textB;

  @NonNull
  public final TextView textC;

  @NonNull
  public final TextView textD;

  @NonNull
  public final TextView textE;

  @NonNull
  public final TextView textF;

  private ProgressIndicatorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull CircleProgressBar progressBar,
      @NonNull ImageView image1, @NonNull IndicatorView indicator1, @NonNull ImageView image2,
      @NonNull IndicatorView indicator2, @NonNull ImageView image3, @NonNull IndicatorView indicator3,
      @NonNull ImageView image4, @NonNull IndicatorView indicator4, @NonNull LinearLayout tabA,
      @NonNull LinearLayout tabB, @NonNull LinearLayout tabC, @NonNull LinearLayout tabD,
      @NonNull TextView textA, @NonNull TextView textB, @NonNull TextView textC,
      @NonNull TextView textD, @NonNull TextView textE, @NonNull TextView textF) {
    this.rootView = rootView;
    this.container = container;
    this.progressBar = progressBar;
    this.image1 = image1;
    this.indicator1 = indicator1;
    this.image2 = image2;
    this.indicator2 = indicator2;
    this.image3 = image3;
    this.indicator3 = indicator3;
    this.image4 = image4;
    this.indicator4 = indicator4;
    this.tabA = tabA;
    this.tabB = tabB;
    this.tabC = tabC;
    this.tabD = tabD;
    this.textA = textA;
    this.textB = textB;
    this.textC = textC;
    this.textD = textD;
    this.textE = textE;
    this.textF = textF;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new root, which bind needs as its search base.
    // The parent is consulted only for layout parameters.
    View root = inflater.inflate(R.layout.activity_wifi_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressIndicatorBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first missing view.
    int id;
    // Each step writes id before searching. For example, if textC is missing, the lookups from
    // container through textB succeed and id holds textC's id. The break then skips textD to textF
    // and the constructor, and the error names textC.
    missingId: {
      // The container uses the suffixed id container_progressIndicator rather than the container
      // id used by ConstraintTextLottieBinding.
      id = R.id.container_progressIndicator;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.progressBar;
      CircleProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.image1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.indicator1;
      IndicatorView indicator1 = ViewBindings.findChildViewById(rootView, id);
      if (indicator1 == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.indicator2;
      IndicatorView indicator2 = ViewBindings.findChildViewById(rootView, id);
      if (indicator2 == null) {
        break missingId;
      }

      id = R.id.image3;
      ImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.indicator3;
      IndicatorView indicator3 = ViewBindings.findChildViewById(rootView, id);
      if (indicator3 == null) {
        break missingId;
      }

      id = R.id.image4;
      ImageView image4 = ViewBindings.findChildViewById(rootView, id);
      if (image4 == null) {
        break missingId;
      }

      id = R.id.indicator4;
      IndicatorView indicator4 = ViewBindings.findChildViewById(rootView, id);
      if (indicator4 == null) {
        break missingId;
      }

      id = R.id.tabA;
      LinearLayout tabA = ViewBindings.findChildViewById(rootView, id);
      if (tabA == null) {
        break missingId;
      }

      id = R.id.tabB;
      LinearLayout tabB = ViewBindings.findChildViewById(rootView, id);
      if (tabB == null) {
        break missingId;
      }

      id = R.id.tabC;
      LinearLayout tabC = ViewBindings.findChildViewById(rootView, id);
      if (tabC == null) {
        break missingId;
      }

      id = R.id.tabD;
      LinearLayout tabD = ViewBindings.findChildViewById(rootView, id);
      if (tabD == null) {
        break missingId;
      }

      id = R.id.textA;
      TextView textA = ViewBindings.findChildViewById(rootView, id);
      if (textA == null) {
        break missingId;
      }

      id = R.id.textB;
      TextView textB = ViewBindings.findChildViewById(rootView, id);
      if (textB == null) {
        break missingId;
      }

      id = R.id.textC;
      TextView textC = ViewBindings.findChildViewById(rootView, id);
      if (textC == null) {
        break missingId;
      }

      id = R.id.textD;
      TextView textD = ViewBindings.findChildViewById(rootView, id);
      if (textD == null) {
        break missingId;
      }

      id = R.id.textE;
      TextView textE = ViewBindings.findChildViewById(rootView, id);
      if (textE == null) {
        break missingId;
      }

      id = R.id.textF;
      TextView textF = ViewBindings.findChildViewById(rootView, id);
      if (textF == null) {
        break missingId;
      }

      // All twenty views are non-null here, and the root is cast to ConstraintLayout, matching
      // getRoot.
      return new ProgressIndicatorBinding((ConstraintLayout) rootView, container, progressBar,
          image1, indicator1, image2, indicator2, image3, indicator3, image4, indicator4, tabA, tabB,
          tabC, tabD, textA, textB, textC, textD, textE, textF);
    }
    // getResourceName resolves the failed id through the root's resources, so the message shows a
    // readable name instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
