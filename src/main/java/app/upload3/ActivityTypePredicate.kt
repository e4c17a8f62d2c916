/*
 * Tests whether an Activity is a LiveRoomActivity, callable as a function.
 */
package app.upload3

import android.app.Activity
import ui.liveroom.LiveRoomActivity

object ActivityTypePredicate : (Activity) -> Boolean {

    override operator fun invoke(activity: Activity) = activity is LiveRoomActivity
}
