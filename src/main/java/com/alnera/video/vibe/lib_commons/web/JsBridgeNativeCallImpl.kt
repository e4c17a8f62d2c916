/*
 * Calls a named native handler on the bridge's webView and suspends until its callback answers,
 * then converts the response into R. The call is dispatched on Dispatchers.Main. The response is
 * serialized to JSON and read back through a TypeToken, and a parse failure resolves to null.
 */
package com.alnera.video.vibe.lib_commons.web

import app.audio2.Logger
import app.json2.JsonUtil
import app.jsbridge.JsBridgeInvoker
import app.logging.LogFormatter
import app.text.AppHelper
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

suspend inline fun <P, reified R> JsBridgeInvoker<P, R>.makeBridgeCall(params: Map<String, Any>): R? {
    val paramsCopy = params
    return withContext(Dispatchers.Main) {
        suspendCancellableCoroutine { cont ->
            val typeToken = object : TypeToken<R>() {}
            // When R is Nothing the call is answered with null right away
            val isTypeNothing = R::class.java == Nothing::class.java
            webView.callNative(bridgeName, paramsCopy) { response ->
                if (cont.isActive && !isTypeNothing) {
                    try {
                        val result = response?.let {
                            // Because R is reified, the TypeToken captures the real generic type,
                            // such as a List of some class.
                            JsonUtil.fromJsonType<R>(JsonUtil.toJson2(it), typeToken)
                        }
                        cont.resume(result)
                    } catch (e: Exception) {
                        LogFormatter.logError(
                            "Par(se )res*pon+se ,fai-led.: ",
                            StringBuilder(),
                            e,
                            Logger,
                            AppHelper.decode("JsB(rid)geN*ati+veC,all")
                        )
                        cont.resume(null)
                    }
                }
            }
            if (isTypeNothing) {
                cont.resume(null)
            }
        }
    }
}
