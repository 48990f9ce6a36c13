/*
 * Collects a new pet's details into the draft `pet` and posts them to create the pet. Clicking a
 * row opens an editor for it. Name and weight go through CommonModifyActivity with request code
 * 1024, the breed goes through PetVarietiesListActivity with 1025, and birthday and activity level
 * use popups. Each result is written both into `pet` and into that row's right-hand text. A photo
 * goes through the permission checks and ChoosePhotoUtils, then uploadPetPicture, which stores the
 * server path that submitPet later sends. initViews calls findViewById on the bound container
 * fields, so it only works after the binding has filled them in.
 */
package com.prilalin.pets.activity.pets;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import base.activity.PetBaseActivity;
import base.http.rxandroid.CustomDisposableForJava;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.petlayson.common.http.RespMsg;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import app.api.FileApi;
import app.api.NoticeApi;
import app.api.PetApi;
import app.common.ImageLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import rx.RxSchedulers;

import log.Logger;

import toast.ToastUtils2;

import unit.UnitManager;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import dialog.ConfirmDialogs;

import network.ServiceFactory;

public class PetAddActivity extends PetBaseActivity {


    @BindView(R.id.tvBack)
    public TextView tvBack;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.tvRight)
    public TextView tvRight;
    @BindView(R.id.clTitlebar)
    public ConstraintLayout clTitlebar;
    /**
     * Taken from the "from" intent extra. When it is non-empty, a successful submit sets RESULT_OK
     * before finishing.
     */
    private String fromPage;
    private NoticeApi petApi = new ServiceFactory().create(NoticeApi.class);
    @BindView(R.id.ivHead)
    public ImageView ivHead;
    @BindView(R.id.ivCamera)
    public ImageView ivCamera;
    @BindView(R.id.clNickName)
    public ConstraintLayout clNickName;
    /**
     * Not bound by annotation. initViews looks it up as the tvRight child of clNickName, so it
     * stays null until initViews has run.
     */
    private TextView tvNickNameValue;
    @BindView(R.id.clPetType)
    public ConstraintLayout clPetType;
    private TextView tvPetTypeValue;

    /**
     * The male/female pair, kept mutually exclusive by setSex.
     */
    private CheckBox maleCheckBox;
    private CheckBox femaleCheckBox;

    /**
     * The breed's picture URL from the 1025 result. submitPet sends it when no uploaded photo path
     * exists. It is null until a breed result arrives.
     */
    private String defaultPicUrl;

    @BindView(R.id.clPetSex)
    public ConstraintLayout clPetSex;
    @BindView(R.id.clPetAge)
    public ConstraintLayout clPetAge;
    private TextView tvPetAgeValue;
    @BindView(R.id.clPetSpaying)
    public ConstraintLayout clPetSpaying;
    /**
     * The sterilized/not sterilized pair, kept mutually exclusive by setSterilization.
     */
    private CheckBox sterilizedCheckBox;
    private CheckBox notSterilizedCheckBox;

    @BindView(R.id.clPetWeight)
    public ConstraintLayout clPetWeight;
    private TextView tvPetWeightValue;
    @BindView(R.id.clPetActivityLevel)
    public ConstraintLayout clPetActivityLevel;
    private TextView tvActivityLevelValue;
    /**
     * The single mutable draft. Every editor writes into it and submitPet reads it. A new one is
     * created in initData, so nothing survives a fresh start of the screen.
     */
    private PetsBean pet;

    protected ChoosePhotoUtils choosePhotoUtils = new ChoosePhotoUtils();
    /**
     * Used only for the createPet request in submitPet.
     */
    PetApi uploadApi = new ServiceFactory().create(PetApi.class);

    @Override
    protected void initData() {
        this.setTitle(getString(R.string.register));
        fromPage = getIntent().getStringExtra("from");
        pet = new PetsBean();
        // The cropped image is shown locally at once and then uploaded. The avatar therefore shows
        // the crop even if the upload fails, while pet.petPicUrl is set only after a successful
        // upload.
        choosePhotoUtils.setOnPhotoSelectedListener((chooseFile, cropFile) -> {
            ImageLoader.loadImage(context, cropFile.getPath(),ivHead);
            uploadPetPicture(cropFile);
        });
        initViews();
    }


    /**
     * One handler for every clickable view that the binding class wires up. Each click gets a
     * fresh Bundle, so extras never leak from one editor into the next.
     */
    @OnClick({R.id.ivHead, R.id.ivCamera, R.id.clNickName, R.id.clPetType, R.id.clPetAge, R.id.clPetWeight, R.id.btnSubmit, R.id.clPetActivityLevel})
    protected void onBindClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.ivHead:
            case R.id.ivCamera:
                SelectPhotoPopup selectPhotoPopup = new SelectPhotoPopup(context);
                selectPhotoPopup.showPopupWindow();
                // The listeners are attached after the popup is shown. Each option dismisses the
                // popup before its permission flow starts, so the explanation dialog never stacks
                // on top of it.
                selectPhotoPopup.tv_select_album.setOnClickListener(view1 -> {
                    selectPhotoPopup.dismiss();
                    checkAlbumPermission();
                });
                selectPhotoPopup.tv_camera.setOnClickListener(view1 -> {
                    selectPhotoPopup.dismiss();
                    checkCameraPermission();
                });
                selectPhotoPopup.tv_cancel.setOnClickListener(view1 -> {
                    selectPhotoPopup.dismiss();
                });
                break;
            case R.id.clNickName:
                bundle.putString("title", getString(R.string.pets_name));
                bundle.putString("edit_from", "pet_nick_name");
                bundle.putString("hint", getString(R.string.pets_name_hint));
                // The current name is pre-filled only when one exists, so the editor otherwise
                // shows just the hint.
                if (!TextUtils.isEmpty(pet.name)) {
                    bundle.putString("name", pet.name);
                }
                // Nickname and weight share request code 1024. onActivityResult tells them apart
                // by the "edit_from" value that comes back with the result.
                openActivityForResult(CommonModifyActivity.class, bundle, 1024);
                break;
            case R.id.clPetType:
                // Gets an empty bundle. The breed name, id and picture URLs come back under
                // request code 1025.
                openActivityForResult(PetVarietiesListActivity.class, bundle, 1025);
                break;

            case R.id.clPetAge:
                this.showBirthdayPicker();
                break;
            case R.id.clPetWeight:
                bundle.putString("title", getString(R.string.pet_weight));
                bundle.putString("edit_from", "pet_weight");
                bundle.putString("edit_type", "number");
                bundle.putString("hint", getString(R.string.pet_please_enter) + getString(R.string.pet_weight));
                // A weight is pre-filled only when it is positive. For example, 12 is passed as
                // the string "12".
                if (pet.petWeight > 0) {
                    bundle.putString("name", "" + pet.petWeight);
                }
                openActivityForResult(CommonModifyActivity.class, bundle, 1024);
                break;
            case R.id.btnSubmit:
                this.submitPet();
                break;
            case R.id.clPetActivityLevel:
                // The popup opens at the current exercise level. The choice is mapped by its
                // displayed text: high → 2, middle → 1, anything else → 0. Picker entries must
                // match those string resources exactly or they fall to 0.
                PetActivityVolumePickerPopUp activityVolumePicker = new PetActivityVolumePickerPopUp(this, pet.exercise);
                activityVolumePicker.showPopupWindow();
                activityVolumePicker.tvSure.setOnClickListener(view1 -> {
                    // Reads the entry at the picker's current index from the picker's own data
                    // list, so the text shown and the text compared are the same string.
                    String pickerContent = activityVolumePicker.pickerView.getData().get(activityVolumePicker.pickerView.getValueIndex());
                    if (pickerContent.equals(getString(R.string.high))) {
                        pet.exercise = 2;
                    } else if (pickerContent.equals(getString(R.string.middle))) {
                        pet.exercise = 1;
                    } else {
                        pet.exercise = 0;
                    }
                    tvActivityLevelValue.setText(pickerContent);
                    activityVolumePicker.dismiss();
                });
                break;
        }
    }

    /**
     * Opens a day-precision date popup. Only a press on OK changes anything, and the chosen date
     * becomes the pet's birthday.
     */
    private void showBirthdayPicker() {
        CalendarYearMonthDaySelectPopUp yearMonthPicker = new CalendarYearMonthDaySelectPopUp(
                this,
                new boolean[]{true, true, true},
                "2000-01-01",
                null,
                null
        );
        yearMonthPicker.tvOk.setOnClickListener(view -> {
            Date selectedDate = yearMonthPicker.getSelectedDate();
            // A null selection leaves both the label and pet.birthday unchanged, but the popup
            // still closes.
            if (selectedDate != null) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                tvPetAgeValue.setText(formatter.format(selectedDate));
                // pet.birthday is copied from the label, so the text shown and the value submitted
                // always match. For example, 15 March 2020 becomes "2020-03-15".
                pet.birthday = tvPetAgeValue.getText().toString();
            }
            yearMonthPicker.dismiss();
        });
        yearMonthPicker.tvTitle.setText(getString(R.string.pet_birthday));
        yearMonthPicker.showPopupWindow();
    }

    /**
     * Validates the name first, then the type. Each failure shows a toast naming the missing field
     * and returns without any request.
     */
    private void submitPet() {
        if (TextUtils.isEmpty(pet.name) || pet.name.length() == 0) {
            ToastUtils2.show(getString(R.string.pet_please_enter) + getString(R.string.pets_name));
            return;
        }
        // petTypeId only becomes non-zero through a breed result with an id other than -1.
        if (pet.petTypeId == 0) {
            ToastUtils2.show(getString(R.string.pets_please_select) + getString(R.string.petType));
            return;
        }
        HashMap<String, Object> body = new HashMap<>();
        body.put("name", pet.name);
        body.put("petTypeId", pet.petTypeId);
        // With no uploaded photo path, the breed's default picture is sent instead.
        if (TextUtils.isEmpty(pet.petPicUrl) || pet.petPicUrl.length() == 0) {
            body.put("petPicUrl", defaultPicUrl);
        } else {
            body.put("petPicUrl", pet.petPicUrl);
        }
        // Sex and sterilization hold 1 unless the user changed them, because initViews selects
        // male and sterilized.
        body.put("petSex", pet.petSex);
        body.put("birthday", pet.birthday);
        body.put("petWeight", pet.petWeight);
        body.put("sterilization", pet.sterilization);
        body.put("exercise", pet.exercise);
        // loadingDialog runs on subscribe. AutoDispose ties the request to this activity's
        // lifecycle, so a response that arrives after the screen is destroyed is dropped rather
        // than delivered.
        uploadApi.createPet(body)
                .doOnSubscribe(loadingDialog)
                .subscribeOn(RxSchedulers.get())
                .observeOn(RxSchedulers.get())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new CustomDisposableForJava<RespMsg<Object>>(context, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<Object> baseMessage) {
                        try {
                            super.onNext(baseMessage);
                            // Only code "200" closes the screen. Any other code leaves the form
                            // open with its values intact.
                            if ("200".equals(baseMessage.code)) {
                                // RESULT_OK is set only when a caller passed "from". Otherwise the
                                // screen finishes with the default result.
                                if (!TextUtils.isEmpty(fromPage)) {
                                    setResult(RESULT_OK);
                                }
                                finish();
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

    private void onMaleClick(View view) {
        setSex(true); // 男性
    }

    private void onFemaleClick(View view) {
        setSex(false); // 女性
    }

    /**
     * Checks one box and clears the other, storing male as 1 and female as 0.
     */
    private void setSex(boolean isMale) {
        if (isMale) {
            femaleCheckBox.setChecked(false);
            maleCheckBox.setChecked(true);
            pet.petSex = 1;
        } else {
            femaleCheckBox.setChecked(true);
            maleCheckBox.setChecked(false);
            pet.petSex = 0;
        }
    }

    private void onSterilizedClick(View view) {
        setSterilization(true); // 已绝育
    }

    private void onNotSterilizedClick(View view) {
        setSterilization(false); // 未绝育
    }

    /**
     * Checks one box and clears the other, storing sterilized as 1 and not sterilized as 0.
     */
    private void setSterilization(boolean isSterilized) {
        if (isSterilized) {
            sterilizedCheckBox.setChecked(true);
            notSterilizedCheckBox.setChecked(false);
            pet.sterilization = 1;
        } else {
            sterilizedCheckBox.setChecked(false);
            notSterilizedCheckBox.setChecked(true);
            pet.sterilization = 0;
        }
    }

    /**
     * If both the camera and image-reading permissions are already granted, the camera opens
     * straight away. Otherwise an explanation dialog appears first, and the request is made only
     * when the user confirms.
     */
    private void checkCameraPermission() {
        if (XXPermissions.isGranted(context, Permission.CAMERA, Permission.READ_MEDIA_IMAGES)) {
            requestCameraAndAlbum();
        } else {
            final NormalMsgDialog msgDialog = new NormalMsgDialog(context);
            msgDialog.showPopupWindow();
            msgDialog.titleView.setText(R.string.permission_apply);
            msgDialog.contentView.setText(R.string.permission_camera_and_album_request_again);
            msgDialog.confirmView.setText(R.string.confirm);
            msgDialog.cancelView.setText(R.string.cancel);
            msgDialog.confirmView.setOnClickListener(x -> {
                msgDialog.dismiss();
                requestCameraAndAlbum();
            });
        }


    }

    private void requestCameraAndAlbum() {
        XXPermissions.with(this)
                .permission(Permission.READ_MEDIA_IMAGES)
                .permission(Permission.CAMERA)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean all) {
                        // A partial grant returns early, so the camera opens only when both
                        // permissions are held.
                        if (!all) {
                            return;
                        }
                        Logger.d("TAG", "获取READ_MEDIA、CAMERA权限成功");
                        choosePhotoUtils.openCamera();
                    }

                    @Override
                    public void onDenied(@NonNull List<String> permissions, boolean never) {
                        // On a permanent denial, a dialog offers to open the system permission
                        // page for the denied permissions. An ordinary denial is only logged.
                        if (never) {
                            Logger.d("TAG", "被永久拒绝授权");
                            ConfirmDialogs.create(
                                    context, R.string.permission_tips,
                                    R.string.base_permission_title_3,
                                    R.string.confirm,
                                    R.string.go_to_settings,
                                    c -> c.dismiss(),
                                    c -> XXPermissions.startPermissionActivity(context, permissions)
                            ).show();

                        } else {
                            Logger.d("TAG", "获取READ_MEDIA权限失败");
                        }

                    }
                });
    }

    /**
     * Same flow as checkCameraPermission, but it needs only the image-reading permission and leads
     * to the album.
     */
    private void checkAlbumPermission() {
        if (XXPermissions.isGranted(context, Permission.READ_MEDIA_IMAGES)) {
            requestAlbum();
        } else {
            final NormalMsgDialog msgDialog = new NormalMsgDialog(context);
            msgDialog.showPopupWindow();
            msgDialog.titleView.setText(R.string.permission_apply);
            msgDialog.contentView.setText(R.string.permission_reauest_again);
            msgDialog.confirmView.setText(R.string.confirm);
            msgDialog.cancelView.setText(R.string.cancel);
            msgDialog.confirmView.setOnClickListener(x -> {
                msgDialog.dismiss();
                requestAlbum();
            });
        }
    }

    private void requestAlbum() {
        XXPermissions.with(this)
                .permission(Permission.READ_MEDIA_IMAGES)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean all) {
                        // The album opens only when the single requested permission is fully
                        // granted.
                        if (!all) {
                            return;
                        }
                        Logger.d("TAG", "获取READ_MEDIA权限成功");
                        choosePhotoUtils.openAlbum();
                    }

                    @Override
                    public void onDenied(@NonNull List<String> permissions, boolean never) {
                        if (never) {
                            Logger.d("TAG", "被永久拒绝授权");
                            ConfirmDialogs.create(
                                    context, R.string.permission_tips,
                                    R.string.base_permission_title_3,
                                    R.string.confirm,
                                    R.string.go_to_settings,
                                    c -> c.dismiss(),
                                    c -> XXPermissions.startPermissionActivity(context, permissions)
                            ).show();

                        } else {
                            Logger.d("TAG", "获取READ_MEDIA权限失败");
                        }

                    }
                });
    }

    /**
     * Every row has the same layout: tvLeft holds the label and tvRight holds the value or a
     * placeholder. The sex and spaying rows instead have cbLeft/cbRight check boxes inside
     * clLeftLayout/clRightLayout, which take the clicks.
     */
    private void initViews() {
        // 头像
        RequestOptions requestOptions = RequestOptions.circleCropTransform();
        // Shows the default head image, circle-cropped, until a photo or a breed picture replaces
        // it.
        Glide.with(this).load(R.drawable.default_head).apply(requestOptions).into(ivHead);


        // 昵称
        tvNickNameValue = clNickName.findViewById(R.id.tvRight);
        tvNickNameValue.setText(getString(R.string.pets_please_fill_in));
        TextView nickNameLabel = clNickName.findViewById(R.id.tvLeft);
        nickNameLabel.setText(getString(R.string.nick_name));

        // 宠物类型
        tvPetTypeValue = clPetType.findViewById(R.id.tvRight);
        tvPetTypeValue.setText(getString(R.string.pets_please_select));
        TextView petTypeLabel = clPetType.findViewById(R.id.tvLeft);
        petTypeLabel.setText(getString(R.string.pet_type_title));

        // 宠物年龄
        tvPetAgeValue = clPetAge.findViewById(R.id.tvRight);
        tvPetAgeValue.setText(getString(R.string.pets_please_select));
        TextView pet_age_or_birthday = clPetAge.findViewById(R.id.tvLeft);
        pet_age_or_birthday.setText(getString(R.string.pet_age_or_birthday));

        // 宠物体重
        tvPetWeightValue = clPetWeight.findViewById(R.id.tvRight);
        tvPetWeightValue.setText(getString(R.string.pets_please_select));
        TextView weightLabel = clPetWeight.findViewById(R.id.tvLeft);
        weightLabel.setText(getString(R.string.weight));

        // 宠物性别
        TextView petSexLabel = clPetSex.findViewById(R.id.tvLeft);
        petSexLabel.setText(getString(R.string.pet_gender));
        TextView sexLabel = clPetSex.findViewById(R.id.tvSubLeft);
        TextView sexValue = clPetSex.findViewById(R.id.tvSubRight);
        sexLabel.setText(R.string.male);
        sexValue.setText(R.string.female);

        maleCheckBox = clPetSex.findViewById(R.id.cbLeft);
        femaleCheckBox = clPetSex.findViewById(R.id.cbRight);

        // Must come after the two check boxes are looked up, because setSex dereferences them.
        setSex(true); // 默认选择男性
        clPetSex.findViewById(R.id.clLeftLayout).setOnClickListener(this::onMaleClick);
        clPetSex.findViewById(R.id.clRightLayout).setOnClickListener(this::onFemaleClick);

        // 宠物绝育
        TextView petSpayingLabel = (TextView) clPetSpaying.findViewById(R.id.tvLeft);
        petSpayingLabel.setText(getString(R.string.pet_spaying));
        TextView sterilizedLabel = (TextView) clPetSpaying.findViewById(R.id.tvSubLeft);
        TextView notSterilizedLabel = (TextView) clPetSpaying.findViewById(R.id.tvSubRight);
        sterilizedLabel.setText(getString(R.string.sterilized));
        notSterilizedLabel.setText(getString(R.string.not_sterilized));
        // 复选框
        sterilizedCheckBox = clPetSpaying.findViewById(R.id.cbLeft);
        notSterilizedCheckBox = clPetSpaying.findViewById(R.id.cbRight);

        // Must come after the check box lookups, because setSterilization dereferences them.
        setSterilization(true); // 默认选择已绝育
        clPetSpaying.findViewById(R.id.clLeftLayout).setOnClickListener(this::onSterilizedClick);
        clPetSpaying.findViewById(R.id.clRightLayout).setOnClickListener(this::onNotSterilizedClick);
        // 宠物活动量
        tvActivityLevelValue = clPetActivityLevel.findViewById(R.id.tvRight);
        tvActivityLevelValue.setText(getString(R.string.pets_please_select));
        TextView petActivityLevelLabel = clPetActivityLevel.findViewById(R.id.tvLeft);
        petActivityLevelLabel.setText(getString(R.string.petActivityLevel));
    }

    /**
     * Results are routed by request code. A result that arrives without data is ignored, so
     * cancelling an editor changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == (1024) && data != null) {
            String value = data.getStringExtra("edit_value");
            String editFrom = data.getStringExtra("edit_from");
            // "edit_from" is the same value sent in the request, which is how the shared code 1024
            // is split into name and weight.
            if (!TextUtils.isEmpty(editFrom)) {
                switch (editFrom) {
                    case "pet_nick_name":
                        pet.name = value;
                        tvNickNameValue.setText(value);
                        break;
                    case "pet_weight":
                        // The text is parsed as a double and rounded to the nearest whole number.
                        // For example, "12.6" becomes 13 and "12.4" becomes 12.
                        pet.petWeight = (int) Math.round(Double.parseDouble(value));
                        Gson gson = new Gson();
                        // The display unit is read from the JSON held in the unit manager's
                        // current selection and parsed again on each weight result.
                        UnitBean.UnitsBean unitsBean = gson.fromJson(UnitManager.getInstance().selection.unit3, UnitBean.UnitsBean.class);

                        // A weight that rounds to 0, such as "0.3", shows the placeholder again
                        // instead of "0".
                        if (pet.petWeight == 0) {
                            tvPetWeightValue.setText(getString(R.string.pets_please_select));
                        } else {
                            // The label shows the number, the unit symbol, and then the unit name
                            // in parentheses.
                            tvPetWeightValue.setText(pet.petWeight + " " + unitsBean.symbol + "(" + unitsBean.name + ")");
                        }
                        break;
                }
            }

        } else if (requestCode == 1025 && data != null) {
            String pet_type_name = data.getStringExtra("petTypeName");
            String showPicUrl = data.getStringExtra("showPicUrl");
            // Each breed result replaces the fallback picture used by submitPet.
            defaultPicUrl = data.getStringExtra("picUrl");
            pet.petTypeName = pet_type_name;
            int petTypeIdParam = data.getIntExtra("petTypeId", -1);
            // -1 means no id came back, so any previously chosen id is kept.
            if (petTypeIdParam != -1) {
                pet.petTypeId = petTypeIdParam;
            }
            // The breed image becomes the avatar only while no uploaded photo path exists. A crop
            // whose upload has not succeeded counts as having no photo here.
            if(TextUtils.isEmpty(pet.petPicUrl)){
                ImageLoader.loadImage(context, showPicUrl, ivHead);
            }
            tvPetTypeValue.setText(pet.petTypeName);
        }
    }

    /**
     * Sends the file as a multipart part named "file" under its own file name, together with two
     * plain-text parts.
     */
    private void uploadPetPicture(File newFile) {
        RequestBody requestFile = RequestBody.create(newFile, MediaType.parse("multipart/form-data"));
        MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("file", newFile.getName(), requestFile);
        RequestBody typeTag = RequestBody.create("3", MediaType.parse("text/plain"));
        RequestBody fileType = RequestBody.create("2", MediaType.parse("text/plain"));
        new ServiceFactory().create(FileApi.class).uploadFile(fileToUpload, typeTag, fileType).subscribeOn(RxSchedulers.get()).doOnSubscribe(loadingDialog).observeOn(RxSchedulers.get()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(new CustomDisposableForJava<RespMsg<UpdateFileBean>>(this, loadingDialog) {
            @Override
            public void onNext(RespMsg<UpdateFileBean> baseMessage) {
                super.onNext(baseMessage);
                try {
                    // On code "200", the returned path is stored in pet.petPicUrl, which submitPet
                    // then sends in place of defaultPicUrl.
                    if ("200".equals(baseMessage.code)) {
                        pet.petPicUrl = baseMessage.data.path;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Besides logging, the exception text is shown in a toast, and pet.petPicUrl keeps
                // its previous value.
                super.onError(e);
                Logger.d("TAG", "" + e);
                ToastUtils2.show(e.toString());
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pet_add_layout;
    }
}
