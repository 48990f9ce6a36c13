/*
 * Inflates or wraps the activity_drink_water_filter_setting layout and exposes its button, card,
 * image, scroll view and four text views as final fields, plus a nested CellBinding for the
 * included row. Both inflate overloads end in bind, which finds each view by id in a fixed order
 * and stops at the first absent one, throwing NullPointerException named after that id. The fields
 * and lookups match DetailBinding; only the inflated layout differs.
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

public final class DetailAltBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonDesc;

  @NonNull
  public final CardView cardView;

  /**
   * Holds a CellBinding rather than a raw view, so the included layout's own views are checked
   * when this binding is built.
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

  private DetailAltBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonDesc, @NonNull CardView cardView,
      @NonNull CellBinding includedDesc, @NonNull ImageView imgDetail,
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
  public static DetailAltBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailAltBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params from parent
    // without adding it; attaching is done by hand below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_drink_water_filter_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailAltBinding bind(@NonNull View rootView) {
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

      // The included layout is found by its include id and handed to CellBinding.bind, which
      // throws with the inner view's id if an included view is absent, before any later lookup
      // here runs.
      id = R.id.includedDesc;
      View includedDesc = ViewBindings.findChildViewById(rootView, id);
      if (includedDesc == null) {
        break missingId;
      }
      CellBinding binding_includedDesc = CellBinding.bind(includedDesc);

      id = R.id.imgDetail;
      ImageView imgDetail = ViewBindings.findChildViewById(rootView, id);
      if (imgDetail == null) {
        break missingId;
      }

      // The scroll view must use the app R's scrollView id, as in DetailBinding, or this
      // lookup returns null.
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

      id = R.id.textFour;
      TextView textFour = ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the root is cast to ConstraintLayout here.
      return new DetailAltBinding((ConstraintLayout) rootView, buttonDesc, cardView,
          binding_includedDesc, imgDetail, scrollHolder, textOne, textTwo, textThree, textFour);
    }
    // Every break lands here with id still set to the failed lookup, so when several views are
    // absent only the first in lookup order is reported, for example buttonDesc ahead of textFour.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
