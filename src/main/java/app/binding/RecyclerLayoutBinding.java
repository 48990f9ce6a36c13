/*
 * Inflates or wraps the activity_color_set layout, giving access to a RecyclerView and an included
 * header bound through common.IncludedBinding. bind resolves the recycler first and the include
 * second, stopping at the first absent id and throwing NullPointerException with its resource
 * name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import common.IncludedBinding;
import com.prilalin.pets.R;

public final class RecyclerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Built by IncludedBinding.bind from the view that carries the includedFind id, not an id named
   * after this field.
   */
  @NonNull
  public final IncludedBinding includedFind;

  private RecyclerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull IncludedBinding includedFind) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.includedFind = includedFind;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false; parent, when given, only supplies layout params, and
    // attaching happens through addView below, which needs a non-null parent if attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_color_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerLayoutBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // The recycler is found by recyclerView_recyclerLayout, not the plain recyclerView id the
      // list bindings use, so the layout must carry this exact id.
      id = R.id.recyclerView_recyclerLayout;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.includedFind;
      View includedFind = ViewBindings.findChildViewById(rootView, id);
      if (includedFind == null) {
        break missingId;
      }
      IncludedBinding binding_includedFind = IncludedBinding.bind(includedFind);

      return new RecyclerLayoutBinding((ConstraintLayout) rootView, recyclerView,
          binding_includedFind);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
