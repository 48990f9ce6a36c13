/*
 * Shows the daily-records screen: a family name as title, a horizontal list of that family's pets,
 * four counters for today, and tiles that open record screens. initView calls loadFamilies, which
 * settles the current family id and name stored in APP and then calls loadPets and loadToday. Both
 * of those read that id. Closing the family popup sets the title and reruns the two loads, so
 * choosing another family refreshes the screen. All three requests share the base class's
 * loadingDialog as subscribe hook and error handler.
 */
package com.prilalin.pets.activity.daily;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.DeviceApi;
import app.api.FamilyApi;
import app.api.NoticeApi;
import app.api.PetApi;
import app.common.ImageLoader;

import base.activity.PetBaseActivity;
import base.http.rxandroid.CustomDisposableForJava;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilalin.pets.APP;
import com.prilalin.pets.R;
import com.prilalin.pets.activity.family.FamilyListActivity;
import com.prilalin.pets.bean.PetsBean;
import com.prilalin.pets.bean.TodayBean;
import com.prilalin.pets.popup.FamilyPopUp;
import com.elmetia.datakit.bean.FamilyBean;
import com.petlayson.common.http.RespMsg;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import rx.RxSchedulers;

import log.Logger;

import io.reactivex.functions.Consumer;

import razerdp.basepopup.BasePopupWindow;

import network.ServiceFactory;

/**
 * 功能：日常记录
 */
