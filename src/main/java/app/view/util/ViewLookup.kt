/*
 * Binds an Activity view lazily, looked up by id on first read, without synchronization.
 */
package app.view.util

import android.app.Activity
import android.view.View

object ViewLookup {
    @JvmStatic
    fun <T : View> Activity.findView(id: Int): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) {
        findViewById<T>(id)
    }
}
