package neterror

import android.util.Log

/**
 * Receives the business errors of network calls (code, reason, detail); the listener can be
 * replaced, and by default logs them.
 */
object NetErrorHandler {

    @JvmField
    var listener: (Long, String?, String?) -> Unit = { code, reason, detail ->
        Log.w("NetErrorHandler", "code=$code, reason=$reason, detail=$detail")
    }
}
