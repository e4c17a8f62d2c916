package app.api3;

import app.net4.BaseResponse;
import app.net4.ServiceBinding;
import app.net4.ServiceType;

@ServiceBinding(service = ServiceType.SubFcmToken)
public interface SubFcmTokenApi {
    /**
     * The payload is typed as Object, so callers can rely only on the response envelope.
     */
    @k8s.SH("device/sub_fcm_topic_async")
    @k8s.n0
    Object subscribeFcmTopic(@k8s.iq("ftk") String ftk, gSL.is_2<? super BaseResponse<Object>> continuation);
}
