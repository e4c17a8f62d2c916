package app.debug2;

import com.google.gson.JsonObject;
import com.alnera.video.vibe.internal.debug.FileInfo;

import retrofit2.Response;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Suspend-style endpoints: each takes the continuation last and returns Object. uploadLog sends a
 * file part plus pkgname, version, did and remark fields.
 */
public interface LogUploadApi {

    @k8s.SH("sgw/api/ofchk")
    @k8s.n0
    Object checkOfficial(@k8s.iq("project") String str, gSL.is_2<? super Response<JsonObject>> continuation);

    @k8s.EY_2
    @k8s.SH("upload")
    Object uploadLog(
            @k8s.ab1 MultipartBody.Part part,
            @k8s.ab1(value = "pkgname") RequestBody requestBody,
            @k8s.ab1(value = "version") RequestBody requestBody2,
            @k8s.ab1(value = "did") RequestBody requestBody3,
            @k8s.ab1(value = "remark") RequestBody requestBody4,
            gSL.is_2<? super Response<FileInfo>> continuation);
}
