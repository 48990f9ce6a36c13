/*
 * Declares the family, membership, sharing-invite and family-pet endpoints as Retrofit methods
 * that return RxJava Flowables of RespMsg envelopes. Mutating calls are POSTs whose Map argument
 * becomes the JSON body. Reads are GETs that take no argument, a query map, or a family id.
 * listFamilyPets and getFamilyDetail put that id into the URL path through the {familyId}
 * placeholder, where Retrofit URL-encodes it. The id must not be null, because Retrofit rejects a
 * null path value before sending.
 */
package app.api;

import com.prilalin.pets.bean.InviteUserBean;
import com.prilalin.pets.bean.NewInviteUserBean;
import com.prilalin.pets.bean.PetsBean;
import com.elmetia.datakit.bean.FamilyBean;
import com.petlayson.common.http.RespMsg;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * searchMembers and searchMembersNew send the same GET to the member search path with the same
 * query map, but they parse the reply differently. The first expects the payload to be a JSON
 * array of InviteUserBean; the second expects a single NewInviteUserBean object. Only the one that
 * matches the shape the server returns will parse. joinFamilyByDeviceId posts to
 * device/joinFamilyDevice, which is a different endpoint from the family/deviceJoinFamily path
 * that DeviceApi.joinFamilyByDevice uses.
 */
public interface FamilyApi {
    /**
     * 创建家庭
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/family/create")
    public io.reactivex.Flowable<RespMsg<Object>>createFamily(@Body Map<String, Object> map);

    /**
     * 编辑家庭
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/family/modify")
    public io.reactivex.Flowable<RespMsg<Object>>modifyFamily(@Body Map<String, Object> map);


    /**
     * 设备加入家庭
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/device/joinFamilyDevice")
    public io.reactivex.Flowable<RespMsg<Object>>joinFamilyByDeviceId(@Body Map<String, Object> map);

    /**
     * 家庭列表
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @GET("/iot-saas/app-api/v1/family/list")
    public io.reactivex.Flowable<RespMsg<ArrayList<FamilyBean>>>listFamilies();

    /**
     * 退出家庭
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/family/quit")
    public io.reactivex.Flowable<RespMsg<Object>>quitFamily(@Body Map<String, Object> map);


    /**
     * 查询家庭下的所有宠物信息
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @GET("/iot-saas/app-api/v1/family/queryFamilyPets/{familyId}")
    public io.reactivex.Flowable<RespMsg<ArrayList<PetsBean>>>listFamilyPets(@Path("familyId") String familyId);

    /**
     * 邀请共享设备
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/device/shareDeviceInvite")
    public io.reactivex.Flowable<RespMsg<Object>>inviteDeviceShare(@Body Map<String, Object> map);

    /**
     * 邀请成员
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/family/invite")
    public io.reactivex.Flowable<RespMsg<Object>>inviteMember(@Body Map<String, Object> map);

    /**
     * 删除多名用户
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/family/delMember/batch")
    public io.reactivex.Flowable<RespMsg<Object>>deleteMembersBatch(@Body Map<String, Object> map);


    /**
     * 移除成员
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/family/delMember")
    public io.reactivex.Flowable<RespMsg<Object>>deleteMember(@Body Map<String, Object> map);

    /**
     * 通过宠物加入家庭
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/family/petJoinFamily")
    public io.reactivex.Flowable<RespMsg<Object>>joinFamilyByPet(@Body Map<String, Object> map);

    /**
     * 家庭详情
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @GET("/iot-saas/app-api/v1/family/detail/{familyId}")
    public io.reactivex.Flowable<RespMsg<FamilyBean>>getFamilyDetail(@Path("familyId") String familyId);

    /**
     *  搜索用户成员列表
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @GET("/iot-saas/app-api/v1/members/member/search")
    public io.reactivex.Flowable<RespMsg<ArrayList<InviteUserBean>>>searchMembers(@QueryMap Map<String, Object> map);


    /**
     *  搜索用户成员
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @GET("/iot-saas/app-api/v1/members/member/search")
    public io.reactivex.Flowable<RespMsg<NewInviteUserBean>> searchMembersNew(@QueryMap Map<String, Object> map);

    /**
     *  查询用户拥有的宠物
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @GET(" /iot-saas/app-api/v1/family/queryAllMemberPets")
    public io.reactivex.Flowable<RespMsg<ArrayList<PetsBean>>>listAllMemberPets();

    /**
     * 删除家庭
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/family/del")
    public io.reactivex.Flowable<RespMsg<Object>>deleteFamily(@Body Map<String, Object> map);

}
