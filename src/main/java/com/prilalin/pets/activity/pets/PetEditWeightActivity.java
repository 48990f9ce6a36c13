/*
 * Lets the user pick a pet's weight on a ruler, then either creates a new pet or saves the new
 * weight of an existing one, depending on the "type" intent extra. initData links the number
 * display knlTopHead to the ruler brTopHead. The listener it registers keeps weightKg in step with
 * the ruler. When "type" is "edit", the pet arrives as JSON in the "petBean" extra and updatePet
 * sends it back with the new weight; otherwise createPet builds the request from the other extras.
 * Both requests go through petService and act only when the reply code is "200".
 */
package com.prilalin.pets.activity.pets;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import base.activity.PetBaseActivity;
import base.http.rxandroid.CustomDisposableForJava;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.prilalin.pets.APP;
import com.prilalin.pets.R;
import com.prilalin.pets.activity.MainActivity;
import com.prilalin.pets.bean.PetsBean;
import com.prilalin.pets.utils.WeightFormatter;
import com.prilalin.pets.weight.BooheeRuler;
import com.prilalin.pets.weight.KgNumberLayoutV2;
import com.petlayson.common.http.RespMsg;

import app.api.PetApi;
import rx.RxSchedulers;
import log.Logger;
import network.ServiceFactory;

import java.math.BigDecimal;
import java.util.HashMap;

