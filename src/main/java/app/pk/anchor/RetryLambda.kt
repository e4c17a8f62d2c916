/*
 * Runs on a successful connect result. It ignores the Unit value and records a status entry in
 * RoomLog for the owner's room id.
 */
package app.pk.anchor

import app.text.AppHelper
import app.chatroom3.RoomLog
import kotlin.jvm.internal.Lambda

class RetryLambda(private val owner: PkRoomPanel) : Lambda<Unit>(1), Function1<Unit, Unit> {
    override fun invoke(unit: Unit) {
        RoomLog.logStatus(
            AppHelper.removeMarkers("aga(in"),
            0,
            owner.roomViewModel.roomId
        )
    }
}
