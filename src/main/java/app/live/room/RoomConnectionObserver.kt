/*
 * Whenever a LiveMicInfo update arrives while the app is not in the foreground, calls
 * leaveMicAndAdjust on the owner.
 */
package app.live.room

import app.call3.AppState
import app.live.model.LiveMicInfo
import kotlin.jvm.internal.Lambda

class RoomConnectionObserver(private val owner: LiveRoomController2) : Lambda<Unit>(1), Function1<LiveMicInfo?, Unit> {
    override fun invoke(liveMicInfo: LiveMicInfo?) {
        if (!AppState.isForeground()) {
            owner.leaveMicAndAdjust()
        }
    }
}
