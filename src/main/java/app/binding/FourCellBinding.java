/*
 * Gives typed access to a LinearLayout tree inflated from R.layout.activity_permissions, made of
 * four cells and a footer. Each cell view is wrapped by CellBinding.bind and the footer by
 * common.IncludedBinding.bind, so callers work with nested bindings rather than raw views. bind
 * resolves the five ids in order and throws on the first one missing; inflate only creates the
 * tree and hands it to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.prilalin.pets.R;

public final class FourCellBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All four cell fields share one binding type, but each wraps the view found under its own id,
   * firstCell through fourthCell.
   */
  @NonNull
  public final CellBinding firstCell;

  @NonNull
  public final CellBinding secondCell;

  @NonNull
  public final CellBinding thirdCell;

  @NonNull
  public final CellBinding fourthCell;

  /**
   * Built from the view with id R.id.includedFind.
   */
  @NonNull
  public final common.IncludedBinding footer;

  private FourCellBinding(@NonNull LinearLayout rootView, @NonNull CellBinding firstCell,
      @NonNull CellBinding secondCell, @NonNull CellBinding thirdCell,
      @NonNull CellBinding fourthCell, @NonNull common.IncludedBinding footer) {
    this.rootView = rootView;
    this.firstCell = firstCell;
    this.secondCell = secondCell;
    this.thirdCell = thirdCell;
    this.fourthCell = fourthCell;
    this.footer = footer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FourCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FourCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; when attachToParent is true it must not be null,
    // or addView throws.
    View root = inflater.inflate(R.layout.activity_permissions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FourCellBinding bind(@NonNull View rootView) {
    // Holds the ID of the first required view that turns out to be missing.
    int id;
    // Every lookup sets id first, so breaking out of this block leaves the id of the failing view
    // for the message below.
    missingId: {
      View firstCell;
      id = R.id.firstCell;
      firstCell = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (firstCell == null) {
        break missingId;
      }
      // Each cell is wrapped right after its own check. If a later id is missing, the cell
      // bindings already built are dropped when the exception is thrown.
      CellBinding binding_firstCell = CellBinding.bind(firstCell);

      View secondCell;
      id = R.id.secondCell;
      secondCell = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (secondCell == null) {
        break missingId;
      }
      CellBinding binding_secondCell = CellBinding.bind(secondCell);

      View thirdCell;
      id = R.id.thirdCell;
      thirdCell = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (thirdCell == null) {
        break missingId;
      }
      CellBinding binding_thirdCell = CellBinding.bind(thirdCell);

      View fourthCell;
      id = R.id.fourthCell;
      fourthCell = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fourthCell == null) {
        break missingId;
      }
      CellBinding binding_fourthCell = CellBinding.bind(fourthCell);

      View footer;
      id = R.id.includedFind;
      footer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      common.IncludedBinding binding_footer = common.IncludedBinding.bind(footer);

      // The root must be a LinearLayout; any other class throws ClassCastException at this cast.
      return new FourCellBinding((LinearLayout) rootView, binding_firstCell, binding_secondCell,
          binding_thirdCell, binding_fourthCell, binding_footer);
    }
    // If fourthCell is the only view absent, id still holds R.id.fourthCell and the message names
    // that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
