package app.binding

import android.app.Activity
import android.view.View

/**
 * Lazy view lookups for activities: the view with the given id is found in the activity's content
 * on first read and kept from then on (ProfileEditActivity binds its buttons and labels this way).
 */
object ViewBinder {
    @JvmStatic
    fun <T : View> bind(activity: Activity, id: Int): Lazy<T?> =
        lazy(LazyThreadSafetyMode.NONE) { activity.findViewById<T>(id) }
}
