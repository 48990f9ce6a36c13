/*
 * Shows one pet's profile, received as JSON in the launching intent, and lets the user edit each
 * field in place: name and weight through a shared edit screen, type through a list screen,
 * birthday and activity level through pickers, sex and spaying through paired checkboxes, and the
 * avatar through camera or album. Each edit is written into the working copy `pet`, shown at once,
 * and sent to the server with updatePet. If the request fails, revertChange restores that field
 * from `originalPet`, using the field named by `pendingChangeKey`. Leaving the screen hands the
 * edited pet, or the deleted pet's id, back to the caller, but only when a `from` extra was
 * supplied.
 */
package com.prilalin.pets.activity.pets;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.api.FileApi;
import app.api.NoticeApi;
import app.api.PetApi;
import app.common.ImageLoader;

import base.activity.PetBaseActivity;
import base.http.rxandroid.CustomDisposableForJava;

import butterknife.BindView;
import butterknife.OnClick;

import com.berwin.cocoadialog.CocoaDialog;
import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.prilalin.pets.R;
import com.prilalin.pets.activity.other.CommonModifyActivity;
import com.prilalin.pets.bean.PetsBean;
import com.prilalin.pets.bean.UnitBean;
import com.prilalin.pets.bean.UpdateFileBean;
import com.prilalin.pets.popup.CalendarYearMonthDaySelectPopUp;
import com.prilalin.pets.popup.NormalMsgDialog;
import com.prilalin.pets.popup.PetActivityVolumePickerPopUp;
import com.prilalin.pets.popup.SelectPhotoPopup;
import com.prilalin.pets.utils.ChoosePhotoUtils;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.petlayson.common.http.RespMsg;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import rx.RxSchedulers;

import log.Logger;

import toast.ToastUtils2;

import unit.UnitManager;
import unit.UnitSelection;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import dialog.ConfirmDialog;

import dialog.ConfirmDialogs;

import network.ServiceFactory;

/**
 * PetBaseActivity supplies the layout through getLayoutId and calls initData as the setup hook.
 * All data loading and view wiring start from initData.
 */
