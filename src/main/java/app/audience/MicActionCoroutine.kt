/*
 * Handles one mic-change message for a room. It builds a MicMessage from the room state's code,
 * logs and broadcasts its payload, then branches on the payload's change type. Some branches only
 * log. Others post numbered RoomEvents on the EventDispatcher, and several first check through
 * matchesName whether the change's uid belongs to the current user. A null room state ends the run
 * at once, and a null payload or change type skips the branching.
 */
package app.audience

import app.audio2.Logger
import app.chat.RoomState
import kotlinx.coroutines.yield as awaitTurn
import app.eventbus.EventBus as EventDispatcher
import app.model4.TaggedValueC as RoomEvent
import app.message.MicMessage
import app.live.model.LiveMicInfo
import app.shim.ServiceLoaderUtils
import app.text.AppHelper
import app.user.UserManager

class MicActionCoroutine(private val member: RoomState?, private val owner: ChatFragment) {
    suspend fun run() {
        // With no room state nothing is logged or posted, not even the 77835 event.
        val roomState = member ?: return
        val item = MicMessage(roomState.code)
        // yield suspends so other work on the dispatcher runs first, and it throws if the
        // launching scope was already cancelled, which stops the run here.
        awaitTurn()
        Logger.d(owner.TAG, AppHelper.removeMarkers("liv(eMi)cNi*mMs+g=") + item.payload)
        // The payload is posted under 77835 even when it is null, because the null check comes
        // after.
        EventDispatcher.post(RoomEvent(77835, item.payload))
        awaitTurn()
        val micInfo: LiveMicInfo? = item.payload
        val action: String? = micInfo?.changeEvent?.changeType
        // Both the payload and its change type must be present; otherwise no branch runs and the
        // coroutine ends quietly.
        if (micInfo != null && action != null) {
            when (action) {
                // This branch and the other log-only branches below change no state and post
                // nothing.
                AppHelper.removeMarkers("on"), AppHelper.removeMarkers("off") -> {
                    Logger.d(owner.TAG, AppHelper.removeMarkers("rec(eiv)e M*IC_+ACT,ION-_MI.C_O/N o0r M1IC_2ACT3ION4_MI5C_O6FF=") + micInfo)
                }
                AppHelper.removeMarkers("kic(k") -> {
                    Logger.d(owner.TAG, AppHelper.removeMarkers("rec(eiv)e M*IC_+ACT,ION-_KI.CK=") + micInfo)
                    // The 77830 event goes out for every such change, whoever the target uid is.
                    EventDispatcher.post(RoomEvent(77830, micInfo))
                }
                AppHelper.removeMarkers("loc(k"), AppHelper.removeMarkers("unl(ock") -> {
                    Logger.d(owner.TAG, AppHelper.removeMarkers("rec(eiv)e M*IC_+ACT,ION-_LO.CK /or 0MIC1_AC2TIO3N_U4N_L5OCK6=") + micInfo)
                }
                AppHelper.removeMarkers("ban") -> {
                    Logger.d(owner.TAG, AppHelper.removeMarkers("rec(eiv)e M*IC_+ACT,ION-_BA.N_M/IC=") + micInfo)
                    EventDispatcher.post(RoomEvent(77831, micInfo))
                    // The follow-up events are posted only when matchesName accepts the current
                    // UserManager instance against changeUid.
                    if (ServiceLoaderUtils.matchesName(UserManager.instance, micInfo.changeEvent?.changeUid)) {
                        // 77828 carries true here and is posted before 77833, which carries null.
                        EventDispatcher.post(RoomEvent(77828, true))
                        EventDispatcher.post(RoomEvent(77833, null))
                    }
                }
                AppHelper.removeMarkers("tak(e") -> {
                    Logger.d(owner.TAG, AppHelper.removeMarkers("rec(eiv)e M*IC_+ACT,ION-_TA.KE=") + micInfo)
                    // 77825 is posted only for a matching uid, but the micList scan below runs in
                    // every case.
                    if (ServiceLoaderUtils.matchesName(UserManager.instance, micInfo.changeEvent?.changeUid)) {
                        EventDispatcher.post(RoomEvent(77825, micInfo))
                    }
                    val list = micInfo.micList
                    if (list != null) {
                        for (m in list) {
                            // The scan stops at the first entry whose uid equals the current
                            // user's uid, so later duplicates are ignored. No match posts nothing.
                            if (UserManager.instance.getUid() == m.uid) {
                                // Any soundStatus other than "on", including null, sends true. For
                                // example, "off" gives true and "on" gives false.
                                EventDispatcher.post(RoomEvent(77828, m.soundStatus != "on"))
                                break
                            }
                        }
                    }
                }
                AppHelper.removeMarkers("lea(ve") -> {
                    Logger.d(owner.TAG, AppHelper.removeMarkers("rec(eiv)e M*IC_+ACT,ION-_LE.AVE/=") + micInfo)
                }
                AppHelper.removeMarkers("rec(ove)r") -> {
                    Logger.d(owner.TAG, AppHelper.removeMarkers("rec(eiv)e M*IC_+ACT,ION-_RE.COV/ER_0MIC1=") + micInfo)
                    EventDispatcher.post(RoomEvent(77831, micInfo))
                    if (ServiceLoaderUtils.matchesName(UserManager.instance, micInfo.changeEvent?.changeUid)) {
                        // Here 77828 carries false, the opposite of the value sent in the earlier
                        // 77831 branch.
                        EventDispatcher.post(RoomEvent(77828, false))
                    }
                }
            }
        }
    }
}
