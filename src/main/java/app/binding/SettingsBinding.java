/*
 * Inflates or wraps the activity_device_ota layout, binding a button, a switch and its
 * LinearLayout, a title text view, an included header through common.IncludedBinding and four
 * ViewStubs under a ConstraintLayout root. bind resolves nine ids in a fixed order and throws
 * NullPointerException naming the first one absent. The stubs are held as ViewStub objects, and
 * this class never inflates them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import common.IncludedBinding;
import com.prilalin.pets.R;

public final class SettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final LinearLayout layoutSwitch;

  /**
   * Typed as the platform android.widget.Switch, so the layout's view must be that class or a
   * subclass of it.
   */
  @NonNull
  public final Switch topSwitch;

  /**
   * Filled from the includedFind id rather than an id named after this field, the same include id
   * RecyclerLayoutBinding and RefreshIncludeBinding use.
   */
  @NonNull
  public final IncludedBinding includedTop;

  /**
   * Read from the tvFirst id, the same id CellBinding uses, so this layout's title view must carry
   * that id.
   */
  @NonNull
  public final TextView topTitle;

  /**
   * The four stubs are found by id like any other view; calling inflate on them is left to the
   * caller.
   */
  @NonNull
  public final ViewStub viewStub;

  @NonNull
  public final ViewStub viewStub2;

  @NonNull
  public final ViewStub viewStub3;

  @NonNull
  public final ViewStub viewStub4;

  private SettingsBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton button,
      @NonNull LinearLayout layoutSwitch, @NonNull Switch topSwitch,
      @NonNull IncludedBinding includedTop, @NonNull TextView topTitle, @NonNull ViewStub viewStub,
      @NonNull ViewStub viewStub2, @NonNull ViewStub viewStub3, @NonNull ViewStub viewStub4) {
    this.rootView = rootView;
    this.button = button;
    this.layoutSwitch = layoutSwitch;
    this.topSwitch = topSwitch;
    this.includedTop = includedTop;
    this.topTitle = topTitle;
    this.viewStub = viewStub;
    this.viewStub2 = viewStub2;
    this.viewStub3 = viewStub3;
    this.viewStub4 = viewStub4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent; the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false goes to the inflater whatever attachToParent is; parent only lends layout params, and
    // the addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_device_ota, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.button;
      AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.layoutSwitch;
      LinearLayout layoutSwitch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSwitch == null) {
        break missingId;
      }

      id = R.id.topSwitch;
      Switch topSwitch = ViewBindings.findChildViewById(rootView, id);
      if (topSwitch == null) {
        break missingId;
      }

      // The include is bound before the title lookup, so an absent view inside the included header
      // is reported ahead of an absent tvFirst.
      id = R.id.includedFind;
      View includedTop = ViewBindings.findChildViewById(rootView, id);
      if (includedTop == null) {
        break missingId;
      }
      IncludedBinding binding_includedTop = IncludedBinding.bind(includedTop);

      id = R.id.tvFirst;
      TextView topTitle = ViewBindings.findChildViewById(rootView, id);
      if (topTitle == null) {
        break missingId;
      }

      id = R.id.viewStub;
      ViewStub viewStub = ViewBindings.findChildViewById(rootView, id);
      if (viewStub == null) {
        break missingId;
      }

      id = R.id.viewStub2;
      ViewStub viewStub2 = ViewBindings.findChildViewById(rootView, id);
      if (viewStub2 == null) {
        break missingId;
      }

      id = R.id.viewStub3;
      ViewStub viewStub3 = ViewBindings.findChildViewById(rootView, id);
      if (viewStub3 == null) {
        break missingId;
      }

      id = R.id.viewStub4;
      ViewStub viewStub4 = ViewBindings.findChildViewById(rootView, id);
      if (viewStub4 == null) {
        break missingId;
      }

      // Reached only after all nine lookups; the root is then cast to ConstraintLayout.
      return new SettingsBinding((ConstraintLayout) rootView, button, layoutSwitch, topSwitch,
          binding_includedTop, topTitle, viewStub, viewStub2, viewStub3, viewStub4);
    }
    // If only viewStub4 is absent, every earlier lookup succeeds and the message names viewStub4.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
