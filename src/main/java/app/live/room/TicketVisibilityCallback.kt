/*
 * Reapplies the live room's orientation, treating a gone task layout as a double room; does
 * nothing outside LiveRoomActivity.
 */
package app.live.room

import android.view.View
import app.device2.RoomActivity
import ui.liveroom.LiveRoomActivity

class TicketVisibilityCallback(
    private val host: AnchorCard
) : (View) -> Unit {
    override fun invoke(view: View) {
        val liveRoom = host.activity as? LiveRoomActivity ?: return
        // A null taskLayout makes this false.
        val isDoubleRoom = host.taskLayout?.visibility == View.GONE
        liveRoom.applyOrientation(isDoubleRoom)
    }
}
