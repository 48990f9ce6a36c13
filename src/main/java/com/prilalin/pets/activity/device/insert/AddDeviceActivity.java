/*
 * Lets the user add a device either by tapping a nearby Bluetooth beacon or by picking a product
 * from a category list loaded from the server. onCreate registers a Bluetooth state listener and
 * builds the adapters. It then loads products from the cache and the network, and walks the user
 * through permission dialogs before the first scan. Scan results go into beaconList, and
 * updateDeviceList shows only beacons whose productId matches an entry in productList; it also
 * chooses between the searching animation, the result grid and panelA. Tapping a beacon or a
 * product stops the scan, opens the next screen with the item as JSON and forwards an analytics
 * event. The exiting flag keeps late Bluetooth callbacks from updating views or rescanning once
 * the screen is closing.
 */
package com.prilalin.pets.activity.device.insert;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.api.DeviceApi;
import app.ble.BleHelper;
import app.ble.ScanCallback;
import app.ble.StateListener;
import cache.ProductCache;
import app.binding.ConstraintTextLottieBinding;
import app.common.ImageLoader;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import log.Logger;
import rx.RxSchedulers;
import network.ServiceFactory;

import base.http.rxandroid.CustomDisposableForJava;
import base.view.MaxRecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilalin.pets.R;
import com.prilalin.pets.bean.ProductClazzOne;
import com.prilalin.pets.bean.ProductClazzTwo;
import com.prilalin.pets.popup.NormalMsgDialog;
import com.prilalin.pets.utils.ParamsBridge;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.elmetia.datakit.bean.BleBeacon;
import com.elmetia.datakit.bean.ProductData;
import com.petlayson.common.http.RespMsg;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 添加设备：搜索蓝牙设备或手动选择产品
 */
public class AddDeviceActivity extends BindBaseActivity {

    private long lastResumeTime;
    private ConstraintTextLottieBinding binding;
    /**
     * Product catalogue used to name and filter beacons. It is filled from ProductCache first,
     * then replaced by the server list when that list is non-empty.
     */
    private ArrayList<ProductData> productList = new ArrayList<>();
    private BaseQuickAdapter<ProductClazzOne, BaseViewHolder> categoryAdapter;
    private BaseQuickAdapter<BleBeacon, BaseViewHolder> beaconAdapter;
    /**
     * Latest raw scan result before matching; beaconAdapter holds only the matched subset, so the
     * two lists can differ in size and order.
     */
    private ArrayList<BleBeacon> beaconList = new ArrayList<>();
    /**
     * Set on back press and on destroy. The scan callbacks and the state listener check it so they
     * neither touch views nor restart a scan for a closing screen.
     */
    private boolean exiting = false;
    private DeviceApi apiService = new ServiceFactory().create(DeviceApi.class);

    /**
     * Joins beaconList with productList on productId and writes the product's name onto the
     * matching beacon object itself. Example: beacons A and C with products A and B give one item,
     * A, carrying product A's name. deviceInfo is true when called from a scan callback. If filter
     * is also true, the adapter is replaced only while it is empty, so items already shown stay.
     * With deviceInfo false, as after products load, the adapter is always replaced, so beacons
     * found earlier get their names.
     */
    private void updateDeviceList(boolean deviceInfo, boolean filter) {
        ArrayList<BleBeacon> temp = new ArrayList<>();
        for (BleBeacon beacon : beaconList) {
            for (ProductData data : productList) {
                if (beacon.productId.equals(data.productId)) {
                    beacon.productName = data.productName;
                    temp.add(beacon);
                }
            }
        }

        if (deviceInfo) {
            if (!filter || filter && beaconAdapter.getData().size() == 0) beaconAdapter.setList(temp);
        } else {
            beaconAdapter.setList(temp);
        }

        // The visible state follows the adapter, not temp. An empty adapter returns to the
        // searching animation (state 0); the not-found panel appears only when the scan stops or
        // Bluetooth is turned off.
        if (beaconAdapter.getData().size() > 0) {
            showScanState(1);
        } else {
            showScanState(0);
        }
    }

