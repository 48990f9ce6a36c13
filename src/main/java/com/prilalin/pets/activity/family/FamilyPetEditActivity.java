/*
 * Lists pets with tick boxes for three flows chosen by the "type" extra. "create" picks pets for a
 * new family, "add" joins pets to an existing family, and "remove" forwards a selection to the
 * family list screen. initData parses the family from "bean" and builds the adapter. onResume
 * reads the type and reloads the list from the server on every resume, so earlier ticks are
 * replaced by fresh data. The finish button then runs createFamily, addPets or the forward step,
 * each reading the isSelect flags that the rows toggle.
 */
package com.prilalin.pets.activity.family;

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
import base.view.RoundCheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilalin.pets.R;
import com.prilalin.pets.activity.MainActivity;
import com.prilalin.pets.bean.PetsBean;
import com.google.gson.reflect.TypeToken;
import com.elmetia.datakit.bean.FamilyBean;
import com.petlayson.common.http.RespMsg;

import network.ServiceFactory;
import app.common.ImageLoader;
import log.Logger;
import rx.RxSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FamilyPetEditActivity extends PetBaseActivity {
    @BindView(R.id.cl_titlebar)
    public ConstraintLayout clTitlebar;
    /**
     * Parsed from the "bean" extra. Its id filters the "add" list, is sent by addPets, and is
     * forwarded in "remove" mode.
     */
    private FamilyBean family;
    @BindView(R.id.rv)
    public RecyclerView rv;
    @BindView(R.id.tv_back)
    public TextView tvBack;
    @BindView(R.id.tv_family_name)
    public TextView tvFamilyName;
    @BindView(R.id.tv_finish)
    public TextView tvFinish;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_top)
    public TextView tvTop;
    /**
     * Holds the displayed pets; every finish action reads the selection from its data.
     */
    private BaseQuickAdapter<PetsBean, BaseViewHolder> petAdapter;
    /**
     * Set in onResume, not initData, so it stays null until the first resume.
     */
    private String type;
    FamilyApi familyApi = new ServiceFactory().create(FamilyApi.class);

    /**
     * Loads the pet list from listAllMemberPets and shows it; only in "add" mode is the list
     * filtered first.
     */
    private void loadPets() {
        this.familyApi.listAllMemberPets().doOnSubscribe(loadingDialog).subscribeOn(RxSchedulers.scheduler()).observeOn(RxSchedulers.scheduler()).subscribeWith(new CustomDisposableForJava<RespMsg<ArrayList<PetsBean>>>(this.context, loadingDialog) {
            @Override
            public void onNext(RespMsg<ArrayList<PetsBean>> t) {
                try {
                    super.onNext(t);
                    if ("200".equals(t.code)) {
                        // When adding, hide pets that already belong to this family
                        if ("add".equals(FamilyPetEditActivity.this.type)) {
                            for (int i = 0; i < t.data.size(); i++) {
                                // After removing index i, the next pet shifts into slot i, so the
                                // index steps back. For example, familyIds [F, F, G], with F as
                                // this family's id, leave only G. family.id is the receiver here,
                                // so in "add" mode the parsed family needs an id.
                                if (FamilyPetEditActivity.this.family.id.equals(t.data.get(i).familyId)) {
                                    t.data.remove(i);
                                    i--;
                                }
                            }
                        }
                        FamilyPetEditActivity.this.petAdapter.setList(t.data);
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
     * Loads only this family's pets, used in "remove" mode, and shows them unfiltered.
     */
    private void loadFamilyPets() {
        this.familyApi.listFamilyPets(this.family.id).doOnSubscribe(loadingDialog).subscribeOn(RxSchedulers.scheduler()).observeOn(RxSchedulers.scheduler()).subscribeWith(new CustomDisposableForJava<RespMsg<ArrayList<PetsBean>>>(this.context, loadingDialog) {
            @Override
            public void onNext(RespMsg<ArrayList<PetsBean>> t) {
                try {
                    super.onNext(t);
                    if ("200".equals(t.code)) {
                        FamilyPetEditActivity.this.petAdapter.setList(t.data);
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
     * Builds the create request from three inputs: the name the previous screen put in the extras,
     * the device serials passed as a JSON string array, and the ticked pet ids.
     */
    private void createFamily() {
        Bundle bundle = getIntent().getExtras();
        HashMap<String, Object> params = new HashMap<>();
        params.put("name", bundle.getString("familyName"));
        String deviceSns = getIntent().getStringExtra("deviceSns");
        // Serials are included only when the extra is non-empty, parsed into a list of strings
        // through a TypeToken.
        if (!TextUtils.isEmpty(deviceSns)) {
            ArrayList<String> sns = GsonUtils.fromJson(deviceSns, new TypeToken<ArrayList<String>>() {
            }.getType());
            params.put("deviceSns", sns);
        }
        // Ids are converted to Long, as in addPets.
        ArrayList petIds = new ArrayList<>();
        for (PetsBean bean : this.petAdapter.getData()) {
            if (bean.isSelect) {
                petIds.add(Long.valueOf(bean.id));
            }
        }
        // petIds is left out entirely when nothing is ticked, whereas addPets always sends an
        // array.
        if (petIds.size() > 0) {
            params.put("petIds", petIds);
        }
        this.familyApi.createFamily(params).doOnSubscribe(loadingDialog).subscribeOn(RxSchedulers.scheduler()).observeOn(RxSchedulers.scheduler()).subscribeWith(new CustomDisposableForJava<RespMsg<Object>>(this.context, loadingDialog) {
            @Override
            public void onNext(RespMsg<Object> t) {
                try {
                    if ("200".equals(t.code)) {
                        ToastUtils.showShort(R.string.create_success);
                        // On success the main screen is opened; this screen is not finished here.
                        FamilyPetEditActivity.this.openActivity(MainActivity.class);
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
     * Sends the family id and the ticked pet ids as a Long array; with nothing ticked the array is
     * empty.
     */
    private void addPets() {
        ArrayList<Long> longs = new ArrayList<>();
        for (int i = 0; i < this.petAdapter.getData().size(); i++) {
            if (this.petAdapter.getData().get(i).isSelect) {
                longs.add(Long.valueOf(this.petAdapter.getData().get(i).id));
            }
        }
        Long[] ids = toLongArray(longs);
        HashMap<String, Object> params = new HashMap<>();
        params.put("familyId", this.family.id);
        params.put("petIds", ids);
        this.familyApi.joinFamilyByPet(params).doOnSubscribe(loadingDialog).subscribeOn(RxSchedulers.scheduler()).observeOn(RxSchedulers.scheduler()).subscribeWith(new CustomDisposableForJava<RespMsg<Object>>(this.context, loadingDialog) {
            @Override
            public void onNext(RespMsg<Object> t) {
                try {
                    if ("200".equals(t.code)) {
                        // Extras may be null, and a fresh bundle is used then. The family is
                        // serialized again under "bean" for the detail screen.
                        Bundle b = FamilyPetEditActivity.this.getIntent().getExtras();
                        if (b == null) {
                            b = new Bundle();
                        }
                        b.putString("bean", GsonUtils.toJson(FamilyPetEditActivity.this.family));
                        FamilyPetEditActivity.this.openActivity(FamilyDetailActivity.class, b);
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
     * Copies into a Long array of equal length; an empty list gives an empty array.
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
        return R.layout.activity_family_pets;
    }

    @Override
    protected void initData() {
        String data = getIntent().getStringExtra("bean");
        this.family = GsonUtils.fromJson(data, FamilyBean.class);
        BaseQuickAdapter<PetsBean, BaseViewHolder> baseQuickAdapter = new BaseQuickAdapter<PetsBean, BaseViewHolder>(R.layout.item_pet_edit) {
            @Override
            protected void convert(BaseViewHolder helper, final PetsBean item) {
                helper.setText(R.id.tv_family_name, item.name);
                ImageView ivUerhead = (ImageView) helper.getView(R.id.iv_uerhead);
                ImageLoader.loadImage(FamilyPetEditActivity.this.context, item.petPicUrl, ivUerhead);
                final RoundCheckBox checkBox = (RoundCheckBox) helper.getView(R.id.checkbox);
                checkBox.setChecked(item.isSelect);
                // A tap anywhere on the row is routed through the checkbox, so both paths share
                // one toggle.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkBox.performClick();
                    }
                });
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PetsBean petsBean = item;
                        // Flips the flag on the bound pet and rebinds every row. Each rebind sets
                        // the checkbox from isSelect, so the box shows the flag.
                        petsBean.isSelect = !petsBean.isSelect;
                        notifyDataSetChanged();
                    }
                });
            }
        };
        this.petAdapter = baseQuickAdapter;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        this.rv.setLayoutManager(layoutManager);
        this.rv.setAdapter(this.petAdapter);
        // Shown whenever the adapter's list is empty, including before a load returns data.
        this.petAdapter.setEmptyView(R.layout.view_empty_pets);
    }

    @OnClick({R.id.tv_finish})
    public void onBindClick(View view) {
        if (view.getId() == R.id.tv_finish) {
            // A null or unrecognised type makes the button do nothing.
            if ("create".equals(this.type)) {
                createFamily();
            } else if ("add".equals(this.type)) {
                addPets();
            } else if ("remove".equals(this.type)) {
                Bundle bundle = getIntent().getExtras();
                if (bundle == null) {
                    bundle = new Bundle();
                }
                bundle.putString("type", "remove_pet");
                // The whole adapter list, ticked or not, is serialized as JSON under "pets". The
                // current extras are kept, and type is overwritten with "remove_pet".
                bundle.putString("pets", GsonUtils.toJson(this.petAdapter.getData()));
                bundle.putString("familyId", this.family.id);
                openActivity(FamilyListActivity.class, bundle);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The family name line, type and list are refreshed from the intent and the server on each
        // resume.
        this.tvFamilyName.setText(getIntent().getStringExtra("familyName"));
        this.type = getIntent().getStringExtra("type");
        if ("create".equals(this.type)) {
            setTitle(getString(R.string.all_pets));
            loadPets();
        } else if ("add".equals(this.type)) {
            this.tvFinish.setText(R.string.done);
            // The prompt wraps the familyName extra between two string resources; a missing extra
            // is concatenated as the text "null".
            this.tvTop.setText(getString(R.string.family_add_pet_text1) + getIntent().getStringExtra("familyName") + getString(R.string.family_add_pet_text2));
            loadPets();
            setTitle(getString(R.string.all_pets));
        } else if ("remove".equals(this.type)) {
            this.tvFinish.setText(R.string.delete);
            this.tvTop.setText(getString(R.string.family_add_pet_text1) + getIntent().getStringExtra("familyName") + getString(R.string.family_add_pet_text2));
            // Remove mode lists only this family's pets, so the ticks pick which of them to
            // forward.
            loadFamilyPets();
            setTitle(getString(R.string.remove_pet));
        }
    }
}
