/*
 * Retrofit service whose two endpoints each end in a Continuation, so Retrofit runs them as Kotlin
 * suspend calls yielding the full Response. checkOfficial posts the form field project to
 * sgw/api/ofchk and reads a JSON object. uploadLog posts one file part plus pkgname, version, did
 * and remark text parts as multipart, and reads a FileInfo.
 */
package app.debug2;

import com.google.gson.JsonObject;
import com.alnera.video.vibe.internal.debug.FileInfo;

import retrofit2.Response;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import kotlin.coroutines.Continuation;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Multipart;
import retrofit2.http.Part;

public interface LogUploadApi {

    @POST("sgw/api/ofchk")
    @FormUrlEncoded
    Object checkOfficial(@Field("project") String str, Continuation<? super Response<JsonObject>> continuation);

    @Multipart
    @POST("upload")
    Object uploadLog(
            @Part MultipartBody.Part part,
            @Part(value = "pkgname") RequestBody requestBody,
            @Part(value = "version") RequestBody requestBody2,
            @Part(value = "did") RequestBody requestBody3,
            @Part(value = "remark") RequestBody requestBody4,
            Continuation<? super Response<FileInfo>> continuation);
}
