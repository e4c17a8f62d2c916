/*
 * Declares two form-encoded Retrofit suspend calls for media uploads. uploadByMetaUser sends the
 * content type, file MD5 and size and receives a CheckUpload inside a BaseResponse; uploadFromUser
 * sends content type, visibility, filename and machine_audit and, unlike uploadByMetaUser,
 * receives an ItemIdEntity directly with no BaseResponse wrapper.
 */
package app.api3;

import com.alnera.video.vibe.lib_commons.model.CheckUpload;
import com.alnera.video.vibe.lib_commons.model.ItemIdEntity;

import app.net4.BaseResponse;
import app.net4.ServiceBinding;
import app.net4.ServiceType;
import kotlin.coroutines.Continuation;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

@ServiceBinding(service = ServiceType.Upload)
public interface UploadApi {
    @POST("media_writer/upload_by_meta_user")
    @FormUrlEncoded
    Object uploadByMetaUser(@Field("ctype") String ctype, @Field("filemd5") String fileMd5, @Field("filesize") long fileSize, Continuation<? super BaseResponse<CheckUpload>> continuation);

    @POST("media_writer/upload_from_user")
    @FormUrlEncoded
    Object uploadFromUser(@Field("ctype") String ctype, @Field("visibility") int visibility, @Field("filename") String filename, @Field("machine_audit") String machineAudit, Continuation<? super ItemIdEntity> continuation);
}
