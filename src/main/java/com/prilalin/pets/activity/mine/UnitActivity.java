/*
 * Lists unit groups, each UnitBean row holding its own nested list of UnitsBean options, and lets
 * the user choose one option per group. loadUnits fetches the groups, optionally filtered by the
 * "type" intent extra, and fills the outer adapter. Each outer row builds a fresh inner adapter
 * for its options. Tapping an unchecked option calls selectUnit, which sends updateUnit and, only
 * on "200", moves the check mark within that group. It then stores the chosen option as JSON in
 * UnitManager's selection slot matching its unitType and saves the selection. Load failures show
 * the base class's error view, and retry reloads.
 */
package com.prilalin.pets.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.NoticeApi;
import app.binding.LinearRecyclerBinding;

import base.activity.PetBaseActivity;
import base.http.rxandroid.CustomDisposableForJava;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilalin.pets.R;
import com.prilalin.pets.bean.UnitBean;
import com.google.gson.Gson;
import com.petlayson.common.http.RespMsg;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import rx.RxSchedulers;
import log.Logger;
import unit.UnitManager;
import unit.UnitSelection;
import network.ServiceFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class UnitActivity extends PetBaseActivity {

    private LinearRecyclerBinding binding;

    /**
     * Outer adapter with one row per group; each row's options live in a separate inner adapter.
     */
    private BaseQuickAdapter<UnitBean, BaseViewHolder> adapter;
    /**
     * Created when the field is initialised, so the same instance serves both loading and
     * updating.
     */
    private NoticeApi api = new ServiceFactory().create(NoticeApi.class);

    private String language = "zh";
    /**
     * Overwritten in onCreate by getStringExtra, which yields null when the "type" extra is
     * absent.
     */
    private String unitType = "";

    private void loadUnits() {
        HashMap<String, Object> params = new HashMap<>();
        // A null unitType sends no filter, while an empty string is still sent as "unitType".
        if (unitType != null) {
            params.put("unitType", unitType);
        }
        api.getUnits(params)
                .doOnSubscribe(loadingDialog)
                .subscribeOn(RxSchedulers.defaultScheduler())
                .observeOn(RxSchedulers.defaultScheduler())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new CustomDisposableForJava<RespMsg<ArrayList<UnitBean>>>(context, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<ArrayList<UnitBean>> entityRespMsg) {
                        try {
                            super.onNext(entityRespMsg);
                            // The loading state is cleared before the code check, so both the
                            // success and error paths start from it hidden.
                            UnitActivity.this.hideLoading();
                            if ("200".equals(entityRespMsg.code)) {
                                // setList replaces the outer rows wholesale, so a retry does not
                                // duplicate groups.
                                adapter.setList(entityRespMsg.data);
                            } else {
                                UnitActivity.this.showError();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            UnitActivity.this.showError();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Logger.d("TAG", e + "");
                        UnitActivity.this.showError();
                    }
                });
    }

    private void setupRecyclerView() {
        // Each bind creates a new inner adapter and layout manager for the row's nested list, so a
        // recycled row never keeps the options of its previous group.
        adapter = new BaseQuickAdapter<UnitBean, BaseViewHolder>(R.layout.item_unit) {

            @Override
            protected void convert(BaseViewHolder baseViewHolder, UnitBean item) {
                baseViewHolder.setText(R.id.name, item.name);
                RecyclerView recyclerView = baseViewHolder.getView(R.id.recycler_view);

                BaseQuickAdapter<UnitBean.UnitsBean, BaseViewHolder> adapter = new BaseQuickAdapter<UnitBean.UnitsBean, BaseViewHolder>(R.layout.item_units) {


                    @Override
                    protected void convert(BaseViewHolder baseViewHolder, UnitBean.UnitsBean bean) {
                        // For example, symbol "kg" with name "kilogram" displays as
                        // "kg(kilogram)".
                        baseViewHolder.setText(R.id.symbol, String.format("%s(%s)", bean.symbol, bean.name));
                        CheckBox checkbox = baseViewHolder.getView(R.id.checkbox);
                        checkbox.setChecked(bean.checked);
                        // The whole row is clickable, and the lambda captures this bind's bean and
                        // holder.
                        baseViewHolder.itemView.setOnClickListener(v -> onItemClick(bean, baseViewHolder, v));
                    }

                    private void onItemClick(UnitBean.UnitsBean bean, BaseViewHolder baseViewHolder, View v) {
                        // Tapping the option that is already selected sends no request.
                        if (bean.checked) {
                            return;
                        }
                        // Passing the inner adapter limits the checkbox reset to this group only.
                        selectUnit(bean, baseViewHolder.getBindingAdapterPosition(), this);
                    }
                };
                LinearLayoutManager layoutManager = new LinearLayoutManager(UnitActivity.this.context);
                layoutManager.setOrientation(RecyclerView.VERTICAL);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);
                adapter.setList(item.units);

            }
        };

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * The check state is changed only after the server confirms, so a failed request leaves the
     * list as it was.
     */
    private void selectUnit(UnitBean.UnitsBean bean, int position, BaseQuickAdapter<UnitBean.UnitsBean, BaseViewHolder> adapter) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("unit", bean.id);
        params.put("unitType", bean.unitType);
        api.updateUnit(params)
                .doOnSubscribe(loadingDialog)
                .subscribeOn(RxSchedulers.defaultScheduler())
                .observeOn(RxSchedulers.defaultScheduler())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new CustomDisposableForJava<RespMsg<Object>>(context, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<Object> entityRespMsg) {
                        try {
                            super.onNext(entityRespMsg);
                            if ("200".equals(entityRespMsg.code)) {
                                // All options in this group are unchecked before the chosen one is
                                // checked, which leaves exactly one checked per group.
                                for (UnitBean.UnitsBean unitsBean : adapter.getData()) {
                                    unitsBean.checked = false;
                                }
                                UnitBean.UnitsBean unitsBean = bean;
                                unitsBean.checked = true;

                                UnitSelection unitSelection = UnitManager.getInstance().selection;
                                Gson gson = new Gson();
                                // unitType is unboxed here and mapped to slot 1, 2 or 3. Any other
                                // number stores nothing, but the selection is still saved and the
                                // list refreshed.
                                if (unitsBean.unitType.intValue() == 1) {
                                    unitSelection.unit1 = gson.toJson(unitsBean);
                                } else if (unitsBean.unitType.intValue() == 2) {
                                    unitSelection.unit2 = gson.toJson(unitsBean);
                                } else if (unitsBean.unitType.intValue() == 3) {
                                    unitSelection.unit3 = gson.toJson(unitsBean);
                                }
                                UnitManager.getInstance().save(unitSelection);
                                // Rebinds every option row so each checkbox matches the updated
                                // checked flags.
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            // Failures in this handler are only printed, and no message is shown
                            // to the user.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Update errors are only logged, and the user gets no feedback.
                        Logger.d("TAG", e + "");
                    }
                });
    }

    @Override
    protected View getContentView() {
        // The recycler view is the view handed to the base class as this screen's content.
        return binding.recyclerView;
    }

    @Override
    protected void onRetryClick(View view) {
        super.onRetryClick(view);
        loadUnits();
    }

    @Override
    protected View getRootView() {
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Inflated before super.onCreate so that binding is non-null while the base onCreate runs;
        // getRootView and getContentView both dereference it.
        binding = LinearRecyclerBinding.inflate(getLayoutInflater());
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
        setTitle(getString(R.string.my_units));
        // Read before loadUnits so the first request carries the filter.
        unitType = getIntent().getStringExtra("type");
        setupRecyclerView();
        loadUnits();
        loadLanguage();
    }

    /**
     * Replaces the "zh" default with the device locale's language code, for example "en".
     */
    private void loadLanguage() {
        language = Locale.getDefault().getLanguage();
    }
}
