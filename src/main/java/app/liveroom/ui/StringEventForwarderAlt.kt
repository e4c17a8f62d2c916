/*
 * Forwards a tip and enter-room info to the shared handleRoomGiftEvent handler for the given
 * owner.
 */
package app.liveroom.ui

import app.live.model.EnterRoomEventInfo

class StringEventForwarderAlt(val owner: FloatScreenController) : (String, EnterRoomEventInfo) -> Unit {
    override fun invoke(tip: String, info: EnterRoomEventInfo) {
        FloatScreenController.handleRoomGiftEvent(owner, tip, info)
    }
}
