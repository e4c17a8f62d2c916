/*
 * Predicate that is true only for a RoomActivity instance.
 */
package app.live.audit

import android.app.Activity
import app.device2.RoomActivity

object RoomActivityFilter : (Activity) -> Boolean {
    override fun invoke(activity: Activity): Boolean {
        return activity is RoomActivity
    }
}
