/*
 * Lets the user attach photos of a custom pet food, then submits that food with the nutrient
 * values passed in from the previous screen. A photo starts at the add button in the list footer
 * and goes through a camera or storage permission flow. ChoosePhotoUtils then hands the image to
 * its listener, which uploads it as Base64. Each successful upload adds the local path to
 * photoPaths, which the horizontal list shows, and the server path to uploadedPaths, which
 * submitCustomFood joins into the icon field. initView must run before any submit, because it
 * parses the component values that the submission reads.
 */
package com.prilalin.pets.activity.pets.food;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.NoticeApi;
import app.api.PetApi;
import app.common.ImageLoader;

import base.activity.PetBaseActivity;
import base.http.rxandroid.CustomDisposableForJava;

import butterknife.BindView;
import butterknife.OnClick;

import com.berwin.cocoadialog.CocoaDialog;
import com.berwin.cocoadialog.CocoaDialogAction;
import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilalin.pets.R;
import com.prilalin.pets.bean.Component;
import com.prilalin.pets.bean.PetsBean;
import com.prilalin.pets.bean.UpdateFileBean;
import com.prilalin.pets.popup.NormalMsgDialog;
import com.prilalin.pets.popup.SelectPhotoPopup;
import com.prilalin.pets.utils.ChoosePhotoUtils;
import com.petlayson.common.http.RespMsg;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import rx.RxSchedulers;
import log.Logger;
import dialog.ConfirmDialogs;
import network.ServiceFactory;

public class PetCustomFoodTakePhotoActivity extends PetBaseActivity {

