package app.config5;

import app.api.ApiResponse;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;
import retrofit2.Call;

/**
 * Each call supplies its own request URL. The log text travels in the log_data query parameter.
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
    @Streaming
    Call<ApiResponse<Object>> sendLog(
            @Url String url,
            @Query("log_data") String logData
    );
}
