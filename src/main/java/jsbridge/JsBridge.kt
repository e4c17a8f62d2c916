/*
 * Connects a WebView page to native handlers in both directions. Calls from the page arrive
 * through onJsCall, where parseAndDispatch turns JSON into models and starts one coroutine per
 * model, built from ResponseHandlerLambda. handleRequest answers a model from the registered
 * BridgeHandler map, and dispatchToJs sends the answer back as a script. Requests that start on
 * the native side wait in pendingRequests. Once ready is true, flushPending posts a handler
 * message that gives each request an id, stores its callback and dispatches it. The queue, the
 * counter and flushScheduled are shared between these paths, and the message handler runs while
 * holding the bridge's lock.
 */
package jsbridge

import android.content.Context
import android.content.ContextWrapper
import android.util.Log
import android.webkit.JavascriptInterface
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import com.google.gson.reflect.TypeToken
import com.alnera.lib.ralratia.RalraTia
import com.alnera.lib.js_bridge.model.JsBridgeResponseModel
import com.alnera.lib.js_bridge.model.JsResponseBody
import com.alnera.lib.js_bridge.model.NativeRequestModel
import com.alnera.lib.js_bridge.utils.GsonUtils
import app.dialog5.CommonDialogUtils
import escape.EscapeUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.api4.Logger
import messaging.WeakHandler
import app.names.StringListProvider
import app.response.ResponseFactory
import app.text.AppHelper
import handler.BridgeHandler
import jseval.JsEvaluator as WebViewHost
import java.io.IOException
import java.io.StringWriter
import java.util.ArrayList
import java.util.HashMap

open class JsBridge(val context: Context, val webView: WebViewHost) {


    /**
     * Handlers keyed by request name. handleRequest looks names up here, and the keys also count
     * as supported names for isSupportMethod.
     */
    val nativeMethods: MutableMap<String, BridgeHandler> = HashMap()
    /**
     * Callbacks for native-originated requests, keyed by the id generated during a flush.
     */
    val callbacks: MutableMap<String, (Map<String, Any?>?) -> Unit> = HashMap()
    /**
     * Only incremented inside the synchronized flush. Together with the timestamp, it makes each
     * generated id distinct.
     */
    var requestCounter = 0L

    /**
     * Gates flushPending. While it is false, queued requests stay in pendingRequests.
     */
    @Volatile
    var ready = false

    val pendingRequests: MutableList<NativeRequestModel> = ArrayList()

    /**
     * Set while a flush message is outstanding so that flushPending does not post a second one.
     */
    @Volatile
    var flushScheduled = false
    val handler = WeakHandler({ msg ->
        when (msg.what) {
            // This code must match the one flushPending sends and checks with hasMessages.
            19013921 -> {
                synchronized(this) {
                    if (pendingRequests.isNotEmpty()) {
                        try {
                            // Taking a snapshot and then clearing means the loop walks a list that
                            // nothing changes while it runs.
                            val copy = pendingRequests.toList()
                            pendingRequests.clear()
                            for (req in copy) {
                                // A failure on one request is swallowed, so the rest of the
                                // snapshot is still sent.
                                try {
                                    // The id is a prefix, the incremented counter, an underscore
                                    // and the current milliseconds. For example, a counter at 41
                                    // gives an id ending in 42_ followed by the time.
                                    val requestId = AppHelper.removeMarkers("and(roi)d_") + (++requestCounter) + "_" + System.currentTimeMillis()
                                    // The callback is stored under the id before dispatch, so it
                                    // is in place before the page can reply with that id.
                                    callbacks[requestId] = req.callback
                                    val model = JsBridgeResponseModel()
                                    model.id = requestId
                                    model.type = AppHelper.removeMarkers("req")
                                    model.setData(req.getData())
                                    model.name = req.name
                                    dispatchToJs(model)
                                } catch (ignored: Throwable) {
                                }
                            }
                        } catch (e: Exception) {
                            // Covers failures outside the per-request catch, such as the snapshot
                            // step, and logs them with the exception.
                            getLogger()?.e(
                                AppHelper.removeMarkers("Com(mon)JsB*rid+ge"),
                                AppHelper.removeMarkers("dea(lRe)que*st +err,or:") + e.message,
                                e
                            )
                        }
                    }
                    // The flag is cleared first so that flushPending can schedule another round
                    // for requests that were queued in the meantime.
                    flushScheduled = false
                    flushPending()
                }
            }
        }
    }, this)



    @JavascriptInterface
    fun callNative() {
        // Defers the work to launchAsyncWithAuth as an ABTestRequest built from this bridge.
        CommonDialogUtils.launchAsyncWithAuth(ABTestRequest(this, null))
    }



