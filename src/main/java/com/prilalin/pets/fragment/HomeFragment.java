/*
 * Drives the home screen: a two-column grid of the user's devices filtered by a horizontal room
 * bar, plus a banner carousel, an unread-message dot and an edit mode for deleting, moving or
 * un-sharing selected devices. REST results are copied into the shared lists rooms, devices and
 * banners, and the adapters read these same list objects directly. Live status and property
 * reports arrive through the DeviceListener callbacks and EventBus subscribers, which either patch
 * entries in devices or start a reload. initData builds deviceAdapter before initRoomBar issues
 * its first loadDevices, so the adapter exists when that response arrives. After every loadDevices
 * response a step-by-step guide may run; each finished step stores the app version name in
 * SPUtils, and once all three step keys are stored showWelcomeDialog runs the update check and the
 * notification-permission tip. refreshFlags decides how loadRooms and onConnection behave on their
 * first result compared with later ones.
 */
package com.prilalin.pets.fragment;

import org.greenrobot.eventbus.Subscribe;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.DeviceAdapter;
import app.ui.adapter.RoomListAdapter;
import app.api.DeviceApi;
import app.api.FamilyApi;
import app.api.NoticeApi;
import app.api.RoomApi;
import app.notice.BaseFragment;
import unit.UnitManager;
import unit.UnitSelection;
import callback.DeviceListener;
import dialog.ConfirmDialog;
import event.DeviceEvent;
import event.EventMessage;
import event.RefreshEvent;
import log.Logger;
import network.ServiceFactory;
import event.PushEvent;
import router.UrlRouter;
import stats.AppStatsManager;
import app.common.AppUpdateManager;

