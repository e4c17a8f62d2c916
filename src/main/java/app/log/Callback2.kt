package app.log

import app.api.ApiResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The answer to a one-off statistics send (StatsEvent.send): nothing is retried, a failure is logged.
 */
class Callback2 : Callback<ApiResponse<Any>> {
    override fun onResponse(call: Call<ApiResponse<Any>>, response: Response<ApiResponse<Any>>) {
        if (!response.isSuccessful) {
            StatsLog.warn("statistics send failed: " + response.code())
        }
    }

    override fun onFailure(call: Call<ApiResponse<Any>>, t: Throwable) {
        StatsLog.warn("statistics send failed: " + t.message)
    }
}
