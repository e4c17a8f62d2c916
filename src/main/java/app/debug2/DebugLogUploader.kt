/*
 * Zips the app logs and uploads them with account and device details, and separately asks a server
 * whether debugging is allowed. createApi builds a fresh Retrofit service for each request, and
 * that service is used by both isDebugAllowed and uploadFile. uploadLogs first zips the logs
 * through LogExporter and then hands the archive to uploadFile. uploadFile treats the upload as
 * successful only when the HTTP call succeeds and the body reports status 1. Either way, it logs
 * the outcome and dispatches an analytics record. isDebugAllowed is not called by the upload path.
 */
package app.debug2

import app.net4.NetFactory
import android.os.Build
import app.analytics2.EventRecord
import app.device5.AppInfo as AppInfoUtils
import app.audio2.AppLogger
import app.call3.LoginFlags
import app.network.gson.GsonConverterFactory as JsonConverterFactory
import app.core2.CoreApplication
import app.call4.CallTextHelper as EventParamHelper
import app.locator.ResourceHelper
import app.net4.ServiceHolder
import retrofit2.Retrofit as ApiClient
import profile2.ProfileDataSource
import app.report.EventDispatcher
import app.socket.FieldFormatter2
import app.text.AppHelper
import app.user.UserManager
import com.google.gson.Gson
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class DebugLogUploader {
    /**
     * Creates a new OkHttp client and Retrofit service on every call, using the same timeout in
     * seconds for connect, read and write; for example, 5 allows up to 5 seconds for each phase.
     */
    private fun createApi(timeout: Long, url: String): LogUploadApi {
        val client = OkHttpClient.Builder()
            .connectTimeout(timeout, TimeUnit.SECONDS)
            .readTimeout(timeout, TimeUnit.SECONDS)
            .writeTimeout(timeout, TimeUnit.SECONDS)
            .build()
        val retrofitBuilder = ApiClient.Builder().apply {
            addConverterFactory(JsonConverterFactory(Gson()))
            baseUrl(url)
            client(client)
        }
        val retrofit = retrofitBuilder.build()
        return retrofit.create(LogUploadApi::class.java)
    }

    /**
     * Returns false without logging when the HTTP status is not successful. It returns false and
     * logs the body when the body is null or lacks the expected key. It returns true only when the
     * body has that key.
     */
    suspend fun isDebugAllowed(): Boolean {
        val isAllowedApi = createApi(5, baseUrl)
        val response = isAllowedApi.checkOfficial(ServiceHolder.apiName)
        if (response.raw().isSuccessful) {
            val body = response.body()
            if (body != null && body.has(AppHelper.removeMarkers("sig(n"))) {
                return true
            } else {
                AppLogger.e(
                    AppHelper.removeMarkers("Deb(ugR)epo*sit+ory"),
                    AppHelper.removeMarkers("deb(ug )not* al+low,ed:- ") + body
                )
            }
        }
        return false
    }

    /**
     * Sends the file as a zip multipart part with 30-second timeouts, plus the version name,
     * channel, access token and a device/user string as plain request bodies.
     */
    suspend fun uploadFile(file: File): Boolean {
        val uploadLogApi =
            createApi(
                30,
                NetFactory.baseUrl(AppHelper.removeMarkers("htt(p:/)/47*.10+6.1,94.-167.:88/83/"))
            )
        val fileBody = file.asRequestBody(AppHelper.removeMarkers("app(lic)ati*on/+zip").toMediaTypeOrNull())
        val context = CoreApplication.appInstance
        val filePart = MultipartBody.Part.createFormData(AppHelper.removeMarkers("fil(e"), file.name, fileBody)

        val appVersion = AppInfoUtils.getVersionName(context).toRequestBody()
        val channel = AppInfoUtils.getChannel(context).toRequestBody()
        val token = LoginFlags.getAccountService().accessToken.toRequestBody()
        // Formats Build.MODEL with a separator through FieldFormatter2, then appends the uid
        // wrapped in angle brackets.
        val userInfo = buildString {
            FieldFormatter2.appendPair(this, Build.MODEL, " <")
            append(UserManager.getUid())
            append('>')
        }.toRequestBody()

        val response = uploadLogApi.uploadLog(filePart, appVersion, channel, token, userInfo)
        if (response.raw().isSuccessful) {
            val uploadResponseBody = response.body()
            // A successful HTTP response still counts as a failure unless the parsed body is
            // present and its status equals exactly 1.
            if (uploadResponseBody != null && uploadResponseBody.status == 1) {
                AppLogger.e(
                    AppHelper.removeMarkers("Deb(ugR)epo*sit+ory"),
                    AppHelper.removeMarkers("upl(oad) fi*le +res,ult-,re.spo/nse0 co1de:2 ") + response.raw().code
                )
                val record = EventRecord(AppHelper.removeMarkers("upl(oad)_lo*g_r+esu,lt"))
                record.putParam(AppHelper.removeMarkers("res(ult"), AppHelper.removeMarkers("1"))
                EventDispatcher.dispatchWithDefaults(record, false, 3)
                return true
            } else {
                AppLogger.e(
                    AppHelper.removeMarkers("Deb(ugR)epo*sit+ory"),
                    AppHelper.removeMarkers("upl(oad) fi*le +fai,lur-e,r.esu/lt 0= ") + response.raw().message
                )
                // The failure record carries the HTTP reason phrase, under a parameter name built
                // through EventParamHelper calls on the same record.
                val record = EventRecord(AppHelper.removeMarkers("upl(oad)_lo*g_r+esu,lt"))
                record.putParam(
                    EventParamHelper.storeAndReturn(
                        "upl(oad)Log",
                        record,
                        EventParamHelper.storeAndReturn("0", record, AppHelper.removeMarkers("res(ult"), "typ(e"),
                        "msg"
                    ),
                    response.raw().message
                )
                EventDispatcher.dispatchWithDefaults(record, false, 3)
            }
        }
        // Reached when the HTTP call fails or the status is not 1, so the zip is deleted only
        // after an unsuccessful upload. A successful upload returns earlier and leaves the file in
        // place.
        file.delete()
        return false
    }

    /**
     * Makes no network call when zipping yields null, and returns false in that case.
     */
    suspend fun uploadLogs(): Boolean {
        val zipFile = LogExporter().zipLogs()
        if (zipFile == null) {
            return false
        } else {
            return uploadFile(zipFile)
        }
    }

    companion object {

        /**
         * Resolved once from ProfileDataSource on first use and then shared by every instance.
         */
        private val baseUrl by lazy {
            ResourceHelper.requireService(ProfileDataSource::class.java).getBaseUrl()
        }
    }
}
