package app.api;

import com.elmetia.datakit.bean.LoginData;
import com.petlayson.common.http.RespMsg;
import com.prilalin.pets.bean.AppVersionBean;
import com.prilalin.pets.bean.BannerBean;
import com.prilalin.pets.bean.MediaListBean;
import com.prilalin.pets.bean.MemberSettingBean;
import com.prilalin.pets.bean.NoticeMessageListBean;
import com.prilalin.pets.bean.QuesetionListBean;
import com.prilalin.pets.bean.UnitBean;
import com.prilalin.pets.bean.UpdateFileBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * Account, sign-in, profile, units, messages, banners, FAQ, media, feedback and member settings.
 * Every reply is the RespMsg envelope; success is code "200".
 */
public interface NoticeApi {

    // ---------------------------------------------------------------- sign-in and SMS codes

    /** 发送短信验证码 {type, account, countryCode, smsCode} */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/members/sendSmsCode")
    Flowable<RespMsg<Object>> sendSmsCode(@Body Map<String, Object> map);

    /** 登录 {grant_type: common_code | app_password | wechat_app, account, code, password, atr} */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/members/login")
    Flowable<RespMsg<LoginData>> login(@Body Map<String, Object> map);

    /** 微信登录, same endpoint as login with grant_type wechat_app */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/members/login")
    Flowable<RespMsg<LoginData>> loginByWechat(@Body Map<String, Object> map);

    /** 退出登录 */
    @POST("/iot-saas/app-api/v1/members/logout")
    Flowable<RespMsg<String>> logout();

    /** 微信注册 {mobile, code, wechatCode} */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/members/wechatRegister")
    Flowable<RespMsg<LoginData>> wechatRegister(@Body Map<String, Object> map);

    /** 谷歌注册 {idToken, email, code} */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/members/googleRegister")
    Flowable<RespMsg<LoginData>> googleRegister(@Body Map<String, Object> map);

    // ---------------------------------------------------------------- passwords and account

    /** 修改密码 {oldPassword, newPassword, secondNewPassword} */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/members/changePassword")
    Flowable<RespMsg<Object>> changePassword(@Body Map<String, Object> map);

    /** 忘记密码 {mobile, code, newPassword, secondNewPassword} */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/members/resetPassword")
    Flowable<RespMsg<Object>> resetPassword(@Body Map<String, Object> map);

    /** 注册或重置密码(邮箱) {email, code, newPassword, secondNewPassword} */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/members/resetPasswordByEmail")
    Flowable<RespMsg<Object>> resetPasswordByEmail(@Body Map<String, Object> map);

    /** 注册或重置密码(手机) {mobile, code, newPassword, secondNewPassword} */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/members/resetPasswordByMobile")
    Flowable<RespMsg<Object>> resetPasswordByMobile(@Body Map<String, Object> map);

    /** 更换手机号 {code, tokenCode: the new mobile} */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/members/changeMobile")
    Flowable<RespMsg<Object>> changeMobile(@Body Map<String, Object> map);

    /** 注销账号(邮箱验证码) {code} */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/members/deleteAccountByEmail")
    Flowable<RespMsg<Object>> deleteAccountByEmail(@Body Map<String, Object> map);

    /** 注销账号(短信验证码) {code} */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/members/deleteAccountByPhone")
    Flowable<RespMsg<Object>> deleteAccountByPhone(@Body Map<String, Object> map);

    // ---------------------------------------------------------------- third-party accounts

    /** 绑定微信 {wechatCode | tokenCode, mobile?, code?} */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/members/bindWechat")
    Flowable<RespMsg<LoginData>> bindWechat(@Body Map<String, Object> map);

    /** 手机号验证后绑定微信 {mobile, code, wechatCode} */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/members/bindWechatMobile")
    Flowable<RespMsg<LoginData>> bindWechatMobile(@Body Map<String, Object> map);

    /** 绑定微信前校验手机验证码 {mobile, code} */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/members/verifyBindWechat")
    Flowable<RespMsg<Object>> verifyBindWechat(@Body Map<String, Object> map);

    /** 解绑谷歌 {code} */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/members/unbindGoogle")
    Flowable<RespMsg<Object>> unbindGoogle(@Body Map<String, Object> map);

    /** 解绑微信 {code} */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/members/unbindWechat")
    Flowable<RespMsg<Object>> unbindWechat(@Body Map<String, Object> map);

    /** 解绑谷歌(邮箱验证码) {code} */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/members/unbindGoogleByEmail")
    Flowable<RespMsg<Object>> unbindByEmail(@Body Map<String, Object> map);

    /** 解绑谷歌(短信验证码) {code} */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/members/unbindGoogleBySms")
    Flowable<RespMsg<Object>> unbindBySms(@Body Map<String, Object> map);

