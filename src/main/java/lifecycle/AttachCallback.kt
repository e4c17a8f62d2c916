package lifecycle

import android.app.Activity

/**
 * Told when an activity attaches.
 */
interface AttachCallback {
    fun onAttach(activity: Activity)
}
