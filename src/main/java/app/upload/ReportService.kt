package app.upload

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The request-stats report endpoint (app.report2.ReportCache): posts one batch, a JSON list of
 * app.stats.RequestStats, to [url]. Made by [toHttp].
 */
interface ReportService {
    @POST
    fun upload(@Url url: String, @Body report: String): Call<Unit>
}