    /**
     * Adds cached products first so beacons can be matched before the request returns, then asks
     * the server for products with registerIot set to 1.
     */
    private void loadProductData() {
        List<ProductData> p = ProductCache.getInstance().getProducts();
        if (p != null && p.size() > 0) {
            productList.addAll(p);
        }
        HashMap<String, Object> tag = new HashMap<>();
        tag.put("registerIot", 1);
        // AutoDispose ties the subscription to ON_DESTROY, so onNext no longer runs against the
        // views once the activity is destroyed.
        apiService.listProducts(tag).doOnSubscribe(loadingDialog)
                .subscribeOn(RxSchedulers.scheduler()).observeOn(RxSchedulers.scheduler()).as(AutoDispose.autoDisposable
                        (AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))).subscribe(new CustomDisposableForJava<RespMsg<ArrayList<ProductClazzOne>>>(this, loadingDialog) {
            @Override
            public void onNext(RespMsg<ArrayList<ProductClazzOne>> httpResult) {
                try {
                    // Only the string code "200" is handled; other codes leave both lists as they
                    // are. Categories are flattened, so two categories holding 3 and 2 products
                    // give 5 ProductData entries.
                    if ("200".equals(httpResult.code)) {
                        ArrayList<ProductData> temp = new ArrayList<>();
                        for (ProductClazzOne item : httpResult.data) {
                            for (ProductClazzTwo two : item.productList) {
                                ProductData tpe = new ProductData();
                                tpe.productId = two.productId;
                                tpe.model = two.model;
                                tpe.productName = two.productName;
                                tpe.brand = two.brand;
                                tpe.categoryType = two.categoryType;
                                tpe.icon = two.icon;
                                tpe.iconShow = two.iconShow;
                                temp.add(tpe);
                            }
                        }
                        // An empty flattened result keeps whatever the cache put into productList.
                        if (temp.size() > 0) {
                            productList.clear();
                            productList.addAll(temp);
                        }
                        // Re-matches beacons found so far against the fresh names before the
                        // categories are shown.
                        updateDeviceList(false, false);
                        ProductCache.getInstance().saveProducts(temp);
                        categoryAdapter.setList(httpResult.data);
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
     * Sets up a vertical category list whose rows each hold a 3-column product grid, plus a
     * 3-column grid of matched beacons.
     */
    private void initAdapters() {
        categoryAdapter = new BaseQuickAdapter<ProductClazzOne, BaseViewHolder>(R.layout.item_add_device_list) {
            @Override
            protected void convert(BaseViewHolder holder, ProductClazzOne category) {
                holder.setText(R.id.tipView, category.categoryName);
                // A new child adapter and layout manager are made on every bind, so a recycled row
                // always shows the products of the category now bound to it.
                MaxRecyclerView recyclerView = (MaxRecyclerView) holder.findView(R.id.recyclerView);
                recyclerView.setLayoutManager(new GridLayoutManager(AddDeviceActivity.this, 3));
                BaseQuickAdapter<ProductClazzTwo, BaseViewHolder> adapter = new BaseQuickAdapter<ProductClazzTwo, BaseViewHolder>(R.layout.item_add_device_list_child) {
                    @Override
                    protected void convert(BaseViewHolder holder, ProductClazzTwo data) {
                        holder.setText(R.id.tvTitle, data.productName);
                        ImageLoader.loadImageWithPlaceholder(AddDeviceActivity.this, data.iconShow, (ImageView) holder.getView(R.id.ivIcon), R.mipmap.ic_icom_smart_device);
                    }
                };
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position1) {
                        // If a permission is missing, the explanation dialog is shown and this tap
                        // is dropped; after granting, the user must tap the product again.
                        if (!hasRequiredPermissions()) return;
                        BleHelper.getInstance().stopScan();
                        // position1 indexes category.productList, the same list handed to the
                        // child adapter below, so the tapped index matches the shown item.
                        ProductClazzTwo dB = category.productList.get(position1);
                        Bundle bundle = new Bundle();
                        // The chosen product is passed as a JSON string under the key "device".
                        bundle.putString("device", GsonUtils.toJson(dB));
                        openActivity(ManualBindActivity.class, bundle);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("productId", dB.productId);
                        map.put("value", "Manual");
                        ParamsBridge.forwardParams("Event_Mobile_Click_Device_Add", "", map);
                    }
                });
                recyclerView.setAdapter(adapter);
                adapter.setList(category.productList);
            }
        };

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.listView.setLayoutManager(layoutManager);
        binding.listView.setAdapter(categoryAdapter);

        beaconAdapter = new BaseQuickAdapter<BleBeacon, BaseViewHolder>(R.layout.item_add_device_beacon) {
            @Override
            protected void convert(BaseViewHolder holder, BleBeacon data) {
                holder.setText(R.id.tvTitle, data.productName);
            }
        };

        beaconAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position1) {
                Logger.d("BleHelper", "BleHelper click");
                // Reads from the adapter's data rather than beaconList because positions refer to
                // the matched, filtered list.
                BleBeacon beacon = beaconAdapter.getData().get(position1);
                BleHelper.getInstance().stopScan();
                Bundle bundle = new Bundle();
                bundle.putString("device", GsonUtils.toJson(beacon));
                openActivity(SelectWifiActivity.class, bundle);
                HashMap<String, String> map = new HashMap<>();
                map.put("productId", beacon.productId);
                map.put("value", "Manual");
                ParamsBridge.forwardParams("Event_Mobile_Click_Device_Add", "", map);
            }
        });