public class PetEditWeightActivity extends PetBaseActivity {
    /**
     * Service proxy built once per activity instance; both network calls in this screen go through
     * it.
     */
    PetApi petService = new ServiceFactory().create(PetApi.class);
    @BindView(R.id.tvBack)
    public TextView tvBack;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.tvRight)
    public TextView tvRight;
    @BindView(R.id.clTitlebar)
    public ConstraintLayout clTitlebar;
    @BindView(R.id.ll_step)
    public LinearLayout llStep;
    @BindView(R.id.knl_top_head)
    public KgNumberLayoutV2 knlTopHead;
    @BindView(R.id.br_top_head)
    public BooheeRuler brTopHead;
    @BindView(R.id.tv_finish)
    public TextView tvFinish;
    @BindView(R.id.tv_weightHint)
    public TextView tvWeightHint;
    /**
     * Last weight reported by the ruler listener, read by both requests; it stays 0 until the
     * listener first fires.
     */
    private float weightKg = 0f;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pet_edit_weight;
    }

    @Override
    protected void initData() {
        brTopHead.setWarningValue(20); //设置警告值
        knlTopHead.bindRuler(brTopHead);
        knlTopHead.setMyCallback(new KgNumberLayoutV2.WeightListener() {
            @Override
            public void onWeightChanged(float weight) {
                weightKg = weight;
                // The threshold is ten times the ruler's warning value, so with the 20 set above,
                // any weight above 200 switches the number, unit and icon to the warning style,
                // while exactly 200 keeps the normal style.
                if (weight > brTopHead.getWarningValue() * 10) {
                    knlTopHead.weightView.setTextColor(Color.parseColor("#DC2727"));
                    knlTopHead.unitView.setTextColor(Color.parseColor("#DC2727"));
                    knlTopHead.iconView.setImageResource(R.mipmap.ic_light);
                } else {
                    knlTopHead.weightView.setTextColor(Color.parseColor("#181818"));
                    knlTopHead.unitView.setTextColor(Color.parseColor("#181818"));
                    knlTopHead.iconView.setImageResource(R.mipmap.ic_dark);
                }

            }

        });
        // The ruler starts at zero for a new pet; the edit branch below replaces this with the
        // stored weight.
        brTopHead.setFirstLoadCurrentScale(0.0f);

        if ("edit".equals(getIntent().getStringExtra("type"))) {
            llStep.setVisibility(View.GONE);
            PetsBean petBean = GsonUtils.fromJson(getIntent().getStringExtra("petBean"), PetsBean.class);
            tvFinish.setText(R.string.text_save);
            // The stored weight is in hundredths, so a petWeight of 525 places the ruler at 5.25.
            brTopHead.setFirstLoadCurrentScale(petBean.petWeight / 100f);
            // 4500/1000 gives the BigDecimal 4.5 and 9000/1000 gives 9, which WeightFormatter
            // renders with the Kg unit for the range hint.
            String mediumWeightMin = new BigDecimal(4500).divide(new BigDecimal(1000)).toString();
            String mediumWeightMax = new BigDecimal(9000).divide(new BigDecimal(1000)).toString();
            tvWeightHint.setText(petBean.petTypeName + getString(R.string.pet_add_normal_range) + WeightFormatter.formatWeight(mediumWeightMin, "Kg") + "~" + WeightFormatter.formatWeight(mediumWeightMax, "Kg"));
        }

        // This runs after the edit branch, so a non-empty petTypeName extra overwrites any hint
        // set there.
        String petTypeName = getIntent().getStringExtra("petTypeName");
        if (!TextUtils.isEmpty(petTypeName)) {
            tvWeightHint.setText("(" + petTypeName + "标准）的正常体重范围是\n4.5Kg-9.0Kg");
        }

    }

    @OnClick({R.id.tv_finish})
    protected void onBindClick(View v) {
        // Chooses the request from the same "type" extra that initData read, so the button label
        // and the action always match.
        if (v.getId() == R.id.tv_finish) {
            if ("edit".equals(getIntent().getStringExtra("type"))) {
                updatePet();
            } else {
                createPet();
            }
        }
    }


    private void updatePet() {

        // The pet is parsed again from the intent, so every field except the weight goes back as
        // it came in.
        PetsBean petBean = GsonUtils.fromJson(getIntent().getStringExtra("petBean"), PetsBean.class);
        // Converts to hundredths, e.g. weightKg 5.25 becomes 525; the int cast drops any fraction
        // below one hundredth.
        petBean.petWeight = (int) (weightKg * 100);

        // All editable fields are sent, the unchanged ones included, so the request carries the
        // whole pet and not only its weight.
        HashMap<String, Object> param = new HashMap<>();
        param.put("petId", petBean.id);
        param.put("name", petBean.name);
        param.put("petTypeId", petBean.petTypeId);
        param.put("petPicUrl", petBean.petPicUrl);
        param.put("petSex", petBean.petSex);
        param.put("birthday", petBean.birthday);
        param.put("petWeight", petBean.petWeight);

        petService.editPet(param).doOnSubscribe(loadingDialog)
                .subscribeOn(RxSchedulers.scheduler())
                .observeOn(RxSchedulers.scheduler())
                .subscribeWith(new CustomDisposableForJava<RespMsg<Object>>(context, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<Object> msg) {
                        try {
                            super.onNext(msg);
                            // Only code "200" acts; with any other code, super.onNext has already
                            // seen the reply and the screen stays open.
                            if ("200".equals(msg.code)) {
                                showToast(getString(R.string.pet_update_success));
                                Intent intent = new Intent();
                                // The caller receives the updated pet as JSON under
                                // "result_petBean", with result code 1024 rather than RESULT_OK.
                                intent.putExtra("result_petBean", GsonUtils.toJson(petBean));
                                PetEditWeightActivity.this.setResult(1024, intent);
                                finish();
                            }
                        } catch (Exception e) {
                            // An exception while handling the reply is printed and swallowed, so
                            // the activity stays open.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // After super.onError, the failure is only logged and the screen stays
                        // open for another try.
                        Logger.d("TAG", e + "");
                    }
                });
    }

    /**
     * 创建宠物
     */
    private void createPet() {
        // Expects name, petTypeId, petPicUrl, petSex and birthday from the earlier steps; a
        // missing int falls back to 0 and a missing string to null.
        Bundle bundle = getIntent().getExtras();
        HashMap<String, Object> param = new HashMap<>();
        param.put("familyId", APP.getFamilyId());
        param.put("name", bundle.getString("name"));
        param.put("petTypeId", bundle.getInt("petTypeId", 0));
        param.put("petPicUrl", bundle.getString("petPicUrl"));
        param.put("petSex", bundle.getInt("petSex", 0));
        param.put("birthday", bundle.getString("birthday"));
        // Unlike updatePet, the weight is sent as a float without the int cast, so 5.25 goes out
        // as 525.0.
        param.put("petWeight", weightKg * 100);

        petService.createPet(param).doOnSubscribe(loadingDialog)
                .subscribeOn(RxSchedulers.scheduler())
                .observeOn(RxSchedulers.scheduler())
                .subscribeWith(new CustomDisposableForJava<RespMsg<Object>>(context, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<Object> msg) {
                        try {
                            super.onNext(msg);
                            if ("200".equals(msg.code)) {
                                showToast(getString(R.string.add_success));
                                // Closes every activity other than MainActivity, this one
                                // included, then opens a new PetListActivity, which loads the list
                                // again and so shows the new pet.
                                ActivityUtils.finishOtherActivities(MainActivity.class);
                                openActivity(PetListActivity.class);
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
