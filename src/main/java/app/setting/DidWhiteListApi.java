/*
 * Declares a form-encoded POST that sends a device id to a test endpoint on the service bound to
 * ServiceType.Dev, returning the response as a Flow.
 */
package app.setting;

import app.net4.ServiceBinding;
import app.net4.ServiceType;

import retrofit2.http.POST;

import kotlinx.coroutines.flow.Flow;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;

@ServiceBinding(service = ServiceType.Dev)
public interface DidWhiteListApi {
    @FormUrlEncoded
    @POST("test/add_cn_did_while_list")
    Flow<Object> addWhiteList(@Field("did") String did);
}