    /** 解绑微信(邮箱验证码) {code} */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/members/unbindWechatByEmail")
    Flowable<RespMsg<Object>> unbindWechatByEmail(@Body Map<String, Object> map);

    /** 解绑微信(短信验证码) {code} */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/members/unbindWechatBySms")
    Flowable<RespMsg<Object>> unbindWechatBySms(@Body Map<String, Object> map);

    // ---------------------------------------------------------------- profile, units, settings

    /** 用户信息 */
    @GET("/iot-saas/app-api/v1/members/info")
    Flowable<RespMsg<LoginData>> getUserInfo();

    /** 修改用户信息; only the keys sent change {nickName, gender, birthday, avatarUrl} */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/members/updateInfo")
    Flowable<RespMsg<Object>> updateUserInfo(@Body Map<String, Object> map);

    /** 设备数量 {bingDeviceCount, shareDeviceCount} */
    @GET("/iot-saas/app-api/v1/members/deviceCount")
    Flowable<RespMsg<HashMap>> getDeviceCount();

    /** 单位分组及选中状态 {unitType?} */
    @GET("/iot-saas/app-api/v1/members/unit/list")
    Flowable<RespMsg<ArrayList<UnitBean>>> getUnits(@QueryMap Map<String, Object> map);

    /** 修改单位 {unit: unit id, unitType} */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/members/unit/update")
    Flowable<RespMsg<Object>> updateUnit(@Body Map<String, Object> map);

    /** 当前选中的单位, one entry per unit type: {val: unitType, unit} */
    @GET("/iot-saas/app-api/v1/members/unit/selected")
    Flowable<RespMsg<List<UnitBean>>> listUnits(@QueryMap Map<String, Object> map);

    /** Same reply as listUnits. */
    @GET("/iot-saas/app-api/v1/members/unit/selected")
    Flowable<RespMsg<List<UnitBean>>> queryUnits(@QueryMap Map<String, Object> map);

    /** 会员设置, e.g. code "deviceShare" {familyId, deviceSn} */
    @GET("/iot-saas/app-api/v1/members/setting/{code}")
    Flowable<RespMsg<MemberSettingBean>> getDeviceSetting(@Path("code") String code, @QueryMap Map<String, Object> map);

    /** 保存会员设置 {familyId, deviceSn, code, value} */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/members/setting/save")
    Flowable<RespMsg<Boolean>> saveDeviceSetting(@Body Map<String, Object> map);

    // ---------------------------------------------------------------- messages

    /** 消息列表 {pageNo, pageSize, type: 0 family and share, 1 device} */
    @GET("/iot-saas/app-api/v1/message/list")
    Flowable<RespMsg<NoticeMessageListBean>> getMessageList(@QueryMap Map<String, Object> map);

    /** 未读消息数 */
    @GET("/iot-saas/app-api/v1/message/unreadCount")
    Flowable<RespMsg<String>> getUnreadCount();

    /** 单条已读 */
    @POST("/iot-saas/app-api/v1/message/read/{id}")
    Flowable<RespMsg<Object>> readMessage(@Path("id") String id);

    /** 全部已读 */
    @POST("/iot-saas/app-api/v1/message/readAll")
    Flowable<RespMsg<Object>> readAllMessages();

    /** 删除消息 {ids} */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/message/delete")
    Flowable<RespMsg<Object>> deleteMessages(@Body Map<String, Object> map);

    /** 消息里的设备是否仍可访问 {sn, productId} */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/message/checkDevice")
    Flowable<RespMsg<Object>> checkDevice(@Body Map<String, Object> map);

    // ---------------------------------------------------------------- content and feedback

    /** 首页轮播图 */
    @GET("/iot-saas/app-api/v1/banner/list")
    Flowable<RespMsg<ArrayList<BannerBean>>> getBanners();

    /** 最新的 App 版本 {platform, version} */
    @GET("/iot-saas/app-api/v1/app/version/latest")
    Flowable<RespMsg<AppVersionBean>> getLatestAppVersion(@QueryMap Map<String, Object> map);

    /** 关于我们的媒体账号 */
    @GET("/iot-saas/app-api/v1/media/list")
    Flowable<RespMsg<ArrayList<MediaListBean>>> getMediaList();

    /** 常见问题 {pageNum, pageSize} */
    @GET("/iot-saas/app-api/v1/faq/list")
    Flowable<RespMsg<QuesetionListBean>> getQuestionList(@QueryMap Map<String, Object> map);

    /** 问题反馈 {type, content, contact, mobile?, pic?, logZip?} */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/feedback/submit")
    Flowable<RespMsg<Object>> feedback(@Body Map<String, Object> map);

    /** Base64 上传 {fileType, fileName, cover, fileBase64} */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/iot-saas/app-api/v1/file/uploadBase64")
    Flowable<RespMsg<UpdateFileBean>> uploadFile(@Body Map<String, Object> map);
}
