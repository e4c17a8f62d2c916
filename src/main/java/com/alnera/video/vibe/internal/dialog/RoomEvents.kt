package com.alnera.video.vibe.internal.dialog

import app.livedata.ObservableLiveData

/**
 * Live room events shared across screens. [refreshEvent] is posted by the app's LiveRoomController
 * (NavigationBridge.refreshRoom) each time an activity resumes (ActivityLifecycleTracker), so room
 * screens that observe it refresh their state.
 */
object RoomEvents {
    @JvmField
    val refreshEvent = ObservableLiveData<Unit>(null)
}
