/*
 * Holds typed references to the views of the activity_about_us layout so callers reach them
 * without repeated lookups. An inflate overload creates the view tree and passes it to bind. bind
 * fetches each required child by id in a fixed order, wraps the two cell views and the footer in
 * their own bindings, and builds the instance only after every lookup has succeeded. A missing
 * child stops binding with a NullPointerException that names the id of the first absent view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import common.IncludedBinding;
import com.prilalin.pets.R;

/**
 * Every field is final and set once in the private constructor, so an instance keeps pointing at
 * the view tree it was built from.
 */
public final class CardRecyclerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final CellBinding itemTop;

  @NonNull
  public final CellBinding itemBottom;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final IncludedBinding footer;

  private CardRecyclerBinding(@NonNull ConstraintLayout rootView, @NonNull CardView card,
      @NonNull CellBinding itemTop, @NonNull CellBinding itemBottom,
      @NonNull RecyclerView recyclerView, @NonNull IncludedBinding footer) {
    this.rootView = rootView;
    this.card = card;
    this.itemTop = itemTop;
    this.itemBottom = itemBottom;
    this.recyclerView = recyclerView;
    this.footer = footer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout parameters from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can generate layout parameters for the root.
    // attachToRoot is false here and attaching is done by hand below, so bind receives the
    // inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardRecyclerBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.itemTop;
      View itemTop = ViewBindings.findChildViewById(rootView, id);
      if (itemTop == null) {
        break missingId;
      }
      // itemTop is the root of a nested layout, so its children are bound through CellBinding
      // rather than kept as a bare View; itemBottom follows the same pattern.
      CellBinding binditemTop = CellBinding.bind(itemTop);

      id = R.id.itemBottom;
      View itemBottom = ViewBindings.findChildViewById(rootView, id);
      if (itemBottom == null) {
        break missingId;
      }
      CellBinding binditemBottom = CellBinding.bind(itemBottom);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The footer field is filled from the view with id includedFind, not from an id named
      // footer.
      id = R.id.includedFind;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      IncludedBinding bindfooter = IncludedBinding.bind(footer);

      // This is reached only after all five lookups found a view. Casting the root to
      // ConstraintLayout throws ClassCastException if the layout's top element is another type.
      return new CardRecyclerBinding((ConstraintLayout) rootView, card, binditemTop, binditemBottom,
          recyclerView, bindfooter);
    }
    // id still holds the last id tried, which is the one whose lookup returned null. For example,
    // if itemTop is absent, the card lookup has already passed and the message names itemTop's
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
