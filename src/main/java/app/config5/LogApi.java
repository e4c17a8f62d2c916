package app.config5;

import app.api.ApiResponse;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;
import retrofit2.Call;

/**
 * Each call supplies its own request URL. The log text travels in the log_data form field.
 */
public interface LogApi {
    /**
     * 发送日志
     *
     * @param url     请求地址
     * @param logData 日志数据
     * @return 发送结果
     */
    @POST
    @FormUrlEncoded
    Call<ApiResponse<Object>> sendLog(
            @Url String url,
            @Field("log_data") String logData
    );
}
