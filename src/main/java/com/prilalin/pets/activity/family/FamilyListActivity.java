/*
 * Shows the user's families in a list, in one of two modes chosen by the intent's "type" extra.
 * Normally a row opens FamilyDetailActivity and the bottom button starts family creation. In
 * "remove_pet" mode each row gets a single-choice check mark, the family named by the "familyId"
 * extra is hidden, and the button moves the pets selected in the "pets" JSON into the chosen
 * family. onResume rereads the extras and reloads the list from FamilyApi on every resume, and
 * onNewIntent replaces the stored intent first so a relaunch takes effect.
 */
package com.prilalin.pets.activity.family;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import com.prilalin.pets.bean.PetsBean;
import com.google.gson.reflect.TypeToken;
import com.elmetia.datakit.bean.FamilyBean;
import com.petlayson.common.http.RespMsg;

import log.Logger;
import network.ServiceFactory;
import rx.RxSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 家庭列表页面
 */
public class FamilyListActivity extends PetBaseActivity {
    @BindView(R.id.tv_back)
    public TextView tvBack;

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.tv_right)
    public TextView tvRight;

    @BindView(R.id.cl_titlebar)
    public ConstraintLayout clTitlebar;

    @BindView(R.id.rv_family)
    public RecyclerView rvFamily;

    @BindView(R.id.tv_create_family)
    public TextView tvCreateFamily;

    FamilyApi api = new ServiceFactory().create(FamilyApi.class);

    private BaseQuickAdapter<FamilyBean, BaseViewHolder> adapter;

    private ArrayList<PetsBean> pets;// 毛孩子信息列表
    /**
     * Page mode. Only the value "remove_pet" is checked; any other value, including null, gives
     * the normal list.
     */
    private String type;// 页面类型
    /**
     * Compared against each loaded family's id in remove_pet mode; the first match is dropped from
     * the list.
     */
    private String familyId;// 不在列表中显示的家庭
    /**
     * Parsed into pets only when the selected family is submitted, in addPetsToFamily.
     */
    private String petsJson;// 需要关联毛孩子列表信息json

    @Override
    protected int getLayoutId() {
        return R.layout.activity_family_list;
    }

    @Override
    protected void initView() {
        setTitle(getString(R.string.title_activity_family_list));
        // The row binder reads type at bind time, so rows drawn after readIntentExtras show the
        // current mode.
        adapter = new BaseQuickAdapter<FamilyBean, BaseViewHolder>(R.layout.adapter_family) {
            @Override
            protected void convert(BaseViewHolder helper, FamilyBean item) {
                ImageView iv = helper.getView(R.id.iv);
                // In remove_pet mode the check mark mirrors item.isSelect, and tapping it toggles
                // that flag on the shared FamilyBean objects, which onBindClick later scans.
                if ("remove_pet".equals(type)) {// 种毛孩子
                    iv.setVisibility(View.VISIBLE);
                    if (item.isSelect) {
                        iv.setImageResource(R.drawable.adapter_select_checked);
                    } else {
                        iv.setImageResource(R.drawable.adapter_select_normal);
                    }

                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (item.isSelect) {
                                item.isSelect = false;
                            } else {
                                // Every item in adapter.getData() is cleared before this one is marked,
                                // so at most one family is selected at a time.
                                for (int i = 0; i < adapter.getData().size(); i++) {
                                    adapter.getData().get(i).isSelect = false;
                                }
                                item.isSelect = true;
                            }
                            // A full refresh is needed because clearing the other items changes
                            // rows besides this one.
                            notifyDataSetChanged();
                        }
                    });
                } else {
                    iv.setVisibility(View.GONE);
                }
                helper.setText(R.id.tv_name, item.name);
                // Builds the summary by concatenation. For example, 3 members, 2 devices and 1 pet
                // give "3" + member label + "2" + device label + "1" + pet label.
                helper.setText(R.id.tv_desc,
                        item.familyMembers.size() + getString(R.string.family_item_member) +
                        item.deviceCount + getString(R.string.family_item_device) + item.petCount + getString(R.string.family_item_pet));

                helper.findView(R.id.cl_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In remove_pet mode a row tap behaves exactly like tapping its check
                        // mark, so the selection logic lives in one place.
                        if ("remove_pet".equals(type)) {// 种毛孩子
                            iv.performClick();
                        } else {
                            Bundle bundle = new Bundle();
                            // The family goes to the detail page as JSON under "bean".
                            bundle.putString("bean", GsonUtils.toJson(item));
                            openActivity(FamilyDetailActivity.class, bundle);
                        }
                    }
                });
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvFamily.setLayoutManager(manager);
        rvFamily.setAdapter(adapter);
        // Shown whenever the adapter's list is empty, with the family tip replacing the layout's
        // default text.
        adapter.setEmptyView(R.layout.notata_view);
        TextView tvTip = adapter.getEmptyLayout().findViewById(R.id.tv_tip);
        tvTip.setText(R.string.family_notata_tip);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets the following onResume read the new extras through
        // getIntent.
        setIntent(intent);
        readIntentExtras(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        readIntentExtras(getIntent());
        // Runs on every resume, so returning from creating a family or from the detail page shows
        // fresh data.
        loadFamilies();
    }

    private void readIntentExtras(Intent intent) {
        type = intent.getStringExtra("type");
        petsJson = intent.getStringExtra("pets");
        familyId = intent.getStringExtra("familyId");
        // Only remove_pet mode changes the title and button text; otherwise the texts set in
        // initView and in the layout stay.
        if ("remove_pet".equals(type)) {// 种毛孩子
            setTitle(getString(R.string.title_activity_add_pet_to_family));
            tvCreateFamily.setText(R.string.add_pet_to_family_tip);
        }
    }

    private void loadFamilies() {
        api.listFamilies().doOnSubscribe(loadingDialog).subscribeOn(RxSchedulers.scheduler())
                .observeOn(RxSchedulers.scheduler()).subscribeWith(new CustomDisposableForJava<RespMsg<ArrayList<FamilyBean>>>(context, loadingDialog) {
            @Override
            public void onNext(RespMsg<ArrayList<FamilyBean>> msg) {
                try {
                    super.onNext(msg);
                    // Any response code other than "200" leaves the current list untouched, and
                    // exceptions in this handler are printed and swallowed.
                    if ("200".equals(msg.code)) {
                        if ("remove_pet".equals(type)) {// 种毛孩子
                            // Removes at most one family: the first whose non-empty id equals
                            // familyId. When familyId is null, no id matches and nothing is
                            // removed.
                            for (int i = 0; i < msg.data.size(); i++) {
                                if (!TextUtils.isEmpty(msg.data.get(i).id) && (msg.data.get(i).id).equals(familyId)) {
                                    msg.data.remove(i);
                                    break;
                                }
                            }

                            // With no other family left, the button text changes to the submit
                            // label, and onBindClick then opens family creation for these pets.
                            if (msg.data.isEmpty()) {
                                tvCreateFamily.setText(R.string.family_add_pet_submit);
                            }
                            adapter.setList(msg.data);
                        } else {
                            adapter.setList(msg.data);
                        }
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

    @OnClick({R.id.tv_create_family})
    public void onBindClick(View v) {
        Bundle bundle = new Bundle();
        if (v.getId() == R.id.tv_create_family) {// 新建家庭
            if ("remove_pet".equals(type)) {// 种毛孩子
                // Selection is exclusive, so the first selected family found is the only one; an
                // empty result means nothing is selected.
                String familyId = "";
                for (int i = 0; i < adapter.getData().size(); i++) {
                    if (adapter.getData().get(i).isSelect) {
                        familyId = adapter.getData().get(i).id;
                        break;
                    }
                }
                if (!TextUtils.isEmpty(familyId)) {// 种毛孩子到家庭
                    addPetsToFamily(familyId);
                } else {
                    // No selection with an empty list means there is no family to join, so a new
                    // family is created in remove_pet mode. When families are shown, the user is
                    // asked to pick one.
                    if (adapter.getData().isEmpty()) {// 种毛孩子到新建家庭
                        bundle.putString("type", "remove_pet");
                        openActivity(FamilyNameEditActivity.class, bundle);
                    } else {
                        ToastUtils.showLong(R.string.add_pet_to_family_select_tip);
                    }
                }
            } else {// 新建家庭
                // Normal mode always starts FamilyNameEditActivity with type "create".
                bundle.putString("type", "create");
                openActivity(FamilyNameEditActivity.class, bundle);
            }
        }
    }

    // 将选中的毛孩子加入家庭
    private void addPetsToFamily(String familyId) {
        // The "pets" JSON from the intent is parsed here at submit time rather than when the
        // intent is read.
        pets = GsonUtils.fromJson(petsJson, new TypeToken<ArrayList<PetsBean>>() {
        }.getType());
        ArrayList<Long> petIds = new ArrayList<>();
        // Keeps only pets with isSelect set. For example, pets with ids 5, 7 and 9, where 5 and 9
        // are selected, give petIds [5, 9].
        for (int i = 0; i < pets.size(); i++) {
            if (pets.get(i).isSelect) {
                petIds.add(Long.valueOf(pets.get(i).id));
            }
        }

        // The ids are sent as a Long array under "petIds", alongside the target familyId.
        final Long[] finalPetIds = toLongArray(petIds);

        HashMap<String, Object> params = new HashMap<>();
        params.put("familyId", familyId);
        params.put("petIds", finalPetIds);

        api.joinFamilyByPet(params).doOnSubscribe(loadingDialog)
                .subscribeOn(RxSchedulers.scheduler()).observeOn(RxSchedulers.scheduler())
                .subscribeWith(new CustomDisposableForJava<RespMsg<Object>>(context, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<Object> rspMdl) {
                        try {
                            // On code "200" a success toast is shown and the activity finishes;
                            // other codes leave the page open with no message from this handler.
                            if ("200".equals(rspMdl.code)) {
                                ToastUtils.showLong(R.string.add_pet_to_family_success);
                                finish();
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

    /**
     * Copies the list element by element into an array of the same length and order; an empty list
     * gives an empty array.
     */
    public static Long[] toLongArray(List<Long> list) {
        Long[] ret = new Long[list.size()];
        for (int i = 0; i < list.size(); i++) {
            ret[i] = list.get(i);
        }
        return ret;
    }
}
