/*
 * Uploads one file as a multipart POST and parses the reply into UpdateFileBean. The caller-built
 * MultipartBody.Part carries its own form name, filename and bytes, while fileType and
 * businessType travel as separate named text parts.
 */
package app.api;

import com.prilalin.pets.bean.UpdateFileBean;
import com.petlayson.common.http.RespMsg;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface FileApi {
    /**
     *  上传文件
     */
    @Multipart
    @POST("/iot-saas/app-api/v1/file/uploadFile")
    public io.reactivex.Flowable<RespMsg<UpdateFileBean>> uploadFile(@Part MultipartBody.Part file, @Part("fileType") RequestBody fileType,
                                                     @Part("businessType") RequestBody businessType);
}
