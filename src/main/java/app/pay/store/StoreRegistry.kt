package app.pay.store

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.net5.HttpClientHolder
import app.net5.RequestParams
import app.net5.ResultCallback
import app.support.Logger
import com.google.gson.Gson
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.Request
import okhttp3.Response

/**
 * Sends one pay-store request (GooglePlayPayOrder's order registration): posts params' map as a
 * form to its base URL and path (the given path when params names none), parses the reply into the
 * type its ResultCallback takes and hands the result, or the error, to that callback on the main
 * thread. Entries with a null key or value are not sent.
 */
class StoreRegistry<T>(
    val context: Context?,
    val params: RequestParams<T>,
    val path: String?
) {

    fun request() {
        val requestPath = if (params.path.isNullOrEmpty()) path else params.path
        val url = join(params.baseUrl ?: "", requestPath)
        val form = FormBody.Builder()
        params.params?.forEach { (key, value) ->
            if (key != null && value != null) {
                form.add(key.toString(), value.toString())
            }
        }
        val request = try {
            Request.Builder().url(url).post(form.build()).build()
        } catch (e: IllegalArgumentException) {
            deliverError(e)
            return
        }
        HttpClientHolder.httpClient.newBuilder()
            .callTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .build()
            .newCall(request)
            .enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    deliverError(e)
                }

                override fun onResponse(call: Call, response: Response) {
                    try {
                        response.use {
                            val body = response.body
                            if (!response.isSuccessful || body == null) {
                                deliverError(IOException("HTTP " + response.code))
                                return
                            }
                            deliverSuccess(parse(body.string()))
                        }
                    } catch (e: Exception) {
                        deliverError(e)
                    }
                }
            })
    }

    /** Parses the body into the callback's type argument; without one the body text is kept. */
    @Suppress("UNCHECKED_CAST")
    private fun parse(body: String): T? {
        val type = responseType() ?: return body as T
        return Gson().fromJson<T>(body, type)
    }

    private fun responseType(): Type? {
        var cls: Class<*>? = params.callback?.javaClass
        while (cls != null && cls != Any::class.java) {
            for (candidate in cls.genericInterfaces) {
                if (candidate is ParameterizedType && candidate.rawType == ResultCallback::class.java) {
                    return candidate.actualTypeArguments[0]
                }
            }
            cls = cls.superclass
        }
        return null
    }

    private fun deliverSuccess(data: T?) {
        val callback = params.callback ?: return
        mainHandler.post { callback.onSuccess(data) }
    }

    private fun deliverError(e: Exception) {
        Logger.logError(logger, e.message.toString())
        val callback = params.callback ?: return
        mainHandler.post { callback.onError(e) }
    }

    companion object {
        val logger = Logger.LogTag("StoreRegistry")

        /** Seconds a request may take. */
        const val TIMEOUT_SECONDS = 20L

        private val mainHandler = Handler(Looper.getMainLooper())

        private fun join(host: String, path: String?): String {
            if (path.isNullOrEmpty()) return host
            if (host.endsWith("/") && path.startsWith("/")) return host + path.substring(1)
            if (!host.endsWith("/") && !path.startsWith("/")) return "$host/$path"
            return host + path
        }
    }
}
