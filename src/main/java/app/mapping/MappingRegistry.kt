package app.mapping

import app.di.service.toCallInfo
import app.flow.FlowBridge
import app.model.RoomCall
import app.privateroom3.PrivateRoomEndEvent
import kotlinx.coroutines.CoroutineScope

/**
 * 映射：私房通话结束通知 -> RoomCall (the ended call as the app keeps it, with the notify's time).
 * Worked out from its callers: PrivateCallController subscribes CallStatusHandler to notifyBus
 * (a RoomCall whose callInfo carries the end reason in statusIno), and IncomingCallPresenter
 * observes the same bus to close a pending private invite when a call ends.
 */
object MappingRegistry {
    val notifyBus = FlowBridge<PrivateRoomEndEvent, RoomCall>(
        { it.privateRoomEnd },
        { RoomCall(it.call_info?.toCallInfo(), it.ts_ms) }
    )

    /** Subscribes [listener] to [notifyBus] for as long as [scope] lives. */
    fun observe(scope: CoroutineScope, listener: (RoomCall, Boolean) -> Unit) {
        notifyBus.subscribe(scope, listener)
    }
}
