/*
 * Lists the members of one family, passed as JSON in the "bean" extra. The user can invite
 * members, open the removal screen, or delete a single member by swiping its row. MemberAdapter
 * holds this activity so its row delete button can reach deleteMember through DeleteClickListener
 * and a confirmation dialog. deleteMember sends the request and, on success, drops that row from
 * the adapter's data.
 */
package com.prilalin.pets.activity.family;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.FamilyApi;
import base.activity.PetBaseActivity;
import base.http.rxandroid.CustomDisposableForJava;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilalin.pets.R;
import com.elmetia.datakit.bean.FamilyBean;
import com.petlayson.common.http.RespMsg;

import log.Logger;
import network.ServiceFactory;
import rx.RxSchedulers;

import java.util.HashMap;

/**
 * 家庭成员列表
 */
public class FamilyMemberActivity extends PetBaseActivity {
    FamilyApi api = new ServiceFactory().create(FamilyApi.class);

    private BaseQuickAdapter<FamilyBean.FamilyMember, BaseViewHolder> adapter;

    @BindView(R.id.tv_back)
    public TextView tvBack;

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.tv_right)
    public TextView tvRight;

    @BindView(R.id.cl_titlebar)
    public ConstraintLayout clTitlebar;

    @BindView(R.id.rv)
    public RecyclerView rv;

    @BindView(R.id.tv_add_member)
    public TextView tvAddMember;

    /**
     * Parsed once in initView; deleteMember reads its id for each request.
     */
    private FamilyBean family;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_family_member;
    }

    @Override
    protected void initView() {
        setTitle(getString(R.string.title_activity_family_member));
        tvRight.setText(R.string.family_remove);
        tvRight.setTextColor(context.getResources().getColor(R.color.text_red));
        // The remove action in the title bar is styled red; it opens FamilyMemberEditActivity.
        tvRight.setVisibility(View.VISIBLE);

        // The member list comes only from this extra; nothing here reloads it from the server.
        family = GsonUtils.fromJson(getIntent().getStringExtra("bean"), FamilyBean.class);
        // The adapter receives this activity so swipe deletion can call back into deleteMember.
        adapter = new MemberAdapter(this, R.layout.adapter_member);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(manager);
        rv.setAdapter(adapter);

        adapter.setList(family.familyMembers);
    }

    @OnClick({R.id.tv_add_member, R.id.tv_right})
    public void onBindClick(View v) {
        // Forwards the incoming extras, including the "bean" family JSON, to the next screen; an
        // empty bundle is used when the intent has none.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        switch (v.getId()) {
            case R.id.tv_add_member:// 邀请成员
                openActivity(FamilySearchInviteMemberActivity.class, bundle);
                break;
            case R.id.tv_right:// 移除成员
                // FamilyMemberEditActivity is opened with type "remove" added on top of the
                // forwarded extras.
                bundle.putString("type", "remove");
                openActivity(FamilyMemberEditActivity.class, bundle);
                break;
        }
    }

    // 删除家庭成员
    final void deleteMember(final long memberId, final int position) {
        // Called from the confirm button of the delete dialog with the member's userId and the
        // row's adapter position, read at confirm time.
        HashMap<String, Object> params = new HashMap<>();
        params.put("familyId", family.id);
        params.put("deleteMemberId", memberId);

        api.deleteMember(params).doOnSubscribe(loadingDialog)
                .subscribeOn(RxSchedulers.scheduler()).observeOn(RxSchedulers.scheduler())
                .subscribeWith(new CustomDisposableForJava<RespMsg<Object>>(context, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<Object> rspMdl) {
                        try {
                            super.onNext(rspMdl);
                            // Only code "200" removes the row. position indexes the adapter's data
                            // list, and the whole list is redrawn afterwards.
                            if ("200".equals(rspMdl.code)) {
                                ToastUtils.showLong(R.string.family_remove_tip);
                                adapter.getData().remove(position);
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        super.onError(ex);
                        Logger.d("TAG", "" + ex);
                    }
                });
    }
}
