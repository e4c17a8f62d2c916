package threadhook

import android.os.Handler
import android.os.Message
import android.util.Log

/**
 * Wraps the main thread's ActivityThread.mH callback so that exceptions thrown while it handles a
 * message whose exception class name is in [ignored] are swallowed instead of crashing the app.
 */
class HandlerHook(private val ignored: Array<String>) {

    /** Installs the callback; true when it is in place. */
    fun install(): Boolean {
        return try {
            val activityThreadClass = Class.forName("android.app.ActivityThread")
            val currentActivityThread = activityThreadClass.getDeclaredMethod("currentActivityThread")
            currentActivityThread.isAccessible = true
            val activityThread = currentActivityThread.invoke(null) ?: return false
            val mHField = activityThreadClass.getDeclaredField("mH")
            mHField.isAccessible = true
            val handler = mHField.get(activityThread) as Handler
            val callbackField = Handler::class.java.getDeclaredField("mCallback")
            callbackField.isAccessible = true
            val previous = callbackField.get(handler) as Handler.Callback?
            callbackField.set(handler, Callback(handler, previous, ignored.filter { it.isNotEmpty() }.toSet()))
            true
        } catch (e: Throwable) {
            Log.w("HandlerHook", e)
            false
        }
    }

    private class Callback(
        private val handler: Handler,
        private val previous: Handler.Callback?,
        private val ignored: Set<String>
    ) : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            try {
                if (previous?.handleMessage(msg) == true) {
                    return true
                }
                handler.handleMessage(msg)
            } catch (e: Throwable) {
                if (e.javaClass.name !in ignored) {
                    throw e
                }
                Log.w("HandlerHook", e)
            }
            return true
        }
    }
}
