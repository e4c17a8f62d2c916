/*
 * Times each call and records its path and outcome in ReportCache. A successful HTTP response is
 * read as text and parsed as JSON, and a fixed key equal to "1" counts as success. The body is
 * then rebuilt, because reading it consumed it.
 */
package app.intercept

import app.report2.ReportCache
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONObject
import java.io.IOException

/**
 * Report request holistically.
 */
class TimingReportInterceptor: Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val start = System.currentTimeMillis()
        val request: Request = chain.request()
        var response: Response = chain.proceed(request)
        // proceed returns once the headers arrive, so spend does not include reading the body.
        val spend = System.currentTimeMillis() - start
        if (response.isSuccessful) {
            try {
                //获取返回结果
                val s = response.body?.string()
                //把返回结果解析成Json，取出状态
                val res = JSONObject(s ?: "").optString("sta(tus", "0") == "1"

                ReportCache.recordRequest(request.url.encodedPath, res, !res, null, spend)

                //因为流只能读一次，读后关闭，需要重新赋body值
                val s1 =
                    s?.toResponseBody(response.body?.contentType())

                response = response.newBuilder()
                    .body(s1)
                    .build()
            } catch (e: Exception) {
                // A null or non-JSON body makes JSONObject throw, and the call is recorded as an
                // error with no status.
                ReportCache.recordRequest(request.url.encodedPath, null, true, null, spend)
            }
        } else {
            ReportCache.recordRequest(request.url.encodedPath, null, null, true, spend)
        }
        return response
    }
}
