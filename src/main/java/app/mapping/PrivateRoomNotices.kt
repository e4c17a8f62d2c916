package app.mapping

import app.flow.FlowBridge
import app.privateroom3.PrivateRoomChargingReminder
import app.privateroom3.PrivateRoomPermissionUpdate
import app.privateroom3.RoomCallMinuteShortage

/**
 * The private-room notify mappings, each taken out of the api notify envelope unchanged (mapWrap is
 * identity, as in the other app.mapping objects). Worked out from their callers: CallRingFragment
 * subscribes to [notifyBus] (the charging reminder of a running call, matched by roomCallId, which
 * starts its countdown tip) and to [inputMapper] (the call's minute shortage, matched by
 * room_call_id, which plays the not-enough effect and releases the ring view); LiveTabsFragment
 * subscribes to [liveData] (the user's private-room permission update, which adds the private-room
 * tab once the permission is normal).
 */
object PrivateRoomNotices {
    val notifyBus = FlowBridge<PrivateRoomChargingReminder, PrivateRoomChargingReminder>(
        { it.privateRoomChargingReminder },
        { it }
    )

    val inputMapper = FlowBridge<RoomCallMinuteShortage, RoomCallMinuteShortage>(
        { it.roomCallMinuteShortage },
        { it }
    )

    val liveData = FlowBridge<PrivateRoomPermissionUpdate, PrivateRoomPermissionUpdate>(
        { it.privateRoomPermissionUpdate },
        { it }
    )
}
