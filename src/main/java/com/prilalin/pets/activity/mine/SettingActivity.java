/*
 * Settings screen that shows the app version and sends taps on its rows to other screens or
 * actions. The rows lead to the permission, unit, account, notification and area screens, a logout
 * confirmation, and the cache row. ButterKnife's binder fills tvVersionRight and routes every id
 * listed in @OnClick to onBindClick. Logout reaches the server only after the confirm dialog. On
 * success it clears the local session and leaves LoginGuideActivity as the only screen.
 */
package com.prilalin.pets.activity.mine;

import android.view.View;
import android.widget.TextView;

import base.activity.PetBaseActivity;
import base.http.rxandroid.CustomDisposableForJava;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.prilalin.pets.APP;
import com.prilalin.pets.R;
import com.prilalin.pets.activity.login.LoginGuideActivity;
import com.prilalin.pets.activity.other.SelectAreaActivity;
import com.petlayson.common.http.RespMsg;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import app.api.NoticeApi;
import app.common.AppUpdateManager;
import dialog.ConfirmDialog;
import network.ServiceFactory;
import rx.RxSchedulers;
import toast.ToastUtils2;

public class SettingActivity extends PetBaseActivity {
  /**
   * Filled by the binder from tv_version_right, and initData sets it to the installed version
   * name.
   */
  @BindView(R.id.tv_version_right)
  TextView tvVersionRight;

  private AppUpdateManager cacheManager;

  @Override
  protected void initData() {
    setTitle(getString(R.string.Settings));
    cacheManager = new AppUpdateManager(this, true);
    // The noChecked row is hidden, so its SelectAreaActivity branch is only reachable if the row
    // is shown again.
    findViewById(R.id.noChecked).setVisibility(View.GONE);
    tvVersionRight.setText(AppUtils.getAppVersionName());
    findViewById(R.id.noChecked).setVisibility(View.GONE);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_setting;
  }

  /**
   * An id does nothing unless it appears both in this annotation, which registers the click, and
   * as a case below. An id that is listed without a case falls through silently.
   */
  @OnClick({R.id.layout_permissions, R.id.layout_unit, R.id.layout_account, R.id.layout_notifications, R.id.tv_logout, R.id.noChecked,R.id.layout_clear_cache})
  protected void onBindClick(View view) {
    switch (view.getId()) {
      case R.id.layout_permissions:
        //权限设置
        openActivity(PermissionsActivity.class);
        break;
      case R.id.layout_unit:
        openActivity(UnitActivity.class);
        break;
      case R.id.layout_account:
        openActivity(AccountManageActivity.class);
        break;
      case R.id.layout_notifications:
        openActivity(NotificationActivity.class);
        break;
      case R.id.tv_logout:
        String title = getString(R.string.logout);
        String content = getString(R.string.LogoutWarning);
        String confirmText = getString(R.string.confirm);
        String cancelText = getString(R.string.cancel);
        // Both callbacks return true, and only onConfirm calls logout, so cancelling never
        // contacts the server.
        ConfirmDialog dialog = new ConfirmDialog(this, title, content, confirmText, cancelText, new ConfirmDialog.ConfirmCallback() {
          @Override
          public boolean onConfirm() {
            logout();
            return true;
          }

          @Override
          public boolean onCancel() {
            return true;
          }
        });
        dialog.show();
        break;
      case R.id.noChecked:
        openActivity(SelectAreaActivity.class);
        break;
      case R.id.layout_clear_cache:
        clearCache();
        break;
    }
  }

  /**
   * The cache row calls checkForUpdate on the AppUpdateManager built in initData.
   */
  private void clearCache() {
    cacheManager.checkForUpdate();
  }

  /**
   * Success here is judged by isSuccess rather than a "200" code check, and the failure text comes
   * from msg rather than message. On success it clears the session, starts LoginGuideActivity with
   * no extras and request code -1, then finishes every other activity. onError shows the
   * exception's toString to the user.
   */
  private void logout() {
    NoticeApi noticeApi = new ServiceFactory().create(NoticeApi.class);
    noticeApi.logout()
        .doOnSubscribe(loadingDialog)
        .subscribeOn(RxSchedulers.scheduler())
        .observeOn(RxSchedulers.scheduler())
        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
        .subscribe(new CustomDisposableForJava<RespMsg<String>>(this, loadingDialog) {
          @Override
          public void onNext(RespMsg<String> stringRespMsg) {
            if (stringRespMsg.isSuccess()) {
              APP.logout();
              SettingActivity.this.openActivityForResult(LoginGuideActivity.class, null, -1);
              ActivityUtils.finishOtherActivities(LoginGuideActivity.class);
            } else {
              ToastUtils2.show(stringRespMsg.msg);
            }
          }

          @Override
          public void onError(Throwable e) {
            super.onError(e);
            ToastUtils2.show(e.toString());
          }
        });
  }
}
