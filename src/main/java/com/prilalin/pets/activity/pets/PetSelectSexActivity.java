package com.prilalin.pets.activity.pets;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.api.PetApi;
import base.activity.PetBaseActivity;
import base.http.rxandroid.CustomDisposableForJava;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.prilalin.pets.R;
import com.prilalin.pets.bean.PetsBean;
import com.petlayson.common.http.RespMsg;

import rx.RxSchedulers;
import java.util.HashMap;
import log.Logger;
import network.ServiceFactory;

/**
 * 宠物选择性别
 */
public class PetSelectSexActivity extends PetBaseActivity {

    @BindView(R.id.tv_back)
    public TextView tvBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.cl_titlebar)
    public ConstraintLayout clTitlebar;
    @BindView(R.id.ll_step)
    public LinearLayout llStep;
    @BindView(R.id.iv_pet_woman)
    public ImageView ivPetWoman;
    @BindView(R.id.cl_sex_girl)
    public ConstraintLayout clSexGirl;
    @BindView(R.id.iv_pet_man)
    public ImageView ivPetMan;
    @BindView(R.id.cl_sex_boy)
    public ConstraintLayout clSexBoy;
    @BindView(R.id.iv_pet_women_cut)
    public ImageView ivPetWomenCut;
    @BindView(R.id.cl_sex_girl_no_girl)
    public ConstraintLayout clSexGirlNoGirl;
    @BindView(R.id.iv_pet_man_cut)
    public ImageView ivPetManCut;
    @BindView(R.id.cl_sex_boy_no_boy)
    public ConstraintLayout clSexBoyNoBoy;
    @BindView(R.id.tv_next)
    public TextView tvNext;

    /**
     * 选择了性别
     * 性别 0，女孩
     * 1，男孩
     * 2，已绝育女孩
     * 3，已绝育男孩
     */
    private int selectedSex = 0;

    PetApi apiService = new ServiceFactory().create(PetApi.class);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pet_select_sex;
    }

    /**
     * 提交宠物信息到服务器
     */
    private void submitPetInfo() {
        // The pet is parsed again from the "petBean" extra on every submit, so only petSex differs
        // from what the caller passed in. The request still sends the full set of fields, not just
        // petSex.
        PetsBean pet = GsonUtils.fromJson(getIntent().getStringExtra("petBean"), PetsBean.class);
        pet.petSex = selectedSex;
        HashMap<String, Object> map = new HashMap<>();
        map.put("petId", pet.id);
        map.put("name", pet.name);
        map.put("petTypeId", pet.petTypeId);
        map.put("petPicUrl", pet.petPicUrl);
        map.put("petSex", pet.petSex);
        map.put("birthday", pet.birthday);
        map.put("petWeight", pet.petWeight);

        apiService.editPet(map)
                .doOnSubscribe(loadingDialog)
                .subscribeOn(RxSchedulers.scheduler())
                .observeOn(RxSchedulers.scheduler())
                .subscribeWith(new CustomDisposableForJava<RespMsg<Object>>(context, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<Object> respMsg) {
                        try {
                            super.onNext(respMsg);
                            // Only code "200" is treated as success. Any other code leaves the
                            // screen open with no result set.
                            if ("200".equals(respMsg.code)) {
                                PetSelectSexActivity.this.showToast(getString(R.string.update_success));
                                Intent intent = new Intent();
                                intent.putExtra("result_petBean", GsonUtils.toJson(pet));
                                // The caller must match result code 1024 and read the updated pet
                                // as JSON from "result_petBean".
                                setResult(1024, intent);
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        Logger.d("TAG", "" + throwable);
                    }
                });
    }

    @Override
    protected void initView() {
        // Default state is girl (0) selected, matching the initial value of selectedSex. Edit mode
        // may override it below.
        ivPetWoman.setImageResource(R.mipmap.icon_pet_sex_selected);
        ivPetMan.setImageResource(R.mipmap.icon_pet_sex_un_selected);
        ivPetManCut.setImageResource(R.mipmap.icon_pet_sex_un_selected);
        ivPetWomenCut.setImageResource(R.mipmap.icon_pet_sex_un_selected);
        selectedSex = 0;

        // Only "edit" hides the step indicator, preselects the stored sex and saves directly. Any
        // other value, including a missing extra, is the creation flow.
        String type = getIntent().getStringExtra("type");//如果type=edit是编辑，需要隐藏进度条，且显示已选择的状态
        if ("edit".equals(type)) {
            llStep.setVisibility(View.GONE);
            PetsBean pet = GsonUtils.fromJson(getIntent().getStringExtra("petBean"), PetsBean.class);
            int sex = pet.petSex;
            if (0 == sex) {
                // performClick goes through onBindClick, so the icons and selectedSex are set in
                // one place. This needs the click listeners to be attached before initViews runs.
                // A stored sex outside 0–3 keeps the default girl selection set above.
                clSexGirl.performClick();//模拟点击
            } else if (1 == sex) {
                clSexBoy.performClick();//模拟点击
            } else if (2 == sex) {
                clSexGirlNoGirl.performClick();//模拟点击
            } else if (3 == sex) {
                clSexBoyNoBoy.performClick();//模拟点击
            }
            tvNext.setText(R.string.save);
        }
    }

    /**
     * One handler covers the four options and the next button. Each option marks exactly one icon
     * as selected and stores its code (0–3).
     */
    @OnClick({R.id.cl_sex_girl, R.id.cl_sex_boy, R.id.cl_sex_girl_no_girl, R.id.cl_sex_boy_no_boy, R.id.tv_next})
    protected void onBindClick(View view) {
        switch (view.getId()) {
            case R.id.cl_sex_girl:
                ivPetWoman.setImageResource(R.mipmap.icon_pet_sex_selected);
                ivPetMan.setImageResource(R.mipmap.icon_pet_sex_un_selected);
                ivPetManCut.setImageResource(R.mipmap.icon_pet_sex_un_selected);
                ivPetWomenCut.setImageResource(R.mipmap.icon_pet_sex_un_selected);
                selectedSex = 0;
                break;
            case R.id.cl_sex_boy:
                ivPetWoman.setImageResource(R.mipmap.icon_pet_sex_un_selected);
                ivPetMan.setImageResource(R.mipmap.icon_pet_sex_selected);
                ivPetManCut.setImageResource(R.mipmap.icon_pet_sex_un_selected);
                ivPetWomenCut.setImageResource(R.mipmap.icon_pet_sex_un_selected);
                selectedSex = 1;
                break;
            case R.id.cl_sex_girl_no_girl:
                ivPetWoman.setImageResource(R.mipmap.icon_pet_sex_un_selected);
                ivPetMan.setImageResource(R.mipmap.icon_pet_sex_un_selected);
                ivPetManCut.setImageResource(R.mipmap.icon_pet_sex_un_selected);
                ivPetWomenCut.setImageResource(R.mipmap.icon_pet_sex_selected);
                selectedSex = 2;
                break;
            case R.id.cl_sex_boy_no_boy:
                ivPetWoman.setImageResource(R.mipmap.icon_pet_sex_un_selected);
                ivPetMan.setImageResource(R.mipmap.icon_pet_sex_un_selected);
                ivPetManCut.setImageResource(R.mipmap.icon_pet_sex_selected);
                ivPetWomenCut.setImageResource(R.mipmap.icon_pet_sex_un_selected);
                selectedSex = 3;
                break;
            case R.id.tv_next:
                //如果type=edit是编辑,直接提交数据
                String type = getIntent().getStringExtra("type");//如果type=edit是编辑
                if ("edit".equals(type)) {
                    submitPetInfo();
                } else {
                    //如果type!=edit则为新建
                    Bundle bundle = getIntent().getExtras();
                    bundle.putInt("petSex", selectedSex);
                    openActivity(PetEditWeightActivity.class, bundle); // the heat step (PetEditHeatActivity) is not in the tree; the weight step follows
                }
                break;
        }
    }

}
