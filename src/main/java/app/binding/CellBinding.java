/*
 * Wraps an already inflated view tree, finding one image and two text views under a
 * ConstraintLayout root and holding them in final fields. It has no inflate method, so callers
 * reach it through bind, as DetailBinding and DetailAltBinding do for their included row.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.prilalin.pets.R;

public final class CellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgCell;

  @NonNull
  public final TextView tvFirst;

  @NonNull
  public final TextView tvLast;

  private CellBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgCell,
      @NonNull TextView tvFirst, @NonNull TextView tvLast) {
    this.rootView = rootView;
    this.imgCell = imgCell;
    this.tvFirst = tvFirst;
    this.tvLast = tvLast;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.imgCell;
      ImageView imgCell = ViewBindings.findChildViewById(rootView, id);
      if (imgCell == null) {
        break missingId;
      }

      id = R.id.tvFirst;
      TextView tvFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvFirst == null) {
        break missingId;
      }

      // The tvLast field is filled from the tv_right id, so the layout's text view must carry that
      // id, not one named tvLast.
      id = R.id.tv_right;
      TextView tvLast = ViewBindings.findChildViewById(rootView, id);
      if (tvLast == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded; a root of another type throws
      // ClassCastException, not the missing-view exception.
      return new CellBinding((ConstraintLayout) rootView, imgCell, tvFirst, tvLast);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
