/*
 * Shows and edits the signed-in user's profile: avatar, nickname, birthday, gender, and the phone
 * or email account. initData takes the cached LoginData from UserInfoHolder, sets up the photo
 * callback and calls initViews, which labels the shared row layouts and starts loadUserInfo. The
 * server reply then replaces loginData and is drawn by refreshUserView, which onResume also calls.
 * Gender and birthday edits change loginData in place and send gender, nickname and birthday
 * together through updateUserInfo. A new avatar passes a permission check, comes from the camera
 * or album, is uploaded through FileApi, and is then saved with updateAvatar.
 */
package com.prilalin.pets.activity.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.api.FileApi;
import app.api.NoticeApi;
import app.common.ImageLoader;
import base.activity.PetBaseActivity;
import base.http.rxandroid.CustomDisposableForJava;

import butterknife.BindView;
import butterknife.OnClick;

import com.berwin.cocoadialog.CocoaDialog;
import com.blankj.utilcode.util.GsonUtils;
import com.prilalin.pets.APP;
import com.prilalin.pets.R;
import com.prilalin.pets.bean.UpdateFileBean;
import com.prilalin.pets.popup.CalendarYearMonthDaySelectPopUp;
import com.prilalin.pets.popup.NormalMsgDialog;
import com.prilalin.pets.popup.SelectPhotoPopup;
import com.prilalin.pets.utils.ChoosePhotoUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.elmetia.datakit.bean.LoginData;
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
import user.UserInfoHolder;
import dialog.ConfirmDialogs;
import network.ServiceFactory;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * @description 个人信息
 */
public class UserInfoActivity extends PetBaseActivity {
    @BindView(R.id.cl_head_change)
    public ConstraintLayout clHeadChange;
    @BindView(R.id.cl_birth)
    public ConstraintLayout clBirth;
    @BindView(R.id.cl_nickname)
    public ConstraintLayout clNickName;
    @BindView(R.id.cl_sex)
    public ConstraintLayout clSex;
    @BindView(R.id.cl_phone)
    public ConstraintLayout clPhone;
    @BindView(R.id.iv_head)
    public ImageView ivHead;
    @BindView(R.id.cl_titlebar)
    public ConstraintLayout clTitlebar;
    @BindView(R.id.iv_right1)
    public ImageView ivRight1;
    @BindView(R.id.tv_back)
    public TextView tvBack;
    @BindView(R.id.tv_head_str)
    public TextView tvHeadStr;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    /**
     * Value views looked up inside the row layouts by initViews, because every row uses the same
     * child ids and cannot be bound directly.
     */
    private TextView nickNameText;
    private CheckBox maleCheck;
    private CheckBox femaleCheck;
    private TextView birthdayText;
    private TextView phoneText;
    private TextView phoneLabel;
    /**
     * The profile this screen reads and edits. initData sets it to the cached login data, and a
     * successful loadUserInfo replaces it with the server copy. Gender and birthday edits are
     * written here before the update request is sent.
     */
    private LoginData loginData;

    /**
     * Service for fetching and updating the profile, created once per activity instance.
     */
    private NoticeApi noticeApi = new ServiceFactory().create(NoticeApi.class);

    /**
     * Opens the camera or album; the callback set in initData passes the cropped file to
     * uploadAvatar.
     */
    protected ChoosePhotoUtils choosePhotoUtils = new ChoosePhotoUtils();

    /**
     * A gender of 2 checks the female box and any other value checks the male box, so exactly one
     * box ends up checked. Requires loginData to be non-null.
     */
    private void updateSexCheckBoxes() {
        if (loginData.gender == 2) {
            femaleCheck.setChecked(true);
            maleCheck.setChecked(false);
        } else {
            femaleCheck.setChecked(false);
            maleCheck.setChecked(true);
        }
    }

