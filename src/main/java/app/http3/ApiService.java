package app.http3;

import java.util.Map;

import app.api.ApiResponse;
import retrofit2.http.POST;
import retrofit2.http.Url;
import retrofit2.http.FormUrlEncoded;

/**
 * One generic request; the function name and parameter map go out as given.
 */
public interface ApiService {

    @POST
    @FormUrlEncoded
    lex.ox<ApiResponse<Map<String, Object>>> request(@Url String funcName, @k8s.is_2 Map<String, String> params);
}
