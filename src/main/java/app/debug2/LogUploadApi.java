package app.debug2;

import com.google.gson.JsonObject;
import com.alnera.video.vibe.internal.debug.FileInfo;

import app.network.coroutine.Response2;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import kotlin.coroutines.Continuation;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Suspend-style endpoints: each takes the continuation last and returns Object. uploadLog sends a
 * file part plus pkgname, version, did and remark fields.
 */
public interface LogUploadApi {

    @POST("sgw/api/ofchk")
    @FormUrlEncoded
    Object checkOfficial(@Field("project") String str, Continuation<? super Response2<JsonObject>> continuation);

    @k8s.EY_2
    @POST("upload")
    Object uploadLog(
            @k8s.ab1 MultipartBody.Part part,
            @k8s.ab1(value = "pkgname") RequestBody requestBody,
            @k8s.ab1(value = "version") RequestBody requestBody2,
            @k8s.ab1(value = "did") RequestBody requestBody3,
            @k8s.ab1(value = "remark") RequestBody requestBody4,
            Continuation<? super Response2<FileInfo>> continuation);
}
