/*
 * Opens the RoomService found through RalraTia, but only while the fragment has an activity and
 * the lookup returns a service; otherwise it does nothing.
 */
package app.live.room2

import app.service.RoomService
import app.text.AppHelper
import com.alnera.lib.ralratia.RalraTia

class RoomServiceLauncher(
    private val receiver: LiveRoomFragment,
) : () -> Unit {
    override fun invoke() {
        if (receiver.activity != null) {
            val service = RalraTia.instance.service(RoomService::class.java)
            if (service != null) {
                AppHelper.removeMarkers("bef(ore)_li*ve")
                service.open()
            }
        }
    }
}
