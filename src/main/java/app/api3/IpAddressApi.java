package app.api3;

import app.net4.BaseResponse;
import app.net4.ServiceBinding;
import app.net4.ServiceType;

import com.alnera.video.vibe.lib_commons.model.IpAddressData;

import k8s.SH;
import k8s.iq;
import k8s.n0;

@ServiceBinding(service = ServiceType.IpAddress)
public interface IpAddressApi {
    /**
     * s_time is the only field and is sent as a long. Its unit is set by the caller.
     */
    @n0
    @SH("ipserver/ip/whois")
    Object queryWhois(@iq("s_time") long j, gSL.is_2<? super BaseResponse<IpAddressData>> continuation);
}
