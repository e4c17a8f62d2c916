package app.api2;

import app.api.ApiResponse;

import com.alnera.lib.offline_resource.model.ResourceConfig;
import com.alnera.lib.offline_resource.model.SSRConfig;

import k8s.SH;

import app.network.coroutine.ayx;

/**
 * Each call returns an untyped Object. The typed result is given by the completion argument's
 * type.
 */
public interface ResourceApi {

    @SH
    @k8s.n0
    Object fetchResourceConfig(
            @k8s.ayx String appId,
            @k8s.iq("resource_utimes") String resourceUtimes,
            gSL.is_2<? super ayx<ApiResponse<ResourceConfig>>> completion);

    @SH
    @k8s.n0
    Object fetchSsrConfig(
            @k8s.ayx String appId,
            @k8s.iq("ssr_utimes") String ssrUtimes,
            gSL.is_2<? super ayx<ApiResponse<SSRConfig>>> completion);
}
