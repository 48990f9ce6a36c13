/*
 * Lists four runtime permissions with their status and lets the user request any that is missing.
 * The four are Bluetooth scan plus connect, camera, media images and fine location. initView
 * labels the cells and wires their clicks, and onResume rereads every status each time the screen
 * becomes visible. A click passes through a request method to the matching show dialog method.
 * That method shows an explanatory NormalMsgDialog, and only the dialog's confirm button calls
 * requestPermissions. requestPermissions updates that cell's text when every permission asked for
 * is granted.
 */
package com.prilalin.pets.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import base.activity.PetBaseActivity;

import com.prilalin.pets.R;
import com.prilalin.pets.popup.NormalMsgDialog;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.util.List;

import app.binding.CellBinding;
import app.binding.FourCellBinding;
import log.Logger;

public class PermissionsActivity extends PetBaseActivity {
  /**
   * Each field is the tvLast view of its permission's cell. They are assigned in initView, so
   * onResume relies on initView having run first.
   */
  private TextView bluetoothText, cameraText, locationText, mediaText;
  private FourCellBinding binding;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Inflated before super.onCreate, so getRootView can return its root during base-class setup.
    binding = FourCellBinding.inflate(getLayoutInflater());
    super.onCreate(savedInstanceState);
    setContentView(binding.getRoot());
  }

  @Override
  protected void initView() {
    setTitle(getString(R.string.Permit));
    binding.fourthCell.getRoot().setOnClickListener(v -> onLocationClick(v));
    binding.firstCell.getRoot().setOnClickListener(v -> onBluetoothClick(v));
    binding.secondCell.getRoot().setOnClickListener(v -> onCameraClick(v));
    binding.thirdCell.getRoot().setOnClickListener(v -> onMediaClick(v));

    CellBinding cell1 = binding.firstCell;
    bluetoothText = cell1.tvLast;
    cell1.tvFirst.setText(getString(R.string.permBluetooth));

    CellBinding cell2 = binding.secondCell;
    cameraText = cell2.tvLast;
    cell2.tvFirst.setText(getString(R.string.permCamera));

    // The local names don't follow the cell names: cell3 is fourthCell, used for location, and
    // cell4 is thirdCell, used for media. These match the click handlers wired above.
    CellBinding cell3 = binding.fourthCell;
    locationText = cell3.tvLast;
    cell3.tvFirst.setText(getString(R.string.permLocationService));

    CellBinding cell4 = binding.thirdCell;
    mediaText = cell4.tvLast;
    cell4.tvFirst.setText(getString(R.string.permMediaAndPhotos));
  }

  /**
   * Runs on every return to the screen, including a return from the system settings page that
   * onDenied can open, so the texts follow the current grants. Bluetooth shows as authorized only
   * when BLUETOOTH_SCAN and BLUETOOTH_CONNECT are checked together and both are granted.
   */
  @Override
  protected void onResume() {
    super.onResume();
    if (!XXPermissions.isGranted(this, Permission.CAMERA)) {
      cameraText.setText(R.string.dt_unauthorized);
    } else {
      cameraText.setText(R.string.P2PAuthorized);
    }

    if (!XXPermissions.isGranted(this, Permission.ACCESS_FINE_LOCATION)) {
      locationText.setText(R.string.dt_unauthorized);
    } else {
      locationText.setText(R.string.P2PAuthorized);
    }

    if (!XXPermissions.isGranted(this, Permission.READ_MEDIA_IMAGES)) {
      mediaText.setText(R.string.dt_unauthorized);
    } else {
      mediaText.setText(R.string.P2PAuthorized);
    }

    if (!XXPermissions.isGranted(this, Permission.BLUETOOTH_SCAN, Permission.BLUETOOTH_CONNECT)) {
      bluetoothText.setText(R.string.dt_unauthorized);
    } else {
      bluetoothText.setText(R.string.P2PAuthorized);
    }
  }

  /**
   * The click and request methods only forward to the matching show dialog method, and the clicked
   * view is not used.
   */
  private void onMediaClick(View view) {
    requestMediaPermission();
  }

  private void requestBluetoothPermission() {
    showBluetoothPermissionDialog();
  }

  private void requestCameraPermission() {
    showCameraPermissionDialog();
  }

  private void requestMediaPermission() {
    showMediaPermissionDialog();
  }

  private void requestLocationPermission() {
    showLocationPermissionDialog();
  }

  private void onLocationClick(View view) {
    requestLocationPermission();
  }

  private void onBluetoothClick(View view) {
    requestBluetoothPermission();
  }

  private void onCameraClick(View view) {
    requestCameraPermission();
  }

  /**
   * Nothing happens when access is already granted. The request starts only from confirmView's
   * click, so closing the dialog any other way requests nothing.
   */
  private void showBluetoothPermissionDialog() {
    if (!XXPermissions.isGranted(this, Permission.BLUETOOTH_SCAN, Permission.BLUETOOTH_CONNECT)) {
      NormalMsgDialog dialog = new NormalMsgDialog(context);
      dialog.contentView.setText(getString(R.string.SelectBlue));
      dialog.showPopupWindow();
      dialog.confirmView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          requestPermissions(bluetoothText, Permission.BLUETOOTH_SCAN, Permission.BLUETOOTH_CONNECT);
          dialog.dismiss();
        }
      });
    }
  }

  /**
   * Follows the same flow as the Bluetooth dialog for CAMERA: no dialog when access is already
   * granted, and a request only from confirmView.
   */
  private void showCameraPermissionDialog() {
    if (!XXPermissions.isGranted(this, Permission.CAMERA)) {
      NormalMsgDialog dialog = new NormalMsgDialog(context);
      dialog.contentView.setText(getString(R.string.SelectCamera));
      dialog.showPopupWindow();
      dialog.confirmView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          requestPermissions(cameraText, Permission.CAMERA);
          dialog.dismiss();
        }
      });
    }
  }

  /**
   * Same flow for READ_MEDIA_IMAGES, and the result updates mediaText.
   */
  private void showMediaPermissionDialog() {
    if (!XXPermissions.isGranted(this, Permission.READ_MEDIA_IMAGES)) {
      NormalMsgDialog dialog = new NormalMsgDialog(context);
      dialog.contentView.setText(getString(R.string.SelectPhoto));
      dialog.showPopupWindow();
      dialog.confirmView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          requestPermissions(mediaText, Permission.READ_MEDIA_IMAGES);
          dialog.dismiss();
        }
      });
    }
  }

  /**
   * Same flow for ACCESS_FINE_LOCATION, and the result updates locationText.
   */
  private void showLocationPermissionDialog() {
    if (!XXPermissions.isGranted(this, Permission.ACCESS_FINE_LOCATION)) {
      NormalMsgDialog dialog = new NormalMsgDialog(context);
      dialog.contentView.setText(getString(R.string.SelectMap));
      dialog.showPopupWindow();
      dialog.confirmView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          requestPermissions(locationText, Permission.ACCESS_FINE_LOCATION);
          dialog.dismiss();
        }
      });
    }
  }

  /**
   * Asks for every given permission in one XXPermissions request. When onGranted reports all=true,
   * textView is set to R.string.allow, a different string from the P2PAuthorized text that
   * onResume sets, and the next onResume rewrites it. A partial grant, such as only BLUETOOTH_SCAN
   * of the two, leaves the text unchanged. When onDenied reports never=true, the app's permission
   * settings page opens for the denied list. Otherwise the denial is only logged.
   */
  private void requestPermissions(TextView textView, String... permissions) {
    XXPermissions.with(this)
        // 申请多个权限
        .permission(permissions)
        .request(new OnPermissionCallback() {

          @Override
          public void onGranted(List<String> permissions, boolean all) {
            if (all) {
              textView.setText(R.string.allow);
              Logger.d("PermissionsActivity", "获取权限成功" + permissions);
            }
          }

          @Override
          public void onDenied(List<String> permissions, boolean never) {
            if (never) {
              // 如果是被永久拒绝就跳转到应用权限系统设置页面
              XXPermissions.startPermissionActivity(context, permissions);
            } else {
              Logger.d("PermissionsActivity", "获取权限失败" + permissions);
            }
          }
        });
  }

  @Override
  protected View getRootView() {
    return binding.getRoot();
  }
}
