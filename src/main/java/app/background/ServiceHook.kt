package app.background

import android.app.ActivityManager
import android.os.Handler
import android.os.Message
import android.util.ArrayMap
import app.lifecycle7.LifecycleObserver
import app.lifecycle7.LifecycleOwnerBase

/**
 * Watches the services ActivityThread runs in this process: active while it runs at least one.
 * The main handler's callback is wrapped so that each message is followed by a look at the
 * services map.
 */
object ServiceHook : LifecycleOwnerBase() {
    const val TAG = "GE#ServiceHook"

    var activityManager: ActivityManager? = null

    @Volatile
    var services: ArrayMap<*, *>? = null

    @Volatile
    var mainHandler: Handler? = null

    fun register(observer: LifecycleObserver) {
        addObserver(observer)
    }

    fun updateServices() {
        val running = services?.isEmpty() == false
        ActivityHook.switch(this, running)
        ActivityHook.observers.notifyChanged()
    }

    /** Hands each message to the callback it replaced, then checks the services once the message is handled. */
    class HandlerCallback(val origin: Handler.Callback?) : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            val handled = origin?.handleMessage(msg) ?: false
            mainHandler?.post { updateServices() }
            return handled
        }
    }
}