public class DailyActivity extends PetBaseActivity {
    @BindView(R.id.tv_back)
    public TextView tvBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_add)
    public ImageView ivAdd;
    @BindView(R.id.iv_report)
    public ImageView ivReport;
    @BindView(R.id.cl_titlebar)
    public ConstraintLayout clTitlebar;
    @BindView(R.id.rv_pet)
    public RecyclerView rvPet;
    @BindView(R.id.iv_setting)
    public ImageView ivSetting;
    @BindView(R.id.cl_feed)
    public ConstraintLayout clFeed;
    @BindView(R.id.cl_out_food)
    public ConstraintLayout clOutFood;
    @BindView(R.id.cl_water)
    public ConstraintLayout clWater;
    @BindView(R.id.cl_weight)
    public ConstraintLayout clWeight;
    @BindView(R.id.cl_active)
    public ConstraintLayout clActive;
    @BindView(R.id.cl_walk_pet)
    public ConstraintLayout clWalkPet;
    @BindView(R.id.cl_sleep)
    public ConstraintLayout clSleep;
    @BindView(R.id.tv_feed_count)
    public TextView tvFeedCount;
    @BindView(R.id.tv_grain_count)
    public TextView tvGrainCount;
    @BindView(R.id.tv_drink_count)
    public TextView tvDrinkCount;
    @BindView(R.id.tv_weight_count)
    public TextView tvWeightCount;

    /**
     * Horizontal pet list; its data is replaced as a whole by loadPets.
     */
    private BaseQuickAdapter<PetsBean, BaseViewHolder> petAdapter;
    /**
     * Family picker shown under the title. loadFamilies fills it, and its dismissal drives the
     * reloads.
     */
    private FamilyPopUp familyPopUp;

    /**
     * One service per API interface, created when the activity is constructed, before initView
     * runs.
     */
    FamilyApi familyService = new ServiceFactory().create(FamilyApi.class);
    DeviceApi recordService = new ServiceFactory().create(DeviceApi.class);
    NoticeApi statisticsService = new ServiceFactory().create(NoticeApi.class);
    PetApi todayService = new ServiceFactory().create(PetApi.class);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_daily;
    }

    @Override
    protected void initView() {
        familyPopUp = new FamilyPopUp(context);
        // Every dismissal reloads the title, the pet list and today's statistics from the family
        // stored in APP, however the popup was closed.
        familyPopUp.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tvTitle.setText(APP.getFamilyName());
                loadPets();
                loadToday();
            }
        });
        // Dismissing right after opening the family list also fires the dismiss listener, so the
        // pets and counters reload as well.
        familyPopUp.tvFamilyManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(FamilyListActivity.class);
                familyPopUp.dismiss();
            }
        });
        // Binds one pet per row: name, avatar, sex icon, weight and age.
        petAdapter = new BaseQuickAdapter<PetsBean, BaseViewHolder>(R.layout.item_pet) {
            @Override
            protected void convert(BaseViewHolder helper, PetsBean item) {
                helper.setText(R.id.tv_name, item.name);
                ImageLoader.loadImageNoOptions(context, item.petPicUrl, (ImageView) helper.findView(R.id.iv_avatar));
                // Values 0 and 2 show the girl icon. Value 1, and any other value, shows the boy
                // icon.
                switch (item.petSex) {
                    case 0:
                    case 2:
                        ImageLoader.loadImageResource(context, R.mipmap.ico_girl, (ImageView) helper.findView(R.id.iv_sex));
                        break;
                    case 1:
                    default:
                        ImageLoader.loadImageResource(context, R.mipmap.ico_boy, (ImageView) helper.findView(R.id.iv_sex));
                        break;
                }
                // Float division, so 4500 shows as "4.5" and 750 as "0.75".
                helper.setText(R.id.tv_weight, item.petWeight / 1000f + "");
                // Birthday is expected as "yyyy-MM-dd". If parsing fails, including on null, the
                // exception is caught and tv_age is cleared.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date birthday = format.parse(item.birthday);
                    // Both instants are cut down to whole days since the epoch before subtracting,
                    // so the value is a count of days. For example, today at day 19000 and a
                    // birthday at day 18635 give 365.
                    long age = System.currentTimeMillis() / 1000 / 60 / 60 / 24 - birthday.getTime() / 1000 / 60 / 60 / 24;
                    helper.setText(R.id.tv_age, age + "");
                } catch (Exception e) {
                    helper.setText(R.id.tv_age, "");
                    e.printStackTrace();
                }
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPet.setLayoutManager(layoutManager);
        rvPet.setAdapter(petAdapter);
        // Today's statistics are requested by loadFamilies once a family id has been settled.
        loadFamilies(true);
    }

    @OnClick({R.id.cl_feed, R.id.cl_out_food, R.id.cl_water, R.id.cl_weight, R.id.cl_active,
            R.id.cl_walk_pet, R.id.cl_sleep, R.id.tv_title, R.id.iv_setting})
    protected void onBindClick(View v) {
        Bundle bundle = new Bundle();
        // Feed and out-food open the same screen and differ only in the "type" extra. Water,
        // weight and setting open their own screens without extras.
        switch (v.getId()) {
            case R.id.cl_feed:
                bundle.putString("type", "feed");
                openActivity(DailyFeedOrEatActivity.class, bundle);
                break;
            case R.id.cl_out_food:
                bundle.putString("type", "out_food");
                openActivity(DailyFeedOrEatActivity.class, bundle);
                break;
            case R.id.cl_water:
                openActivity(DailyWaterActivity.class);
                break;
            case R.id.cl_weight:
                openActivity(DailyWeightActivity.class);
                break;
            // These three tiles only show a "not open" toast.
            case R.id.cl_active:
                showToast(getString(R.string.not_open));
                break;
            case R.id.cl_walk_pet:
                showToast(getString(R.string.not_open));
                break;
            case R.id.cl_sleep:
                showToast(getString(R.string.not_open));
                break;
            case R.id.tv_title:
                // getLocationOnScreen fills x and y of the title's top-left corner. Adding the
                // height places the popup at the title's bottom edge.
                int[] location = new int[2];
                tvTitle.getLocationOnScreen(location);
                familyPopUp.showPopupWindow(location[0], location[1] + tvTitle.getHeight());
                break;
            case R.id.iv_setting:
                openActivity(DailyDataSetActivity.class);
                break;
        }
    }

    /**
     * When showLoading is false, a no-op subscribe hook replaces loadingDialog, so no dialog
     * appears.
     */
    private void loadFamilies(boolean showLoading) {
        familyService.listFamilies()
                .doOnSubscribe(showLoading ? loadingDialog : new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        // 不显示加载框
                    }
                })
                .subscribeOn(RxSchedulers.defaultScheduler())
                .observeOn(RxSchedulers.defaultScheduler())
                .subscribeWith(new CustomDisposableForJava<RespMsg<ArrayList<FamilyBean>>>(context, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<ArrayList<FamilyBean>> resp) {
                        try {
                            super.onNext(resp);
                            // Nothing is done unless the code is "200" and the list has at least
                            // one family. In that case the title, pets and counters are not
                            // refreshed.
                            if ("200".equals(resp.code) && resp.data.size() > 0) {
                                // Rules: with no stored id, the first family becomes current.
                                // Otherwise the stored id is kept if it is in the list, or else
                                // the first family is taken. For example, stored "B" with [A, B]
                                // keeps B and marks it selected; stored "C" switches to A.
                                if (TextUtils.isEmpty(APP.getFamilyId())) {
                                    FamilyBean family = resp.data.get(0);
                                    APP.setFamilyId(family.id);
                                    APP.setFamilyName(family.name);
                                } else {
                                    boolean contain = false;
                                    // The loop does not stop at the first match, so every family
                                    // with the stored id gets isSelect set.
                                    for (FamilyBean family : resp.data) {
                                        if (APP.getFamilyId().equals(family.id)) {
                                            contain = true;
                                            family.isSelect = true;
                                        }
                                    }
                                    if (!contain) {
                                        FamilyBean family = resp.data.get(0);
                                        APP.setFamilyId(family.id);
                                        APP.setFamilyName(family.name);
                                    }
                                }
                                // The popup gets the list with the isSelect flags set above.
                                familyPopUp.setFamilies(resp.data);
                                tvTitle.setText(APP.getFamilyName());
                                // Pets and today's statistics are requested only after a family
                                // id has been settled above.
                                loadPets();
                                loadToday();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        // The base handler runs first; the error is then written to the debug log.
                        super.onError(e);
                        Logger.d("TAG", e + "");
                    }
                });
    }

    /**
     * Sends whatever family id APP holds at call time. It is called only after loadFamilies
     * settles the id, or when the popup is dismissed.
     */
    private void loadPets() {
        familyService.listFamilyPets(APP.getFamilyId())
                .doOnSubscribe(loadingDialog)
                .subscribeOn(RxSchedulers.defaultScheduler())
                .observeOn(RxSchedulers.defaultScheduler())
                .subscribeWith(new CustomDisposableForJava<RespMsg<ArrayList<PetsBean>>>(context, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<ArrayList<PetsBean>> resp) {
                        try {
                            super.onNext(resp);
                            // On a non-"200" code the previous list stays on screen.
                            if ("200".equals(resp.code)) {
                                petAdapter.setList(resp.data);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Logger.d("TAG", e + "");
                    }
                });
    }

    private void loadToday() {
        HashMap<String, Object> params = new HashMap<>();
        // The request body is a map with the single key "familyId".
        params.put("familyId", APP.getFamilyId());
        todayService.getTodayStatistic(params)
                .doOnSubscribe(loadingDialog)
                .subscribeOn(RxSchedulers.defaultScheduler())
                .observeOn(RxSchedulers.defaultScheduler())
                .subscribeWith(new CustomDisposableForJava<RespMsg<TodayBean>>(context, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<TodayBean> resp) {
                        try {
                            super.onNext(resp);
                            if ("200".equals(resp.code)) {
                                // Unit suffixes are appended to the raw numbers: grams for food
                                // and grain, seconds for drinking, kilograms for weight.
                                tvFeedCount.setText(resp.data.feedCount + "g");
                                tvGrainCount.setText(resp.data.grainCount + "g");
                                tvDrinkCount.setText(resp.data.drinkCount + "秒");
                                tvWeightCount.setText(resp.data.weightCount + "kg");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Logger.d("TAG", e + "");
                    }
                });
    }
}