        GridLayoutManager layoutManager2 = new GridLayoutManager(this, 3);
        binding.recyclerView.setLayoutManager(layoutManager2);
        binding.recyclerView.setAdapter(beaconAdapter);

        // Tapping the title rescans, but startScan still returns early until the permission chain
        // has set bleAvailable.
        binding.titleView.setOnClickListener(v -> startScan());
    }

    /**
     * Kept in a field so the same instance added in registerScanListener is the one removed in
     * releaseBle and onDestroy.
     */
    private StateListener scanListener = this::onScanStateChanged;

    /**
     * Bluetooth turning off shows the unavailable panel; turning it on starts a new scan, which is
     * ignored until permissions are granted.
     */
    private void onScanStateChanged(boolean isEnable) {
        if (exiting)
            return;
        if (!isEnable) {
            showScanState(2);
        } else {
            startScan();
        }
    }

    /**
     * 0 搜索中 1 显示搜索结果 2 未搜索到设备或蓝牙不可用
     */
    private void showScanState(int state) {
        // Values other than 0, 1 and 2 change nothing. The animation starts only if it is not
        // already running, so repeated state 0 calls during a scan don't restart it.
        if (state == 0) {
            binding.animationView.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
            binding.panelA.setVisibility(View.GONE);
            if (!binding.animationView.isAnimating()) binding.animationView.playAnimation();
        } else if (state == 1) {
            binding.animationView.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.panelA.setVisibility(View.GONE);
            binding.animationView.cancelAnimation();
        } else if (state == 2) {
            binding.animationView.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.GONE);
            binding.panelA.setVisibility(View.VISIBLE);
            binding.animationView.cancelAnimation();
        }
    }

    /**
     * bleAvailable becomes true only at the end of checkPermissions, after all three permissions
     * are granted; before that, calls are only logged. Each call passes a new callback to
     * BleHelper.
     */
    private void startScan() {
        if (!bleAvailable) {
            Logger.d("BleHelper", "没法搜索呀");
            return;
        }
        Logger.d("BleHelper", "开始搜索");
        showScanState(0);
        BleHelper.getInstance().startScan(new ScanCallback() {
            @Override
            public void onScanStopped() {
                if (exiting) return;
                // Switches to the not-found panel only when nothing matched; a grid already
                // showing beacons stays visible after the scan stops.
                if (beaconAdapter.getData().size() == 0) {
                    showScanState(2);
                }
            }

            @Override
            public void onDevicesFound(List<BleBeacon> beacons, boolean deviceInfo) {
                // A batch without deviceInfo always replaces beaconList. A deviceInfo batch fills
                // it only when it is empty, so the first such batch of two beacons is kept and
                // later ones are ignored. Matching then runs with filter equal to deviceInfo.
                if (!deviceInfo || deviceInfo && beaconList.size() == 0) {
                    beaconList.clear();
                    beaconList.addAll(beacons);
                }
                updateDeviceList(true, deviceInfo);
            }
        });
    }

    /**
     * Checks fine location, then BLUETOOTH_SCAN, then BLUETOOTH_CONNECT, and stops at the first
     * one missing with an explanation dialog. The dialog's confirm button requests that permission.
     * A full grant calls back into this method, so the chain walks through the permissions in
     * order until all are granted and a scan starts.
     */
    private void checkPermissions() {
        // One dialog per call. It is shown for the first missing permission only and dismissed at
        // the end when nothing is missing.
        NormalMsgDialog yes = new NormalMsgDialog(this);
        Logger.d("BleHelper", "申请权限 ： 权限检测开始");
        if (!XXPermissions.isGranted(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            Logger.d("XXPermissions", "申请权限 ： " + Manifest.permission.ACCESS_FINE_LOCATION);
            yes.contentView.setText(getString(R.string.permission_location_tip));
            yes.showPopupWindow();
            yes.confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    yes.dismiss();
                    requestPermission(Manifest.permission.ACCESS_FINE_LOCATION);
                }
            });
            // Returning here leaves bleAvailable unchanged, so scanning stays blocked until the
            // user confirms and grants.
            return;
        } else {
            if (!XXPermissions.isGranted(this, Manifest.permission.BLUETOOTH_SCAN)) {
                Logger.d("XXPermissions", "申请权限 ： " + Manifest.permission.BLUETOOTH_SCAN);
                yes.contentView.setText(getString(R.string.permission_bluetooth_tip));
                yes.showPopupWindow();
                yes.confirmView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        yes.dismiss();
                        requestPermission(Manifest.permission.BLUETOOTH_SCAN);
                    }
                });

                return;
            } else {
                if (!XXPermissions.isGranted(this, Manifest.permission.BLUETOOTH_CONNECT)) {
                    Logger.d("XXPermissions", "申请权限 ： " + Manifest.permission.BLUETOOTH_CONNECT);
                    yes.contentView.setText(getString(R.string.permission_bluetooth_tip));
                    yes.showPopupWindow();
                    yes.confirmView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            yes.dismiss();
                            requestPermission(Manifest.permission.BLUETOOTH_CONNECT);
                        }
                    });
                    return;
                }
            }
        }
        Logger.d("XXPermissions", "申请权限 ： " + "权限检测结束");
        yes.dismiss();
        // Set only after all three permissions are granted; startScan relies on it.
        bleAvailable = true;
        startScan();
    }

    /**
     * Uses the same check order and dialogs as checkPermissions but returns whether all three
     * permissions are granted. A grant obtained through these dialogs still goes back through
     * checkPermissions, which can continue the chain and start a scan.
     */
    private boolean hasRequiredPermissions() {
        NormalMsgDialog yes = new NormalMsgDialog(this);
        Logger.d("BleHelper", "申请权限 ： 权限检测开始");
        if (!XXPermissions.isGranted(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            Logger.d("XXPermissions", "申请权限 ： " + Manifest.permission.ACCESS_FINE_LOCATION);
            yes.contentView.setText(getString(R.string.permission_location_tip));
            yes.showPopupWindow();
            yes.confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    yes.dismiss();
                    requestPermission(Manifest.permission.ACCESS_FINE_LOCATION);
                }
            });
            return false;
        } else {
            if (!XXPermissions.isGranted(this, Manifest.permission.BLUETOOTH_SCAN)) {
                Logger.d("XXPermissions", "申请权限 ： " + Manifest.permission.BLUETOOTH_SCAN);
                yes.contentView.setText(getString(R.string.permission_bluetooth_tip));
                yes.showPopupWindow();
                yes.confirmView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        yes.dismiss();
                        requestPermission(Manifest.permission.BLUETOOTH_SCAN);
                    }
                });
                return false;
            } else {
                if (!XXPermissions.isGranted(this, Manifest.permission.BLUETOOTH_CONNECT)) {
                    Logger.d("XXPermissions", "申请权限 ： " + Manifest.permission.BLUETOOTH_CONNECT);
                    yes.contentView.setText(getString(R.string.permission_bluetooth_tip));
                    yes.showPopupWindow();
                    yes.confirmView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            yes.dismiss();
                            requestPermission(Manifest.permission.BLUETOOTH_CONNECT);
                        }
                    });
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Removes the listener before stopping the scan and disconnecting. Unlike onDestroy, which
     * only unregisters the listener, this also stops the scan and disconnects.
     */
    private void releaseBle() {
        BleHelper.getInstance().removeStateListener(scanListener);
        BleHelper.getInstance().stopScan();
        BleHelper.getInstance().disconnect();
    }

    @Override
    public void onBackPressed() {
        Logger.d("BleHelper", "onBackPressed");
        // Set before releasing, so callbacks fired while the scan stops return early.
        exiting = true;
        releaseBle();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // binding is set before super.onCreate so getRootView, which dereferences it, works if the
        // base class calls it there.
        binding = ConstraintTextLottieBinding.inflate(getLayoutInflater());
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
        // Order matters: the listener is registered before the permission dialogs so Bluetooth
        // changes are seen. The adapters exist before loadProductData and checkPermissions because
        // the response handler and startScan both use them.
        registerScanListener();
        setTitle(R.string.string_add_device);
        initAdapters();
        loadProductData();
        checkPermissions();
        binding.included.backView.setOnClickListener(v -> onBackPressed());
    }

    @Override
    protected View getRootView() {
        return binding.getRoot();
    }

    @Override
    protected void onResume() {
        super.onResume();
        lastResumeTime = System.currentTimeMillis();
    }

    @Override
    protected void onDestroy() {
        // Also set here so scan callbacks arriving after destruction are ignored.
        exiting = true;
        BleHelper.getInstance().removeStateListener(scanListener);
        super.onDestroy();
    }

    private void registerScanListener() {
        BleHelper.getInstance().addStateListener(scanListener);
    }

    /**
     * Only a full grant re-enters checkPermissions to check the next permission. No denial handler
     * is overridden here, so a refusal ends the chain without a scan.
     */
    private void requestPermission(String actionPermission) {
        XXPermissions.with(this).permission(actionPermission).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                Logger.d("XXPermissions", "申请权限 结果 ： " + actionPermission + "    " + all);
                if (all) {
                    checkPermissions();
                }
            }
        });
    }

}
