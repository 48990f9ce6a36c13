/*
 * Fills FamilyPopUp's two view fields from a given root view and clears them again on unbind.
 * findRequiredViewAsType throws, naming the quoted field, if an id is missing or the view has
 * another type.
 */
package com.prilalin.pets.popup;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilalin.pets.R;

public class FamilyPopUp_ViewBinding implements Unbinder {
  private FamilyPopUp target;

  public FamilyPopUp_ViewBinding(FamilyPopUp target, View source) {
    this.target = target;

    target.tvFamilyManage = Utils.findRequiredViewAsType(source, R.id.tv_family_manage, "field 'tvFamilyManage'", TextView.class);
    target.rvFamily = Utils.findRequiredViewAsType(source, R.id.rv_family, "field 'rvFamily'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FamilyPopUp target = this.target;
    // A second unbind throws, since target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFamilyManage = null;
    target.rvFamily = null;
  }
}
