package app.api3;

import app.net4.BaseResponse;
import app.net4.ServiceBinding;
import app.net4.ServiceType;

import com.alnera.video.vibe.lib_commons.model.AppConfigModel;

import k8s.SH;
import k8s.iq;
import k8s.n0;

@ServiceBinding(service = ServiceType.CommonConfig)
public interface ConfigApi {
    /**
     * The path keeps an api/ prefix that the other services do not use. group is the only field
     * sent.
     */
    @n0
    @SH("api/appconfig/config/get")
    Object getAppConfig(@iq("group") String str, gSL.is_2<? super BaseResponse<AppConfigModel>> continuation);
}
