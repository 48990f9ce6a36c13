/*
 * Inflates or wraps the activity_drink_water_clean_setting layout, holding its button, card view,
 * image, nested scroll view, four text views and a CellBinding for the included row. Each inflate
 * overload delegates to bind, which resolves the views in a fixed order and throws
 * NullPointerException naming the first id it cannot find. DetailAltBinding repeats this structure
 * for a different layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilalin.pets.R;

public final class DetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonDesc;

  @NonNull
  public final CardView cardView;

  /**
   * Built by CellBinding.bind on the included view, so its three inner views have already been
   * found once this field is set.
   */
  @NonNull
  public final CellBinding includedDesc;

  @NonNull
  public final ImageView imgDetail;

  @NonNull
  public final NestedScrollView scrollHolder;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final TextView textFour;

  private DetailBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton buttonDesc,
      @NonNull CardView cardView, @NonNull CellBinding includedDesc, @NonNull ImageView imgDetail,
      @NonNull NestedScrollView scrollHolder, @NonNull TextView textOne, @NonNull TextView textTwo,
      @NonNull TextView textThree, @NonNull TextView textFour) {
    this.rootView = rootView;
    this.buttonDesc = buttonDesc;
    this.cardView = cardView;
    this.includedDesc = includedDesc;
    this.imgDetail = imgDetail;
    this.scrollHolder = scrollHolder;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment; the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, which always gets false; parent only
    // supplies layout params, and the addView below runs only when attachToParent is true,
    // requiring parent to be non-null then.
    View root = inflater.inflate(R.layout.activity_drink_water_clean_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.buttonDesc;
      AppCompatButton buttonDesc = ViewBindings.findChildViewById(rootView, id);
      if (buttonDesc == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.includedDesc;
      View includedDesc = ViewBindings.findChildViewById(rootView, id);
      if (includedDesc == null) {
        break missingId;
      }
      // The nested bind runs at once, so an absent view inside the included layout raises its own
      // exception naming the inner id, and imgDetail and later views are never looked up.
      CellBinding binding_includedDesc = CellBinding.bind(includedDesc);

      id = R.id.imgDetail;
      ImageView imgDetail = ViewBindings.findChildViewById(rootView, id);
      if (imgDetail == null) {
        break missingId;
      }

      // This id constant is the app R's scrollView, so the layout's scroll view has to carry
      // that same id for the lookup to succeed.
      id = R.id.scrollView;
      NestedScrollView scrollHolder = ViewBindings.findChildViewById(rootView, id);
      if (scrollHolder == null) {
        break missingId;
      }

      id = R.id.textOne;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.textTwo;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.textThree;
      TextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      // textFour is the last lookup; if it alone is absent, the message names textFour after every
      // earlier view was found.
      id = R.id.textFour;
      TextView textFour = ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      // Only reachable when none of the nine lookups broke out of the block; a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new DetailBinding((ConstraintLayout) rootView, buttonDesc, cardView,
          binding_includedDesc, imgDetail, scrollHolder, textOne, textTwo, textThree, textFour);
    }
    // getResourceName turns the failing id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