    @BindView(R.id.tv_back)
    public TextView tvBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.cl_titlebar)
    public ConstraintLayout clTitlebar;
    @BindView(R.id.rv_photo)
    public RecyclerView rvPhoto;
    @BindView(R.id.tv_next)
    public TextView tvNext;
    @BindView(R.id.tv_next_no_photo)
    public TextView tvNextNoPhoto;

    /**
     * Created in initView with photoPaths as its data list, so entries added to that list appear
     * once notifyDataSetChanged is called.
     */
    private BaseQuickAdapter<String, BaseViewHolder> photoAdapter;
    /**
     * Local absolute paths of the shown photos, in upload order; a path is added only after the
     * server accepts that file.
     */
    private LinkedList<String> photoPaths = new LinkedList<>();//照片路径
    /**
     * Server paths returned by successful uploads, in the same order as photoPaths;
     * submitCustomFood sends them comma-joined as icon.
     */
    private LinkedList<String> uploadedPaths = new LinkedList<>();
    private NoticeApi noticeApi = new ServiceFactory().create(NoticeApi.class);
    private PetApi foodApi = new ServiceFactory().create(PetApi.class);
    protected ChoosePhotoUtils photoUtils = new ChoosePhotoUtils();
    /**
     * Nutrient values as strings, parsed from the component extra in initView and scaled by 100 in
     * submitCustomFood.
     */
    private Component component;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pet_custom_food_photo;
    }

    @Override
    protected void initView() {
        // The component extra is expected to hold Component JSON; submitCustomFood reads fields
        // from the result without a null check.
        component = GsonUtils.fromJson(getIntent().getStringExtra("component"), Component.class);
        photoAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.layout_item_custom_food_photo, photoPaths) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                // Each item is a local file path, so thumbnails load from the device rather than
                // from the uploaded copy.
                ImageLoader.loadImageNoOptions(context, item, helper.findView(R.id.iv));
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        rvPhoto.setLayoutManager(manager);
        rvPhoto.setAdapter(photoAdapter);
        // As a footer, the add button always comes after the last thumbnail and is still shown
        // when no photo is attached.
        View footView = LayoutInflater.from(context).inflate(R.layout.layout_custom_food_photo_foot_view, null, false);
        photoAdapter.addFooterView(footView);
        footView.findViewById(R.id.iv_add).setOnClickListener(v -> {
            SelectPhotoPopup popup = new SelectPhotoPopup(context);
            popup.setPopupGravity(Gravity.BOTTOM);
            // The album option needs only storage access, while the camera option needs camera and
            // storage together; each one closes the popup after starting its request.
            popup.tv_select_album.setOnClickListener(v1 -> {
                requestStoragePermission();
                popup.dismiss();
            });
            popup.tv_camera.setOnClickListener(v1 -> {
                requestCameraPermission();
                popup.dismiss();
            });
            popup.showPopupWindow();
        });
        // The second file argument, imgFile, is the one uploaded; the first is ignored here.
        photoUtils.setOnPhotoSelectedListener(new ChoosePhotoUtils.OnPhotoSelectedListener() {

            @Override
            public void onPhotoSelected(File file, File imgFile) {
                uploadPhoto(imgFile);
            }
        });
    }

    /**
     * Both buttons submit the same way; with no uploaded photo, the request simply has no icon
     * field.
     */
    @OnClick({R.id.tv_next, R.id.tv_next_no_photo})
    protected void onBindClick(View view) {
        switch (view.getId()) {
            case R.id.tv_next_no_photo:
            case R.id.tv_next:
                submitCustomFood();
                break;
        }
    }

    private void submitCustomFood() {
        HashMap<String, Object> params = new HashMap<>();
        // The pet extra is parsed again on every submit; only its id and petType go into the
        // request.
        PetsBean pet = GsonUtils.fromJson(getIntent().getStringExtra("pet"), PetsBean.class);
        params.put("petId", pet.id);
        params.put("petType", pet.petType);
        params.put("name", getIntent().getStringExtra("name"));

        // Each value is multiplied by 100 and truncated to an int, so "12.345" becomes 1234.5 and
        // is sent as 1234. Crude protein, fat and fiber are converted without an emptiness check,
        // so they must hold numeric strings.
        params.put("crudeProtein", new BigDecimal(component.crudeProtein).multiply(new BigDecimal(100)).intValue());
        params.put("crudeFat", new BigDecimal(component.crudeFat).multiply(new BigDecimal(100)).intValue());
        params.put("coarseFiber", new BigDecimal(component.coarseFiber).multiply(new BigDecimal(100)).intValue());
        // Optional values go into the request only when non-empty, with the same ×100 truncation.
        if (!TextUtils.isEmpty(component.waterContent)) {
            params.put("waterContent", new BigDecimal(component.waterContent).multiply(new BigDecimal(100)).intValue());
        }
        if (!TextUtils.isEmpty(component.heatEnergy)) {
            params.put("heatEnergy", new BigDecimal(component.heatEnergy).multiply(new BigDecimal(100)).intValue());
        }
        if (!TextUtils.isEmpty(component.ashContent)) {
            params.put("ashContent", new BigDecimal(component.ashContent).multiply(new BigDecimal(100)).intValue());
        }
        if (!TextUtils.isEmpty(component.calcium)) {
            params.put("calcium", new BigDecimal(component.calcium).multiply(new BigDecimal(100)).intValue());
        }
        if (!TextUtils.isEmpty(component.phosphorus)) {
            params.put("phosphorus", new BigDecimal(component.phosphorus).multiply(new BigDecimal(100)).intValue());
        }
        if (!TextUtils.isEmpty(component.omega6)) {
            params.put("omega6", new BigDecimal(component.omega6).multiply(new BigDecimal(100)).intValue());
        }
        if (!TextUtils.isEmpty(component.omega3)) {
            params.put("omega3", new BigDecimal(component.omega3).multiply(new BigDecimal(100)).intValue());
        }
        if (!TextUtils.isEmpty(component.salt)) {
            params.put("salt", new BigDecimal(component.salt).multiply(new BigDecimal(100)).intValue());
        }
        // For example, two uploads with server paths a and b give icon "a,b"; with no uploads the
        // key is left out.
        if (!uploadedPaths.isEmpty()) {
            params.put("icon", TextUtils.join(",", uploadedPaths));
        }
        // loadingDialog runs on subscribe and is also handed to the subscriber; all server
        // feedback goes through CustomDisposableForJava.
        foodApi.addPetFoodType(params)
                .doOnSubscribe(loadingDialog)
                .subscribeOn(RxSchedulers.defaultScheduler())
                .observeOn(RxSchedulers.defaultScheduler())
                .subscribeWith(new CustomDisposableForJava<RespMsg<Object>>(context, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<Object> value) {
                        try {
                            super.onNext(value);
                            // Only code "200" counts as success; any other code leaves the user on
                            // this screen. On success the list screen opens with this screen's
                            // extras, so the pet and food data carry over.
                            if ("200".equals(value.code)) {
                                showToast(getString(R.string.message_food_custom_success_tip));
                                openActivity(PetCustomFoodListActivity.class, getIntent().getExtras());
                            }
                        } catch (Exception e) {
                            // Exceptions thrown during success handling, including from
                            // super.onNext, are caught and printed here, so they never reach
                            // onError.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Besides the superclass handling, the error is only logged.
                        Logger.d("TAG", "" + e);
                    }
                });
    }

    /**
     * If either camera or storage access is missing, an explanation dialog comes first, and the
     * system request starts only when its confirm button is tapped.
     */
    private void requestCameraPermission() {
        if (!PermissionUtils.isGranted(PermissionConstants.getPermissions(PermissionConstants.CAMERA)) ||
                !PermissionUtils.isGranted(PermissionConstants.getPermissions(PermissionConstants.STORAGE))) {
            NormalMsgDialog msgDialog = new NormalMsgDialog(context);
            msgDialog.showPopupWindow();
            msgDialog.titleView.setText(R.string.text_common_dynamic_tip);
            msgDialog.contentView.setText(R.string.text_record_camera_explain);
            msgDialog.cancelView.setText(R.string.cancel);
            msgDialog.confirmView.setText(R.string.ok);
            msgDialog.confirmView.setOnClickListener(v -> {
                msgDialog.dismiss();
                // Both permissions are requested together; when a rationale is needed, the request
                // is repeated after a 100 ms delay without further explanation.
                PermissionUtils.permission(PermissionConstants.CAMERA, PermissionConstants.STORAGE)
                        .rationale(new PermissionUtils.OnRationaleListener() {
                            @Override
                            public void rationale(UtilsTransActivity activity, ShouldRequest shouldRequest) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        shouldRequest.again(true);
                                    }
                                }, 100);
                            }
                        }).callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> granted) {
                        // Checks again that both permissions are granted before opening the
                        // camera, so a partial grant does not start it.
                        if (PermissionUtils.isGranted(PermissionConstants.getPermissions(PermissionConstants.CAMERA)) &&
                                PermissionUtils.isGranted(PermissionConstants.getPermissions(PermissionConstants.STORAGE))) {
                            photoUtils.takePhoto();
                        }
                    }

                    @Override
                    public void onDenied(List<String> deniedForever, List<String> denied) {
                        // Only a permanent denial shows the dialog that leads to the app's
                        // settings page; a plain denial does nothing, and the user can tap the
                        // camera option again.
                        if (!deniedForever.isEmpty()) {
                            //有始终拒绝，去提示去设置中开启
                            ConfirmDialogs.create(context, R.string.text_permission_setting, R.string.text_permission_setting_tip, R.string.cancel, R.string.action_permission, new CocoaDialogAction.OnClickListener() {
                                @Override
                                public void onClick(CocoaDialog dialog) {
                                    dialog.dismiss();
                                }
                            }, new CocoaDialogAction.OnClickListener() {
                                @Override
                                public void onClick(CocoaDialog dialog) {
                                    // Opens this app's details page in system settings, where the
                                    // permission can be turned on by hand.
                                    PermissionUtils.launchAppDetailsSettings();
                                }
                            }).show();
                        }
                    }
                }).request();
            });

        } else {
            // Both are already granted, but the request still goes through PermissionUtils, so the
            // grant callback is the single place that opens the camera.
            PermissionUtils.permission(PermissionConstants.CAMERA, PermissionConstants.STORAGE)
                    .rationale(new PermissionUtils.OnRationaleListener() {
                        @Override
                        public void rationale(UtilsTransActivity activity, ShouldRequest shouldRequest) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    shouldRequest.again(true);
                                }
                            }, 100);
                        }
                    }).callback(new PermissionUtils.FullCallback() {
                @Override
                public void onGranted(List<String> granted) {
                    photoUtils.takePhoto();
                }

                @Override
                public void onDenied(List<String> deniedForever, List<String> denied) {
                    // As in the dialog branch, only permanent denials lead to the settings prompt.
                    if (!deniedForever.isEmpty()) {
                        //有始终拒绝，去提示去设置中开启
                        ConfirmDialogs.create(context, R.string.text_permission_setting, R.string.text_permission_setting_tip, R.string.cancel, R.string.action_permission, new CocoaDialogAction.OnClickListener() {
                            @Override
                            public void onClick(CocoaDialog dialog) {
                                dialog.dismiss();
                            }
                        }, new CocoaDialogAction.OnClickListener() {
                            @Override
                            public void onClick(CocoaDialog dialog) {
                                PermissionUtils.launchAppDetailsSettings();
                            }
                        }).show();
                    }
                }
            }).request();
        }
    }

    /**
     * Opens the album once storage access is available. From API 30 (Android 11) on, this means
     * all-files access, and the user is sent to that settings page if it is missing. Below API 30
     * it follows the same dialog-then-request flow as the camera, with storage alone.
     */
    private void requestStoragePermission() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {//>=11 所有文件访问权限申请
            // 检查是否授予所有文件访问权限
            if (Environment.isExternalStorageManager()) {
                // 已经获取所有文件的访问权限，可以访问所有文件
                photoUtils.chooseFromAlbum();
            } else {
                // 请求所有文件的访问权限
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                // Points the settings page at this app's own entry; the result comes back to
                // onActivityResult with request code 1001.
                Uri uri = Uri.parse("package:" + context.getPackageName());
                intent.setData(uri);
                startActivityForResult(intent, 1001);
            }
        } else {
            // The explanation dialog appears only when storage is not yet granted; confirming it
            // starts the request.
            if (!PermissionUtils.isGranted(PermissionConstants.getPermissions(PermissionConstants.STORAGE))) {
                NormalMsgDialog msgDialog = new NormalMsgDialog(context);
                msgDialog.showPopupWindow();
                msgDialog.titleView.setText(R.string.text_common_dynamic_tip);
                msgDialog.contentView.setText(R.string.text_update_storage_permission);
                msgDialog.cancelView.setText(R.string.cancel);
                msgDialog.confirmView.setText(R.string.ok);
                msgDialog.confirmView.setOnClickListener(v -> {
                    msgDialog.dismiss();
                    PermissionUtils.permission(PermissionConstants.STORAGE)
                            .rationale(new PermissionUtils.OnRationaleListener() {
                                @Override
                                public void rationale(UtilsTransActivity activity, ShouldRequest shouldRequest) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            shouldRequest.again(true);
                                        }
                                    }, 100);
                                }
                            }).callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(List<String> granted) {
                            photoUtils.chooseFromAlbum();
                        }

                        @Override
                        public void onDenied(List<String> deniedForever, List<String> denied) {
                            // A permanent denial offers the settings page; a plain denial does
                            // nothing.
                            if (!deniedForever.isEmpty()) {
                                //有始终拒绝，去提示去设置中开启
                                ConfirmDialogs.create(context, R.string.text_permission_setting, R.string.text_permission_setting_tip, R.string.cancel, R.string.action_permission, new CocoaDialogAction.OnClickListener() {
                                    @Override
                                    public void onClick(CocoaDialog dialog) {
                                        dialog.dismiss();
                                    }
                                }, new CocoaDialogAction.OnClickListener() {
                                    @Override
                                    public void onClick(CocoaDialog dialog) {
                                        PermissionUtils.launchAppDetailsSettings();
                                    }
                                }).show();
                            }
                        }
                    }).request();
                });

            } else {
                // Already granted: the request is still made, so the grant callback opens the
                // album.
                PermissionUtils.permission(PermissionConstants.STORAGE)
                        .rationale(new PermissionUtils.OnRationaleListener() {
                            @Override
                            public void rationale(UtilsTransActivity activity, ShouldRequest shouldRequest) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        shouldRequest.again(true);
                                    }
                                }, 100);
                            }
                        }).callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> granted) {
                        photoUtils.chooseFromAlbum();
                    }

                    @Override
                    public void onDenied(List<String> deniedForever, List<String> denied) {
                        if (!deniedForever.isEmpty()) {
                            //有始终拒绝，去提示去设置中开启
                            ConfirmDialogs.create(context, R.string.text_permission_setting, R.string.text_permission_setting_tip, R.string.cancel, R.string.action_permission, new CocoaDialogAction.OnClickListener() {
                                @Override
                                public void onClick(CocoaDialog dialog) {
                                    dialog.dismiss();
                                }
                            }, new CocoaDialogAction.OnClickListener() {
                                @Override
                                public void onClick(CocoaDialog dialog) {
                                    PermissionUtils.launchAppDetailsSettings();
                                }
                            }).show();
                        }
                    }
                }).request();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks the legacy read/write grants, for a permission result carrying code 1001.
        if (requestCode == 1001) {
            int readvalue = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            int writevalue = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (readvalue == PackageManager.PERMISSION_GRANTED
                    && writevalue == PackageManager.PERMISSION_GRANTED) {
                //获取权限成功
                photoUtils.chooseFromAlbum();
            } else {
                //获取权限失败
                showToast("存储权限获取失败");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs after returning from the settings page opened with 1001. The album opens if
        // all-files access is granted on API 30 and above, or if READ_EXTERNAL_STORAGE and
        // WRITE_EXTERNAL_STORAGE both report granted; otherwise a toast is shown.
        if (requestCode == 1001) {
            int readvalue = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            int writevalue = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if ((android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R
                    && Environment.isExternalStorageManager())
                    || (readvalue == PackageManager.PERMISSION_GRANTED
                    && writevalue == PackageManager.PERMISSION_GRANTED)) {
                //获取权限成功
                photoUtils.chooseFromAlbum();
            } else {
                //获取权限失败
                showToast("存储权限获取失败");
            }
        }
    }

    /**
     * Uploads one image and, on success, records it in both path lists and refreshes the list.
     */
    private void uploadPhoto(File file) {
        String path = file.getPath();
        String baseResult = encodeFileToBase64(path);
        // An empty result means the file could not be read; nothing is uploaded and no message is
        // shown.
        if (TextUtils.isEmpty(baseResult)) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        // fileType "3" and cover 0 are the same fixed values for every photo on this screen.
        params.put("fileType", "3");
        params.put("fileName", file.getName());
        params.put("cover", 0);
        params.put("fileBase64", baseResult);
        noticeApi.uploadFile(params)
                .doOnSubscribe(loadingDialog)
                .subscribeOn(RxSchedulers.defaultScheduler())
                .observeOn(RxSchedulers.defaultScheduler())
                .subscribeWith(new CustomDisposableForJava<RespMsg<UpdateFileBean>>(context, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<UpdateFileBean> value) {
                        try {
                            super.onNext(value);
                            if ("200".equals(value.code)) {
                                // Both lists are appended only on code "200" and always together,
                                // so index i refers to the same photo in each; a failed upload
                                // leaves no thumbnail.
                                photoPaths.add(file.getAbsolutePath());
                                uploadedPaths.add(value.data.path);
                                photoAdapter.notifyDataSetChanged();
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
     * Reads the file into one array sized by file.length() and returns it as a single-line Base64
     * string, since NO_WRAP adds no line breaks; any IOException, such as a missing file, gives
     * "".
     */
    public String encodeFileToBase64(String imagePath) {
        String base64Image = "";
        File file = new File(imagePath);
        try (FileInputStream imageInFile = new FileInputStream(file)) {
            // Reading a file from file system
            byte[] fileData = new byte[(int) file.length()];
            imageInFile.read(fileData);
            base64Image = Base64.encodeToString(fileData, Base64.NO_WRAP);
        } catch (IOException ioe) {
            base64Image = "";
        }
        return base64Image;
    }
}