    @JavascriptInterface
    fun register() {
        getLogger()?.d(AppHelper.removeMarkers("Com(mon)JsB*rid+ge"),
            AppHelper.removeMarkers("js (cal)l n*ati+ve ,to -reg.ist/er"))
        // Logs the call, then defers the work to launchAsyncWithAuth as an ABTestResponse built
        // from this bridge.
        CommonDialogUtils.launchAsyncWithAuth(ABTestResponse(this, null))
    }


    /**
     * Returns null when the lookup in loggerLazy failed, and callers use ?. so logging is then
     * skipped.
     */
    fun getLogger(): Logger? = loggerLazy.value

    // Looks up the logger service registered with RalraTia, creating and caching it on first use
    val loggerLazy = lazy {
        // The same key string is used both to read the cache and to write to it.
        val secretMethod = AppHelper.removeMarkers("__a(pp_)joi*nt_+def,aul-t")
        try {
            val jointx = RalraTia.ox.iZ
            // The cached instance is tried first. Otherwise a class is fetched from n0(),
            // instantiated by reflection, and stored back with put so later lookups reuse it.
            var obj = jointx.`is`()?.get(Logger::class.java, secretMethod) as? Logger
            if (obj == null) {
                obj = (jointx.n0().get(Logger::class.java, secretMethod) as Class<*>?)?.newInstance() as? Logger
                if (obj != null) jointx.`is`()?.put(Logger::class.java, secretMethod, obj)
            }
            obj
        } catch (t: Throwable) {
            t.printStackTrace()
            null
        }
    }

    /**
     * Wraps parsing so that any Throwable, including the !! failures below, is logged together
     * with the raw input instead of reaching the caller.
     */
    fun onJsCall(jsonStr: String?) {
        try {
            parseAndDispatch(jsonStr)
        } catch (t: Throwable) {
            getLogger()?.e(
                AppHelper.removeMarkers("Com(mon)JsB*rid+ge"),
                AppHelper.removeMarkers("han(dle)Res*pon+se ,err-or:") + t.message + " " + jsonStr,
                t
            )
        }
    }

    fun flushPending() {
        // Returns early when not ready, when a flush is already pending or queued, or when there
        // is nothing to send.
        if (!ready || flushScheduled || handler.hasMessages(19013921)) return
        if (pendingRequests.isEmpty()) return
        flushScheduled = true
        handler.sendEmptyMessage(19013921)
    }

    /**
     * Serializes the model, passes the JSON through a chain of replacements, and embeds the result
     * in a formatted script. If serialization fails, it logs the error and uses a fixed fallback
     * text.
     */
    fun dispatchToJs(model: JsBridgeResponseModel) {
        val jsonData = try {
            GsonUtils.GSON.toJson(model)
                .replace(AppHelper.removeMarkers("\\"), AppHelper.removeMarkers("\\\\"))
                .replace(AppHelper.removeMarkers("\""), AppHelper.removeMarkers("\\\""))
                .replace(AppHelper.removeMarkers("'"), AppHelper.removeMarkers("\\'"))
                .replace(AppHelper.removeMarkers("\u000C"), AppHelper.removeMarkers("\\f"))
                .replace(AppHelper.removeMarkers("\t"), AppHelper.removeMarkers("\\t"))
                .replace(AppHelper.removeMarkers("\r"), AppHelper.removeMarkers("\\r"))
                .replace(AppHelper.removeMarkers("\n"), AppHelper.removeMarkers("\\n"))
                .replace(AppHelper.removeMarkers("("), AppHelper.removeMarkers("\\u0(028"))
                .replace(AppHelper.removeMarkers(")"), AppHelper.removeMarkers("\\u0(029"))
        } catch (t: Throwable) {
            Log.e(AppHelper.removeMarkers("Jso(nUt)ils* er+ror"), t.toString())
            AppHelper.removeMarkers("{}")
        }
        getLogger()?.d(AppHelper.removeMarkers("Com(mon)JsB*rid+ge"),
            AppHelper.removeMarkers("nat(ive) ca*ll +js:, ") + jsonData)

        // The script is evaluated inside the block given to launchAsyncWithAuth, with jsonData
        // substituted into the formatted template.
        CommonDialogUtils.launchAsyncWithAuth { _, _ ->
            webView.evaluate(
                String.format(
                    AppHelper.removeMarkers("jav(asc)rip*t:J+SBr,idg-e._.han/dle0Mes1sag2e('3%s'4)"),
                    jsonData
                ), null
            )
        }
    }

