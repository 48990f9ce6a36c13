/*
 * Assigns the device passed in to one of the account's rooms, then opens DrinkWaterDetailsActivity
 * for it and closes itself. initView parses the device, wires the views and loads the rooms into
 * the list the adapter shows. Confirm sends the device's sn with the selected room's id, and moves
 * on only when the reply is a success. With no rooms loaded, confirm skips the request and moves
 * on directly. Both requests show the loading dialog and are tied to this screen's lifecycle.
 */
package com.prilalin.pets.activity.room;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.elmetia.datakit.bean.DeviceBean;
import com.petlayson.common.http.RespMsg;
import com.prilalin.pets.R;
import com.prilalin.pets.activity.device.info.drinkwater.DrinkWaterDetailsActivity;
import com.prilalin.pets.bean.RoomBean;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.api.RoomApi;
import app.ui.adapter.SingleRoomAdapter;
import base.activity.PetBaseActivity;
import base.http.rxandroid.CustomDisposableForJava;
import network.ServiceFactory;
import rx.RxSchedulers;

/**
 * The last step of adding a fountain: pick the room it stands in (the first is chosen by default), then its screen
 * opens. The device comes as JSON under "device".
 */
public class RoomListChooseActivity extends PetBaseActivity {

    /**
     * One API proxy per screen, used for both the room list and the room change.
     */
    private final RoomApi roomService = new ServiceFactory().create(RoomApi.class);
    /**
     * The adapter is given this same list instance, so it is cleared and refilled in place;
     * assigning a new list would leave the adapter showing the old one.
     */
    private final List<RoomBean> rooms = new ArrayList<>();
    private SingleRoomAdapter roomAdapter;
    private DeviceBean device;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chooseroom_list;
    }

    @Override
    protected void initView() {
        device = GsonUtils.fromJson(getIntent().getStringExtra("device"), DeviceBean.class);
        setTitle(getString(R.string.choose_room_title));
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        TextView tvOk = findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(this::onConfirmClick);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        roomAdapter = new SingleRoomAdapter(rooms);
        recyclerView.setAdapter(roomAdapter);
        loadRooms();
    }

    private void loadRooms() {
        // doOnSubscribe shows the loading dialog. AutoDispose ends the subscription at the
        // lifecycle event that matches where it started, so no callback runs on a destroyed
        // screen.
        roomService.listRooms().doOnSubscribe(loadingDialog).subscribeOn(RxSchedulers.scheduler()).observeOn(RxSchedulers.scheduler())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new CustomDisposableForJava<RespMsg<ArrayList<RoomBean>>>(context, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<ArrayList<RoomBean>> value) {
                        super.onNext(value);
                        if (value.isSuccess()) {
                            rooms.clear();
                            rooms.addAll(value.data);
                            roomAdapter.notifyDataSetChanged();
                        } else {
                            // On a failure the list keeps its previous contents; msg holds the
                            // server's text whichever field name the server used.
                            showToast(value.msg);
                        }
                    }
                });
    }

    private void onConfirmClick(View view) {
        // An empty list leaves nothing to choose, so the device screen opens without any request.
        if (rooms.isEmpty()) {
            openDevice();
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        // The API takes a list of serial numbers; a one-element list moves just this device.
        params.put("sns", Collections.singletonList(device.sn));
        params.put("roomId", roomAdapter.getSelectedRoom().getId());
        roomService.modifyDeviceRoom(params).doOnSubscribe(loadingDialog).subscribeOn(RxSchedulers.scheduler()).observeOn(RxSchedulers.scheduler())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new CustomDisposableForJava<RespMsg<Object>>(context, loadingDialog) {
                    @Override
                    public void onNext(RespMsg<Object> value) {
                        super.onNext(value);
                        if (value.isSuccess()) {
                            // Only a success code moves on; on failure the user stays here and can
                            // confirm again.
                            openDevice();
                        } else {
                            showToast(value.msg);
                        }
                    }
                });
    }

    /**
     * The device goes to the next screen as JSON under "bean". finish removes this screen, so back
     * does not return to the room choice.
     */
    private void openDevice() {
        Intent intent = new Intent(this, DrinkWaterDetailsActivity.class);
        intent.putExtra("bean", GsonUtils.toJson(device));
        startActivity(intent);
        finish();
    }
}
