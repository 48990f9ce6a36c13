/*
 * Shows the members of a family passed in as JSON and lets the user tick members and delete them
 * in one server call. initData parses the "bean" extra, drops role 1 members, and builds a list
 * adapter whose row taps flip each member's isOwner flag. The list is filled only when the "type"
 * extra is "remove". Tapping the finish button in that mode calls deleteSelectedMembers, which
 * sends the ids of all flagged members with the family id and, on a "200" reply, returns RESULT_OK
 * and closes.
 */
package com.prilalin.pets.activity.family;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.FamilyApi;
import base.activity.PetBaseActivity;
import base.http.rxandroid.CustomDisposableForJava;
import base.view.RoundCheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilalin.pets.R;
import com.elmetia.datakit.bean.FamilyBean;
import com.petlayson.common.http.RespMsg;

import network.ServiceFactory;
import log.Logger;
import rx.RxSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FamilyMemberEditActivity extends PetBaseActivity {
    /**
     * Renders the member rows; its data list is the only place deleteSelectedMembers reads the
     * selection from.
     */
    private BaseQuickAdapter<FamilyBean.FamilyMember, BaseViewHolder> memberAdapter;
    @BindView(R.id.rv)
    public RecyclerView rv;
    @BindView(R.id.tv_back)
    public TextView tvBack;
    @BindView(R.id.tv_finish)
    public TextView tvFinish;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.cl_titlebar)
    public ConstraintLayout clTitlebar;
    /**
     * Copied from the "type" intent extra; only "remove" fills the list and enables deletion.
     */
    private String type;
    /**
     * Family parsed from the "bean" extra; its id is sent with the delete request.
     */
    private FamilyBean family;
    FamilyApi familyApi = new ServiceFactory().create(FamilyApi.class);

    /**
     * Collects every row whose isOwner flag is true, the flag the row tap toggles, as a Long id.
     * With nothing ticked, the request still goes out with an empty array.
     */
    private void deleteSelectedMembers() {
        ArrayList<Long> selectedMemberIds = new ArrayList<>();
        for (int i = 0; i < this.memberAdapter.getData().size(); i++) {
            if (this.memberAdapter.getData().get(i).isOwner) {
                selectedMemberIds.add(Long.valueOf(this.memberAdapter.getData().get(i).userId));
            }
        }
        Long[] ids = toLongArray(selectedMemberIds);
        HashMap<String, Object> params = new HashMap<>();
        params.put("familyId", this.family.id);
        params.put("deleteMemberIds", ids);
        // The loading dialog is shown on subscribe and handed to the subscriber together with the
        // context.
        this.familyApi.deleteMembersBatch(params).doOnSubscribe(loadingDialog).subscribeOn(RxSchedulers.scheduler()).observeOn(RxSchedulers.scheduler()).subscribeWith(new CustomDisposableForJava<RespMsg<Object>>(this.context, loadingDialog) {
            @Override
            public void onNext(RespMsg<Object> t) {
                try {
                    super.onNext(t);
                    // Only a literal "200" code counts as success; any other code leaves the
                    // screen open.
                    boolean equals = "200".equals(t.code);
                    if (equals) {
                        // RESULT_OK is set before finish so the caller's result callback sees the
                        // deletion.
                        FamilyMemberEditActivity.this.setResult(RESULT_OK);
                        FamilyMemberEditActivity.this.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Logger.d("TAG", "" + e);
            }
        });
    }

    /**
     * Copies the list element by element into a Long array of the same length; an empty list gives
     * a zero-length array.
     */
    public static Long[] toLongArray(List<Long> longArrayList) {
        Long[] longs = new Long[longArrayList.size()];
        for (int i = 0; i < longArrayList.size(); i++) {
            longs[i] = longArrayList.get(i);
        }
        return longs;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_family_member_edit;
    }

    @Override
    protected void initData() {
        setTitle(R.string.family_member);
        String data = getIntent().getStringExtra("bean");
        this.type = getIntent().getStringExtra("type");
        FamilyBean familyBean = GsonUtils.fromJson(data, FamilyBean.class);
        this.family = familyBean;
        // Members with role 1 are not offered for removal
        for (int i = 0; i < familyBean.familyMembers.size(); i++) {
            if (this.family.familyMembers.get(i).role == 1) {
                this.family.familyMembers.remove(i);
                i--;
            }
        }
        BaseQuickAdapter<FamilyBean.FamilyMember, BaseViewHolder> baseQuickAdapter = new BaseQuickAdapter<FamilyBean.FamilyMember, BaseViewHolder>(R.layout.item_member_edit) {
            @Override
            protected void convert(BaseViewHolder helper, final FamilyBean.FamilyMember item) {
                helper.setText(R.id.tv_family_name, item.nickName);
                RoundCheckBox checkBox = (RoundCheckBox) helper.getView(R.id.checkbox);
                // The checkbox mirrors isOwner on every bind, so rebinding shows the current flag.
                checkBox.setChecked(item.isOwner);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FamilyBean.FamilyMember familyMember = item;
                        // Flips the flag on the bound item and rebinds all rows, so the checkbox
                        // shows the new state.
                        familyMember.isOwner = !familyMember.isOwner;
                        notifyDataSetChanged();
                    }
                });
            }
        };
        this.memberAdapter = baseQuickAdapter;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        this.rv.setLayoutManager(layoutManager);
        this.rv.setAdapter(this.memberAdapter);
        // Outside "remove" mode the adapter gets no data and the list stays empty.
        if ("remove".equals(this.type)) {
            this.tvFinish.setText(R.string.delete);
            setTitle(getString(R.string.family_member_check));
            this.memberAdapter.setList(this.family.familyMembers);
            this.tvFinish.setBackgroundResource(R.drawable.shape_cr_red3);
        }
    }

    @OnClick({R.id.tv_finish})
    public void onBindClick(View view) {
        // Both the view id and the mode are checked, so the button does nothing outside "remove".
        if (view.getId() == R.id.tv_finish && "remove".equals(this.type)) {
            deleteSelectedMembers();
        }
    }
}