    /**
     * Fetches the profile from the server. Only the string code "200" counts as success; any other
     * code leaves the screen showing the cached data. Exceptions inside the handler are caught and
     * printed, so they never reach onError.
     */
    private void loadUserInfo() {
        noticeApi.getUserInfo()
                .subscribeOn(RxSchedulers.scheduler())
                .observeOn(RxSchedulers.scheduler())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new CustomDisposableForJava<RespMsg<LoginData>>(context, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<LoginData> respMsg) {
                        try {
                            super.onNext(respMsg);
                            if ("200".equals(respMsg.code)) {

                                // 保留当前登录信息中的 token 字段
                                LoginData loginData1 = UserInfoHolder.getInstance().loginData;
                                respMsg.data.access_token = loginData1.access_token;
                                respMsg.data.refresh_token = loginData1.refresh_token;
                                respMsg.data.token_type = loginData1.token_type;
                                respMsg.data.expires_in = loginData1.expires_in;

                                // The tokens are copied first so the stored login data keeps its
                                // session. The reply then becomes this screen's loginData, so
                                // later edits go to the fresh object before the views are redrawn.
                                APP.updateLoginData(respMsg.data);
                                loginData = respMsg.data;
                                refreshUserView();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {

                        super.onError(t);
                        Logger.d("TAG", t + "");
                    }
                });
    }

    /**
     * When both camera and image permissions are already granted, this goes straight to the
     * request. Otherwise an explanation dialog is shown first, and the request starts only after
     * the user confirms.
     */
    private void checkCameraPermission() {
        if (XXPermissions.isGranted(context, Permission.CAMERA, Permission.READ_MEDIA_IMAGES)) {
            requestCameraAndAlbumPermission();
        } else {
            NormalMsgDialog normalMsgDialog = new NormalMsgDialog(context);
            normalMsgDialog.showPopupWindow();
            normalMsgDialog.titleView.setText(R.string.user_permission_title);
            normalMsgDialog.contentView.setText(R.string.tip_get_shot_and_hoto_permission);
            normalMsgDialog.confirmView.setText(R.string.confirm);
            normalMsgDialog.cancelView.setText(R.string.cancel_);
            // Only the confirm button gets a listener here, and it goes on to the system permission
            // request.
            normalMsgDialog.confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    normalMsgDialog.dismiss();
                    requestCameraAndAlbumPermission();
                }
            });
        }

    }

    /**
     * The nickname, birthday, sex and phone rows share one layout with identical child ids, so
     * each label and value view is found within its own row. This needs the bound row fields to be
     * set first. loadUserInfo is started last so that refreshUserView finds every view already
     * assigned.
     */
    private void initViews() {
        ((TextView) clNickName.findViewById(R.id.tv_label)).setText(getString(R.string.user_hint21));
        nickNameText = clNickName.findViewById(R.id.tv_right);
        ((TextView) clBirth.findViewById(R.id.tv_label)).setText(getString(R.string.user_hint4));
        birthdayText = clBirth.findViewById(R.id.tv_right);

        ((TextView) clSex.findViewById(R.id.tv_label)).setText(getString(R.string.user_hint20));
        maleCheck = clSex.findViewById(R.id.cb_sex1);
        femaleCheck = clSex.findViewById(R.id.cb_sex2);
        ((TextView) clSex.findViewById(R.id.tv_left1)).setText(getString(R.string.sex1));
        ((TextView) clSex.findViewById(R.id.tv_left2)).setText(getString(R.string.sex0));

        phoneText = clPhone.findViewById(R.id.tv_right);
        phoneLabel = clPhone.findViewById(R.id.tv_label);
        // The sex rows use plain listeners instead of onBindClick.
        clSex.findViewById(R.id.cl_male).setOnClickListener(this::selectMale);
        clSex.findViewById(R.id.cl_female).setOnClickListener(this::selectFemale);

        loadUserInfo();
    }

    /**
     * The boxes are redrawn before gender changes. Starting from gender 2, the female box is
     * checked again here; then gender becomes 1 and saveGender redraws the boxes with male
     * checked. With a null loginData or a gender already at 1, nothing is sent.
     */
    private void selectMale(View v) {
        updateSexCheckBoxes();

        if (loginData != null && loginData.gender != 1) {
            loginData.gender = 1;
            saveGender();
        }
    }

    /**
     * Only a change from another value to 2 is saved. saveGender redraws the boxes before the
     * request goes out.
     */
    private void selectFemale(View v) {
        if (loginData != null && loginData.gender != 2) {
            loginData.gender = 2;
            saveGender();
        }
    }

    /**
     * Sends only avatarUrl, which holds the server path returned by the upload. uploadAvatar has
     * already put the display path into loginData.avatarUrl, so the refresh after code "200" shows
     * the new image.
     */
    private void updateAvatar(String avatarUrl) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("avatarUrl", avatarUrl);
        noticeApi.updateUserInfo(params)
                .doOnSubscribe(loadingDialog)
                .subscribeOn(RxSchedulers.scheduler())
                .observeOn(RxSchedulers.scheduler())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new CustomDisposableForJava<RespMsg<Object>>(context, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<Object> stringRespMsg) {
                        try {
                            super.onNext(stringRespMsg);
                            if ("200".equals(stringRespMsg.code)) {
                                UserInfoActivity.this.showToast(UserInfoActivity.this.getString(R.string.success_op));
                                refreshUserView();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Logger.d("TAG", t + "");
                    }
                });
    }

    /**
     * Sends gender, nickname and birthday from loginData together, so every edit resends all three
     * with their current values. Requires loginData to be non-null. The caller has already changed
     * loginData, so that value stays in memory whatever code the server returns; the toast and
     * refresh happen only on "200".
     */
    private void updateUserInfo() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("gender", loginData.gender);
        params.put("nickName", loginData.nickName);
        params.put("birthday", loginData.birthday);
        noticeApi.updateUserInfo(params)
                .doOnSubscribe(loadingDialog)
                .subscribeOn(RxSchedulers.scheduler())
                .observeOn(RxSchedulers.scheduler())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new CustomDisposableForJava<RespMsg<Object>>(context, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<Object> stringRespMsg) {
                        try {
                            super.onNext(stringRespMsg);
                            if ("200".equals(stringRespMsg.code)) {
                                UserInfoActivity.this.showToast(UserInfoActivity.this.getString(R.string.success_op));
                                refreshUserView();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Logger.d("TAG", t + "");
                    }
                });
    }

    /**
     * The checkboxes are redrawn to the new gender before the request, so the choice shows while
     * it is being sent.
     */
    private void saveGender() {
        updateSexCheckBoxes();
        updateUserInfo();

    }

    // 请求相机、相册权限-》打开相机
    private void requestCameraAndAlbumPermission() {
        // The camera opens only when every requested permission is granted; a partial grant does
        // nothing. When the denial is permanent, a dialog is shown whose confirm button opens the
        // app's permission settings for the denied permissions. Other denials are only logged.
        XXPermissions.with(this)
                .permission(Permission.READ_MEDIA_IMAGES)
                .permission(Permission.CAMERA)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            Logger.d("TAG", "获取READ_MEDIA、CAMERA权限成功");
                            choosePhotoUtils.openCamera();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            Logger.d("TAG", "被永久拒绝授权");
                            ConfirmDialogs
                                    .create(context, R.string.permission_title, R.string.tip_permission_album_no, R.string.tip_cancel, R.string.confirm,
                                            new com.berwin.cocoadialog.CocoaDialogAction.OnClickListener() {
                                                @Override
                                                public void onClick(CocoaDialog dialog) {
                                                    dialog.dismiss();
                                                }
                                            }, new com.berwin.cocoadialog.CocoaDialogAction.OnClickListener() {
                                                @Override
                                                public void onClick(CocoaDialog dialog) {
                                                    // 跳转到应用权限设置页面
                                                    XXPermissions.startPermissionActivity(context, permissions);
                                                }
                                            })
                                    .show();
                        } else {
                            Logger.d("TAG", "获取READ_MEDIA权限失败");
                        }
                    }
                });
    }

    // 相册权限-》打开相册
    private void requestAlbumPermission() {
        // Same flow as the camera request, but with the image permission alone, ending in
        // openAlbum.
        XXPermissions.with(this)
                .permission(Permission.READ_MEDIA_IMAGES)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            Logger.d("TAG", "获取READ_MEDIA权限成功");
                            choosePhotoUtils.openAlbum();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            Logger.d("TAG", "被永久拒绝授权");
                            ConfirmDialogs
                                    .create(context, R.string.permission_title, R.string.tip_permission_album_no, R.string.tip_cancel, R.string.confirm,
                                            new com.berwin.cocoadialog.CocoaDialogAction.OnClickListener() {
                                                @Override
                                                public void onClick(CocoaDialog dialog) {
                                                    dialog.dismiss();
                                                }
                                            }, new com.berwin.cocoadialog.CocoaDialogAction.OnClickListener() {
                                                @Override
                                                public void onClick(CocoaDialog dialog) {
                                                    // 跳转到应用权限设置页面
                                                    XXPermissions.startPermissionActivity(context, permissions);
                                                }
                                            })
                                    .show();
                        } else {
                            Logger.d("TAG", "获取READ_MEDIA权限失败");
                        }
                    }
                });
    }

    /**
     * Draws loginData into every row. Needs initViews to have run and loginData to be non-null. A
     * non-empty mobile number wins over email. With only an email set, the row shows the email
     * under the email label. With neither set, the row keeps its previous text and label.
     */
    private void refreshUserView() {
        updateSexCheckBoxes();
        nickNameText.setText(loginData.nickName);
        ImageLoader.loadImageWithDefaultPlaceholder(context, loginData.avatarUrl, ivHead);
        birthdayText.setText(loginData.birthday);
        if (!TextUtils.isEmpty(loginData.mobile)) {
            phoneText.setText(loginData.mobile);
            phoneLabel.setText(R.string.user_hint28);
        } else if (!TextUtils.isEmpty(loginData.email)) {
            phoneText.setText(loginData.email);
            phoneLabel.setText(R.string.email);
        }
    }

    /**
     * Album-only counterpart of checkCameraPermission, with its own explanation text.
     */
    private void checkAlbumPermission() {
        if (XXPermissions.isGranted(context, Permission.READ_MEDIA_IMAGES)) {
            requestAlbumPermission();
        } else {
            NormalMsgDialog normalMsgDialog = new NormalMsgDialog(context);
            normalMsgDialog.showPopupWindow();
            normalMsgDialog.titleView.setText(R.string.user_permission_title);
            normalMsgDialog.contentView.setText(R.string.rationale_media);
            normalMsgDialog.confirmView.setText(R.string.confirm);
            normalMsgDialog.cancelView.setText(R.string.cancel_);
            normalMsgDialog.confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    normalMsgDialog.dismiss();
                    requestAlbumPermission();
                }
            });
        }

    }

    //生日
    private void showBirthdayPicker() {

        // The picker opens on the current birthday string. The three true flags are passed with
        // both null arguments to the popup.
        CalendarYearMonthDaySelectPopUp popup = new CalendarYearMonthDaySelectPopUp(this, new boolean[]{true, true, true}, null, null,
                loginData.birthday);
        popup.tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Date date = popup.getSelectedDate();
                // When no date is selected, the popup simply closes and nothing is sent.
                if (date != null) {
                    // The output is a four-digit year, then two-digit month and day, joined by
                    // hyphens.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    birthdayText.setText(sdf.format(date));
                    // The birthday is read back from the view, so loginData holds exactly the
                    // formatted text that is displayed.
                    loginData.birthday = birthdayText.getText().toString();
                    updateUserInfo();
                }
                popup.dismiss();
            }
        });
        popup.tvTitle.setText(getString(R.string.user_select_birth));
        popup.showPopupWindow();
    }

    /**
     * Uploads the cropped image as a multipart part named "file" under the file's own name,
     * together with two fixed plain-text parts. The profile is changed only after the upload
     * returns "200". Errors are logged and also shown as a toast with the exception text.
     */
    private void uploadAvatar(File file) {
        RequestBody requestBody = RequestBody.create(file, MediaType.parse("multipart/form-data"));
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        RequestBody filePath = RequestBody.create("3", MediaType.parse("text/plain"));
        RequestBody fileSave  = RequestBody.create("1", MediaType.parse("text/plain"));

        ServiceFactory serviceFactory = new ServiceFactory();
        // A new FileApi is created for each upload rather than kept in a field.
        FileApi fileApi = serviceFactory.create(FileApi.class);
        fileApi.uploadFile(filePart, filePath, fileSave)
                .subscribeOn(RxSchedulers.scheduler())
                .observeOn(RxSchedulers.scheduler())
                .doOnSubscribe(loadingDialog)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new CustomDisposableForJava<RespMsg<UpdateFileBean>>(this, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<UpdateFileBean> deviceRegisterBeanRespMsg) {
                        super.onNext(deviceRegisterBeanRespMsg);
                        try {
                            if ("200".equals(deviceRegisterBeanRespMsg.code)) {
                                // showPath goes into loginData for display, while path is what
                                // updateAvatar sends to the server.
                                loginData.avatarUrl = deviceRegisterBeanRespMsg.data.showPath;
                                updateAvatar(deviceRegisterBeanRespMsg.data.path);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        Logger.d("TAG", throwable + "");
                        ToastUtils2.show(throwable.toString());
                    }
                });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_userinfo;
    }

    @Override
    protected void initData() {
        // Order matters here: loginData must be set and the photo callback installed before
        // initViews starts the profile request.
        setTitle(getString(R.string.user_hint29));
        loginData = UserInfoHolder.getInstance().loginData;
        setStatusBarColor(Color.WHITE);
        clTitlebar.setBackgroundColor(Color.WHITE);
        // The head image shows the default drawable until refreshUserView loads the avatar URL.
        ImageLoader.loadImageWithDefaultPlaceholder(context, R.mipmap.user_head_default, ivHead);
        choosePhotoUtils.setCallback(new ChoosePhotoUtils.Callback() {
            @Override
            public void onPhotoSelected(File originalFile, File croppedFile) {
                // The cropped file is shown on screen immediately, before the upload result
                // arrives.
                ImageLoader.loadImageWithDefaultPlaceholder(context, croppedFile.getPath(), ivHead);
                uploadAvatar(croppedFile);
            }
        });
        initViews();
    }

    /**
     * Handles the four rows registered for clicks. Each album and camera option closes the photo
     * popup before checking permissions. The nickname row passes the whole of loginData as JSON
     * under the key "bean". The phone row opens ChangeAccountActivity without any extras.
     */
    @OnClick({R.id.cl_head_change, R.id.cl_birth, R.id.cl_nickname, R.id.cl_phone})
    protected void onBindClick(View v) {
        switch (v.getId()) {
            case R.id.cl_head_change:
                SelectPhotoPopup popup = new SelectPhotoPopup(context);
                popup.showPopupWindow();
                popup.tv_select_album.setOnClickListener(v1 -> {
                    popup.dismiss();
                    checkAlbumPermission();
                });
                popup.tv_camera.setOnClickListener(v12 -> {
                    popup.dismiss();
                    checkCameraPermission();
                });
                popup.tv_cancel.setOnClickListener(view -> popup.dismiss());
                break;
            case R.id.cl_birth:
                showBirthdayPicker();
                break;
            case R.id.cl_nickname:
                Bundle bundle = new Bundle();
                bundle.putString("bean", GsonUtils.toJson(loginData));
                openActivity(NickNameActivity.class, bundle);
                break;
            case R.id.cl_phone:
                openActivity(ChangeAccountActivity.class);
                break;
        }
    }

    /**
     * Redraws from loginData each time the screen returns to the foreground, including the first
     * start after initData.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshUserView();
    }

}
