/*
 * Declares the device, event, notification, sharing and firmware HTTP endpoints of the backend as
 * a Retrofit interface, with one typed RxJava Flowable per call. Most methods are POSTs: their Map
 * argument is serialized as the JSON body, and an annotation sets the Content-type header. The GET
 * methods turn their Map into URL query parameters instead. Every reply is parsed into a RespMsg
 * envelope whose payload type is the method's generic argument, so a mismatch between that type
 * and the server's JSON shows up as a parse error at runtime, not at compile time.
 */
package app.api;

import com.prilalin.pets.bean.EventDataBean;
import com.prilalin.pets.bean.PetStatisticDataBean;
import com.prilalin.pets.bean.ProductClazzOne;
import com.prilalin.pets.bean.devices.DeviceDataNotification;
import com.prilalin.pets.bean.devices.DeviceTotalNotificationBean;
import com.prilalin.pets.bean.devices.DrinkTodayBean;
import com.prilalin.pets.bean.devices.DrinkWaterChartRecord;
import com.prilalin.pets.bean.devices.ota.NewFirmwareVoBean;
import com.prilalin.pets.bean.devices.ota.OtaProgress;
import com.elmetia.datakit.bean.DeviceBean;
import com.elmetia.datakit.bean.LoginData;
import com.petlayson.common.http.RespMsg;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Retrofit generates the implementation at runtime. With its RxJava adapter the HTTP request is
 * sent when a Flowable is subscribed, and each new subscription sends it again, which repeats the
 * side effect of POSTs such as createDeviceBindToken or sendRrpc. Paths start with a slash, so
 * Retrofit resolves them against the host root of the base URL and drops any path the base URL
 * carries. getNewFirmware and batchUpdateFirmware live under /iot-saas/api/v1 rather than the
 * app-api prefix. queryAllMemberDevices and queryOtherUserShareDevices are POSTs that take no body
 * argument.
 */
public interface DeviceApi {

    /**
     * 查询喝水统计数据
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/device/deviceDataDrinkStatisticsVo")
    public io.reactivex.Flowable<RespMsg<DrinkTodayBean>>getDrinkStatistics(@Body Map<String, Object> map);

    /**
     * 查询周期喝水记录
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/device/queryCycleDrinkRecord")
    public io.reactivex.Flowable<RespMsg<DrinkWaterChartRecord>>queryCycleDrinkRecord(@Body Map<String, Object> map);

    /**
     * 查询周期喂食记录
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/device/queryCycleFeedRecord")
    public io.reactivex.Flowable< RespMsg<DrinkWaterChartRecord>>queryCycleFeedRecord(@Body Map<String, Object> map);

    /**
     * 查询周期进食记录
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/device/queryCycleEatRecord")
    public io.reactivex.Flowable<RespMsg<DrinkWaterChartRecord>>queryCycleEatRecord(@Body Map<String, Object> map);

    /**
     * 设备绑定
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/device/appCreateDeviceBindToken")
    public io.reactivex.Flowable<RespMsg<String>>createDeviceBindToken(@Body Map<String, Object> map);

    /**
     * 通过令牌绑定设备到家庭
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/device/appTokenBindDeviceFamily")
    public io.reactivex.Flowable <RespMsg<Object>> bindDeviceFamilyByToken(@Body Map<String, Object> map);

    /**
     * 从家庭中移出设备
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/device/appDeleteDeviceInFamily")
    public io.reactivex.Flowable <RespMsg<Object>> deleteDeviceInFamily(@Body Map<String, Object> map);

    /**
     * 设备列表
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/device/list")
    public io.reactivex.Flowable <RespMsg<ArrayList<DeviceBean>>> listDevices(@Body Map<String, Object> map);

    /**
     * 设备加入家庭
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/family/deviceJoinFamily")
    public io.reactivex.Flowable<RespMsg<Object>>joinFamilyByDevice(@Body Map<String, Object> map);

    /**
     * 事件列表
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/event/list")
    public io.reactivex.Flowable<RespMsg<ArrayList<EventDataBean>>> listEvents(@Body Map<String, Object> map);



    /**
     * RRPC 调用
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/device/rrpc")
    public io.reactivex.Flowable<RespMsg<Object>> sendRrpc(@Body Map<String, Object> map);

    /**
     * 查询设备数据通知
     */
    @GET("/iot-saas/app-api/v1/member/device/notics/data")
    public io.reactivex.Flowable<RespMsg<List<DeviceDataNotification>>> getDeviceNoticeData(@QueryMap Map<String, Object> map);

