/*
 * Declares one Retrofit suspend endpoint, tagged ServiceType.IpAddress, that posts s_time as a
 * decimal long and resolves to a BaseResponse of IpAddressData.
 */
package app.api3;

import app.net4.BaseResponse;
import app.net4.ServiceBinding;
import app.net4.ServiceType;

import com.alnera.video.vibe.lib_commons.model.IpAddressData;

import retrofit2.http.POST;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import kotlin.coroutines.Continuation;

@ServiceBinding(service = ServiceType.IpAddress)
public interface IpAddressApi {
    @FormUrlEncoded
    @POST("ipserver/ip/whois")
    Object queryWhois(@Field("s_time") long j, Continuation<? super BaseResponse<IpAddressData>> continuation);
}
