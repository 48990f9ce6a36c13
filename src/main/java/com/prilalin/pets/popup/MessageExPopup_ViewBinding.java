/*
 * Sets MessageExPopup's three TextView fields from source by id and clears them in unbind; a
 * missing id or a view that is not a TextView makes the constructor throw with the quoted field
 * name.
 */
package com.prilalin.pets.popup;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilalin.pets.R;

public class MessageExPopup_ViewBinding implements Unbinder {
  private MessageExPopup target;

  public MessageExPopup_ViewBinding(MessageExPopup target, View source) {
    this.target = target;

    target.tvAllRead = Utils.findRequiredViewAsType(source, R.id.tv_all_read, "field 'tvAllRead'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageExPopup target = this.target;
    // Throws on a second call, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAllRead = null;
    target.tvDelete = null;
    target.tvCancel = null;
  }
}
