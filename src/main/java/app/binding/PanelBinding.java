/*
 * Wraps an already inflated panel with a RelativeLayout root, binding two images and two text
 * views found by id. It has no inflate method, so PagerBinding reaches it through bind on its
 * included title view.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.prilalin.pets.R;

public final class PanelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgLeft;

  @NonNull
  public final ImageView imgRight;

  @NonNull
  public final TextView tvFirst;

  @NonNull
  public final TextView tvLast;

  private PanelBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgLeft,
      @NonNull ImageView imgRight, @NonNull TextView tvFirst, @NonNull TextView tvLast) {
    this.rootView = rootView;
    this.imgLeft = imgLeft;
    this.imgRight = imgRight;
    this.tvFirst = tvFirst;
    this.tvLast = tvLast;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.imgLeft;
      ImageView imgLeft = ViewBindings.findChildViewById(rootView, id);
      if (imgLeft == null) {
        break missingId;
      }

      id = R.id.imgRight;
      ImageView imgRight = ViewBindings.findChildViewById(rootView, id);
      if (imgRight == null) {
        break missingId;
      }

      // The tvFirst field is read from the tvFirst_panel id, so the panel layout must use that id;
      // the plain tvFirst id that CellBinding uses would not match here.
      id = R.id.tvFirst_panel;
      TextView tvFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvFirst == null) {
        break missingId;
      }

      // tvLast is looked up by its own name here, unlike CellBinding, which fills its tvLast from
      // tv_right.
      id = R.id.tvLast;
      TextView tvLast = ViewBindings.findChildViewById(rootView, id);
      if (tvLast == null) {
        break missingId;
      }

      return new PanelBinding((RelativeLayout) rootView, imgLeft, imgRight, tvFirst, tvLast);
    }
    // With several views absent, the message names the first in order: imgLeft, imgRight,
    // tvFirst_panel, then tvLast.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
