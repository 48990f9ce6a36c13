/*
 * Binds each family member row. It shows the nickname and role label, enables the swipe-to-delete
 * menu only for non-admin members, and attaches a delete listener that leads back to
 * FamilyMemberActivity.deleteMember.
 */
package com.prilalin.pets.activity.family;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilalin.pets.R;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.elmetia.datakit.bean.FamilyBean;

class MemberAdapter extends BaseQuickAdapter<FamilyBean.FamilyMember, BaseViewHolder> {
  final FamilyMemberActivity activity;

  MemberAdapter(FamilyMemberActivity activity, int layoutResId) {
    super(layoutResId);
    this.activity = activity;
  }

  @Override
  protected void convert(final BaseViewHolder helper, final FamilyBean.FamilyMember item) {
    helper.setText(R.id.tv_member_name, item.nickName);

    EasySwipeMenuLayout view = helper.getView(R.id.layout_swipe);
    // Rows with role 1 cannot be swiped left, so their delete button stays hidden; rows with any
    // other role can be swiped.
    if (item.role == 1 ) {// 管理员
      helper.setText(R.id.tv_role, activity.getString(R.string.role_admin));
      view.setCanLeftSwipe(false);
    } else {
      helper.setText(R.id.tv_role, activity.getString(R.string.role_member));
      view.setCanLeftSwipe(true);
    }

    // The holder is passed along so the row position is read when deletion is confirmed, not when
    // the row was bound.
    helper.findView(R.id.tv_delete).setOnClickListener(new DeleteClickListener(this, item, helper));

  }
}
