/*
 * Binds the Wi-Fi password layout's views into final fields. inflate builds the view tree and
 * hands its root to bind. bind looks up each required child by ID in a fixed order, then either
 * builds the binding or throws, naming the first ID it could not find. Callers reach the inputs,
 * the toggle and the button through the public fields, and put getRoot on screen.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilalin.pets.R;

/**
 * The Wi-Fi password step of adding a device (activity_select_wifiv2): the SSID and password
 * inputs, the show/hide toggle with its icon, and the submit button.
 */
public final class WifiPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText ssidInput;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final LinearLayout visibilityButton;

  @NonNull
  public final ImageView visibilityIcon;

  @NonNull
  public final TextView submitButton;

  private WifiPasswordBinding(@NonNull LinearLayout rootView, @NonNull EditText ssidInput,
      @NonNull EditText passwordInput, @NonNull LinearLayout visibilityButton,
      @NonNull ImageView visibilityIcon, @NonNull TextView submitButton) {
    this.rootView = rootView;
    this.ssidInput = ssidInput;
    this.passwordInput = passwordInput;
    this.visibilityButton = visibilityButton;
    this.visibilityIcon = visibilityIcon;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout parameters have no container to resolve
   * against, and the caller must add getRoot to the hierarchy itself.
   */
  @NonNull
  public static WifiPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // activity_select_wifiv2
    View root = inflater.inflate(R.layout.activity_select_wifiv2, parent, false);
    // The inflater is always told not to attach, and the view is added here instead. That way
    // inflate returns the layout's own root, not the parent, and bind receives the right view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so breaking out of this labeled block
    // leaves id at the first missing view. For example, if et_password is absent, the search stops
    // there and the error names that ID, even when later views are also absent.
    missingId: {
      id = R.id.et_ssid;
      EditText ssidInput = ViewBindings.findChildViewById(rootView, id);
      if (ssidInput == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.ll_password_visibility;
      LinearLayout visibilityButton = ViewBindings.findChildViewById(rootView, id);
      if (visibilityButton == null) {
        break missingId;
      }

      id = R.id.iv_password_visibility;
      ImageView visibilityIcon = ViewBindings.findChildViewById(rootView, id);
      if (visibilityIcon == null) {
        break missingId;
      }

      id = R.id.submit_button;
      TextView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // Reaching this line means all five children were found. The cast requires the root passed
      // to bind to be a LinearLayout; any other root type throws ClassCastException here.
      return new WifiPasswordBinding((LinearLayout) rootView, ssidInput, passwordInput,
          visibilityButton, visibilityIcon, submitButton);
    }
    // getResourceName turns the numeric ID back into its package:type/name form, so the message
    // names the missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
