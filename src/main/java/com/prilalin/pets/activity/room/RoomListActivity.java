/*
 * Manages the user's room list. It loads rooms from RoomApi and lets the user add, rename, delete
 * and reorder them. When launched with a "beanList" extra of ids, it instead lets the user pick a
 * room to move those items into. Every request goes through the same chain: the loading dialog on
 * subscribe, the RxSchedulers scheduler, AutoDispose tied to this activity's lifecycle, and a
 * CustomDisposableForJava subscriber that treats code "200" as success. After success, create,
 * rename and sort reload the list, delete removes the room locally, and move finishes the screen
 * with result 1000. Each of these successes sets dataChanged, which onBackPressed reads to post a
 * list-update event.
 */
package com.prilalin.pets.activity.room;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.EditableRoomAdapter;
import app.api.RoomApi;

import base.activity.PetBaseActivity;
import base.http.rxandroid.CustomDisposableForJava;

import bus.EventBusUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.prilalin.pets.R;
import com.prilalin.pets.bean.RoomBean;
import com.prilalin.pets.popup.DeleteNormalPopUp;
import com.prilalin.pets.utils.DialogUtils;
import com.petlayson.common.http.RespMsg;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import drag.DragItemCallback;
import event.EventMessage;
import log.Logger;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import rx.RxSchedulers;
import network.ServiceFactory;
import toast.ToastUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RoomListActivity extends PetBaseActivity {

    @BindView(R.id.cl_titlebar)
    ConstraintLayout clTitleBar;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    @BindView(R.id.tv_back)
    TextView tvBack;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.tv_ok)
    TextView tvOk;

    @BindView(R.id.tv_move_ok)
    TextView tvMoveOk;


    /**
     * Built in initViews over the rooms list; later code changes that list in place and then calls
     * notifyDataSetChanged.
     */
    private EditableRoomAdapter roomAdapter;

    RoomApi roomService = new ServiceFactory().create(RoomApi.class);

    /**
     * Never reassigned: loadRooms clears and refills it and deleteRoom removes from it, so the
     * adapter built over it sees every change.
     */
    private List<RoomBean> rooms = new ArrayList<>();

    /**
     * Toggled by tv_right; switching it off is what submits a new room order.
     */
    private boolean editMode = false;

    /**
     * Set by every successful create, rename, sort, delete or move, and checked only in
     * onBackPressed.
     */
    private boolean dataChanged = false;
    private DragItemCallback dragHelperCallback;
    /**
     * Non-null only when the intent carries "beanList", which puts the screen into move mode.
     */
    private String[] beanIds;

    @Override
    protected void initView() {
        // 获取传递过来的beanList数据
        beanIds = getIntent().getStringArrayExtra("beanList");

        // initViews must run first because it creates roomAdapter, which initListeners and the
        // move-mode block below both use.
        initViews();
        initListeners();
        loadRooms();

        setStatusBarColor(-1);

        clTitleBar.setBackgroundColor(getColor(R.color.bg_main_color));
        // Pull-to-refresh reloads from the server, and loadRooms stops the spinner whether the
        // request succeeds or fails.
        refreshLayout.setOnRefreshListener(layout -> refreshRooms(layout));

        // In move mode the adapter gets setShowDelete(true), the move confirm button appears and
        // tv_right is hidden, so edit mode and reordering cannot be entered.
        if (beanIds != null) {
            roomAdapter.setShowDelete(true);
            tvOk.setBackgroundResource(0);
            tvOk.setTextColor(getColor(R.color.body_primary));
            tvMoveOk.setVisibility(View.VISIBLE);
            tvRight.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        setTitle(getString(R.string.raise_role_edit));
        tvRight.setText(getString(R.string.edit));

        roomAdapter = new EditableRoomAdapter(rooms, this);
        recyclerView.setAdapter(roomAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);


        // Dragging stays off until tv_right turns on edit mode, which calls setDragEnabled.
        dragHelperCallback = new DragItemCallback(false, false);
        dragHelperCallback.setAdapter(roomAdapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(dragHelperCallback);
        touchHelper.attachToRecyclerView(recyclerView);
    }

    private void initListeners() {
        roomAdapter.setListener(new EditableRoomAdapter.EditableRoomListener() {
            @Override
            public void onRoomClick(RoomBean room) {
                // Clicking a room whose type is 0 does nothing; any other room opens the dialog
                // prefilled with that room.
                if (room.getType() == 0) {

                } else {
                    DialogUtils.showRoomDialog(RoomListActivity.this, room, new DialogUtils.OnResultListener() {
                        @Override
                        public <T> void onResult(String type, T data) {
                            // Only a result of type "1" from this dialog saves a rename; the add
                            // dialog opened from tv_ok checks for "2" instead.
                            if ("1".equals(type)) {
                                String s = String.valueOf(data);
                                saveRoom(s, room);
                            }
                        }
                    });
                }
            }

            @Override
            public void onRoomDelete(RoomBean room) {
                showDeleteDialog(room);
            }
        });
    }


    private void refreshRooms(RefreshLayout refreshLayout) {
        loadRooms();
    }

    private void loadRooms() {
        roomService.listRooms().doOnSubscribe(loadingDialog).subscribeOn(RxSchedulers.scheduler()).observeOn(RxSchedulers.scheduler())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new CustomDisposableForJava<RespMsg<ArrayList<RoomBean>>>(context, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<ArrayList<RoomBean>> value) {
                        // Called before anything else so the pull spinner stops even if handling
                        // the response throws.
                        refreshLayout.finishRefresh();
                        try {
                            // Any exception from the base handling or from refilling the list is
                            // only printed, and the list is left as it was.
                            super.onNext(value);
                            showContent();
                            // Any other code leaves the current list untouched.
                            if ("200".equals(value.code)) {
                                rooms.clear();
                                rooms.addAll(value.data);
                                roomAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        refreshLayout.finishRefresh();
                        // The error view replaces the content only when there is nothing to show;
                        // otherwise the list already shown stays visible.
                        if (rooms.isEmpty()) {
                            showError();
                        }
                    }
                });
    }

    @Override
    protected void onRetryClick(View view) {
        super.onRetryClick(view);
        // Retrying from the error view runs the same load as the first open.
        loadRooms();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_room_list_management;
    }

    @Override
    public void onBackPressed() {
        // The event below is still posted after super.onBackPressed, so listeners hear about
        // changes made on this screen.
        super.onBackPressed();

        if (this.dataChanged) {
            EventBusUtils.post(new EventMessage("Event_Room_List_Update", ""));
        }
    }

    @OnClick({R.id.tv_right, R.id.tv_ok, R.id.tv_move_ok})
    protected void onBindClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ok -> {
                DialogUtils.showRoomDialog(RoomListActivity.this, null, new DialogUtils.OnResultListener() {
                    @Override
                    public <T> void onResult(String type, T data) {
                        if ("2".equals(type)) {
                            String s = String.valueOf(data);
                            saveRoom(s, null);
                        }
                    }
                });
            }
            case R.id.tv_right -> {
                // Leaving edit mode submits the order before the adapter and drag helper are
                // switched back.
                editMode = !editMode;
                if (!editMode) {
                    submitRoomIds();
                }
                roomAdapter.setEditMode(editMode);
                tvRight.setText(getString(editMode ? R.string.finish : R.string.edit));
                dragHelperCallback.setDragEnabled(editMode);
            }

            case R.id.tv_move_ok -> {
                // 确定移动
                HashMap<String, Object> params = new HashMap<>();
                // The item ids from "beanList" are sent as a String array under "sns", together
                // with the id of the room chosen in the adapter.
                params.put("sns", beanIds);
                params.put("roomId", roomAdapter.getSelectedRoom().getId());

                submitMove(params);
            }
        }
    }

    private void saveRoom(String name, RoomBean room) {
        // An empty name shows a toast and sends no request.
        if (TextUtils.isEmpty(name)) {
            ToastUtils2.show(R.string.room_name_not_empty);
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("name", name);

        // A non-null room means rename and sends its id as "roomId"; null means a new room is
        // created.
        if (room != null) {
            params.put("roomId", room.getId());
            updateRoom(params);
        } else {
            createRoom(params);
        }
    }

    // 创建房间
    private void createRoom(HashMap<String, Object> params) {

        roomService.createRoom(params).doOnSubscribe(loadingDialog).subscribeOn(RxSchedulers.scheduler()).observeOn(RxSchedulers.scheduler())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new CustomDisposableForJava<RespMsg<Object>>(context, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<Object> value) {
                        try {
                            if ("200".equals(value.code)) {
                                dataChanged = true;

                                // 刷新列表
                                loadRooms();
                            } else {
                                showToast(value.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        Logger.d("TAG", "" + error);
                    }
                });
    }

    // 更新房间
    private void updateRoom(HashMap<String, Object> params) {
        roomService.modifyRoom(params).doOnSubscribe(loadingDialog).subscribeOn(RxSchedulers.scheduler()).observeOn(RxSchedulers.scheduler())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new CustomDisposableForJava<RespMsg<Object>>(context, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<Object> value) {
                        try {
                            if ("200".equals(value.code)) {
                                dataChanged = true;

                                // 刷新列表
                                loadRooms();
                            } else {
                                showToast(value.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        Logger.d("TAG", "" + error);
                    }
                });
    }

    // 提交房间排序
    private void submitRoomIds() {
        // hasMoved gates the request, so toggling edit mode without dragging sends nothing.
        if (!roomAdapter.hasMoved()) { // 没有拖动过，不提交
            return;
        }

        // Ids are read from rooms in its current order, so the server gets the dragged order only
        // if dragging reordered this same list; for example, rooms A, B, C dragged to C, A, B give
        // roomIds ["C", "A", "B"].
        String[] roomIds = new String[rooms.size()];
        for (int i = 0; i < rooms.size(); i++) {
            String roomId = rooms.get(i).getId();
            roomIds[i] = roomId;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("roomIds", roomIds);

        // 请求接口
        roomService.sortRooms(params).doOnSubscribe(loadingDialog).subscribeOn(RxSchedulers.scheduler()).observeOn(RxSchedulers.scheduler())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new CustomDisposableForJava<RespMsg<Object>>(context, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<Object> value) {
                        try {
                            if ("200".equals(value.code)) {
                                dataChanged = true;
                                // 请求接口调取成功
                                loadRooms();
                            } else {
                                showToast(value.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        Logger.d("TAG", "" + error);
                    }
                });
    }

    private void showDeleteDialog(RoomBean room) {
        DeleteNormalPopUp deleteNormalPopUp = new DeleteNormalPopUp(context);
        deleteNormalPopUp.tvContent.setText(getString(R.string.delete_room_tips));
        deleteNormalPopUp.showPopupWindow();

        // The popup closes right after the delete request starts, not when it finishes.
        deleteNormalPopUp.tvSure.setOnClickListener(view ->
                deleteRoomConfirmed(room, deleteNormalPopUp, view)
        );
    }

    private void deleteRoomConfirmed(RoomBean room, DeleteNormalPopUp deleteNormalPopUp, View view) {
        deleteRoom(room);
        deleteNormalPopUp.dismiss();
    }

    // 删除房间
    private void deleteRoom(RoomBean room) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("roomId", room.getId());

        roomService.deleteRoom(params).doOnSubscribe(loadingDialog).subscribeOn(RxSchedulers.scheduler()).observeOn(RxSchedulers.scheduler())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new CustomDisposableForJava<RespMsg<Object>>(context, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<Object> value) {
                        try {
                            if ("200".equals(value.code)) {
                                dataChanged = true;

                                // 刷新列表
                                rooms.remove(room);
                                roomAdapter.notifyDataSetChanged();
                            } else {
                                showToast(value.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        // Errors are logged under "TAG" after the base subscriber has handled
                        // them.
                        Logger.d("TAG", "" + error);
                    }
                });
    }

    // 提交移动接口
    private void submitMove(HashMap<String, Object> params) {
        roomService.modifyDeviceRoom(params).doOnSubscribe(loadingDialog).subscribeOn(RxSchedulers.scheduler()).observeOn(RxSchedulers.scheduler())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new CustomDisposableForJava<RespMsg<Object>>(context, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<Object> value) {
                        try {
                            if ("200".equals(value.code)) {
                                dataChanged = true;
                                // The caller receives result code 1000. Because this path calls
                                // finish() and not onBackPressed, no list-update event is posted
                                // even though dataChanged is set.
                                setResult(1000);

                                finish();
                            } else {
                                showToast(value.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        Logger.d("TAG", "" + error);
                    }
                });
    }

}
