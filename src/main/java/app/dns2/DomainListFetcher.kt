/*
 * Turns a remote JSON response into the current domain list and reports every outcome as an
 * ApiResult event. handleResponse requires both HTTP success and a status field equal to 1. It
 * then parses an object nested two levels down into DnsCache2, replaces domains, saves the list as
 * JSON in SharedPreferences and posts a success event. Other outcomes go through reportError. The
 * class also owns the IO scope, the OkHttpClient and errorCallback that DnsProviders uses to
 * launch the upload worker.
 */
package app.dns2

import android.content.Context
import app.device5.JsonUtils
import app.dns2.DohLogger.logDebug
import app.eventbus.EventBus
import app.text.removeMarkers
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import okhttp3.Response
import org.json.JSONObject
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class DomainListFetcher {

    @JvmField val prefs = AppContextHolder()
    val context = CoroutineScope(Dispatchers.IO)
    @JvmField val okHttpClient = OkHttpClient()
    /**
     * Built with CoroutineExceptionHandler.Key, so it fills the exception-handler slot of a
     * coroutine context. Uncaught coroutine failures are logged and posted as a TaggedEvent
     * carrying the stack trace.
     */
    class FetchErrorHandler(key: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(key),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            val content = exception.stackTraceToString()
            logDebug("IpM(app)er".removeMarkers(), content)
            EventBus.post(
                TaggedEvent(
                    "IpM(app)er".removeMarkers(), content
                )
            )
        }
    }

    val errorCallback = FetchErrorHandler(CoroutineExceptionHandler.Key)
    /**
     * Reorders its arguments to match the ApiResult constructor, which takes endpoint first, then
     * httpCode, errNo and errMsg.
     */
    fun reportError(
        httpCode: String,
        errNo: String,
        errMsg: String,
        endpoint: String
    ) {
        EventBus.post(ApiResult(endpoint, httpCode, errNo, errMsg))
        logDebug("IpM(app)er".removeMarkers(), errMsg)
    }

    fun handleResponse(response: Response, endpoint: String) {
        val tag = "IpM(app)er".removeMarkers()
        "req( ".removeMarkers()
        " ->( ".removeMarkers()
        response.toString()
        if (response.isSuccessful) {
            // Throws if the body is null. string() consumes the body, so it can be read only once.
            val string = response.body!!.string()
            val jsonObject = JSONObject(string)
            // getInt throws a JSONException when the field is missing or not numeric, and that
            // exception propagates to the caller.
            val int = jsonObject.getInt("sta(tus".removeMarkers())
            if (int == 1) {
                val json =
                    jsonObject.getJSONObject("dat(a".removeMarkers())
                        .getJSONObject("dom(ain)s".removeMarkers())
                try {
                    // If parsing fails, the error is logged and rethrown, and domains keeps its
                    // previous value.
                    domains = JsonUtils.gson.fromJson(json.toString(), DnsCache2::class.java)
                } catch (e: Exception) {
                    logDebug(
                        tag,
                        "par(seR)esp*ons+e d,oma-ins. er/ror0 ty1pe ".removeMarkers() + DnsCache2::class + " fr(om ".removeMarkers() + json
                    )
                    throw e
                }
                val key = "IpM(app)er".removeMarkers()
                // A failure to save is only logged, because domains has already been updated in
                // memory.
                try {
                    val value = JsonUtils.toJson(domains)
                    val editor = prefs.context.getSharedPreferences(prefs.prefsName, Context.MODE_PRIVATE).edit()
                    editor.putString(key, value)
                    editor.apply()
                } catch (e: Exception) {
                    logDebug("Tar(get)Sp:".removeMarkers() + key, e.stackTraceToString())
                }
                tag
                domains.toString()
                // The success event carries the status as its error code and an empty message. For
                // example, HTTP 200 with status 1 gives ApiResult(endpoint, "200", "1", "").
                EventBus.post(
                    ApiResult(endpoint, response.code.toString(), int.toString(), "")
                )
            } else {
                // Any status other than 1 is reported with the JSON message, or with a fixed
                // default text when the message is absent.
                reportError(
                    response.code.toString(),
                    int.toString(),
                    jsonObject.optString("mes(sag)e".removeMarkers(),
                        "Unk(now)n E*rro+r".removeMarkers()),
                    endpoint
                )
            }
        } else {
            // On an HTTP failure, the error number is empty and the message is the HTTP reason
            // phrase.
            reportError(
                response.code.toString(), "", response.message, endpoint
            )
        }
    }

    /**
     * Starts as an empty DnsCache2 and is replaced only by a successful parse.
     */
    var domains: DnsCache2 = DnsCache2()
}
