/*
 * Gives typed access to the activity_add_device_success_set_name layout: a title-bar include, an
 * edit field, its LinearLayout container and two text views. inflate builds the tree detached, and
 * bind resolves the five children in order, wrapping the include in IncludedBinding. The first
 * missing id stops binding with a NullPointerException that names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import common.IncludedBinding;
import com.prilalin.pets.R;

public final class EditTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  /**
   * Bound from the cl_titlebar id, which bind checks first, so a layout lacking it reports
   * cl_titlebar even if other views are also missing.
   */
  @NonNull
  public final IncludedBinding footer;

  private EditTextBinding(@NonNull ConstraintLayout rootView, @NonNull EditText editText,
      @NonNull LinearLayout container, @NonNull TextView subtitleView, @NonNull TextView titleView,
      @NonNull IncludedBinding footer) {
    this.rootView = rootView;
    this.editText = editText;
    this.container = container;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.footer = footer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the returned view as the inflated root. When attaching is requested, the
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_add_device_success_set_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditTextBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cl_titlebar;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      IncludedBinding bindfooter = IncludedBinding.bind(footer);

      // The field names differ from the ids: editText comes from et_name, container from ll_name,
      // and titleView from tv_next.
      id = R.id.et_name;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.ll_name;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, matching getRoot's return type. This is reached only
      // after every lookup above succeeded.
      return new EditTextBinding((ConstraintLayout) rootView, editText, container, subtitleView,
          titleView, bindfooter);
    }
    // id holds the id of the lookup that failed. getResourceName turns it into the
    // package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
