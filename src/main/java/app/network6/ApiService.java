package app.network6;

import app.api.ApiResponse;
import app.model5.ExtendedInstallInfo;
import app.model5.InstallInfo;

import java.util.HashMap;

import retrofit2.http.POST;
import retrofit2.http.Url;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;

import kotlin.coroutines.Continuation;

/**
 * 作用: 安装信息相关的网络接口。
 */
public interface ApiService {

    /**
     * 作用: 请求安装信息。
     */
    @POST
    @FormUrlEncoded
    Object fetchInstallInfo(
        @Url String url,
        @FieldMap HashMap<String, String> params,
        Continuation<
            ? super ApiResponse<InstallInfo
                >> qiPro);

    /**
     * 作用: 请求附带国家与重装标记的安装信息。
     */
    @POST
    @FormUrlEncoded
    Object fetchExtendedInfo(
        @Url String url,
        @FieldMap HashMap<String, String> params,
        Continuation<? super ApiResponse<
            ExtendedInstallInfo>> qiPro);

    /**
     * 作用: 上报安装信息。
     */
    @POST
    @FormUrlEncoded
    Object reportInstall(
        @Url String url,
        @FieldMap HashMap<String, String> params,
        Continuation<? super ApiResponse<
            InstallInfo>> qiPro);
}
