/*
 * Holds the views of activity_register_sms_code. inflate always inflates without attaching and, if
 * asked, adds the root to the parent itself. bind looks up each required view by id and builds the
 * binding only when every one is found. Otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilalin.pets.R;

import common.IncludedBinding;

/**
 * The register-by-SMS screen (activity_register_sms_code): the title bar, the phone and code
 * inputs, the send-code button and the next button.
 */
public final class SmsCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncludedBinding titleBar;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final EditText codeInput;

  @NonNull
  public final TextView sendButton;

  @NonNull
  public final TextView nextButton;

  private SmsCodeBinding(@NonNull LinearLayout rootView, @NonNull IncludedBinding titleBar,
      @NonNull EditText phoneInput, @NonNull EditText codeInput, @NonNull TextView sendButton,
      @NonNull TextView nextButton) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.phoneInput = phoneInput;
    this.codeInput = codeInput;
    this.sendButton = sendButton;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmsCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters have nothing to resolve against until the
    // caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmsCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // activity_register_sms_code
    View root = inflater.inflate(R.layout.activity_register_sms_code, parent, false);
    // The layout is inflated unattached, so inflate returned the layout root rather than the
    // parent. When attachToParent is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmsCodeBinding bind(@NonNull View rootView) {
    // Holds the id last looked up, so the error after the block names the view that was missing.
    int id;
    // Any break leaves this labelled block for the throw below; only a complete set of views
    // reaches the return.
    missingId: {
      id = R.id.cl_titlebar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The included title bar gets its own binding, which runs its own lookups and throws on its
      // own if a view is missing.
      IncludedBinding bindtitleBar = IncludedBinding.bind(titleBar);

      id = R.id.et_phone;
      EditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = R.id.tv_send_code;
      TextView sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new SmsCodeBinding((LinearLayout) rootView, bindtitleBar, phoneInput, codeInput,
          sendButton, nextButton);
    }
    // getResourceName gives the id in package:type/entry form, so a missing et_code appears as a
    // name ending in id/et_code.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
