/*
 * Lets the user pick a country or region from a grouped list read from a bundled JSON asset, and
 * stores the choice in UserInfoHolder. initView builds an outer adapter of groups, where each row
 * holds its own inner list of countries, and then calls loadAreas. loadAreas reads and parses the
 * asset off the main thread and passes the result to showAreaList. showAreaList groups the beans
 * by prifixCn, marks the current country, fills the adapter and side bar, and scrolls to the
 * marked group. Tapping a side bar letter scrolls to that group; tapping a country saves it and
 * finishes the activity.
 */
package com.prilalin.pets.activity.other;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import user.UserInfoHolder;

import app.api.NoticeApi;

import base.activity.PetBaseActivity;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilalin.pets.R;
import com.prilalin.pets.bean.AreaBean;
import com.prilalin.pets.bean.AreaList;
import com.google.gson.reflect.TypeToken;
import com.syvotec.sidebar.SideBarView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import log.Logger;

import rx.RxSchedulers;


import network.ServiceFactory;

public class SelectAreaActivity extends PetBaseActivity implements SideBarView.SideBarListener {

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.rv)
    public RecyclerView rv;

    @BindView(R.id.side_bar)
    public SideBarView sideBar;

    @BindView(R.id.cl_titlebar)
    ConstraintLayout clTitlebar;

    /**
     * Outer adapter with one row per AreaList group. Its data is also what scrollToPrefix
     * searches, so it must be filled before side bar letters can scroll anywhere.
     */
    private BaseQuickAdapter<AreaList, BaseViewHolder> adapter;

    private LinearLayoutManager layoutManager;

    private NoticeApi api = new ServiceFactory().create(NoticeApi.class);

    /**
     * Distinct upper-cased group prefixes, in adapter order. updateSideBar rebuilds this list from
     * scratch each time data is shown.
     */
    private List<String> prefixes = new ArrayList<>();



    private void loadAreas() {
        // The file is read on the io scheduler and parsed on computation. The result reaches
        // showAreaList on the main thread because that method touches views. AutoDispose ties the
        // subscription to the activity's lifecycle.
        Observable.fromCallable(() -> readCountryJson())
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.computation())
                .map(json -> parseAreas(json))
                .observeOn(RxSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(area -> showAreaList(area), e -> logError(e));
    }

    /**
     * Only the exception message is logged; nothing is retried or shown to the user.
     */
    private static void logError(Throwable e) throws Exception {
        Logger.d("getLocalArea", "error: " + e.getMessage());
    }

    /**
     * Returns Object so it fits the Rx map step. The value is an ArrayList<AreaBean>, and
     * showAreaList casts it back.
     */
    private Object parseAreas(String json) throws Exception {
        return GsonUtils.fromJson(json, new TypeToken<ArrayList<AreaBean>>() {
        }.getType());
    }

    /**
     * Prefixes are upper-cased before the duplicate check, so groups "a" and "A" share one letter.
     */
    private void updateSideBar(List<AreaList> data) {
        prefixes.clear();
        for (AreaList temp : data) {
            String prefix = temp.prefix.toUpperCase();
            if (!prefixes.contains(prefix)) {
                prefixes.add(prefix);
            }
        }
        sideBar.setLetters(prefixes);
        sideBar.setVisibility(View.VISIBLE);
    }

    /**
     * Runs on the io thread through fromCallable. The whole asset is read into one buffer sized by
     * available() and decoded as UTF-8.
     */
    private String readCountryJson() throws Exception {
        // 加载国家数据
        InputStream is = context.getAssets().open("countryCodeAndPhoneCode_group.json");
        byte[] buffer = new byte[is.available()];
        is.read(buffer);
        is.close();
        return new String(buffer, "UTF-8");
    }


    private void showAreaList(Object areaObject) throws Exception {

        // Chinese names are saved when the language is "zh" and English names otherwise, which
        // matches the labels the inner list shows.
        String language = java.util.Locale.getDefault().getLanguage();

        // Beans are bucketed by prifixCn exactly as stored, with no case change. For example, two
        // beans with prifixCn "B" land in one list under key "B".
        HashMap<String, ArrayList<AreaBean>> areaMap = new HashMap<>();
        ArrayList<AreaBean> areas = (ArrayList<AreaBean>) areaObject;
        for (AreaBean bean : areas) {
            String letter = bean.prifixCn;
            ArrayList<AreaBean> list = areaMap.get(letter);
            if (list == null) {
                list = new ArrayList<>();
                areaMap.put(letter, list);
            }
            list.add(bean);
        }

        ArrayList<AreaList> areaList = new ArrayList<>();
        // Groups come out in HashMap key order, since nothing here sorts them. The side bar
        // letters follow that same order.
        Set<String> set = areaMap.keySet();
        for (String letter : set) {
            AreaList bean = new AreaList();
            bean.prefix = letter;
            bean.list = areaMap.get(letter);
            areaList.add(bean);
        }
        int position = 0;
        // 根据手机系统选择国家
        String countryCode = UserInfoHolder.getCountryCode();
        // With no saved country, the device locale's country (e.g. "US") is matched against
        // countryCode. That match is saved as the user's country code, phone code and name. With a
        // saved code, the match is only highlighted.
        if (TextUtils.isEmpty(countryCode)) {
            String country = java.util.Locale.getDefault().getCountry();
            for (int i = 0; i < areaList.size(); i++) {
                for (int j = 0; j < areaList.get(i).list.size(); j++) {
                    if (areaList.get(i).list.get(j).countryCode.equals(country)) {
                        areaList.get(i).list.get(j).isSelect = true;

                        UserInfoHolder.setCountryCode(areaList.get(i).list.get(j).countryCode);
                        UserInfoHolder.setPhoneCode(areaList.get(i).list.get(j).phoneCode);
                        if ("zh".equals(language.toLowerCase())) {
                            UserInfoHolder.setCountryName(areaList.get(i).list.get(j).chineseName);
                        } else {
                            UserInfoHolder.setCountryName(areaList.get(i).list.get(j).englishName);
                        }

                        // This is the group index, not the country index, because the outer list
                        // scrolls by group. For example, a match in the third group gives 2; with
                        // no match it stays 0.
                        position = i;
                        break;
                    }
                }
            }
        } else {
            for (int i = 0; i < areaList.size(); i++) {
                for (int j = 0; j < areaList.get(i).list.size(); j++) {
                    if (areaList.get(i).list.get(j).countryCode.equals(countryCode)) {
                        position = i;
                        areaList.get(i).list.get(j).isSelect = true;
                        break;
                    }
                }
            }
        }

        // The adapter data must be set before the side bar is filled, because a letter tap
        // searches adapter.getData().
        adapter.setList(areaList);

        updateSideBar(areaList);

        rv.scrollToPosition(position);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_area;
    }

    @Override
    protected void initView() {
        tvTitle.setText(getString(R.string.choice_area_code));

        // Captured once as final so the nested adapters and the click listener use one language
        // for labels and for the saved name.
        final String language = java.util.Locale.getDefault().getLanguage();

        adapter = new BaseQuickAdapter<AreaList, BaseViewHolder>(R.layout.item_area_list) {
            @Override
            protected void convert(@NonNull BaseViewHolder baseViewHolder, AreaList item) {
                ((TextView) baseViewHolder.findView(R.id.tv_prifix)).setText(item.prefix);

                RecyclerView rvCountry = baseViewHolder.findView(R.id.rv_country);

                BaseQuickAdapter<AreaBean, BaseViewHolder> countryAdapter = new BaseQuickAdapter<AreaBean, BaseViewHolder>(R.layout.item_area) {
                    @Override
                    protected void convert(@NonNull BaseViewHolder holder, AreaBean data) {
                        TextView tvName = holder.findView(R.id.tv_name);
                        if ("zh".equals(language.toLowerCase())) {
                            tvName.setText(data.chineseName);
                        } else {
                            tvName.setText(data.englishName);
                        }

                        // A selected country gets the FF159AFF background with white text. The
                        // else branch resets both values, because a reused holder may still carry
                        // the selected look.
                        if (data.isSelect) {
                            holder.findView(R.id.cl_container).setBackgroundColor(getColor(R.color.FF159AFF));
                            tvName.setTextColor(Color.WHITE);
                        } else {
                            holder.findView(R.id.cl_container).setBackgroundColor(Color.WHITE);
                            tvName.setTextColor(getResources().getColor(R.color.FF1A1A1A));
                        }

                        holder.findView(R.id.cl_container).setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                UserInfoHolder.setCountryCode(data.countryCode);
                                UserInfoHolder.setPhoneCode(data.phoneCode);
                                UserInfoHolder.setCountryName("zh".equals(language.toLowerCase()) ? data.chineseName : data.englishName);
                                // getData() here is the inner adapter's list, so only this group's
                                // beans are cleared before the tapped one is marked.
                                for (AreaBean temp : getData()) {
                                    temp.isSelect = false;
                                }
                                data.isSelect = true;

                                finish();
                            }
                        });
                    }
                };
                LinearLayoutManager countryLayoutManager = new LinearLayoutManager(SelectAreaActivity.this.context);
                countryLayoutManager.setOrientation(RecyclerView.VERTICAL);
                rvCountry.setLayoutManager(countryLayoutManager);
                rvCountry.setAdapter(countryAdapter);

                countryAdapter.setList(item.list);
            }
        };


        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);

        setStatusBarColor(-1);
        clTitlebar.setBackgroundColor(getColor(R.color.white));


        sideBar.setListener(this);
        loadAreas();
    }

    @Override
    public void onLetterSelected(SideBarView sideBarView, int index, float positionY, String letter) {
        scrollToPrefix(letter);
    }

    /**
     * Linear search for the first group whose prefix equals the letter, ignoring case. For
     * example, letter "B" matches group "b". A result of -1 means no group matched, so nothing
     * scrolls. Offset 0 puts the group's header at the top.
     */
    private void scrollToPrefix(String prefix) {
        int position = -1;
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).prefix.equalsIgnoreCase(prefix)) {
                position = i;
                break;
            }
        }
        if (position != -1) {
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    @Override
    public void onTouchingChanged(SideBarView sideBarView, boolean hasLetter) {

    }
}
