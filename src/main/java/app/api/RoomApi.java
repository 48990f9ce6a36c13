/*
 * Declares the endpoints for creating, editing, deleting, reordering and listing rooms, plus
 * moving a device into a room, as Retrofit methods returning RxJava Flowables of RespMsg
 * envelopes; every write is a JSON POST built from the Map argument.
 */
package app.api;

import com.prilalin.pets.bean.RoomBean;
import com.petlayson.common.http.RespMsg;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * listRooms is the only GET, and it sends no parameters, so the client passes no filter.
 * modifyDeviceRoom posts under the device path rather than the room path.
 */
public interface RoomApi {
    /**
     * 房间排序
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/room/sort")
    public io.reactivex.Flowable<RespMsg<Object>>sortRooms(@Body Map<String, Object> map);


    /**
     * 房间创建
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/room/create")
    public io.reactivex.Flowable<RespMsg<Object>>createRoom(@Body Map<String, Object> map);


    /**
     * 房间编辑
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/room/modify")
    public io.reactivex.Flowable<RespMsg<Object>>modifyRoom(@Body Map<String, Object> map);

    /**
     * 房间删除
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/room/del")
    public io.reactivex.Flowable<RespMsg<Object>>deleteRoom(@Body Map<String, Object> map);

    /**
     * 房间列表
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @GET("/iot-saas/app-api/v1/room/list")
    public io.reactivex.Flowable<RespMsg<ArrayList<RoomBean>>> listRooms();

    /**
     * 移动房间
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/device/modifyDeviceRoom")
    public io.reactivex.Flowable <RespMsg<Object>> modifyDeviceRoom(@Body Map<String, Object> map);


}