import base.http.rxandroid.CustomDisposableForJava;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.prilalin.pets.R;
import com.prilalin.pets.activity.MainActivity;
import com.prilalin.pets.activity.device.info.drinkwater.DrinkWaterDetailsActivity;
import com.prilalin.pets.activity.device.insert.AddDeviceActivity;
import com.prilalin.pets.activity.other.MessageNotificationCenterActivity;
import com.prilalin.pets.activity.room.RoomListActivity;
import com.prilalin.pets.bean.BannerBean;
import com.prilalin.pets.bean.RoomBean;
import com.prilalin.pets.bean.UnitBean;
import com.prilalin.pets.popup.DeleteNormalPopUp;
import com.prilalin.pets.popup.NormalMsgDialog;
import com.prilalin.pets.utils.ParamsBridge;
import com.prilalin.pets.weight.SpaceItemDecoration;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.elmetia.datakit.bean.DeviceBean;
import com.elmetia.datakit.device.DeviceSubscribeManager;
import com.petlayson.common.http.RespMsg;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.qw.curtain.lib.Curtain;
import com.qw.curtain.lib.CurtainFlow;
import com.qw.curtain.lib.IGuide;
import com.qw.curtain.lib.ViewGetter;
import com.qw.curtain.lib.flow.CurtainFlowInterface;
import com.qw.curtain.lib.shape.RoundShape;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment implements DeviceListener {


    @BindView(R.id.swipe)
    public SmartRefreshLayout swipe;

    @BindView(R.id.rv_device)
    public RecyclerView rvDevice;

    @BindView(R.id.iv_red_msg)
    View ivRedMsg;

    @BindView(R.id.maskView)
    View maskView;
    @BindView(R.id.layout_right)
    LinearLayout layoutRight;
    @BindView(R.id.iv_home_add)
    public ImageView ivHomeAdd;
    @BindView(R.id.mBanner)
    Banner mBanner;
    @BindView(R.id.appbarlayout)
    AppBarLayout appbarlayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layout_move)
    LinearLayout layoutMove;
    @BindView(R.id.layout_add_device)
    LinearLayout layoutAddDevice;
    @BindView(R.id.iv_home_message)
    public ImageView ivHomeMessage;
    @BindView(R.id.top_mask)
    View top_mask;
    @BindView(R.id.tv_del_device)
    TextView tvDelDevice;
    @BindView(R.id.tv_move_device)
    TextView tvMoveDevice;
    @BindView(R.id.tv_cancel_share)
    TextView tvCancelShare;
    @BindView(R.id.tv_com)
    TextView tvCom;
    @BindView(R.id.iv_more)
    ImageView ivMore;

    /**
     * API clients are created when the fragment object is constructed. homeApi is a NoticeApi and
     * serves banners, units and the unread count.
     */
    DeviceApi deviceApi = new ServiceFactory().create(DeviceApi.class);
    NoticeApi homeApi = new ServiceFactory().create(NoticeApi.class);
    /**
     * Backing list shared with deviceAdapter and built into the adapter in initDeviceList. Loads
     * clear and refill it in place rather than replacing it, so the adapter's reference stays
     * valid. onStatus, onReport and deviceValueChange change its entries directly.
     */
    private List<DeviceBean> devices = new ArrayList<>();
    private DeviceAdapter deviceAdapter;
    /**
     * Handed to the banner adapter in initBanner, so loadBanners refills this same object instead
     * of assigning a new list.
     */
    private List<BannerBean> banners = new ArrayList<>();

    private RoomListAdapter roomAdapter;
    RoomApi roomApi = new ServiceFactory().create(RoomApi.class);
    /**
     * Shared with roomAdapter. Index 0 holds a synthetic all-rooms entry that has only its name
     * set. It is inserted after the cache is written, so the cached JSON holds only real rooms.
     */
    private List<RoomBean> rooms = new ArrayList<>();
    /**
     * Null means the all-rooms view. The reload paths turn it into the roomId for loadDevices, and
     * an entry whose name equals the all-rooms string is also mapped to null.
     */
    private RoomBean selectedRoom;
    private boolean pendingState = false;
    /**
     * Set by acceptShare after the user joins a shared device. onResume consumes it once: it
     * reloads the current room and clears the flag.
     */
    private boolean needsRefresh = false;
    /**
     * The host activity, set in onAttach only when it implements OnEditModeListener. enterEditMode
     * sends it "1" and exitEditMode sends it "0".
     */
    private OnEditModeListener listener;
    private boolean isResumed = false; // 页面是否可见
    // 标记引导是否正在显示
    private boolean isGuideShowing = false;
    // bit0: 房间列表已加载过；bit1: 已收到过连接状态回调
    private int refreshFlags = 0;
    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }


    /**
     * All view setup happens in initData, which runs the adapter, room-bar and listener wiring.
     */
    @Override
    protected void initView() {

    }

    /**
     * 引导完成后检查更新并提示通知权限
     */
    private void showWelcomeDialog() {
        // Each key holds a version name once its guide step's button was tapped, so an empty
        // string means that step has not been done. This method runs from initData and again at
        // the end of every guide flow. As a result, the update check and the permission tip appear
        // only after all three steps are stored.
        String emptyGuideStep1 = SPUtils.getInstance().getString("Home_Empty_Guide_Step1");
        String emptyGuideStep2 = SPUtils.getInstance().getString("Home_Empty_Guide_Step2");
        String deviceGuideStep1 = SPUtils.getInstance().getString("Home_Device_Guide_Step1");

        // 只有引导已完成后才检查更新和权限
        if (!TextUtils.isEmpty(emptyGuideStep1) && !TextUtils.isEmpty(emptyGuideStep2) && !TextUtils.isEmpty(deviceGuideStep1)) {
            // The update check and the notification tip run in the same call, one after the other,
            // so both are gated by the same three guide keys.
            AppUpdateManager appUpdateManager = new AppUpdateManager(getContext(), false);
            appUpdateManager.deleteDownloadedApk();
            appUpdateManager.checkForUpdate();
            showNotificationPermissionTip();
        }
    }

    /**
     * Links the collapsing app bar to the top mask and the right-hand icons. It also fills the
     * room bar from the cached room list and loads devices for all rooms. Finally it builds
     * roomAdapter over the shared rooms list, so a room tap reloads the grid.
     */
    private void initRoomBar() {
        appbarlayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // 20 dp is taken off the usable scroll range, so progress reaches 1 before the bar has
            // fully collapsed.
            private final int margin = ConvertUtils.dp2px(20);

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int totalScrollRange = appBarLayout.getTotalScrollRange();
                // Example: totalScrollRange 600, status bar 60 and margin 60 give a divisor of
                // 480. An offset of -240 gives progress 0.5, a mask height of 50 px, maskView
                // alpha 0.5 and right-icon alpha 0.5. An offset of -600 gives 1.25, which the
                // clamp below turns into 1.
                float progress = (float) Math.abs(verticalOffset) / (totalScrollRange - BarUtils.getStatusBarHeight() - margin);
                if (progress > 1) progress = 1;
                if (progress < 0) progress = 0;

                // 偏移量越大，遮罩越高、越不透明
                int height = (int) (100 * progress);

                // The mask height grows linearly from 0 to 100 px as progress goes from 0 to 1.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,  // 宽度：100%
                        height
                );

                top_mask.setLayoutParams(params);

                maskView.setAlpha(progress);
                // 控制固定的右侧图标显示
                layoutRight.setAlpha(1 - progress);
                // At full progress the right icons become GONE, so they take no space or touches.
                // Any smaller progress makes them VISIBLE again.
                if ((1 - progress) <= 0) layoutRight.setVisibility(View.GONE);
                else layoutRight.setVisibility(View.VISIBLE);

            }
        });

        // 先用缓存的房间列表填充
        Gson gson = new Gson();
        // This is the JSON that loadRooms saved before it inserted the all-rooms entry. Adding the
        // entry at index 0 here gives the same layout as a live load.
        String savedUnit = UnitManager.getInstance().getRooms();
        if (!TextUtils.isEmpty(savedUnit)) {
            List<RoomBean> firstSavedList = gson.fromJson(savedUnit, new TypeToken<ArrayList<RoomBean>>() {
            }.getType());

            RoomBean allRoom = new RoomBean();
            allRoom.setName(getString(R.string.unit_all_room));
            firstSavedList.add(0, allRoom);

            rooms.clear();
            rooms.addAll(firstSavedList);
            // Both branches request devices for all rooms (roomId null), so the grid starts
            // loading whether or not a cache exists.
            loadDevices(null);
        }else {
            loadDevices(null);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(20));

        // The adapter is built after rooms has been filled and wraps the same list object. Later
        // loadRooms changes appear once notifyDataSetChanged is called.
        roomAdapter = new RoomListAdapter(rooms, getContext());
        recyclerView.setAdapter(roomAdapter);

        roomAdapter.setListener(new RoomListAdapter.RoomSelectListener() {
            @Override
            public void onRoomSelected(RoomBean room) {
                // Stores the tapped room so that pull-to-refresh, onResume and the event handlers
                // reload the same room.
                selectedRoom = room;
                loadDevices(room.getId());
            }
        });
    }
    /**
     * Returns true only when the PowerManager service is available and reports the device as
     * interactive. Otherwise it returns false.
     */
    public static boolean isScreenOn(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (powerManager != null && powerManager.isInteractive()) {
            return true; // 屏幕亮屏状态
        }
        return false; // 屏幕暗屏状态
    }
    @Override
    protected void initData() {
        // Runs before any guide has been shown. If a guide is still pending, its finish button
        // calls showWelcomeDialog again later.
        showWelcomeDialog();

        // Pull-to-refresh reloads only the devices of the current room. The room list is not
        // refetched here, and loadDevices ends the refresh animation in each of its callbacks.
        swipe.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // 重新加载当前选中房间的设备
                if (selectedRoom != null) {
                    loadDevices(selectedRoom.getId());
                } else {
                    loadDevices(null);
                }
            }
        });

        // deviceAdapter must exist before initRoomBar starts its loadDevices, because that
        // response calls notifyDataSetChanged on it.
        initDeviceList();
        initRoomBar();
        loadBanners();
        // Units and rooms load in parallel with the banners. When the first loadRooms result
        // arrives it only fills the room bar, because bit 0 of refreshFlags is still clear at that
        // point.
        loadUnits();
        loadRooms();
        AppStatsManager.getInstance().start();
        ParamsBridge.forwardParams("Event_Mobile_Tab_Home", "", null);
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * The "All" listener is registered again on every resume. The subscription service starts only
     * when the screen is interactive, and subscribeDeviceService returns early if it is already
     * running.
     */
    @Override
    public void onResume() {
        super.onResume();
        // showHomeGuide checks this flag when its 400 ms post fires, so the flag must be set
        // before any guide can appear.
        isResumed = true;
        loadUnreadCount();
        DeviceSubscribeManager.getInstance().addListener("All", this);
        if (isScreenOn(getContext())) {
            subscribeDeviceService();
        }
        if (needsRefresh) {
            // A pending share acceptance triggers one reload of the current room when the user
            // comes back to this screen.
            loadDevices(selectedRoom != null ? selectedRoom.getId() : null);
            needsRefresh = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A guide posted by loadDevices is skipped if the page has been paused before the 400 ms
        // delay ends. The device listener stays registered while paused.
        isResumed = false; // 页面不可见
    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

    // 设备在线状态变化
    @Override
    public void onStatus(String deviceId, int onlineState) {
        // Matching is by substring. Topic ids are built as productId/sn in subscribeDeviceList, so
        // id "P1/S9" matches the entry with sn "S9". The whole grid is then rebound.
        for (DeviceBean device : devices) {
            if (deviceId.contains(device.sn)) {
                device.online = onlineState;
            }
        }
        deviceAdapter.setList(devices);
        deviceAdapter.notifyDataSetChanged();
    }

    // 设备属性更新
    @Override
    public void onReport(String deviceId, Object tslValue, String version) {
        ((LinkedTreeMap) tslValue).forEach((k, v) -> {
            // The report is cast to a Gson LinkedTreeMap of property name to value. Each pair goes
            // to updateDeviceProperty, which ignores keys it does not know.
            updateDeviceProperty(deviceId, k, v);
        });
    }

    // 设备事件上报
    @Override
    public void onEvent(String deviceId, Object eventValue) {

    }

    /**
     * Example: on the first call refreshFlags has bit 1 clear, so nothing reloads and the flag
     * becomes 2. Every later call reloads the current room through loadDevicesWithoutGuide. That
     * path shows neither the loading dialog nor a guide.
     */
    @Override
    public void onConnection(boolean online) {
        // 首次回调不刷新，之后每次回调都静默刷新设备列表
        if (((refreshFlags >> 1) & 1) == 1){
            if (selectedRoom != null) {
                if (selectedRoom.getName().equals(getString(R.string.unit_all_room))) {
                    loadDevicesWithoutGuide(null);
                } else {
                    loadDevicesWithoutGuide(selectedRoom.getId());
                }
            } else {
                loadDevicesWithoutGuide(null);
            }
        }
        // The bit is set after the check, so the very first connection callback never triggers a
        // reload.
        refreshFlags = refreshFlags | 2;
    }

    /**
     * If the host does not implement OnEditModeListener, only a log line is written and listener
     * stays null. enterEditMode and exitEditMode call it without a null check.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnEditModeListener) {
            listener = (OnEditModeListener) context;
        } else {
            Logger.a("must implement OnListener", "must implement OnListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener here drops the reference to the activity once the fragment is
        // detached.
        listener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disconnects the shared device subscription manager. That service was started through
        // subscribeDeviceService in onResume.
        releaseDeviceService();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, so any activity started from here that returns 1000 leaves
        // edit mode and reloads the grid. The move flow starts its activity with request code 999.
        if (resultCode == 1000) {
            resetToNormalMode();
            reloadCurrentRoom();
        }
    }

    // 释放设备服务
    private void releaseDeviceService() {
        DeviceSubscribeManager.getInstance().disconnect();
    }

    /**
     * The host activity gets "1" when edit mode starts and "0" when it ends.
     */
    public interface OnEditModeListener {
        void setEditMode(String editMode);
    }

    /**
     * getActivity is cast to MainActivity, so this fragment expects that activity as its host
     * whenever edit mode ends.
     */
    public void resetToNormalMode() {
        // 退出编辑模式
        exitEditMode();

        // 通知Activity显示底部导航栏
        ((MainActivity) getActivity()).setNavigationVisible(true);
    }

    /**
     * Passes a minimal DeviceBean holding only sn and productId, as JSON under the same "bean" key
     * that a grid tap uses with the full bean. Nothing happens once the fragment has lost its
     * activity.
     */
    private void openDrinkWaterDetails(String sn, String productId) {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), DrinkWaterDetailsActivity.class);

            Bundle bundle = new Bundle();

            DeviceBean bean = new DeviceBean();
            bean.sn = sn;
            bean.productId = productId;
            bundle.putString("bean", GsonUtils.toJson(bean));

            intent.putExtras(bundle);
            startActivity(intent);
        }

    }
    /**
     * Undoes enterEditMode: it hides the finish and move bar, tells the host "0", clears the
     * adapter's selection and restores the delete button's background and text color.
     */
    private void exitEditMode() {
        tvCom.setVisibility(View.GONE);

        // 隐藏移动设备按钮
        layoutMove.setVisibility(View.GONE);

        // 回调通知监听者退出编辑模式
        listener.setEditMode("0");

        // 退出选择模式，清除选择状态
        deviceAdapter.setSelectMode(false);
        deviceAdapter.clearSelection();
        tvDelDevice.setBackgroundResource(R.drawable.shape_click_bg2); // 重置背景样式
        tvDelDevice.setTextColor(getResources().getColor(R.color.color_00AAFF));
    }

    /**
     * 显示通知权限提示
     */
    private void showNotificationPermissionTip() {
        // 检查是否已有通知权限
        if (XXPermissions.isGranted(getContext(), "android.permission.POST_NOTIFICATIONS")) {
            // 已有权限，不再弹窗
            return;
        }

        // 显示提示弹窗
        NormalMsgDialog dialog = new NormalMsgDialog(getContext());
        dialog.contentView.setText(getString(R.string.post_notification_disabled));
        dialog.showPopupWindow();
        dialog.confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNotificationPermissionConfirm(dialog, v);
            }
        });
    }

    private void onNotificationPermissionConfirm(NormalMsgDialog dialog, View v) {
        requestNotificationPermission();
        dialog.dismiss();
    }
    /**
     * Both result callbacks are empty, so granting or denying changes nothing on this screen.
     */
    private void requestNotificationPermission() {
        XXPermissions.with(getContext())
                .permission("android.permission.POST_NOTIFICATIONS")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {

                    }
                });
    }

    /**
     * Collects the serial numbers from the selected set in its iteration order. On code "200" the
     * screen leaves edit mode and reloads the current room; any other code shows the server's
     * message as a toast.
     */
    private void deleteDevices(Set<DeviceBean> beans) {
        String[] sn = new String[beans.size()];
        int i = 0;
        for (DeviceBean bean : beans) {
            sn[i] = bean.sn;
            i = i + 1;
        }
        // The request body maps "sns" to the serial array. For example, two selected devices give
        // a two-element array.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("sns", sn);
        deviceApi.deleteDeviceInFamily(map)
                .doOnSubscribe(loadingDialog)
                .subscribeOn(rx.RxSchedulers.scheduler())
                .observeOn(rx.RxSchedulers.scheduler())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new CustomDisposableForJava<RespMsg<Object>>(context, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<Object> bean) {
                        try {
                            if ("200".equals(bean.code)) {
                                resetToNormalMode();
                                reloadCurrentRoom();
                            } else {
                                showToast(bean.msg);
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
     * Nothing is deleted until the user confirms; only the confirm button gets a listener here.
     */
    private void showDeleteDialog(Set<DeviceBean> devicesToDelete) {
        // 弹出确认删除弹框
        DeleteNormalPopUp deletePopUp = new DeleteNormalPopUp(context);
        deletePopUp.tvContent.setText(getString(R.string.device_delete_tip));
        deletePopUp.showPopupWindow();

        deletePopUp.tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmDelete(devicesToDelete, deletePopUp, v);
            }
        });
    }

    private void onConfirmDelete(Set<DeviceBean> devicesToDelete, DeleteNormalPopUp deletePopUp, View v) {
        // 点击确认，执行删除逻辑
        deleteDevices(devicesToDelete);
        deletePopUp.dismiss();
    }

    /**
     * On code "200" the banners are replaced and pushed into the carousel. initBanner runs after
     * every response, even a failed one, so the carousel always gets an adapter.
     */
    private void loadBanners() {
        homeApi.getBanners()

                .doOnSubscribe(loadingDialog)
                .subscribeOn(rx.RxSchedulers.scheduler())
                .observeOn(rx.RxSchedulers.scheduler())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new CustomDisposableForJava<RespMsg<ArrayList<BannerBean>>>(context, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<ArrayList<BannerBean>> bean) {
                        try {
                            super.onNext(bean);
                            if ("200".equals(bean.code)) {
                                banners.clear();
                                banners.addAll(bean.data);
                                mBanner.setDatas(banners);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Placed outside the try block, so a parsing exception still leaves the
                        // carousel with an adapter and its placeholder image.
                        initBanner();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Logger.d("TAG", "" + e);
                    }
                });

    }

    /**
     * Neither request is tied to the lifecycle through AutoDispose, which is why the lint check is
     * suppressed. Both requests send the same empty map.
     */
    @SuppressLint("AutoDispose")
    private void loadUnits() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        homeApi.listUnits(map)
                .subscribeOn(rx.RxSchedulers.scheduler())
                .observeOn(rx.RxSchedulers.scheduler())
                .subscribeWith(new CustomDisposableForJava<RespMsg<List<UnitBean>>>(context, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<List<UnitBean>> bean) {
                        try {
                            super.onNext(bean);
                            if (bean.isSuccess()) {
                                // The current selection is changed in place and then saved. Only
                                // val 1, 2 and 3 are mapped; for example an entry with val 2
                                // writes its unit JSON to unit2. Other values are skipped.
                                UnitSelection units = UnitManager.getInstance().selection;
                                Gson gson = new Gson();
                                // 按 val 保存对应的单位
                                for (UnitBean unitBean : bean.data) {
                                    if (unitBean.val.intValue() == 1) {
                                        units.unit1 = gson.toJson(unitBean.unit);
                                    } else if (unitBean.val.intValue() == 2) {
                                        units.unit2 = gson.toJson(unitBean.unit);
                                    } else if (unitBean.val.intValue() == 3) {
                                        units.unit3 = gson.toJson(unitBean.unit);
                                    }
                                }
                                UnitManager.getInstance().save(units);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.d("TAG", "" + e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Logger.d("TAG", "" + e);
                    }
                });
        // Its successful result is discarded, and only errors are logged.
        homeApi.queryUnits(map)
                .subscribeOn(rx.RxSchedulers.scheduler())
                .observeOn(rx.RxSchedulers.scheduler())
                .subscribeWith(new CustomDisposableForJava<RespMsg<List<UnitBean>>>(context, loadingDialog) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Logger.d("TAG", "" + e);
                    }

                    @Override
                    public void onNext(RespMsg<List<UnitBean>> bean) {
                    }
                });
    }

    // 获取房间列表
    private void loadRooms() {
        // Replaces rooms with the server list, caches that list and inserts the all-rooms entry at
        // index 0. On reloads after the first one it also restores the selection and reloads the
        // devices.
        roomApi.listRooms()
                .doOnSubscribe(loadingDialog)
                .subscribeOn(rx.RxSchedulers.scheduler())
                .observeOn(rx.RxSchedulers.scheduler())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new CustomDisposableForJava<RespMsg<ArrayList<RoomBean>>>(context, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<ArrayList<RoomBean>> bean) {
                        // Called before parsing, so the refresh indicator stops even if the
                        // handling below throws.
                        swipe.finishRefresh();
                        try {
                            super.onNext(bean);
                            if (bean.isSuccess()) {
                                rooms.clear();
                                rooms.addAll(bean.data);

                                Gson gson = new Gson();
                                // Written before the all-rooms entry is inserted, so the cache
                                // holds only real rooms. initRoomBar adds the entry again when it
                                // reads the cache.
                                UnitManager.getInstance().saveRooms(gson.toJson(rooms));

                                // 在列表最前方插入“全部”房间
                                RoomBean allRoom = new RoomBean();
                                allRoom.setName(getString(R.string.unit_all_room));
                                rooms.add(0, allRoom);
                                // On the first result bit 0 is clear, so only the bar is filled,
                                // because initRoomBar has already loaded the devices. On later
                                // results the selection is looked up by id: if the selected id is
                                // found at index 3, that new object replaces selectedRoom and
                                // index 3 is highlighted. If it is not found, index stays 0, the
                                // selection becomes null and the all-rooms list loads.
                                if (((refreshFlags) & 1)  == 1){
                                    if (selectedRoom != null) {
                                        int index = 0;
                                        for (int i = 0; i < rooms.size(); i++) {
                                            RoomBean temp = rooms.get(i);
                                            if (selectedRoom != null &&
                                                    TextUtils.equals(selectedRoom.getId(), temp.getId())) {
                                                selectedRoom = temp;
                                                index = i;
                                                break;
                                            }
                                        }
                                        if (index == 0) {
                                            selectedRoom = null;
                                        }
                                        roomAdapter.setSelection(index, true);
                                    }
                                    loadDevices(selectedRoom != null ? selectedRoom.getId() : null);
                                }
                                roomAdapter.notifyDataSetChanged();
                            }
                            // Sits inside the try block but after the success check, so even a
                            // first response that is not a success marks the first load as done.
                            refreshFlags = refreshFlags | 1;

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        swipe.finishRefresh(false);
                        super.onError(e);
                        Logger.d("TAG", "" + e);
                    }
                });

    }

    /**
     * A null roomId requests all rooms. A success replaces devices in place, toggles the
     * add-device view, posts the device count and resubscribes. A non-success code, an exception
     * or an error empties the grid and shows the add-device view.
     */
    private void loadDevices(String roomId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("roomId", roomId);
        deviceApi.listDevices(map)
                .doOnSubscribe(loadingDialog)
                .subscribeOn(rx.RxSchedulers.scheduler())
                .observeOn(rx.RxSchedulers.scheduler())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new CustomDisposableForJava<RespMsg<ArrayList<DeviceBean>>>(context, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<ArrayList<DeviceBean>> bean) {
                        swipe.finishRefresh();
                        try {
                            super.onNext(bean);
                            if ("200".equals(bean.code)) {
                                // A null data list makes addAll throw. The catch block below then
                                // gives the same empty-grid result as a non-success code.
                                devices.clear();
                                devices.addAll(bean.data);

                                if (bean.data == null || bean.data.size() == 0) {
                                    layoutAddDevice.setVisibility(View.VISIBLE);
                                } else {
                                    layoutAddDevice.setVisibility(View.GONE);
                                    // The deviceTotal message is posted only when the list is not
                                    // empty; an empty result posts nothing.
                                    EventBus.getDefault().post(new EventMessage("deviceTotal", "" + bean.data.size()));
                                }
                                // 订阅设备列表
                                subscribeDeviceList();
                                deviceAdapter.notifyDataSetChanged();
                            } else {
                                devices.clear();
                                deviceAdapter.notifyDataSetChanged();
                                layoutAddDevice.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            // Any exception while the result is applied leaves the grid empty with
                            // the add-device view visible, so a half-filled list is never shown.
                            e.printStackTrace();
                            devices.clear();
                            deviceAdapter.notifyDataSetChanged();
                            layoutAddDevice.setVisibility(View.VISIBLE);
                        }
                        // 延迟显示引导教程
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Runs 400 ms after every successful response or failure path in
                                // onNext. By then showDeviceGuide looks up the first card view,
                                // and if none exists it returns without a guide.
                                showHomeGuide();
                            }
                        }, 400);
                    }



                    @Override
                    public void onError(Throwable e) {
                        swipe.finishRefresh();
                        super.onError(e);
                        devices.clear();
                        deviceAdapter.notifyDataSetChanged();
                        layoutAddDevice.setVisibility(View.VISIBLE);
                        Logger.d("TAG", "" + e);
                        // On error devices has just been emptied, so the add-device guide is
                        // chosen, and it runs right away with no delay.
                        showHomeGuide();
                    }
                });
    }private void loadDevicesWithoutGuide(String roomId) {
        // Uses the same request and result handling as loadDevices, but without the loading-dialog
        // hook and without a guide. onConnection uses it for silent reloads.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("roomId", roomId);
        deviceApi.listDevices(map)
                .subscribeOn(rx.RxSchedulers.scheduler())
                .observeOn(rx.RxSchedulers.scheduler())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new CustomDisposableForJava<RespMsg<ArrayList<DeviceBean>>>(context, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<ArrayList<DeviceBean>> bean) {
                        swipe.finishRefresh();
                        try {
                            super.onNext(bean);
                            if ("200".equals(bean.code)) {
                                devices.clear();
                                devices.addAll(bean.data);

                                if (bean.data == null || bean.data.size() == 0) {
                                    layoutAddDevice.setVisibility(View.VISIBLE);
                                } else {
                                    layoutAddDevice.setVisibility(View.GONE);
                                    EventBus.getDefault().post(new EventMessage("deviceTotal", "" + bean.data.size()));
                                }
                                // 订阅设备列表
                                subscribeDeviceList();
                                deviceAdapter.notifyDataSetChanged();
                            } else {
                                devices.clear();
                                deviceAdapter.notifyDataSetChanged();
                                layoutAddDevice.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            devices.clear();
                            deviceAdapter.notifyDataSetChanged();
                            layoutAddDevice.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        swipe.finishRefresh();
                        super.onError(e);
                        devices.clear();
                        deviceAdapter.notifyDataSetChanged();
                        layoutAddDevice.setVisibility(View.VISIBLE);
                        Logger.d("TAG", "" + e);
                    }
                });
    }

    private void loadUnreadCount() {
        // Runs on every onResume. A count above zero shows the red dot, and zero hides it. A
        // non-numeric value throws in parseInt and is caught, so the dot keeps its previous state.
        homeApi.getUnreadCount()
                .subscribeOn(rx.RxSchedulers.scheduler())
                .observeOn(rx.RxSchedulers.scheduler())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new CustomDisposableForJava<RespMsg<String>>(context, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<String> bean) {
                        try {
                            super.onNext(bean);
                            if (bean.isSuccess()) {
                                int count = Integer.parseInt(bean.data);
                                if (count > 0) {
                                    ivRedMsg.setVisibility(View.VISIBLE);
                                } else {
                                    ivRedMsg.setVisibility(View.GONE);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.d("TAG", "" + e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Logger.d("TAG", "" + e);
                    }
                });
    }

    private void initDeviceList() {
        // The adapter wraps the shared devices list. Every fill of that list is followed by
        // notifyDataSetChanged.
        deviceAdapter = new DeviceAdapter(R.layout.item_smart_device, devices);
        // Two columns, so the first card takes the left half; showDeviceGuide relies on that card.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        rvDevice.setLayoutManager(layoutManager);
        rvDevice.setAdapter(deviceAdapter);
        deviceAdapter.setListener(new DeviceAdapter.DeviceSelectListener() {
            @Override
            public void onSelectionChanged(int selectedCount) {
                // The adapter reports the kind of the selection: 1 (only devices shared to me)
                // shows only cancel-share; 0 (both kinds, or none) hides all three but keeps
                // cancel-share's space (INVISIBLE); 2 (only own devices) shows delete and move.
                if (selectedCount == 1) {
                    tvDelDevice.setVisibility(View.GONE);
                    tvMoveDevice.setVisibility(View.GONE);
                    tvCancelShare.setVisibility(View.VISIBLE);
                } else {
                    if (selectedCount == 0) {
                        tvDelDevice.setVisibility(View.GONE);
                        tvMoveDevice.setVisibility(View.GONE);
                        tvCancelShare.setVisibility(View.INVISIBLE);
                    } else {
                        tvDelDevice.setVisibility(View.VISIBLE);
                        tvMoveDevice.setVisibility(View.VISIBLE);
                        tvCancelShare.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onItemClick(DeviceBean bean) {
                // 不处于选择模式时，跳转到设备详情页
                if (!deviceAdapter.isSelectMode()) {
                    // In select mode a tap opens nothing here. In normal mode the full bean is
                    // passed as JSON under "bean" to the details screen.
                    Bundle bundle = new Bundle();
                    bundle.putString("bean", GsonUtils.toJson(bean));
                    goToWithBundle(DrinkWaterDetailsActivity.class, bundle);
                }
            }

            @Override
            public void onItemLongPress(DeviceBean bean) {
                // 长按事件，进入编辑模式
                enterEditMode();
            }
        });
    }

    /**
     * Sets a new adapter over the shared banners list every time it is called. A click is sent to
     * onBannerClick, the carousel follows this fragment's lifecycle, and dots show the current
     * page.
     */
    private void initBanner() {
        mBanner.setAdapter(new BannerImageAdapter<BannerBean>(banners) {
                               @Override
                               public void onBindView(BannerImageHolder holder, BannerBean data, int position, int size) {
                                   // When the list is empty the bundled placeholder image is
                                   // shown. Otherwise the image URL is loaded with 30 px rounded
                                   // corners.
                                   if (banners.size() != 0) {
                                       Glide.with(holder.itemView)
                                               .load(data.fileUrl)
                                               .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                                               .into(holder.imageView);
                                   } else {
                                       holder.imageView.setImageResource(R.mipmap.draw_banner);
                                   }
                               }
                           }
                )
                .setOnBannerListener((data, position) -> onBannerClick((BannerBean) data, position))
                .addBannerLifecycleObserver(this)
                .setIndicator(new CircleIndicator(getContext()));
    }

    /**
     * actionType 2 opens androidUrl and actionType 1 opens url. Any other value does nothing.
     */
    private static void onBannerClick(BannerBean bean, int position) {
        if (bean.actionType == 2) {
            UrlRouter.open(bean
                    .androidUrl);

        } else if (bean.actionType == 1) {
            UrlRouter.open(bean.url);
        }
    }
    /**
     * 统一处理设备属性更新
     */
    private void updateDeviceProperty(String deviceId, Object k, Object v) {
        // Handles four keys, each with the same substring match on sn. Values go through Double,
        // so both 87 and "87.0" become 87, with any fraction cut off toward zero. Each known key
        // rebinds the whole grid, while unknown keys cause no rebind.
        if (k.equals("plugin_flag")) {
            for (DeviceBean device : devices) {
                if (deviceId.contains(device.sn)) {
                    Double value = Double.parseDouble(v.toString());
                    device.pluginFlag = value.intValue();
                }
            }
            deviceAdapter.setList(devices);
            deviceAdapter.notifyDataSetChanged();
        } else if (k.equals("battery_percent")) {
            for (DeviceBean device : devices) {
                if (deviceId.contains(device.sn)) {
                    Double value = Double.parseDouble(v.toString());
                    device.batteryPercent = value.intValue();
                }
            }
            deviceAdapter.setList(devices);
            deviceAdapter.notifyDataSetChanged();
        } else if (k.equals("remain_water")) {
            for (DeviceBean device : devices) {
                if (deviceId.contains(device.sn)) {
                    Double value = Double.parseDouble(v.toString());
                    device.remainWater = value.intValue();
                }
            }
            deviceAdapter.setList(devices);
            deviceAdapter.notifyDataSetChanged();
        }else if (k.equals("wifi_rssi")) {
            for (DeviceBean device : devices) {
                if (deviceId.contains(device.sn)) {
                    Double value = Double.parseDouble(v.toString());
                    device.wifiRssi = value.intValue();
                }
            }
            deviceAdapter.setList(devices);
            deviceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only the list-refresh tag reloads the grid, and that reload shows the loading dialog and may
     * show the guide. The log line runs for every event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceStateUpdate(RefreshEvent event) {
        String deviceId = event.deviceId;
        Object data = event.data;
        Logger.d("webSocket", "tag:" + event.tag + "   data:" + data + "  deviceId:" + deviceId);
        if ("Event_Property_Entity_Device_List_Refresh".equals(event.tag)) {
            loadDevices(selectedRoom != null ? selectedRoom.getId() : null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceUpdate(EventMessage eventMessage) {
        // Both senders reload the current room, and the all-rooms entry is mapped to null by its
        // name. A room-list update refetches the rooms instead, and loadRooms restores the
        // selection.
        if ("Event_Device_Property_Update".equals(eventMessage.sender) || "checkFamilyList".equals(eventMessage.sender)) {
            if (selectedRoom != null) {
                if (selectedRoom.getName().equals(getString(R.string.unit_all_room))) {
                    loadDevices(null);
                }else {
                    loadDevices(selectedRoom.getId());
                }
            }else {
                loadDevices(null);
            }
        } else if ("Event_Room_List_Update".equals(eventMessage.sender)) {
            loadRooms();
        }
    }
    // 订阅设备列表
    private void subscribeDeviceList() {
        // Builds one id per device in the form productId/sn, so productId "P1" and sn "S9" give
        // "P1/S9". The whole list replaces the manager's previous set, and an empty grid passes an
        // empty list.
        List<String> deviceList = new ArrayList<>();
        for (DeviceBean device : devices) {
            String deviceId = device.productId + "/" + device.sn;
            deviceList.add(deviceId);
        }
        DeviceSubscribeManager.getInstance().setDeviceIds(deviceList);
    }

    // 启动设备服务并订阅设备列表
    private void subscribeDeviceService() {
        // Returns early when the manager is already running. Otherwise it registers the listener,
        // starts the service and then pushes the current device ids.
        if (DeviceSubscribeManager.getInstance().isRunning()){
            return;
        }
        DeviceSubscribeManager.getInstance().addListener("All", this);
        DeviceSubscribeManager.getInstance().start();
        subscribeDeviceList();
    }

    /**
     * 显示主页引导教程的入口方法
     */
    private void showHomeGuide() {
        // 如果页面不可见或引导已显示，不显示引导
        if (!isResumed) {
            // Three guards: the page must be resumed, no guide may be on screen and a context must
            // exist. A blocked call is not retried; the next loadDevices response tries again.
            return;
        }
        if (isGuideShowing) {
            return;
        }
        if (getContext() == null) {
            return;
        }

        // 根据设备数量选择引导流程
        if (devices.size() == 0) {
            // With no devices the add-device guide runs; otherwise the device-card guide runs.
            showAddDeviceGuide();
        } else if (devices.size() != 0) {
            showDeviceGuide();
        }
    }

    /**
     * 创建引导覆盖层的通用方法
     */
    private Curtain createGuideOverlay(View anchor, int layoutId, int padding) {
        // Highlights anchor with a rounded cut-out of radius padding/2, for example padding 100
        // gives radius 50. layoutId is shown as the top view. Both callbacks are empty; step
        // progress is handled in each flow's onProcess.
        return new Curtain(getActivity())
                .with(anchor)
                .setTopView(layoutId)
                .withShape(anchor, new RoundShape(padding/ 2))
                .setCallBack(new Curtain.CallBack() {
                    @Override
                    public void onShow(IGuide guidePage) {
                    }
                    @Override
                    public void onDismiss(IGuide guidePage) {
                    }
                });
    }

    /**
     * 空设备状态的引导流程
     */
    private void showAddDeviceGuide() {
        // The version name is what gets stored as a step's marker, so any non-empty value counts
        // as done.
        String versionName = AppUtils.getAppVersionName();
        String emptyGuideStep1 = SPUtils.getInstance().getString("Home_Empty_Guide_Step1");
        String emptyGuideStep2 = SPUtils.getInstance().getString("Home_Empty_Guide_Step2");
        int padding = (int) getContext().getResources().getDimension(R.dimen.y50);

        // step1: 指向添加设备按钮
        Curtain step1Overlay = createGuideOverlay(layoutAddDevice, R.layout.layout_guide_step1, padding);
        // step2: 指向右上角添加按钮
        Curtain step2Overlay = createGuideOverlay(ivHomeAdd, R.layout.view_guide_add_device, padding);

        // With at least one key stored, only the case where step 1 is missing and step 2 is stored
        // shows something, namely step 1 alone. If step 1 is already stored, nothing is shown
        // here.
        if (!TextUtils.isEmpty(emptyGuideStep1) || !TextUtils.isEmpty(emptyGuideStep2)) {
            if (TextUtils.isEmpty(emptyGuideStep1) && !TextUtils.isEmpty(emptyGuideStep2)) {
                isGuideShowing = true;
                new CurtainFlow.Builder()
                        .with(1, step1Overlay)
                        .create()
                        .start(new CurtainFlow.CallBack() {
                            @Override
                            public void onFinish() {
                            }

                            @Override
                            public void onProcess(int step, CurtainFlowInterface controller) {
                                if (step == 1) {
                                    // The arrow's top margin is the card's window y plus padding
                                    // plus 10. For example, y 800 with padding 100 gives 910.
                                    int[] location = new int[2];
                                    layoutAddDevice.getLocationInWindow(location);
                                    ImageView arrowIv = (ImageView) controller.findViewInCurrentCurtain(R.id.iv_arrow);
                                    ((TextView) controller.findViewInCurrentCurtain(R.id.tv_got_it)).setText(getString(R.string.common_known));
                                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) arrowIv.getLayoutParams();
                                    layoutParams.setMargins(
                                            0,
                                            location[1] + padding + 10,
                                            0,
                                            0);
                                    arrowIv.setLayoutParams(layoutParams);

                                    controller.findViewInCurrentCurtain(R.id.tv_got_it).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Marks step 1 done, clears the guide flag, closes the
                                            // flow and rechecks the welcome dialog.
                                            SPUtils.getInstance().put("Home_Empty_Guide_Step1", versionName);
                                            isGuideShowing = false;
                                            controller.finish();
                                            showWelcomeDialog();
                                        }
                                    });
                                }
                            }
                        });
            }
        } else {
            // This branch is reached while neither empty-list step is stored. Both steps run in
            // order, and only step 2's button ends the guide, clears isGuideShowing and rechecks
            // the welcome dialog.
            isGuideShowing = true;
            // 两步都显示
            new CurtainFlow.Builder()
                    .with(1, step1Overlay)
                    .with(2, step2Overlay)
                    .create()
                    .start(new CurtainFlow.CallBack() {
                        @Override
                        public void onFinish() {
                        }

                        @Override
                        public void onProcess(int step, CurtainFlowInterface controller) {
                            // Step 1 places the arrow under the add-device area and stores its
                            // key; its button moves to step 2 without clearing isGuideShowing.
                            if (step == 1) {
                                // step1: 定位到添加设备按钮
                                int[] location = new int[2];
                                layoutAddDevice.getLocationInWindow(location);
                                ImageView arrowIv = (ImageView) controller.findViewInCurrentCurtain(R.id.iv_arrow);
                                ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) arrowIv.getLayoutParams();
                                layoutParams2.setMargins(
                                        0,
                                        location[1] + padding+10,
                                        0,
                                        0);
                                arrowIv.setLayoutParams(layoutParams2);

                                controller.findViewInCurrentCurtain(R.id.tv_got_it).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Step 1's key is stored before moving on, so if the flow
                                        // stops at step 2, a later call takes the step-2-only
                                        // branch.
                                        SPUtils.getInstance().put("Home_Empty_Guide_Step1", versionName);
                                        // 进入下一步
                                        controller.push();
                                    }
                                });
                            } else if (step == 2) {
                                // step2: 定位到右上角添加按钮
                                int[] location = new int[2];
                                // The arrow is placed left of and below the add icon. An icon at
                                // window (960, 120) with padding 100 gives margins left 860 and
                                // top 180.
                                ivHomeAdd.getLocationInWindow(location);
                                ImageView arrowIv = (ImageView) controller.findViewInCurrentCurtain(R.id.iv_arrow);
                                ConstraintLayout.LayoutParams layoutParams3 = (ConstraintLayout.LayoutParams) arrowIv.getLayoutParams();
                                layoutParams3.setMargins(
                                        location[0] - padding,
                                        location[1] + padding/2+10,
                                        0,
                                        0);
                                arrowIv.setLayoutParams(layoutParams3);

                                controller.findViewInCurrentCurtain(R.id.tv_got_it).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Only this button ends the two-step flow: it clears the
                                        // flag and then runs the welcome check.
                                        SPUtils.getInstance().put("Home_Empty_Guide_Step2", versionName);
                                        isGuideShowing = false;
                                        controller.finish();
                                        showWelcomeDialog();
                                    }
                                });
                            }
                        }
                    });
        }
    }


    /**
     * 有设备状态的引导流程
     */
    private void showDeviceGuide() {
        // Shares the key Home_Empty_Guide_Step2 with the empty-list guide, so finishing the
        // add-button step in either flow hides it in both.
        String versionName = AppUtils.getAppVersionName();
        String deviceGuideStep1 = SPUtils.getInstance().getString("Home_Device_Guide_Step1");
        String emptyGuideStep2 = SPUtils.getInstance().getString("Home_Empty_Guide_Step2");
        // 两步都已完成，不再显示
        if (!TextUtils.isEmpty(deviceGuideStep1) && !TextUtils.isEmpty(emptyGuideStep2)) {
            return;
        }

        // 获取第一个设备的视图
        View firstView = ViewGetter.getFromRecyclerView(rvDevice, 0);
        // When the first card has no view yet, no guide is shown and isGuideShowing stays false,
        // so a later load can try again.
        if (firstView == null) {
            return;
        }
        int padding = (int) getContext().getResources().getDimension(R.dimen.y50);
        // The card highlight radius is margin, because margin*2 is passed and the overlay halves
        // it.
        int margin = (int) getResources().getDimension(R.dimen.y10);

        // Size is captured now and used later in onProcess. The arrow goes to the card's
        // horizontal center at its bottom edge: a card at (40, 600) sized 480x360 gives margins
        // 280 and 960.
        int width = firstView.getWidth();
        int height = firstView.getHeight();

        // step1: 指向第一个设备卡片
        Curtain step1Overlay = createGuideOverlay(firstView, R.layout.demo_guide_overlay_1, margin * 2);
        // step2: 指向右上角添加按钮
        Curtain step2Overlay = createGuideOverlay(ivHomeAdd, R.layout.view_guide_add_device, padding);

        // 根据当前进度显示相应的引导步骤
        if (TextUtils.isEmpty(deviceGuideStep1) && TextUtils.isEmpty(emptyGuideStep2)) {
            // Neither key is stored, so the card step runs first and then the add-button step.
            isGuideShowing = true;
            // 两步都未完成，显示两步引导
            new CurtainFlow.Builder()
                    .with(1, step1Overlay)
                    .with(2, step2Overlay)
                    .create()
                    .start(new CurtainFlow.CallBack() {
                        @Override
                        public void onFinish() {
                        }

                        @Override
                        public void onProcess(int step, CurtainFlowInterface controller) {
                            if (step == 1) {
                                // step1: 定位到第一个设备卡片
                                int[] location = new int[2];
                                firstView.getLocationInWindow(location);
                                ImageView arrowIv = (ImageView) controller.findViewInCurrentCurtain(R.id.iv_arrow);
                                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) arrowIv.getLayoutParams();
                                layoutParams.setMargins(
                                        location[0] + width / 2,
                                        location[1] + height,
                                        0,
                                        0);
                                arrowIv.setLayoutParams(layoutParams);

                                controller.findViewInCurrentCurtain(R.id.tv_got_it).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Stores step 1 first and then moves to step 2, with the
                                        // flag still set.
                                        SPUtils.getInstance().put("Home_Device_Guide_Step1", versionName);
                                        // 进入下一步
                                        controller.push();
                                    }
                                });
                            } else if (step == 2) {
                                // step2: 定位到右上角添加按钮
                                int[] location = new int[2];
                                ivHomeAdd.getLocationInWindow(location);
                                ImageView arrowIv = (ImageView) controller.findViewInCurrentCurtain(R.id.iv_arrow);
                                ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) arrowIv.getLayoutParams();
                                layoutParams2.setMargins(
                                        location[0] - padding,
                                        location[1] + padding/2+10,
                                        0,
                                        0);
                                arrowIv.setLayoutParams(layoutParams2);

                                controller.findViewInCurrentCurtain(R.id.tv_got_it).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        SPUtils.getInstance().put("Home_Empty_Guide_Step2", versionName);
                                        controller.finish();
                                        isGuideShowing = false;
                                        showWelcomeDialog();
                                    }
                                });
                            }
                        }
                    });
        } else if (TextUtils.isEmpty(deviceGuideStep1)) {
            // Only the card step is missing, so its button reads common_known and ends the flow.
            isGuideShowing = true;
            // step1未完成，显示step1引导
            new CurtainFlow.Builder()
                    .with(1, step1Overlay)
                    .create()
                    .start(new CurtainFlow.CallBack() {
                        @Override
                        public void onFinish() {
                        }

                        @Override
                        public void onProcess(int step, CurtainFlowInterface controller) {
                            if (step == 1) {
                                int[] location = new int[2];
                                firstView.getLocationInWindow(location);
                                ImageView arrowIv = (ImageView) controller.findViewInCurrentCurtain(R.id.iv_arrow);
                                ((TextView) controller.findViewInCurrentCurtain(R.id.tv_got_it)).setText(getString(R.string.common_known));
                                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) arrowIv.getLayoutParams();
                                layoutParams.setMargins(
                                        location[0] + width / 2,
                                        location[1] + height,
                                        0,
                                        0);
                                arrowIv.setLayoutParams(layoutParams);

                                controller.findViewInCurrentCurtain(R.id.tv_got_it).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        SPUtils.getInstance().put("Home_Device_Guide_Step1", versionName);
                                        isGuideShowing = false;
                                        controller.finish();
                                        showWelcomeDialog();
                                    }
                                });
                            }
                        }
                    });
        } else if (TextUtils.isEmpty(emptyGuideStep2)) {
            // Only the add-button step is missing. The flow registers it as step 2, which is why
            // onProcess checks for step 2 and not step 1.
            isGuideShowing = true;
            // step2未完成，显示step2引导
            new CurtainFlow.Builder()
                    .with(2, step2Overlay)
                    .create()
                    .start(new CurtainFlow.CallBack() {
                        @Override
                        public void onFinish() {
                        }

                        @Override
                        public void onProcess(int step, CurtainFlowInterface controller) {
                            if (step == 2) {
                                int[] location = new int[2];
                                ivHomeAdd.getLocationInWindow(location);
                                ImageView arrowIv = (ImageView) controller.findViewInCurrentCurtain(R.id.iv_arrow);
                                ((TextView) controller.findViewInCurrentCurtain(R.id.tv_got_it)).setText(getString(R.string.common_known));
                                ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) arrowIv.getLayoutParams();
                                layoutParams2.setMargins(
                                        location[0] - padding,
                                        location[1] + padding/2+10,
                                        0,
                                        0);
                                arrowIv.setLayoutParams(layoutParams2);

                                controller.findViewInCurrentCurtain(R.id.tv_got_it).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        SPUtils.getInstance().put("Home_Empty_Guide_Step2", versionName);
                                        controller.finish();
                                        isGuideShowing = false;
                                        showWelcomeDialog();
                                    }
                                });
                            }
                        }
                    });
        }
    }


    // 进入编辑模式
    private void enterEditMode() {

        // 通知监听者进入编辑模式
        listener.setEditMode("1");
        // Entering edit mode shows delete and move and hides cancel-share. Later selection changes
        // update these three through onSelectionChanged.
        tvCancelShare.setVisibility(View.GONE);
        tvDelDevice.setVisibility(View.VISIBLE);
        tvMoveDevice.setVisibility(View.VISIBLE);
        layoutMove.setVisibility(View.VISIBLE);
        tvCom.setVisibility(View.VISIBLE);
        // Turns on selection in the adapter. Taps then stop opening details until exitEditMode
        // turns it off.
        deviceAdapter.setSelectMode(true);
        ((MainActivity) getActivity()).setNavigationVisible(false);
    }

    @OnClick({R.id.iv_home_message, R.id.iv_home_add, R.id.layout_add_device, R.id.iv_more, R.id.tv_move_device, R.id.tv_del_device, R.id.tv_com, R.id.tv_cancel_share})
    public void onBindClick(View view) {
        // Both add buttons open the same screen. Delete, move and cancel-share do nothing when no
        // device is selected.
        switch (view.getId()) {
            case R.id.iv_home_add:
            case R.id.layout_add_device:
                goTo(AddDeviceActivity.class);
                break;
            case R.id.iv_home_message:
                goTo(MessageNotificationCenterActivity.class);
                break;
            case R.id.iv_more:
                goTo(RoomListActivity.class);
                break;
            case R.id.tv_del_device:

                Set<DeviceBean> devicesToDelete = deviceAdapter.getSelectedDevices();
                if (!devicesToDelete.isEmpty()) {
                    showDeleteDialog(devicesToDelete);
                }
                break;
            case R.id.tv_com:
                // 完成选择，退出选择模式
                resetToNormalMode();
                break;
            case R.id.tv_move_device:
                Set<DeviceBean> devicesToMove = deviceAdapter.getSelectedDevices();
                if (!devicesToMove.isEmpty()) {
                    // Serials are sent under "beanList" with request code 999. The screen that
                    // opens is expected to return result code 1000 to onActivityResult.
                    String[] array = new String[devicesToMove.size()];
                    int i = 0;
                    for (DeviceBean device : devicesToMove) {
                        array[i] = device.sn;
                        i = i + 1;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putStringArray("beanList", array);
                    navigateTo(RoomListActivity.class, bundle, 999);

                }
                break;
            case R.id.tv_cancel_share:
                Set<DeviceBean> devicesUpdate = deviceAdapter.getSelectedDevices();
                if (!devicesUpdate.isEmpty()) {
                    showCancelShareDialog(devicesUpdate);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceValueChange(DeviceEvent message) {
        // Only the icon-change event is handled. The first device whose sn matches gets the new
        // color and icon flag, and the loop stops there.
        if ("EventBus_Device_ModifyIcon_Event".equals(message.name)) {
            DeviceBean device = GsonUtils.fromJson(message.value, DeviceBean.class);
            for (DeviceBean temp : devices) {
                if (temp.sn.equals(device.sn)) {
                    temp.color = device.color;
                    temp.iconShow = device.iconShow;
                    deviceAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    // 显示取消分享弹窗
    private void showCancelShareDialog(Set<DeviceBean> devicesUpdate) {
        // 弹出确认取消分享弹框
        DeleteNormalPopUp deletePopUp = new DeleteNormalPopUp(context);
        // The popup's confirm button both sends the request and closes the popup through
        // onConfirmCancelShare.
        deletePopUp.tvContent.setText(getString(R.string.service_is_not_activated));
        deletePopUp.showPopupWindow();

        deletePopUp.tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmCancelShare(devicesUpdate, deletePopUp, v);
            }
        });
    }

    private void onConfirmCancelShare(Set<DeviceBean> devicesUpdate, DeleteNormalPopUp deletePopUp, View v) {
        cancelSharedDevices(devicesUpdate);
        deletePopUp.dismiss();
    }

    private void cancelSharedDevices(Set<DeviceBean> beans) {
        // Works like deleteDevices but sends the serials under "deviceSns" to the shared-device
        // removal endpoint. The success and failure handling are the same.
        String[] sn = new String[beans.size()];
        int i = 0;
        for (DeviceBean bean : beans) {
            sn[i] = bean.sn;
            i = i + 1;
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("deviceSns", sn);
        deviceApi.removeSharedDevices(map)
                .doOnSubscribe(loadingDialog)
                .subscribeOn(rx.RxSchedulers.scheduler())
                .observeOn(rx.RxSchedulers.scheduler())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new CustomDisposableForJava<RespMsg<Object>>(context, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<Object> bean) {
                        try {
                            if ("200".equals(bean.code)) {

                                resetToNormalMode();
                                reloadCurrentRoom();

                            } else {
                                showToast(bean.msg);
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
     * The all-rooms entry is recognized by its localized name and mapped to null. Any other room
     * reloads by its id.
     */
    private void reloadCurrentRoom() {
        if (selectedRoom != null) {
            if (selectedRoom.getName().equals(getString(R.string.unit_all_room))) {
                loadDevices(null);
            } else {
                loadDevices(selectedRoom.getId());
            }
        } else {
            loadDevices(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pushEvent(PushEvent message) {
        Logger.d("UPushMsgActivity", "收到发送消息:" + message.message);
        Logger.d("UPushMsgActivity", "收到发送消息:");

        // Only notification clicks are handled. The message is JSON whose "extra" is itself a JSON
        // string, and inside that "value" is a third JSON string that carries model and sn.
        if (PushEvent.NOTIFICATION_CLICK.equals(message.type)) {
            Logger.d("UPushMsgActivity", "收到了点击通知: " + message.message);
            Gson gson = new Gson();
            // 将 JSON 字符串转换为 Map 对象
            Map<String, Object> noticeMap = gson.fromJson(message.message, Map.class);
            // 解析附加信息
            Map<String, Object> extraMap = gson.fromJson((String) noticeMap.get("extra"), Map.class);
            Logger.d("UPushMsgActivity", "收到了点击通知111: " + extraMap);
            if (extraMap != null && extraMap.size() > 0) {
                Object type = extraMap.get("type");
                int code = -1;
                // Gson reads numbers as Double, so 2.0 becomes 2. A string such as "503" is parsed
                // instead. Any other type leaves code at -1, which matches no branch below.
                if (type instanceof Double) {
                    code = (int)(double) type;
                } else if (type instanceof String) {
                    code = Integer.parseInt((String) type);
                }
                String msgContentStr = extraMap.get("value").toString();
                Map<String, Object> msgContentMap  = gson.fromJson(msgContentStr, Map.class);
                Object model = msgContentMap.get("model");
                Object sn = msgContentMap.get("sn");
                Logger.d("UPushMsgActivity", "收到了点击通知111: "+sn+"  "+model+"  ");
                if (model != null && sn != null) {
                    // Code 2 shows an accept-share dialog, but only when both the text and the
                    // shareToken exist.
                    if(code == 2){
                        Object text = noticeMap.get("text");
                        Object shareToken = msgContentMap.get("shareToken");
                        Logger.d("UPushMsgActivity", "收到了点击通知222: "+shareToken+"  "+text+"  ");
                        // 弹窗
                        if (text != null && shareToken != null) {
                            // Confirming accepts the share with the token, serial and model. Both
                            // callbacks return true.
                            new ConfirmDialog(getContext(), getString(R.string.unit_tip), text.toString(), getString(R.string.unit_go_view), getString(R.string.unit_ok), new ConfirmDialog.ConfirmCallback() {
                                @Override
                                public boolean onConfirm() {
                                    acceptShare(shareToken.toString(),sn.toString(),model.toString());
                                    return true;
                                }

                                @Override
                                public boolean onCancel() {
                                    return true;
                                }
                            }).show();
                        }
                    }else if((500 < code && code < 506) || (300 < code && code < 307)){
                        // 设备离线通知，跳转到设备详情页
                        String action = (String) noticeMap.get("action");
                        // Codes 501 to 505 and 301 to 306 open the device details, but only when
                        // the notice's action is "offline".
                        if ((action != null && action.equals("offline"))) {
                            openDrinkWaterDetails(sn.toString(), model.toString());
                        }
                    }
                }

            }


        }

    }

    /**
     * Only the token is sent to the server. sn and productId are used just to open the details
     * screen after success, and needsRefresh makes the grid reload when the user returns.
     */
    private void acceptShare(String shareToken,String sn,String productId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("shareToken", shareToken);

        new ServiceFactory().create(FamilyApi.class).joinFamilyByDeviceId(map)
                .doOnSubscribe(loadingDialog)
                .subscribeOn(rx.RxSchedulers.scheduler())
                .observeOn(rx.RxSchedulers.scheduler())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new CustomDisposableForJava<RespMsg<Object>>(getContext(), loadingDialog) {
                    @Override
                    public void onNext(RespMsg<Object> data) {
                        try {
                            super.onNext(data);
                            if (data.isSuccess()) {
                                // 跳转到详情页
                                needsRefresh = true;
                                openDrinkWaterDetails(sn, productId);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}