    fun parseAndDispatch(json: String?) {
        getLogger()?.d(AppHelper.removeMarkers("Com(mon)JsB*rid+ge"),
            AppHelper.removeMarkers("js (cal)l n*ati+ve:, ") + json)
        // Input is first read as a JSON array; if that fails it is unescaped and parsed again.
        val models = try {
            GsonUtils.GSON.fromJson<Array<JsBridgeResponseModel>>(
                json,
                TypeToken.getArray(JsBridgeResponseModel::class.java).type
            )
        } catch (ex: Exception) {
            // Fall back to parsing the input as an escaped JSON string literal
            val unescaped = if (json == null) null else {
                try {
                    // The buffer's starting capacity is twice the input length, and it grows if
                    // that is not enough.
                    val sw = StringWriter(json.length * 2)
                    EscapeUtils.JSON_UNESCAPER.translate(json, sw)
                    sw.toString()
                } catch (e: IOException) {
                    // The IOException is rethrown unchecked so that it propagates to the catch in
                    // onJsCall.
                    throw RuntimeException(e)
                }
            }
            // A null json reaches the !! here and throws. When the unescaped text starts with the
            // marker, its first and last characters are dropped before the second parse, so a
            // 9-character text becomes 7 characters.
            val truncateJson = if (unescaped!!.startsWith(AppHelper.removeMarkers("\"")))
                unescaped.substring(1, unescaped.length - 1) else unescaped
            GsonUtils.GSON.fromJson<Array<JsBridgeResponseModel>>(
                truncateJson,
                TypeToken.getArray(JsBridgeResponseModel::class.java).type
            )
        }!!
        for (model in models) {
            // Walk the context wrappers to find the owning lifecycle, if any
            var current: Context? = context
            var owner: LifecycleOwner? = null
            // Follows baseContext links until it finds a LifecycleOwner or reaches a context that
            // is not a ContextWrapper.
            while (true) {
                if (current is LifecycleOwner) {
                    owner = current
                    break
                }
                if (current !is ContextWrapper) break
                current = current.baseContext
            }
            // With an owner, the coroutine is tied to its lifecycle scope and is cancelled when
            // the owner is destroyed. Without one, it runs in GlobalScope.
            val scope = if (owner != null) owner.lifecycle.coroutineScope else GlobalScope
            scope.launch(block = ResponseHandlerLambda(this@JsBridge, model, null) as suspend CoroutineScope.() -> Unit)
        }
    }

    companion object {

        /**
         * Reuses the incoming model as the reply: it changes the type, replaces the data and sends
         * the model back through dispatchToJs.
         */
        suspend fun handleRequest(
            bridge: JsBridge,
            model: JsBridgeResponseModel
        ) {
            val method = bridge.nativeMethods[model.name]
            model.type = AppHelper.removeMarkers("res(p")
            if (method == null) {
                val body: JsResponseBody
                // Answers a capability query. Each name in the request's list maps to 1 if it is
                // known and 0 otherwise. For example, names a and b with only a registered give
                // {a:1, b:0}.
                if (("isSupportMethod" == model.name)) {
                    val data = model.getData()
                    val obj = if (data != null) data.get(AppHelper.removeMarkers("met(hod)s")) else null
                    val methods = ArrayList<String>()
                    // The elements are cast without checking that each one is a String.
                    if (obj != null && obj is List<*>) methods.addAll(obj as List<String>)
                    val list = ArrayList(bridge.nativeMethods.keys)
                    val secretMethod = AppHelper.removeMarkers("__a(pp_)joi*nt_+def,aul-t")
                    var provider: StringListProvider? = null
                    // Uses the same cache-or-instantiate lookup as loggerLazy. If it fails, the
                    // provider stays null and only the registered names count as known.
                    try {
                        val jointx = RalraTia.ox.iZ
                        var instance = jointx.`is`()?.get(StringListProvider::class.java, secretMethod) as? StringListProvider
                        if (instance == null) {
                            instance = (jointx.n0().get(StringListProvider::class.java, secretMethod) as Class<*>?)?.newInstance() as? StringListProvider
                            if (instance != null) jointx.`is`()?.put(StringListProvider::class.java, secretMethod, instance)
                        }
                        provider = instance
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                    if (provider != null) {
                        val names = provider.names
                        if (names != null) list.addAll(names)
                    }
                    val map: MutableMap<String, Any?> = HashMap()
                    for (method in methods) map[method] = if (list.contains(method)) 1 else 0
                    body = JsResponseBody()
                    body.setData(map)
                } else {
                    body = JsResponseBody()
                    // A name that is neither registered nor isSupportMethod gets status 10000 with
                    // empty data.
                    body.setStatus(10000)
                    body.setData(emptyMap<String, Any?>())
                }
                model.setData(ResponseFactory.toMap(body))
                bridge.dispatchToJs(model)
            } else {
                // The registered handler receives the request data, and its result is converted to
                // a map for the reply.
                val response = method.handle(model.getData())
                model.setData(ResponseFactory.toMap(response))
                bridge.dispatchToJs(model)
            }
        }
    }
}
