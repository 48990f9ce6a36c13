/*
 * Inflates or wraps the activity_device_share_manage_detail layout and holds a button, a nested
 * LinearLayout, a RecyclerView, a SmartRefreshLayout and a status text view under a LinearLayout
 * root. Both inflate overloads lead into bind, which checks the five ids in declaration order and
 * throws NullPointerException for the first one absent; no included layouts are involved.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.prilalin.pets.R;

public final class RefreshButtonListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnGetData;

  @NonNull
  public final LinearLayout layoutRefreshPlus;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The type comes from the SmartRefreshLayout library; this binding only holds the reference and
   * configures nothing on it.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvStatus;

  private RefreshButtonListBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnGetData, @NonNull LinearLayout layoutRefreshPlus,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.btnGetData = btnGetData;
    this.layoutRefreshPlus = layoutRefreshPlus;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshButtonListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent; the returned root stays detached until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefreshButtonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is fixed here; attachToParent is applied by the addView call below, not
    // by the inflater, and needs a non-null parent when true.
    View root = inflater.inflate(R.layout.activity_device_share_manage_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshButtonListBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.btnGetData;
      AppCompatButton btnGetData = ViewBindings.findChildViewById(rootView, id);
      if (btnGetData == null) {
        break missingId;
      }

      id = R.id.layoutRefreshPlus;
      LinearLayout layoutRefreshPlus = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefreshPlus == null) {
        break missingId;
      }

      // Uses the shared recyclerView id, the same one RefreshIncludeBinding, RefreshListBinding
      // and SearchListBinding look up.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Reached only after all five lookups; the root is then cast to LinearLayout.
      return new RefreshButtonListBinding((LinearLayout) rootView, btnGetData, layoutRefreshPlus,
          recyclerView, refreshLayout, tvStatus);
    }
    // The id still held names the failing view, for example tvStatus when only the status text is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
