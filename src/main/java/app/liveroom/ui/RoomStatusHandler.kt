/*
 * Observer for room state. It logs the live model of each non-null state and posts code 4111 with
 * no payload when the state is invalid; null states are ignored.
 */
package app.liveroom.ui

import logging.Logger
import app.event.LiveEventPoster as LoopCounter
import app.model3.LiveRoomState
import app.text.AppHelper

internal class RoomStatusHandler(
    private val owner: NetworkStatusHolder,
) : Function1<LiveRoomState?, Unit> {
    override fun invoke(p1: LiveRoomState?) {
        p1?.let {
            Logger.d(AppHelper.removeMarkers("Roo(mCh)eck*Sta+tus,Con-tro.lle/r"),
                AppHelper.removeMarkers("han(dle)Roo*mSt+atu,s=")+it.liveModel)
            if (it.isInvalid) {
                LoopCounter.post(4111, null)
            }
        }
    }
}
