package com.prilalin.pets.activity.family;

import android.view.View;

import com.prilalin.pets.popup.NormalMsgDialog;

/**
 * Confirm button of the member delete dialog. It dismisses the dialog, then asks
 * FamilyMemberActivity to delete the member at the holder's current adapter position.
 */
class ConfirmDeleteClickListener implements View.OnClickListener {
  final DeleteClickListener deleteClickListener;

  final NormalMsgDialog dialog;

  ConfirmDeleteClickListener(DeleteClickListener deleteClickListener, NormalMsgDialog dialog) {
    this.deleteClickListener = deleteClickListener;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
    deleteClickListener.memberAdapter.activity.deleteMember(deleteClickListener.member.userId, deleteClickListener.holder.getAdapterPosition());
  }
}
