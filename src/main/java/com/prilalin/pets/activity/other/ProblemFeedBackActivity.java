/*
 * Collects a feedback report (type from the launching intent, a description capped at 300
 * characters, a mobile number, an optional contact and chosen pictures) and posts it to the notice
 * service. Pictures come from the album or camera through the photo helper after runtime
 * permission checks. Their cropped paths accumulate in picList, which also backs the horizontal
 * thumbnail list. Submitting runs a fixed chain: optionally zip and upload the app log, then
 * upload each picture one at a time and join the returned server paths, then post the feedback
 * with those paths. The chain's progress lives in logZipPath, picPaths, uploadIndex and the shared
 * emitter field.
 */
package com.prilalin.pets.activity.other;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.FileApi;
import app.api.NoticeApi;
import app.common.ImageLoader;
import app.log.LogConfig;

import base.activity.PetBaseActivity;
import base.http.rxandroid.CustomDisposableForJava;
import base.view.RoundCheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.berwin.cocoadialog.CocoaDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilalin.pets.R;
import com.prilalin.pets.activity.MainActivity;
import com.prilalin.pets.bean.UpdateFileBean;
import com.prilalin.pets.popup.NormalMsgDialog;
import com.prilalin.pets.popup.SelectPhotoPopup;
import com.prilalin.pets.utils.ChoosePhotoUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.petlayson.common.http.RespMsg;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import log.Logger;
import toast.ToastUtils2;
import fileutil.StorageDirs;
import fileutil.ZipUtils;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;


import dialog.ConfirmDialogs;

import network.ServiceFactory;

import rx.RxSchedulers;