public class PetDetailActivity extends PetBaseActivity {
    @BindView(R.id.iv_head)
    public ImageView ivHead;
    @BindView(R.id.tv_back)
    public TextView tvBack;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.cl_titlebar)
    public ConstraintLayout clTitlebar;
    @BindView(R.id.iv_camera)
    public ImageView ivCamera;

    @BindView(R.id.cl_nick_name)
    public ConstraintLayout clNickName;
    @BindView(R.id.cl_pet_type)
    public ConstraintLayout clPetType;
    @BindView(R.id.cl_pet_age)
    public ConstraintLayout clPetAge;
    @BindView(R.id.cl_pet_weight)
    public ConstraintLayout clPetWeight;
    @BindView(R.id.cl_pet_sex)
    public ConstraintLayout clPetSex;
    @BindView(R.id.cl_pet_spaying)
    public ConstraintLayout clPetSpaying;
    @BindView(R.id.cl_petActivityLevel)
    public ConstraintLayout clPetActivityLevel;


    /**
     * These row views are looked up inside each included row layout by initViews, not bound by
     * annotation, because every row reuses the same child ids.
     */
    private TextView tvNickName;
    private TextView tvPetType;
    private TextView tvPetAge;
    private TextView tvPetWeight;
    private CheckBox cbSexMale;
    private CheckBox cbSexFemale;
    private CheckBox cbSpayed;
    private CheckBox cbNotSpayed;
    private TextView tvActivityLevel;
    /**
     * Picture URL returned by the type list screen (request 1025). updatePet sends it as petPicUrl
     * only while the pet has no picture of its own.
     */
    private String newPicUrl;// 修改时网络图片地址

    /**
     * Working copy that every edit mutates and that updatePet serialises field by field.
     */
    private PetsBean pet;
    /**
     * Parsed separately from the same JSON in initData, so it is a distinct object that edits to
     * `pet` do not touch. revertChange restores from it and setResultWithPet compares against it.
     */
    private PetsBean originalPet; // 保存进入界面时的原始宠物数据，用于比较是否有变化
    /**
     * Value of the "from" extra. When it is empty, neither result method sets a result.
     */
    private String fromSource; // 保存来源参数

    /**
     * Its chosen-photo listener is registered in initData and starts the avatar upload.
     */
    protected ChoosePhotoUtils photoUtils = new ChoosePhotoUtils();
    private NoticeApi baseApi = new ServiceFactory().create(NoticeApi.class);
    /**
     * Used for both the delete and the edit requests.
     */
    PetApi petApi = new ServiceFactory().create(PetApi.class);
    /**
     * Held in a field so the confirm and cancel callbacks, created before the dialog is assigned,
     * can reach it to dismiss it.
     */
    private ConfirmDialog confirmDialog;

    /**
     * Builds on the extras the screen was started with, adds keys for the target screen, and
     * launches it. Request code 1024 goes to CommonModifyActivity and PetSelectSexActivity, and
     * 1025 to the variety list; onActivityResult branches on these codes.
     */
    @OnClick({R.id.iv_head, R.id.iv_camera, R.id.cl_nick_name, R.id.cl_pet_type, R.id.cl_pet_age, R.id.cl_pet_weight, R.id.tv_right, R.id.cl_petActivityLevel})
    protected void onBindClick(View view) {
        Bundle bundle = getIntent().getExtras();
        switch (view.getId()) {
            case R.id.cl_nick_name: // 修改昵称
                bundle.putString("title", getString(R.string.pet_name));
                // "edit_from" is returned in the result and selects the branch in
                // onActivityResult's 1024 case.
                bundle.putString("edit_from", "pet_nick_name");
                bundle.putString("hint", getString(R.string.please_input_pet_name));
                // The current name is pre-filled only when one exists. Otherwise the edit screen
                // shows just the hint.
                if (!TextUtils.isEmpty(pet.name)) {
                    bundle.putString("name", pet.name);
                }
                openActivityForResult(CommonModifyActivity.class, bundle, 1024);
                break;
            case R.id.iv_camera:
            case R.id.iv_head: // 修改头像
                SelectPhotoPopup selectPhotoPopup = new SelectPhotoPopup(context);
                selectPhotoPopup.showPopupWindow();
                selectPhotoPopup.tv_select_album.setOnClickListener(new View.OnClickListener() {// 打开相册
                    @Override
                    public void onClick(View view) {
                        selectPhotoPopup.dismiss();
                        checkAlbumPermission();
                    }
                });
                selectPhotoPopup.tv_camera.setOnClickListener(new View.OnClickListener() {//调用相机
                    @Override
                    public void onClick(View view) {
                        selectPhotoPopup.dismiss();
                        checkCameraPermission();
                    }
                });

                selectPhotoPopup.tv_cancel.setOnClickListener((view1 -> dismissPopup(selectPhotoPopup, view1)));//取消
                break;
            case R.id.cl_pet_type: // 修改品种
                // The variety list receives the current petType. Its result carries the new type
                // name, id and pictures back under request 1025.
                bundle.putInt("petType", pet.petType);
                openActivityForResult(PetModifyVarietiesListActivity.class, bundle, 1025);
                break;
            case R.id.cl_pet_age: // 修改生日
                showBirthdayPicker();
                break;
            case R.id.cl_pet_sex: // 修改性别
                openActivityForResult(PetSelectSexActivity.class, bundle, 1024);
                break;
            case R.id.cl_pet_weight: // 修改体重
                bundle.putString("title", getString(R.string.pet_weight));
                bundle.putString("edit_from", "pet_weight");
                // Asks for numeric input. The returned text is parsed as a double and rounded in
                // onActivityResult.
                bundle.putString("edit_type", "number");
                bundle.putString("hint", getString(R.string.please_input) + getString(R.string.pet_weight));
                // A weight of 0 counts as unset, the same rule setWeightText uses. So 0 is never
                // pre-filled.
                if (pet.petWeight > 0) {
                    bundle.putString("name", pet.petWeight + "");
                }
                openActivityForResult(CommonModifyActivity.class, bundle, 1024);
                break;
            case R.id.tv_right:
                // Deletion only runs from the confirm callback. Both callbacks dismiss the dialog
                // themselves.
                confirmDialog = new ConfirmDialog(context,
                        getString(R.string.tips),
                        getString(R.string.delete_tip1),
                        getString(R.string.sure),
                        getString(R.string.cancel),
                        new ConfirmDialog.ConfirmCallback() {
                            @Override
                            public boolean onConfirm() {
                                deletePet();
                                confirmDialog.dismissDialog();
                                return false;
                            }

                            @Override
                            public boolean onCancel() {
                                confirmDialog.dismissDialog();
                                return false;
                            }
                        });
                confirmDialog.showDialog();
                break;
            case R.id.cl_petActivityLevel: // 修改运动量
                // The picker opens with the pet's current exercise code.
                PetActivityVolumePickerPopUp popUp = new PetActivityVolumePickerPopUp(this, pet.exercise);
                popUp.showPopupWindow();
                popUp.tvSure.setOnClickListener(v -> {
                    // Maps the chosen label back to a code by comparing it with the localized
                    // strings: "high" gives 2, "middle" gives 1, and anything else, including
                    // "low", gives 0.
                    String selectedValue = popUp.pickerView.getData().get(popUp.pickerView.getValueIndex());
                    if (selectedValue.equals(this.getString(R.string.high))) {
                        pet.exercise = 2;
                    } else if (selectedValue.equals(this.getString(R.string.middle))) {
                        pet.exercise = 1;
                    } else {
                        pet.exercise = 0;
                    }
                    setExerciseLevelText(pet.exercise);
                    popUp.dismiss();
                    updatePet();
                    // If the edit request fails, revertChange uses this key to restore exercise
                    // from originalPet.
                    pendingChangeKey="change_activity_level";
                });
                break;
            default:
                break;
        }
    }
    /**
     * 设置运动量文本
     */
    private void setExerciseLevelText(int exercise) {
        switch (exercise) {
            case 0:
                tvActivityLevel.setText(getString(R.string.low));
                break;
            case 1:
                tvActivityLevel.setText(getString(R.string.middle));
                break;
            case 2:
                tvActivityLevel.setText(getString(R.string.high));
                break;
        }
    }
    private static void dismissPopup(SelectPhotoPopup selectPhotoPopup, View view) {
        selectPhotoPopup.dismiss();
    }

    /**
     * 设置性别
     */
    private void setSexCheckBoxes(boolean isMale) {
        if (isMale) {
            cbSexFemale.setChecked(false);
            cbSexMale.setChecked(true);
        } else {
            cbSexFemale.setChecked(true);
            cbSexMale.setChecked(false);
        }
    }

    /**
     * 设置绝育
     */
    private void setSpayCheckBoxes(boolean b) {
        if (b) {
            cbSpayed.setChecked(true);
            cbNotSpayed.setChecked(false);
        } else {
            cbSpayed.setChecked(false);
            cbNotSpayed.setChecked(true);
        }
    }

    /**
     * 删除宠物
     */
    private void deletePet() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("petId", pet.id);
        petApi.deletePet(hashMap).doOnSubscribe(loadingDialog).subscribeOn(RxSchedulers.scheduler()).observeOn(RxSchedulers.scheduler())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new CustomDisposableForJava<RespMsg<Object>>(context, loadingDialog) {

                    @Override
                    public void onNext(RespMsg<Object> respMsg) {
                        try {
                            super.onNext(respMsg);
                            if ("200".equals(respMsg.code)) {
                                ToastUtils2.showRes(R.string.delete_success);
                                // The result must be set before finish so the caller receives the
                                // deleted pet's id.
                                setResultWithPetId();
                                finish();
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

    /**
     * 更新宠物信息
     */
    private void updatePet() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("petId", pet.id);
        hashMap.put("name", pet.name);
        hashMap.put("petTypeId", pet.petTypeId);
        // Prefers the pet's own picture. When it is empty, sends newPicUrl, the picture returned
        // by the type list. For example, with petPicUrl "" and a type result carrying picUrl P,
        // the request sends P.
        if (!TextUtils.isEmpty(pet.petPicUrl) && pet.petPicUrl.length() != 0) {
            hashMap.put("petPicUrl", pet.petPicUrl);
        } else {
            hashMap.put("petPicUrl", newPicUrl);
        }
        hashMap.put("petSex", pet.petSex);
        hashMap.put("birthday", pet.birthday);
        hashMap.put("petWeight", pet.petWeight);
        hashMap.put("sterilization", pet.sterilization);
        hashMap.put("exercise", pet.exercise);
        petApi.editPet(hashMap).doOnSubscribe(loadingDialog).subscribeOn(RxSchedulers.scheduler()).observeOn(RxSchedulers.scheduler())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new CustomDisposableForJava<RespMsg<Object>>(context, loadingDialog) {

                    @Override
                    public void onNext(RespMsg<Object> respMsg) {
                        try {
                            super.onNext(respMsg);
                            if (!"200".equals(respMsg.code)) {
                                revertChange(pendingChangeKey);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            revertChange(pendingChangeKey);

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        revertChange(pendingChangeKey);
                        Logger.d("TAG", e + "");
                    }
                });
    }

    /**
     * Names the most recently edited field, using one of the keys revertChange handles. There is a
     * single slot, so only the latest edit can be rolled back.
     */
    private String pendingChangeKey;

    /**
     * 处理性别变化
     */
    private void onSexChanged(boolean isMale) {
        setSexCheckBoxes(isMale);
        if ((isMale ? 1 : 0) != pet.petSex) { // 如果性别与当前状态不同
            pet.petSex = isMale ? 1 : 0;
            updatePet();
            pendingChangeKey = "CHANGE_SEX";
        }
    }

    /**
     * 处理绝育变化
     */
    private void onSpayChanged(boolean isSpayed) {
        setSpayCheckBoxes(isSpayed);
        if (pet.sterilization != (isSpayed ? 1 : 0)) { // 如果绝育与当前状态不同
            pet.sterilization = isSpayed ? 1 : 0;
            updatePet();
            pendingChangeKey = "change_spay";
        }
    }

    /**
     * Uses PetsBean.equals against the snapshot. A failed edit has already been reverted to the
     * original value, so it does not count as a change. Without a result set here, the caller gets
     * the default result.
     */
    private void setResultWithPet() {
        // 只有当有跳转来源且宠物数据发生变化时才传回数据
        if (!TextUtils.isEmpty(fromSource) && !pet.equals(originalPet)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("petBean", GsonUtils.toJson(pet));
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
        }
    }
    /**
     * Used after a successful delete, so the caller gets only the id, not the full pet JSON.
     */
    private void setResultWithPetId() {
        // 只有当有跳转来源时才传回宠物ID
        if (!TextUtils.isEmpty(fromSource) ) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("petID", pet.id);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
        }
    }

    // 检查相机权限
    private void checkCameraPermission() {
        if (XXPermissions.isGranted(context, Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)) {
            requestImagePermissions();
        } else {
            NormalMsgDialog msgDialog = new NormalMsgDialog(context);
            msgDialog.showPopupWindow();
            msgDialog.titleView.setText(R.string.warm_remind);
            msgDialog.contentView.setText(R.string.tip_camera);
            msgDialog.confirmView.setText(R.string.cancel);
            msgDialog.cancelView.setText(R.string.allow);
            msgDialog.cancelView.setOnClickListener((view1 -> onCameraDialogConfirm(msgDialog, view1)));
        }

    }

    /**
     * Every row is an included layout reusing the ids tv_right, tvFirst, cb_left and cb_right.
     * Lookups are therefore scoped to each row container; an activity-wide tv_right lookup is what
     * binds the title-bar delete button. This must run before bindPetData, which writes into these
     * views.
     */
    private void initViews() {
        // 昵称
        tvNickName = clNickName.findViewById(R.id.tv_right);
        TextView tvNickNameTitle = clNickName.findViewById(R.id.tvFirst);
        tvNickNameTitle.setText(getString(R.string.nick_name));

        // 类型
        tvPetType = clPetType.findViewById(R.id.tv_right);
        TextView tvPetTypeTitle = clPetType.findViewById(R.id.tvFirst);
        tvPetTypeTitle.setText(getString(R.string.type_of));

        // 年龄
        tvPetAge = clPetAge.findViewById(R.id.tv_right);
        TextView tvPetAgeTitle = clPetAge.findViewById(R.id.tvFirst);
        tvPetAgeTitle.setText(getString(R.string.age));

        // 体重
        tvPetWeight = clPetWeight.findViewById(R.id.tv_right);
        TextView tvPetWeightTitle = clPetWeight.findViewById(R.id.tvFirst);
        tvPetWeightTitle.setText(getString(R.string.weight));

        // 性别
        TextView tvPetSexTitle = clPetSex.findViewById(R.id.tvFirst);
        tvPetSexTitle.setText(getString(R.string.sex));
        TextView tvPetSexLabel = clPetSex.findViewById(R.id.tv_label);
        TextView tvPetSexContent = clPetSex.findViewById(R.id.tv_content);
        tvPetSexLabel.setText(R.string.pet_man);
        tvPetSexContent.setText(R.string.pet_woman);
        // In both checkbox rows, the left box means male or spayed and the right box means female
        // or not spayed.
        cbSexMale = clPetSex.findViewById(R.id.cb_left);
        cbSexFemale = clPetSex.findViewById(R.id.cb_right);
        // Clicks are taken on the ll_left and ll_right containers and routed through onSexChanged,
        // which sets both checkboxes itself.
        clPetSex.findViewById(R.id.ll_left).setOnClickListener((view -> onSexMaleClick(view)));
        clPetSex.findViewById(R.id.ll_right).setOnClickListener((view -> onSexFemaleClick(view)));

        // 绝育情况
        TextView tvPetSpayedTitle = clPetSpaying.findViewById(R.id.tvFirst);
        tvPetSpayedTitle.setText(getString(R.string.sterilized));
        TextView tvPetSpayedLabel = clPetSpaying.findViewById(R.id.tv_label);
        TextView tvPetSpayedContent = clPetSpaying.findViewById(R.id.tv_content);
        tvPetSpayedLabel.setText(getString(R.string.sterilized));
        tvPetSpayedContent.setText(getString(R.string.no_sterilized));
        cbSpayed = clPetSpaying.findViewById(R.id.cb_left);
        cbNotSpayed = clPetSpaying.findViewById(R.id.cb_right);
        clPetSpaying.findViewById(R.id.ll_left).setOnClickListener((view -> onSpayYesClick(view)));
        clPetSpaying.findViewById(R.id.ll_right).setOnClickListener((view -> onSpayNoClick(view)));
        // 运动量
        TextView tvActivityLevelTitle = clPetActivityLevel.findViewById(R.id.tvFirst);
        tvActivityLevelTitle.setText(getString(R.string.activity_level));
        tvActivityLevel = clPetActivityLevel.findViewById(R.id.tv_right);
    }

    private void onSpayNoClick(View view) {
        onSpayChanged(false);
    }

    private void onSpayYesClick(View view) {
        onSpayChanged(true);
    }

    private void onSexFemaleClick(View view) {
        onSexChanged(false);
    }

    private void onSexMaleClick(View view) {
        onSexChanged(true);
    }

    @Override
    protected void initData() {
        setTitle(getString(R.string.pet_file));
        tvRight.setText(getString(R.string.delete));
        tvRight.setTextColor(ContextCompat.getColor(this,R.color.redF96D61));
        tvBack.setOnClickListener((view -> onBackClick(view)));

        String petBeanJson = getIntent().getStringExtra("petBean");
        fromSource = getIntent().getStringExtra("from"); // 获取来源参数
        pet = GsonUtils.fromJson(petBeanJson, PetsBean.class);
        // Parsing the JSON a second time gives an independent snapshot instead of a second
        // reference to `pet`.
        originalPet = GsonUtils.fromJson(petBeanJson, PetsBean.class); // 深拷贝保存原始数据

        // Shows the chosen file immediately, then uploads it. revertChange uses change_url if the
        // upload or the follow-up edit fails.
        photoUtils.setOnPhotoChosenListener((source, file) -> {
            ImageLoader.load(context, file.getPath(), ivHead);
            uploadPetPhoto(file);
            pendingChangeKey = "change_url";
        });

        initViews();
        bindPetData();
    }

    /**
     * The title-bar back button follows the same result path as the system back button.
     */
    private void onBackClick(View view) {
        setResultWithPet(); // 设置返回数据
        finish();
    }

    /**
     * A single try block wraps every setter, so an exception in one of them skips all the setters
     * after it.
     */
    private void bindPetData() {
        try {
            // 设置头像
            loadHeadImage(pet.petPicUrl);

            // 设置昵称
            setNickNameText(pet.name);

            // 设置类型
            setPetTypeText(pet.petTypeName);

            // 设置性别
            setSexUi(pet.petSex);

            // 设置绝育情况
            setSpayUi(pet.sterilization);

            // 设置体重
            setWeightText(pet.petWeight);

            // 设置生日
            setBirthdayText(pet.birthday);

            setExerciseLevelText(pet.exercise);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setBirthdayText(String birthday) {
        tvPetAge.setText(birthday);
    }
    private void setNickNameText(String playNickName) {
        tvNickName.setText(playNickName);
    }
    private void setPetTypeText(String petTypeName) {
        tvPetType.setText(petTypeName);
    }

    /**
     * The number is shown as stored, with the unit taken from the unit3 JSON of the current
     * UnitManager selection. For example, 5 with symbol S and name N shows "5 S(N)", while 0 shows
     * the "please select" prompt.
     */
    private void setWeightText(int petWeightConvertUnit) {
        int integer =  petWeightConvertUnit;
        UnitSelection select = UnitManager.getInstance().selection;
        UnitBean.UnitsBean unitsBean = new Gson().fromJson(select.unit3, UnitBean.UnitsBean.class);

        // 设置文本
        if (petWeightConvertUnit == 0) {
            tvPetWeight.setText(getString(R.string.please_select));
        } else {
            tvPetWeight.setText(integer + " " + unitsBean.symbol + "(" + unitsBean.name + ")");
        }
    }

    /**
     * With no picture URL, a bundled image is shown with a circle crop: init_pic when petType is 0
     * and pet_cat_nor for any other type.
     */
    private void loadHeadImage(String petPicUrl) {
        if (!TextUtils.isEmpty(petPicUrl)) {
            ImageLoader.load(context, petPicUrl, ivHead);
        } else {
            // 设置默认头像
            int defaultImageResId = pet.petType == 0 ? R.mipmap.init_pic : R.mipmap.pet_cat_nor;
            RequestOptions reqOpt = RequestOptions.circleCropTransform();
            Glide.with(this)
                    .load(defaultImageResId)
                    .apply(reqOpt)
                    .into(ivHead);
        }
    }

    /**
     * Only 0 and 1 change the checkboxes. Any other value leaves them as they are.
     */
    private void setSexUi(int petSex) {
        if (petSex == 0) {
            setSexCheckBoxes(false);
        } else if (petSex == 1) {
            setSexCheckBoxes(true);
        }
    }
    /**
     * Only 1 and 0 change the spay checkboxes. Any other value leaves them untouched.
     */
    private void setSpayUi(int sterilization) {
        if (sterilization == 1) { // 是
            setSpayCheckBoxes(true);
        } else if (sterilization == 0) { // 否
            setSpayCheckBoxes(false);
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_pet_detail;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1024:
                // 统一处理所有 CommonModifyActivity 的返回结果
                if (data != null) {
                    String editValue = data.getStringExtra("edit_value");
                    String editFrom = data.getStringExtra("edit_from");

                    if (!TextUtils.isEmpty(editFrom)) {
                        switch (editFrom) {
                            case "pet_nick_name": // 修改昵称
                                pet.name = editValue;
                                setNickNameText(editValue);
                                pendingChangeKey = "change_name";
                                updatePet();
                                break;
                            case "pet_weight":
                                // Accepts decimal input and stores the nearest whole number. For
                                // example, "4.6" becomes 5 and "4.4" becomes 4.
                                int finalWeight = (int) Math.round(Double.parseDouble(editValue));
                                pet.petWeight=finalWeight;
                                setWeightText(pet.petWeight);
                                pendingChangeKey = "change_weight";
                                updatePet();
                                break;

                        }
                    }
                }
                break;
            case 1025:
                // 修改宠物类型
                if (data != null) {
                    // showPicUrl is only used to preview the avatar, picUrl is kept for updatePet,
                    // and a missing petTypeId (read as -1) keeps the existing id.
                    String petTypeName = data.getStringExtra("petTypeName");
                    String petPicUrl = data.getStringExtra("showPicUrl");
                    newPicUrl = data.getStringExtra("picUrl");
                    int petType = data.getIntExtra("petTypeId", -1);
                    pet.petTypeName = petTypeName;
                    if (petType != -1) {
                        pet.petTypeId = petType;
                    }

                    // The preview is replaced only when the pet has no own picture, matching which
                    // URL updatePet will send.
                    if (TextUtils.isEmpty(pet.petPicUrl)) {
                        ImageLoader.load(context, petPicUrl, ivHead);
                    }

                    setPetTypeText(pet.petTypeName);
                    pendingChangeKey = "change_type";
                    updatePet();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        setResultWithPet(); // 系统返回按钮也设置返回数据
        super.onBackPressed();
    }

    /**
     * 检查相册权限
     */
    private void checkAlbumPermission() {
        if (XXPermissions.isGranted(context, Manifest.permission.READ_MEDIA_IMAGES)) {
            requestReadMediaPermission();
        } else {
            NormalMsgDialog msg = new NormalMsgDialog(context);
            msg.showPopupWindow();
            msg.titleView.setText(R.string.warm_remind);
            msg.contentView.setText(R.string.tip_library);
            msg.confirmView.setText(R.string.cancel);
            msg.cancelView.setText(R.string.allow);
            msg.cancelView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    msg.dismiss();
                    requestReadMediaPermission();
                }
            });
        }
    }
    /**
     * 从相机获取图片权限
     */
    private void requestImagePermissions() {
        // Opens the camera only when every requested permission is granted. A partial grant
        // returns silently. A permanent denial offers a dialog that opens the app's permission
        // settings.
        XXPermissions.with(PetDetailActivity.this)
                .permission(Manifest.permission.READ_MEDIA_IMAGES)
                .permission(Manifest.permission.CAMERA)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (!all) {
                            return;
                        }
                        Logger.d("TAG", "获取READ_MEDIA、CAMERA权限成功");
                        photoUtils.takePhoto();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            Logger.d("TAG", "被永久拒绝授权");
                            ConfirmDialogs.create(context,
                                            R.string.remind,
                                            R.string.permission_denied_forever_message,
                                            R.string.cancel,
                                            R.string.go_to_open,
                                            CocoaDialog::dismiss,
                                            cocoaDialog -> XXPermissions.startPermissionActivity(context, permissions))
                                    .show();
                        } else {
                            Logger.d("TAG", "获取READ_MEDIA权限失败");
                        }
                    }
                });
    }

    /**
     * 动态申请 READ_MEDIA_IMAGES 权限
     */
    private void requestReadMediaPermission() {
        // Opens the album only after the image-read permission is fully granted, with the same
        // permanent-denial handling as the camera path.
        XXPermissions.with(PetDetailActivity.this)
                .permission(Manifest.permission.READ_MEDIA_IMAGES)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (!all) {
                            return;
                        }
                        Logger.d("TAG", "获取READ_MEDIA权限成功");
                        photoUtils.pickFromAlbum();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            Logger.d("TAG", "被永久拒绝授权");
                            // 如果是被永久拒绝就弹窗引导跳转到应用权限系统设置页面
                            ConfirmDialogs.create(context,
                                            R.string.remind,
                                            R.string.permission_denied_forever_message,
                                            R.string.cancel,
                                            R.string.go_to_open,
                                            CocoaDialog::dismiss,
                                            cocoaDialog -> XXPermissions.startPermissionActivity(context, permissions))
                                    .show();
                        } else {
                            Logger.d("TAG", "获取READ_MEDIA权限失败");
                        }

                    }
                });

    }

    /**
     * 确认相机弹窗
     */
    private void onCameraDialogConfirm(NormalMsgDialog msg, android.view.View view) {
        msg.dismiss();
        requestImagePermissions();
    }
    /**
     * 上传头像图片
     */
    private void uploadPetPhoto(File file) {
        // Sends the file as the "file" multipart part along with two plain-text fields. On a "200"
        // reply the stored path becomes petPicUrl and updatePet runs, so the new avatar is saved
        // on the pet only after that second request succeeds.
        showLoading();
        int platForm = 3;
        int type = 2;

        // 创建RequestBody对象
        RequestBody requestFile = RequestBody.create(file,
                // 设置请求转换类型
                MediaType.parse("multipart/form-data"));

        // 创建MultipartBody.Part对象
        MultipartBody.Part filePart = MultipartBody.Part.createFormData(
                "file",
                file.getName(),
                requestFile
        );

        // 创建其他参数的RequestBody
        RequestBody platformBody = RequestBody.create(String.valueOf(platForm),
                MediaType.parse("text/plain"));
        RequestBody typeBody = RequestBody.create(String.valueOf(type),
                MediaType.parse("text/plain"));
        // 调用上传接口
        FileApi fileApi = new ServiceFactory().create(FileApi.class);
        fileApi.uploadFile(filePart, platformBody, typeBody)
                .subscribeOn(RxSchedulers.scheduler()).doOnSubscribe(loadingDialog).observeOn(RxSchedulers.scheduler())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new CustomDisposableForJava<RespMsg<UpdateFileBean>>(this, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<UpdateFileBean> respMsg) {
                        super.onNext(respMsg);
                        try {
                            if ("200".equals(respMsg.code)) {
                                // If data is null here, the resulting exception is caught below
                                // and the avatar is reverted.
                                pet.petPicUrl = respMsg.data.path;
                                updatePet();
                            } else {
                                revertChange(pendingChangeKey);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            revertChange(pendingChangeKey);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Logger.d("TAG", e + "");
                        ToastUtils2.showText(e.toString());
                        revertChange(pendingChangeKey);
                    }
                });

    }
    /**
     * Restores a single field to its value from when the screen opened, not to the last value the
     * server accepted, and refreshes its view. For example, renaming A to B succeeds, then B to C
     * fails: the screen shows A again. An unlisted key changes nothing.
     */
    private void revertChange(String key) {
        switch (key) {
            case "change_name":
                this.pet.name = originalPet.name;
                setNickNameText(pet.name);
                break;
            case "change_type":
                this.pet.petTypeName = originalPet.petTypeName;
                this.pet.petTypeId = originalPet.petTypeId;
                setPetTypeText(pet.petTypeName);
                break;
            case "CHANGE_SEX":
                this.pet.petSex = originalPet.petSex;
                setSexUi(this.pet.petSex);
                break;
            case "change_weight":
                this.pet.petWeight = originalPet.petWeight;
                setWeightText(this.pet.petWeight);
                break;
            case "change_url":
                this.pet.petPicUrl = originalPet.petPicUrl;
                // Reverting to an empty original URL falls back to the bundled default image.
                loadHeadImage(pet.petPicUrl);
                break;
            case "change_birth":
                this.pet.birthday = originalPet.birthday;
                setBirthdayText(this.pet.birthday);
                break;
            case "change_spay":
                this.pet.sterilization = originalPet.sterilization;
                setSpayUi(this.pet.sterilization);
                break;
            case "change_activity_level":
                this.pet.exercise = originalPet.exercise;
                setExerciseLevelText(this.pet.exercise);
                break;
        }
    }

    /**
     * Opens a year-month-day picker. Pressing OK with a date selected formats it as yyyy-MM-dd,
     * saves it, and sends the update. Without a selected date, OK only closes the picker.
     */
    private void showBirthdayPicker() {
        // 创建年月日选择器
        CalendarYearMonthDaySelectPopUp popUp = new CalendarYearMonthDaySelectPopUp(
                this,
                new boolean[]{true, true, true},
                "2000-01-01",
                null,
                null);
        popUp.tvOk.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                Date selectedDate = popUp.getSelectedDate();
                if (selectedDate != null) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    setBirthdayText(sdf.format(selectedDate));
                    // The birthday is read back from the view just set, so it matches the
                    // formatted string, for example "2000-01-01".
                    pet.birthday = tvPetAge.getText().toString();
                    updatePet();
                    pendingChangeKey = "change_birth";
                }
                popUp.dismiss();
            }
        });
        popUp.tvTitle.setText(getString(R.string.select_birthday));
        // 显示选择器
        popUp.showPopupWindow();
    }
}
