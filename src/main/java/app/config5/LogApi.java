package app.config5;

import app.api.ApiResponse;
import app.http.annotation.Headers2;
import app.http.annotation.Query;
import app.http.annotation.Suspend;
import app.http.annotation.Url;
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
    @Headers2
    @Suspend
    Call<ApiResponse<Object>> sendLog(
            @Url String url,
            @Query("log_data") String logData
    );
}
