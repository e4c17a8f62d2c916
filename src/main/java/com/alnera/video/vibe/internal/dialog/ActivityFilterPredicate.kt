/*
 * Accepts an activity only when it is neither a LiveRoomActivity nor reported by PayLauncher as a
 * pay activity.
 */
package com.alnera.video.vibe.internal.dialog

import android.app.Activity
import app.coroutine2.PayLauncher
import ui.liveroom.LiveRoomActivity

object ActivityFilterPredicate : Function1<Activity, Boolean> {
    override fun invoke(it: Activity): Boolean = it !is LiveRoomActivity && !PayLauncher.isPayActivity(it)
}
