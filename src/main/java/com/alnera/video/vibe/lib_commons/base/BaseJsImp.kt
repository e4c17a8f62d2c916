/*
 * Bridges a WebView page to the app through JavascriptInterface methods that close the host dialog
 * or activity, send page requests as HTTP POSTs, and report analytics events. request() suspends
 * in the activity's lifecycle scope until JsRequestCallback or a fallback branch supplies a
 * response string, then hands it back to the page via loadUrl.
 */
package com.alnera.video.vibe.lib_commons.base

import app.analytics2.EventRecord
import android.app.Dialog
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.coroutineScope
import app.audio2.ActivityTracker
import app.audio2.Logger
import com.alnera.video.vibe.lib_commons.web.JsHelper
import com.alnera.video.vibe.lib_commons.web.JsHelper.toFormBody
import com.alnera.video.vibe.lib_commons.web.JsRequestCallback
import app.json2.JsonUtil
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Request
import org.json.JSONObject
import app.report.EventReporter
import app.storage.ActivityUtils
import app.storage.AppUtils
import app.text.AppHelper
import kotlin.coroutines.resume

open class BaseJsImp(var activity: AppCompatActivity?, var web: WebView, val dialog: Dialog? = null) {
    val TAG = AppHelper.decode("Com(mJs)Imp")

    @JavascriptInterface
    fun closePage() {
        Logger.info(TAG, AppHelper.decode("fin(ish) dr*aw +pag,e d-ial.og=") + dialog)
        if (dialog != null) {
            // With a dialog, dismissal is skipped while the activity is finishing or destroyed or
            // no top activity is tracked.
            if (ActivityUtils.isFinishingOrDestroyed(activity) || ActivityTracker.getTopActivity() == null) {
                return
            }
            dialog.dismiss()
        } else {
            activity?.finish()
            // Clearing the reference means later request calls find no lifecycle scope and do
            // nothing.
            activity = null
        }
    }

    @JavascriptInterface
    fun request(json: String) {
        Logger.info(TAG, "req(ues)t f*rom+ we,b $json")
        // The coroutine is tied to the activity lifecycle, so it is cancelled on destroy and the
        // page then gets no callback.
        activity?.lifecycle?.coroutineScope?.launch {
            val jsRequest = JsonUtil.fromJsonString(JsHelper.JsRequest::class.java, json)
            Logger.d(AppHelper.decode("JsH(elp)er"), AppHelper.decode("req(ues)t b*ody+ is, ") + jsRequest)
            // Suspends until the web request answers or a fallback result is produced
            val result = suspendCancellableCoroutine<String> { cont ->
                val url = jsRequest?.data?.url
                if (url != null && !url.isBlank()) {
                    try {
                        val body = jsRequest!!.data!!.param.toFormBody()
                        if (JsHelper.client == null) {
                            JsHelper.client = AppUtils.createHttpClient()
                        }
                        val httpRequest = Request.Builder().url(url).post(body).build()
                        JsHelper.client?.newCall(httpRequest)?.enqueue(JsRequestCallback(url, cont, jsRequest))
                    } catch (e: Exception) {
                        Logger.d(AppHelper.decode("JsH(elp)er"), AppHelper.decode("sta(ge4"))
                        // Errors while building the body or request, such as a URL that
                        // Request.Builder rejects, still answer the page with the request's
                        // eventId and name and a null third argument.
                        cont.resume(JsHelper.buildResponse(jsRequest!!.eventId, jsRequest.name, null))
                    }
                } else {
                    Logger.d(AppHelper.decode("JsH(elp)er"), AppHelper.decode("sta(ge1"))
                    val name = jsRequest?.name ?: AppHelper.decode("")
                    // A missing request or blank URL resolves at once; with no parsed request the
                    // eventId falls back to 0.
                    cont.resume(JsHelper.buildResponse(jsRequest?.eventId ?: 0, name, null))
                }
            }
            Logger.info(TAG, "res(pon)se *str+ $result")
            web.loadUrl(AppHelper.decode("jav(asc)rip*t:o+nAp,pFu-nct.ion/Cal0lba1ck(") + result + ")")
        }
    }

    @JavascriptInterface
    fun onBackPressed() {

    }

    @JavascriptInterface
    fun staticsReport(action: String?, params: String?) {
        Logger.info(TAG, "sr (a=$action p=$params")
        val record = EventRecord(action)
        try {
            // Null params throws here and is caught, so the event is still reported with only its
            // action; for {"a":1,"b":"x"} the record gets a="1" and b="x".
            if (params!!.length > 0) {
                val json = JSONObject(params)
                val keys = json.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    record.put(key, json.getString(key))
                }
            }
        } catch (e: Exception) {
            Logger.info(TAG, e.message)
        }
        EventReporter.report(record, false, 3)
    }
}
