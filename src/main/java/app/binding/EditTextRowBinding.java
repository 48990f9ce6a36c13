/*
 * Gives typed access to the views of R.layout.activity_register_set_pwd: two EditText fields, a
 * divider, a TextView and a nested binding for an included sub-layout. inflate creates the tree
 * and calls bind. bind looks up each id in order and wraps the included view with
 * common.IncludedBinding.bind. It then either builds the object or throws, naming the first
 * missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilalin.pets.R;

public final class EditTextRowBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Outermost RelativeLayout of the layout; bind casts the view it is given to this type, so any
   * other root class fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText firstEdit;

  @NonNull
  public final EditText secondEdit;

  /**
   * Typed only as View, so a view of any class that carries the divider id is accepted.
   */
  @NonNull
  public final View divider;

  /**
   * Holds the binding of the sub-layout found under R.id.title, not the raw view; the sub-layout's
   * own children are reached through it.
   */
  @NonNull
  public final common.IncludedBinding includedTitle;

  @NonNull
  public final TextView titleText;

  private EditTextRowBinding(@NonNull RelativeLayout rootView, @NonNull EditText firstEdit,
      @NonNull EditText secondEdit, @NonNull View divider,
      @NonNull common.IncludedBinding includedTitle, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.firstEdit = firstEdit;
    this.secondEdit = secondEdit;
    this.divider = divider;
    this.includedTitle = includedTitle;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditTextRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditTextRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. A null parent combined with attachToParent true
    // fails at addView.
    View root = inflater.inflate(R.layout.activity_register_set_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditTextRowBinding bind(@NonNull View rootView) {
    // Holds the ID of the first required view that turns out to be missing.
    int id;
    // id is updated before every search, so a break leaves in it the id of the first view that was
    // absent.
    missingId: {
      EditText firstEdit;
      id = R.id.firstEdit;
      firstEdit = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (firstEdit == null) {
        break missingId;
      }

      EditText secondEdit;
      id = R.id.secondEdit;
      secondEdit = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (secondEdit == null) {
        break missingId;
      }

      View divider;
      id = R.id.divider;
      divider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      View includedTitle;
      id = R.id.title;
      includedTitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (includedTitle == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always receives the included layout's
      // root view.
      common.IncludedBinding binding_includedTitle = common.IncludedBinding.bind(includedTitle);

      TextView titleText;
      // The field named titleText comes from R.id.tv_sure; R.id.title belongs to the included
      // sub-layout above.
      id = R.id.tv_sure;
      titleText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new EditTextRowBinding((RelativeLayout) rootView, firstEdit, secondEdit, divider,
          binding_includedTitle, titleText);
    }
    // The full resource name goes into the message, for example one ending in id/divider when only
    // the divider is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
