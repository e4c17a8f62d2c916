/*
 * Retrofit interface with one form-encoded POST whose URL is given per call and whose fields come
 * from a string map.
 */
package app.http3;

import java.util.Map;

import app.api.ApiResponse;
import retrofit2.http.POST;
import retrofit2.http.Url;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.FieldMap;

public interface ApiService {

    @POST
    @FormUrlEncoded
    retrofit2.Call<ApiResponse<Map<String, Object>>> request(@Url String funcName, @FieldMap Map<String, String> params);
}
