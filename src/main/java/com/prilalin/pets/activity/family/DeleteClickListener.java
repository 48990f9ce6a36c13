package com.prilalin.pets.activity.family;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilalin.pets.R;
import com.prilalin.pets.popup.NormalMsgDialog;
import com.elmetia.datakit.bean.FamilyBean;

/**
 * Delete button behind a swiped member row. It opens a NormalMsgDialog with the delete message,
 * and nothing is deleted until the dialog's confirmView is clicked.
 */
class DeleteClickListener implements View.OnClickListener {
  final MemberAdapter memberAdapter;

  final FamilyBean.FamilyMember member;

  final BaseViewHolder holder;

  DeleteClickListener(MemberAdapter memberAdapter, FamilyBean.FamilyMember member, BaseViewHolder holder) {
    this.memberAdapter = memberAdapter;
    this.member = member;
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    NormalMsgDialog dialog = new NormalMsgDialog(memberAdapter.activity.context);
    dialog.contentView.setText(R.string.member_delete_msg);
    dialog.showPopupWindow();
    // Deletion is wired to confirmView, so only that button in the dialog triggers it.
    dialog.confirmView.setOnClickListener(new ConfirmDeleteClickListener(this, dialog));
  }
}
