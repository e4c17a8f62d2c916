/*
 * Declares the two form-encoded POST calls that fetch resource and SSR configuration, sending a
 * resource_utimes or ssr_utimes field respectively.
 */
package app.api2;

import app.api.ApiResponse;

import com.alnera.lib.offline_resource.model.ResourceConfig;
import com.alnera.lib.offline_resource.model.SSRConfig;

import retrofit2.http.POST;

import app.network.coroutine.ResponseResult;
import kotlin.coroutines.Continuation;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Url;

public interface ResourceApi {

    /**
     * The target URL is passed on each call. The trailing Continuation makes this a Kotlin suspend
     * function, which returns either the result or the suspension marker.
     */
    @POST
    @FormUrlEncoded
    Object fetchResourceConfig(
            @Url String appId,
            @Field("resource_utimes") String resourceUtimes,
            Continuation<? super ResponseResult<ApiResponse<ResourceConfig>>> completion);

    @POST
    @FormUrlEncoded
    Object fetchSsrConfig(
            @Url String appId,
            @Field("ssr_utimes") String ssrUtimes,
            Continuation<? super ResponseResult<ApiResponse<SSRConfig>>> completion);
}
