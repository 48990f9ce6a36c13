/*
 * Declares the pet profile, pet type, food and weight endpoints as Retrofit methods, each
 * returning an RxJava Flowable of a RespMsg envelope. Writes such as createPet, editPet,
 * savePetWeight, addPetFoodType and deletePet are POSTs that serialize the Map as a JSON body and
 * return an untyped Object payload. Lookups are GETs that either take no arguments or send their
 * Map as query parameters. getTodayStatistic is the only read that is a POST, so its fields go in
 * the body, not the URL.
 */
package app.api;

import com.prilalin.pets.bean.CustomFoodBean;
import com.prilalin.pets.bean.PetBrandListData;
import com.prilalin.pets.bean.PetFoodListData;
import com.prilalin.pets.bean.PetsBean;
import com.prilalin.pets.bean.TodayBean;
import com.prilalin.pets.bean.WeightRecordBean;
import com.petlayson.common.http.RespMsg;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Query maps and bodies are untyped, so key names and value types are not checked on the client.
 * Retrofit turns each query-map entry into name=value using the value's string form, and it throws
 * before sending if an entry's value is null. Body values go through the configured JSON
 * converter. A wrong key is therefore only noticed through the server's reply.
 */
public interface PetApi {
    /**
     * 编辑宠物信息
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/family/editPet")
    public io.reactivex.Flowable<RespMsg<Object>>editPet(@Body Map<String, Object> map);

    /**
     *  查询宠物类型
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @GET("/iot-saas/app-api/v1/family/queryAllPetType")
    public io.reactivex.Flowable<RespMsg<ArrayList<PetBrandListData>>> listPetTypes(@QueryMap Map<String, Object> map);

    /**
     *  查询宠物食物品牌列表
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @GET("/iot-saas/app-api/v1/family/queryPetFoodBrands")
    public io.reactivex.Flowable <RespMsg<ArrayList<PetFoodListData>>> listPetFoodBrands();


    /**
     *  查询宠物食物类型列表
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @GET("/iot-saas/app-api/v1/family/queryPetFoodTypes")
    public io.reactivex.Flowable <RespMsg<ArrayList<CustomFoodBean>>> listPetFoodTypes(@QueryMap Map<String, Object> map);

    /**
     *  添加宠物
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/family/createPet")
    public io.reactivex.Flowable<RespMsg<Object>>createPet(@Body Map<String, Object> map);

    /**
     *  保存宠物体重
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/family/savePetWeight")
    public io.reactivex.Flowable<RespMsg<Object>>savePetWeight(@Body Map<String, Object> map);

    /**
     *  查询宠物体重记录
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @GET("/iot-saas/app-api/v1/family/queryPetWeights")
    public io.reactivex.Flowable<RespMsg<ArrayList<WeightRecordBean>>> listPetWeights(@QueryMap Map<String, Object> map);

    /**
     *  添加宠物食物类型
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/family/addPetFoodType")
    public io.reactivex.Flowable<RespMsg<Object>>addPetFoodType(@Body Map<String, Object> map);

    /**
     *  今日数据统计
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/family/todayDataStatistic")
    public io.reactivex.Flowable<RespMsg<TodayBean>> getTodayStatistic(@Body Map<String, Object> map);

    /**
     *  获取所有家庭成员宠物信息
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @GET("/iot-saas/app-api/v1/family/queryAllMemberPets")
    public io.reactivex.Flowable<RespMsg<ArrayList<PetsBean>>> listAllMemberPetsByFamily();


    /**
     * 删除宠物
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/family/delPet")
    public io.reactivex.Flowable<RespMsg<Object>>deletePet(@Body Map<String, Object> map);


}
