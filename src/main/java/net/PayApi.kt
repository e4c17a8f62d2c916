package net

import android.content.Context
import app.gson.GsonHolder
import app.net5.ApiClient
import app.net5.HttpClientHolder
import app.text.AppHelper
import callback.RequestCallback
import model.PayResponse
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * The pay server's purchase notification: BillingManager tells the server about a Google Play
 * purchase (or a stored one it could not send before) and reads the pay status back.
 */
object PayApi {

    /**
     * Builds the notification for one purchase; nothing is sent until [NotifyCall.enqueue]. The
     * request carries the app key (mid), order id, tid, pay channel and uid, then every purchase
     * parameter (null ones are left out). It goes to the pay server's notify address.
     */
    @JvmStatic
    fun notifyServer(
        context: Context,
        mid: String?,
        orderId: String?,
        tid: String,
        channel: String,
        params: Map<String, Any?>,
        uid: String?,
        callback: RequestCallback<PayResponse>,
    ): NotifyCall {
        val form = FormBody.Builder()
        form.add(AppHelper.removeMarkers("mid"), mid ?: AppHelper.removeMarkers(""))
        form.add(AppHelper.removeMarkers("ord(er_)id"), orderId ?: AppHelper.removeMarkers(""))
        form.add(AppHelper.removeMarkers("tid"), tid)
        form.add(AppHelper.removeMarkers("pay(_ch)ann*el"), channel)
        form.add(AppHelper.removeMarkers("uid"), uid ?: AppHelper.removeMarkers(""))
        for ((key, value) in params) {
            if (value != null) {
                form.add(key, value.toString())
            }
        }
        val request = Request.Builder()
            .url(ApiClient.notifyUrl + ApiClient.PAY_PATH)
            .post(form.build())
            .build()
        return NotifyCall(request, callback)
    }

    /**
     * One notification, sent once by [enqueue] on the HTTP client's threads. The callback runs on
     * that thread: the parsed answer on an HTTP success, otherwise the failure (a network error,
     * or an HTTP error code).
     */
    class NotifyCall(val request: Request, val callback: RequestCallback<PayResponse>) {
        fun enqueue() {
            HttpClientHolder.httpClient.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    callback.onFailure(e)
                }

                override fun onResponse(call: Call, response: Response) {
                    response.use {
                        if (!it.isSuccessful) {
                            callback.onFailure(IOException("HTTP " + it.code))
                            return
                        }
                        val body = it.body?.string()
                        val data = try {
                            GsonHolder.gson.fromJson(body, PayResponse::class.java)
                        } catch (e: RuntimeException) {
                            callback.onFailure(e)
                            return
                        }
                        callback.onSuccess(data)
                    }
                }
            })
        }
    }
}
