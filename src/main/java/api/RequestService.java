/*
 * Declares a single Retrofit form-encoded POST whose URL is given per call and whose fields come
 * from a map, returning ApiResponse-wrapped JSON.
 */
package api;

import com.google.gson.JsonElement;

import java.util.Map;

import app.api.ApiResponse;
import retrofit2.http.POST;
import retrofit2.http.Url;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;

public interface RequestService {

    @POST
    @FormUrlEncoded
    retrofit2.Call<ApiResponse<JsonElement>> request(
            @Url String url, @FieldMap Map<String, Object> body
    );


}