    /**
     * 编辑设备数据通知
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/member/device/notics/edit")
    public io.reactivex.Flowable<RespMsg<Object>> editDeviceNotice(@Body Map<String, Object> map);

    /**
     * 设备列表及通知开关
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/device/queryDeviceListAndSwitch")
    public io.reactivex.Flowable<RespMsg<DeviceTotalNotificationBean>> queryDeviceListAndSwitch(@Body Map<String, Object> map);

    /**
     * 查询所有成员设备
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/device/queryAllMemberDevices")
    public io.reactivex.Flowable<RespMsg<ArrayList<DeviceBean>>> queryAllMemberDevices();


    /**
     * 编辑通知开关
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/members/editNoticeSwitch")
    public io.reactivex.Flowable<RespMsg<Object>> editNoticeSwitch(@Body Map<String, Object> map);

    /**
     * 获取设备详情
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/device/deviceDetail")
    public io.reactivex.Flowable<RespMsg<DeviceBean>> getDeviceDetail(@Body Map<String, Object> map);

    /**
     *删除设备
     */

    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/device/removeFamilyDevice")
    public io.reactivex.Flowable<RespMsg<Object>> removeFamilyDevice(@Body Map<String, Object> map);

    /**
     * 宠物 事件查询
     *
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/event/petStatistic")
    public io.reactivex.Flowable <RespMsg<PetStatisticDataBean>> getPetStatistic(@Body Map<String, Object> eventId);

    /**
     * 设备分享
     */
    @GET("/iot-saas/app-api/v1/device/sharingDevices")
    public io.reactivex.Flowable <RespMsg<ArrayList<DeviceBean>>> getSharingDevices();

    /**
     * 设备分享成员
     */
    @GET("/iot-saas/app-api/v1/device/sharingMembers")
    public io.reactivex.Flowable <RespMsg<ArrayList<LoginData>>> getSharingMembers(@QueryMap Map<String, Object> params);


    /**
     * 获取产品列表
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/product/list")
    public io.reactivex.Flowable <RespMsg<ArrayList<ProductClazzOne>>> listProducts(@Body Map<String, Object> map);

    /**
     * 更新设备信息
     * */

    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/device/updateDeviceInfo")
    public io.reactivex.Flowable <RespMsg<Object>> updateDeviceInfo(@Body Map<String, Object> map);

    /**
     * 获取最新版本
     */
    @GET("/iot-saas/api/v1/firmware/getNewFirmware")
    public io.reactivex.Flowable <RespMsg<NewFirmwareVoBean>> getNewFirmware(@QueryMap Map<String, Object> map);

    /**
     * 获取固件升级状态
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/device/appDescribeFirmwareUpdateStatus")
    public io.reactivex.Flowable <RespMsg<OtaProgress>> getFirmwareUpdateStatus(@Body Map<String, Object> map);
    /**
     * 固件升级
     */
    @GET("/iot-saas/api/v1/firmware/batchUpdateFirmware")
    public io.reactivex.Flowable <RespMsg<Object>> batchUpdateFirmware(@QueryMap Map<String, Object> map);


    /**
     *删除分享设备
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/device/sharedRemoveDevice")
    public io.reactivex.Flowable <RespMsg<Object>> removeSharedDevice(@Body Map<String, Object> map);

    /**
     *删除分享设备
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/device/sharedRemoveDevices")
    public io.reactivex.Flowable <RespMsg<Object>> removeSharedDevices(@Body Map<String, Object> map);

    /**
     *设备清洁设置
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/device/deviceCleanSetting")
    public io.reactivex.Flowable <RespMsg<Object>> setDeviceCleanSetting(@Body Map<String, Object> map);

    /**
     *设备滤芯设置
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/device/deviceFilterSetting")
    public io.reactivex.Flowable <RespMsg<Object>> setDeviceFilter(@Body Map<String, Object> map);


    /**
     *设备上传颜色和图标
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/device/saveDeviceColorIcon")
    public io.reactivex.Flowable <RespMsg<Object>> saveDeviceColorIcon(@Body Map<String, Object> map);

    /**
     * 他人分享的设备
     */
    @POST("/iot-saas/app-api/v1/device/queryOtherUserShareDevices")
    public io.reactivex.Flowable <RespMsg<ArrayList<DeviceBean>>> queryOtherUserShareDevices();

    /**
     * 检查SN是否重复绑定
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/device/checkSnRepeatBind")
    public io.reactivex.Flowable <RespMsg<Object>> checkSnRepeatBind(@Body Map<String, Object> map);


    /**
     * 查询出现数据的天数
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/event/queryExistsDataDays")
    public io.reactivex.Flowable <RespMsg<ArrayList<String>>> queryExistsDataDays(@Body Map<String, Object> map);

}