public class ProblemFeedBackActivity extends PetBaseActivity {
    @BindView(R.id.tv_back)
    public TextView tvBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.cl_titlebar)
    public ConstraintLayout clTitlebar;
    @BindView(R.id.rv_pic)
    public RecyclerView rvPic;
    @BindView(R.id.tv_submit)
    public TextView tvSubmit;
    @BindView(R.id.et_desc)
    public EditText etDesc;
    @BindView(R.id.et_mobile)
    public EditText etMobile;
    @BindView(R.id.et_contact)
    public EditText etContact;
    @BindView(R.id.iv_add_pic)
    public ImageView ivAddPic;
    @BindView(R.id.tv_count)
    public TextView tvCount;
    @BindView(R.id.cb)
    public RoundCheckBox cb;
    @BindView(R.id.ll_agreement)
    public LinearLayout llAgreement;
    private BaseQuickAdapter<String, BaseViewHolder> picAdapter;
    /**
     * Absolute paths of cropped images in the order they were added; given to the thumbnail
     * adapter and read by the upload chain by uploadIndex.
     */
    private LinkedList<String> picList = new LinkedList<>();
    private NoticeApi noticeApi = new ServiceFactory().create(NoticeApi.class);
    /**
     * Server path of the uploaded log archive; set to empty when the checkbox is unchecked, and
     * sent as logZip only when non-empty.
     */
    private String logZipPath;//log日志地址
    /**
     * Emitter of the picture-upload Observable, stored so the nested upload callbacks can push the
     * next path, complete the stream or fail it.
     */
    ObservableEmitter<String> emitter;

    /**
     * 选择图片
     */
    protected ChoosePhotoUtils photoUtils = new ChoosePhotoUtils();
    /**
     * While this stays -1, onSubmit refuses to submit.
     */
    private int feedbackType = -1;//反馈类型
    /**
     * Index into picList of the picture being uploaded; reset to 0 for each upload run and
     * advanced after each successful upload, so it also counts finished uploads.
     */
    private int uploadIndex = 0;//当前上传的图片角标
    /**
     * Comma-joined server paths of uploaded pictures, e.g. "a.jpg,b.jpg" after two uploads; empty
     * when no pictures were chosen.
     */
    private String picPaths;//上传的图片地址


    @Override
    protected int getLayoutId() {
        return R.layout.activity_problem_feedback;
    }

    /**
     * Sets the title, reads the feedback type, wires the thumbnail list to picList, routes
     * photo-helper results into addPicToList, and attaches the 300-character limit and live
     * counter to the description.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        setTitle(getString(R.string.code_le_jie_shang_chuan_wen_ti));
        Bundle b = getIntent().getExtras();
        // Bundle.getInt yields 0 when the extra is absent, so feedbackType stays -1 only if the
        // caller passes -1.
        feedbackType = b.getInt("type");
        //切面图
        picAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.list_item_paste_pic, picList) {
            @SuppressLint("SetTextI18n")
            @Override
            protected void convert(@NonNull BaseViewHolder helper, String item) {
                // The position is read when delete is clicked, not at bind time, so the right item
                // is removed even after earlier deletions shift positions.
                helper.itemView.findViewById(R.id.iv_delect).setOnClickListener(v -> picAdapter.removeAt(helper.getAdapterPosition()));
                ImageView iv_item_pic = helper.itemView.findViewById(R.id.iv_item_pic);
                ImageLoader.loadImageNoOptions(ProblemFeedBackActivity.this.mContext, item, iv_item_pic);
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        rvPic.setLayoutManager(manager);
        rvPic.setAdapter(picAdapter);
        // Only the cropped file is kept; addPicToList ignores the original.
        photoUtils.setOnPhotoCallback((originalFile, cropFile) -> addPicToList(originalFile, cropFile));

        // The length filter stops input past 300 characters, so the over-limit branch below and
        // the length check in onSubmit act only as backstops.
        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(300);
        etDesc.setFilters(new InputFilter[]{lengthFilter});
        etDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counter text is "n/300". Above 300, the digits of n are red and the "/300" tail
                // uses ColorFont4; for 305, characters 0 to 3 are red and 3 to 7 take ColorFont4.
                if (s.length() > 300) {
                    SpannableStringBuilder builder = new SpannableStringBuilder(s.length() + "/300");
                    //前景色
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
                    ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.ColorFont4));
                    builder.setSpan(colorSpan, 0, Integer.toString(s.length()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(colorSpan1, Integer.toString(s.length()).length(), Integer.toString(s.length()).length() + 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    tvCount.setText(builder);
                } else {
                    tvCount.setText(s.length() + "/300");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 将文件添加到要上传的图片列表
     */
    @SuppressLint("SetTextI18n")
    private void addPicToList(File originalFile, File cropFile) {
        // Appends the cropped path and redraws the whole list.
        picList.add(cropFile.getAbsolutePath());
        if (picList.size() > 0) {
        }
        picAdapter.notifyDataSetChanged();
    }

    /**
     * For request code 1001, opens the album if both storage permissions are now granted;
     * otherwise it shows a failure toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1001) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                photoUtils.pickAlbum();
            } else {
                showToast("存储权限获取失败");
            }
        }
    }

    /**
     * Repeats the storage check for request code 1001, so returning from a screen started with
     * that code opens the album when both storage permissions are held.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1001) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                photoUtils.pickAlbum();
            } else {
                showToast("存储权限获取失败");
            }
        }
    }

    /**
     * Submit starts the validated submission chain. Add-picture hides the keyboard for the
     * description and contact fields, then shows a bottom sheet; each of its three actions
     * dismisses it.
     */
    @OnClick({R.id.tv_submit, R.id.iv_add_pic})
    protected void onBindClick(View view) {
        int i = view.getId();
        if (i == R.id.tv_submit) {
            onSubmit();
        } else if (i == R.id.iv_add_pic) {
            KeyboardUtils.hideSoftInput(etDesc);
            KeyboardUtils.hideSoftInput(etContact);
            SelectPhotoPopup popup = new SelectPhotoPopup(mContext);
            popup.setPopupGravity(Gravity.BOTTOM);
            popup.tv_select_album.setOnClickListener(v -> onSelectAlbum(popup, v));
            popup.tv_camera.setOnClickListener(v -> onSelectCamera(popup, v));
            popup.tv_cancel.setOnClickListener(v -> onCancelSelect(popup, v));
            popup.showPopupWindow();
        }
    }

    private static void onCancelSelect(SelectPhotoPopup popup, View v) {
        popup.dismiss();
    }

    /**
     * The permission flow starts first and the sheet is dismissed right after, whether or not
     * permission has been granted yet.
     */
    private void onSelectAlbum(SelectPhotoPopup popup, View v) {
        checkAlbumPermission();
        popup.dismiss();
    }

    private void onSelectCamera(SelectPhotoPopup popup, View v) {
        checkCameraPermission();
        popup.dismiss();
    }

    /**
     * 判断是否有运行时权限,没有的话为其申请
     */
    private void checkCameraPermission() {
        // If both permissions are already granted, the request goes straight to onGranted.
        // Otherwise an explanation dialog comes first, and its confirm button dismisses it before
        // requesting.
        if (XXPermissions.isGranted(mContext, Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)) {//用户已经“同意”过这些权限了
            requestCameraPermissions();
        } else {
            NormalMsgDialog dialog = new NormalMsgDialog(mContext);
            dialog.showPopupWindow();
            dialog.titleView.setText(R.string.str_prompt);
            dialog.contentView.setText(R.string.str_camera_permission_prompt);
            dialog.confirmView.setText(R.string.str_setting);
            dialog.cancelView.setText(R.string.cancel);
            dialog.confirmView.setOnClickListener(view1 -> {
                dialog.dismiss();
                requestCameraPermissions();
            });
        }
    }

    private void requestCameraPermissions() {
        // Requests image reading and camera together, and opens the camera only when all are
        // granted. A permanent denial shows a dialog where one action dismisses it and the other
        // opens the settings page for the denied permissions. A plain denial is only logged.
        XXPermissions.with(this).permission(Manifest.permission.READ_MEDIA_IMAGES).permission(Manifest.permission.CAMERA).request(new OnPermissionCallback() {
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
                    ConfirmDialogs.create(mContext, R.string.prompt, R.string.str_camera_and_image, R.string.str_setting, R.string.go_setting, new com.berwin.cocoadialog.CocoaDialogAction.OnClickListener() {
                        @Override
                        public void onClick(CocoaDialog dialog) {
                            dialog.dismiss();
                        }
                    }, new com.berwin.cocoadialog.CocoaDialogAction.OnClickListener() {
                        @Override
                        public void onClick(CocoaDialog dialog) {
                            XXPermissions.startPermissionActivity(mContext, permissions);
                        }
                    }).show();
                } else {
                    Logger.d("TAG", "获取READ_MEDIA权限失败");
                }
            }
        });
    }

    private void requestAlbumPermissions() {
        // Same flow as requestCameraPermissions, but for image reading only, ending in the album
        // picker.
        XXPermissions.with(this).permission(Manifest.permission.READ_MEDIA_IMAGES).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (!all) {
                    return;
                }
                Logger.d("TAG", "获取READ_MEDIA权限成功");
                photoUtils.pickAlbum();
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                if (never) {
                    Logger.d("TAG", "被永久拒绝授权");
                    ConfirmDialogs.create(mContext, R.string.prompt, R.string.str_camera_and_image, R.string.str_setting, R.string.go_setting, new com.berwin.cocoadialog.CocoaDialogAction.OnClickListener() {
                        @Override
                        public void onClick(CocoaDialog dialog) {
                            dialog.dismiss();
                        }
                    }, new com.berwin.cocoadialog.CocoaDialogAction.OnClickListener() {
                        @Override
                        public void onClick(CocoaDialog dialog) {
                            XXPermissions.startPermissionActivity(mContext, permissions);
                        }
                    }).show();

                } else {
                    Logger.d("TAG", "获取READ_MEDIA权限失败");
                }
            }
        });
    }

    /**
     * 判断是否有运行时权限,没有的话为其申请
     */
    private void checkAlbumPermission() {
        // Mirrors the camera check for image reading only: if already granted, it requests
        // directly; otherwise an explanatory dialog appears whose confirm button dismisses it and
        // then requests.
        if (XXPermissions.isGranted(mContext, Manifest.permission.READ_MEDIA_IMAGES)) {//用户已经“同意”过这些权限了
            requestAlbumPermissions();

        } else {
            NormalMsgDialog dialog = new NormalMsgDialog(mContext);
            dialog.showPopupWindow();
            dialog.titleView.setText(R.string.str_prompt);
            dialog.contentView.setText(R.string.str_album_permission_prompt);
            dialog.confirmView.setText(R.string.str_setting);
            dialog.cancelView.setText(R.string.cancel);
            dialog.confirmView.setOnClickListener(view1 -> {
                dialog.dismiss();
                requestAlbumPermissions();
            });
        }
    }


    /**
     * 勾选时先上传日志压缩包，否则直接上传图片或提交
     */
    private void onSubmit() {
        // Checks run in the order type, description, mobile, length. Each stops at the first
        // failure with its own toast, so only one message shows.
        if (-1 == feedbackType) {
            showToast(getString(R.string.code_pian_ti_lei_sh));
            return;
        }
        if (TextUtils.isEmpty(etDesc.getText().toString()) || etDesc.getText().length() == 0) {//显示信息
            showToast(getString(R.string.toast_wen_ti_miao_shu));
            return;
        }
        if (TextUtils.isEmpty(etMobile.getText().toString()) || etMobile.getText().length() == 0) {//显示信息
            showToast(getString(R.string.code_ming_que_dian_hu));
            return;
        }
        if (etDesc.getText().toString().length() > 300) {
            showToast(getString(R.string.hint_wen_ti_miao_shu_bu_neng_chao_guo_san_bai));
            return;
        }
        // When checked, the log is zipped and uploaded first, and its success callback continues
        // with uploadPicsOrSubmit. When unchecked, logZipPath is cleared so a path from an earlier
        // run is not sent.
        if (cb.isChecked()) {
            uploadLogZip();
        } else {
            logZipPath = "";
            uploadPicsOrSubmit();
        }
    }

    /**
     * 提交反馈问题
     */
    private void submitFeedback() {
        // Builds the request from the form and the paths gathered earlier in the chain: type,
        // content and contact always go; mobile, pic and logZip only when non-empty.
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", feedbackType);//反馈类型
        params.put("content", etDesc.getText().toString());//内容
        params.put("contact", etContact.getText().toString());//联系方式
        String mobile = etMobile.getText().toString();
        if (!TextUtils.isEmpty(mobile)) {
            params.put("mobile", mobile);
        }
        if (!TextUtils.isEmpty(picPaths)) {
            params.put("pic", picPaths);
        }
        if (!TextUtils.isEmpty(logZipPath)) {
            params.put("logZip", logZipPath);
        }
        showLoading();
        // AutoDispose ties the subscription to this activity's lifecycle, so the callback is
        // dropped if the screen is destroyed first.
        noticeApi.feedback(params)
                .doOnSubscribe(loadingDialog)
                .subscribeOn(RxSchedulers.mainThread())
                .observeOn(RxSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new CustomDisposableForJava<RespMsg<Object>>(mContext, loadingDialog) {
                    @SuppressLint("CheckResult")
                    @Override
                    public void onNext(@NonNull RespMsg<Object> userBaseInfo) {
                        hideLoading();
                        try {
                            super.onNext(userBaseInfo);
                            // Only code "200" counts as success. The result dialog's cancel action
                            // finishes every activity except MainActivity.
                            if ("200".equals(userBaseInfo.code)) {
                                NormalMsgDialog dialog = new NormalMsgDialog(mContext);
                                dialog.titleView.setText(R.string.toast_wen_ti_tijiao);
                                dialog.confirmView.setVisibility(View.GONE);
                                dialog.contentView.setText(R.string.hint_feedback_msg);
                                dialog.showPopupWindow();
                                dialog.setListener(new NormalMsgDialog.MsgDialogListener() {
                                    @Override
                                    public void onConfirm() {

                                    }

                                    @Override
                                    public void onCancel() {
                                        ActivityUtils.finishOtherActivities(MainActivity.class);
                                    }
                                });
                                // The local log directory is deleted only when a log archive was
                                // sent with this report.
                                if (logZipPath != null && !TextUtils.isEmpty(logZipPath)) {
                                    String logDir = StorageDirs.getLogDir();
                                    ZipUtils.delete(new File(logDir));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            hideLoading();
                            Logger.d("ProblemFeedBackActivity", userBaseInfo.message);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        hideLoading();
                        Logger.d("ProblemFeedBackActivity", e.toString());
                    }
                });

    }

    /**
     * 根据图片列表是否为空，判断上传文件或者提交反馈
     */
    private void uploadPicsOrSubmit() {
        if (picList.size() > 0) {//点击提交之后，如果选择了图片就首先上传文件
            uploadPictures();
        } else {//表示没有选择图片
            // Cleared so a path list from an earlier run is not sent.
            picPaths = "";
            submitFeedback();
        }
    }

    /**
     * 执行上传图片
     */
    private void uploadPictures() {
        // Uploads pictures strictly one after another: the Observable emits a path, onNext uploads
        // it, and the upload callback emits the next path through the stored emitter or completes.
        // With two pictures: emit path 0, upload, index becomes 1, emit path 1, upload, index
        // becomes 2 and equals the size, complete, submit.
        uploadIndex = 0;
        // Subscribing runs emitter(), which stores the emitter and emits the first path.
        Observable<String> observable = Observable.<String>create(e -> emitter(e));
        picPaths = "";
        showLoading();
        observable
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new io.reactivex.observers.DisposableObserver<String>() {
                    @Override
                    public void onNext(@NonNull String s) {
                        if (picList.size() == uploadIndex) {//全部图片已经上传完成，开始向后台提交数据
                            onComplete();
                        } else {
                            File file = new File(s);
                            // Each picture goes as multipart field "file" under its file name,
                            // plus text parts type and filetype, both "3"; the log archive uses
                            // type "1" instead.
                            RequestBody requestFile = RequestBody.create(file, MediaType.parse("multipart/form-data"));
                            MultipartBody.Part files = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                            RequestBody type = RequestBody.create("3", MediaType.parse("text/plain"));
                            RequestBody filetype = RequestBody.create("3", MediaType.parse("text/plain"));
                            FileApi fileApi = new ServiceFactory().create(FileApi.class);
                            fileApi.uploadFile(files, type, filetype)
                                    .subscribeOn(RxSchedulers.mainThread())
                                    .observeOn(RxSchedulers.mainThread())
                                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(ProblemFeedBackActivity.this)))
                                    .subscribe(new CustomDisposableForJava<RespMsg<UpdateFileBean>>(ProblemFeedBackActivity.this, loadingDialog) {
                                        @Override
                                        public void onNext(RespMsg<UpdateFileBean> fileBeanResponse) {
                                            super.onNext(fileBeanResponse);
                                            try {
                                                if (fileBeanResponse.isSuccess()) {
                                                    UpdateFileBean data = fileBeanResponse.data;
                                                    // The first path is taken as-is and later ones get a
                                                    // leading comma, giving "p0,p1,...".
                                                    if (uploadIndex > 0) {
                                                        picPaths = picPaths + "," + data.path;
                                                    } else {
                                                        picPaths = data.path;
                                                    }
                                                    uploadIndex = uploadIndex + 1;
                                                    if (picList.size() == uploadIndex) {//全部图片已经上传完成，开始向后台提交数据
                                                        emitter.onComplete();
                                                    } else {
                                                        emitter.onNext(picList.get(uploadIndex));
                                                    }
                                                } else {
                                                    // A failed response or an exception errors the
                                                    // stream, so the observer's onError shows its toast
                                                    // and the feedback is not submitted.
                                                    emitter.onError(new Exception(fileBeanResponse.message));
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                emitter.onError(e);
                                            }
                                        }

                                        @Override
                                        public void onError(@NonNull Throwable e) {
                                            super.onError(e);
                                            // A network error also ends the chain, and the raw
                                            // error text is toasted here as well as the generic
                                            // message in the outer onError.
                                            emitter.onError(e);
                                            ToastUtils2.show(e.toString());
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onComplete() { //图片上传完成，执行提交操作
                        hideLoading();
                        submitFeedback();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        hideLoading();
                        ToastUtils2.show(R.string.play_error_msg);
                    }
                });
    }

    /**
     * Runs on the io scheduler at subscription. uploadIndex was reset to 0 before subscribing, so
     * the first picture is emitted.
     */
    private void emitter(ObservableEmitter<String> e) throws Exception {
        this.emitter = e;
        if (picList.size() > 0) {
            e.onNext(picList.get(uploadIndex));
        } else {
            e.onComplete();
        }
    }


    /**
     * 压缩日志并上传压缩包
     */
    private void uploadLogZip() {
        // Zips LogConfig.appLogDir into an archive named by the current time in milliseconds plus
        // ".zip".
        long id = System.currentTimeMillis();
        String outName = id + ".zip";
        String outPath = ZipUtils.zip(LogConfig.appLogDir, StorageDirs.getLogDir(), outName);
        // An empty result means zipping failed. The chain stops here with only a log line, so
        // nothing is submitted, and the loading indicator has not been shown yet.
        if (TextUtils.isEmpty(outPath)) {
            Logger.d("ProblemFeedBackActivity", "压缩失败");
            return;
        }
        Logger.d("ProblemFeedBackActivity", "压缩成功 " + outPath);

        File file = new File(outPath);
        RequestBody requestFile = RequestBody.create(file, MediaType.parse("multipart/form-data"));
        MultipartBody.Part files = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        RequestBody type = RequestBody.create("1", MediaType.parse("text/plain"));
        RequestBody filetype = RequestBody.create("3", MediaType.parse("text/plain"));
        showLoading();
        FileApi fileApi = new ServiceFactory().create(FileApi.class);
        fileApi.uploadFile(files, type, filetype)
                .subscribeOn(RxSchedulers.mainThread())
                .observeOn(RxSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new CustomDisposableForJava<RespMsg<UpdateFileBean>>(this, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<UpdateFileBean> fileBeanResponse) {
                        super.onNext(fileBeanResponse);
                        hideLoading();
                        // On success the archive's server path is kept for submitFeedback and the
                        // chain moves on to the pictures; a failed response only toasts its
                        // message and stops.
                        if (fileBeanResponse.isSuccess()) {
                            UpdateFileBean data = fileBeanResponse.data;
                            logZipPath = data.path;
                            uploadPicsOrSubmit();
                        } else {
                            ToastUtils2.show(fileBeanResponse.message);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        hideLoading();
                        ToastUtils2.show(e.toString());
                    }
                });
    }


}
