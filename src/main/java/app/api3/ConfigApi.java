/*
 * Declares one Retrofit suspend endpoint, tagged ServiceType.CommonConfig, that posts a group name
 * and resolves to a BaseResponse of AppConfigModel.
 */
package app.api3;

import app.net4.BaseResponse;
import app.net4.ServiceBinding;
import app.net4.ServiceType;

import com.alnera.video.vibe.lib_commons.model.AppConfigModel;

import retrofit2.http.POST;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import kotlin.coroutines.Continuation;

@ServiceBinding(service = ServiceType.CommonConfig)
public interface ConfigApi {
    @FormUrlEncoded
    @POST("api/appconfig/config/get")
    Object getAppConfig(@Field("group") String str, Continuation<? super BaseResponse<AppConfigModel>> continuation);
}
