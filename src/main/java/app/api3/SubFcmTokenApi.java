/*
 * Declares one Retrofit suspend call that posts the ftk value as a form field to
 * device/sub_fcm_topic_async, with the reply data typed only as Object.
 */
package app.api3;

import app.net4.BaseResponse;
import app.net4.ServiceBinding;
import app.net4.ServiceType;
import kotlin.coroutines.Continuation;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

@ServiceBinding(service = ServiceType.SubFcmToken)
public interface SubFcmTokenApi {
    @POST("device/sub_fcm_topic_async")
    @FormUrlEncoded
    Object subscribeFcmTopic(@Field("ftk") String ftk, Continuation<? super BaseResponse<Object>> continuation);
}
