/*
 * Declares one form-encoded POST whose relative path is given per call, sending a section_utimes
 * field and returning a coroutine call of an ApiResponse.
 */
package app.config16;

import app.api.ApiResponse;
import app.network.coroutine.CoroutineCall;

import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;

public interface ConfigApi {
    @POST("{path}")
    @FormUrlEncoded
    public CoroutineCall<ApiResponse<Object>> fetchSection(@Path("path") String path, @Field("section_utimes") String sections);

}
