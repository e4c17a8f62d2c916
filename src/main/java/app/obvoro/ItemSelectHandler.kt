/*
 * Refetches the host's result on any selection; the chosen RoomDuration itself is not used.
 */
package app.obvoro

import app.live.model.RoomDuration

class ItemSelectHandler(private val host: LiveResultDialog) : (RoomDuration) -> Unit {
    override fun invoke(item: RoomDuration) {
        host.fetchResult()
    }
}
