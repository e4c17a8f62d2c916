/*
 * Handles the outcome of an enter-chat-room request. On an exception or failure, it notifies
 * currentRoom with event type 4 or 3. It then dispatches an EventRecord holding the error,
 * LiveRoomReporter's roomId, liveId and modeType, and the current activity's short class name. On
 * success, it routes by room id to the pending room, the session state, or, for any other room,
 * records the room in enteredRooms before notifying currentRoom with type 2.
 */
package app.chatroom2

import app.analytics2.EventRecord
import app.audio2.ActivityTracker
import app.audio2.Logger
import app.chatroom3.LiveRoomReporter
import app.game.GameLauncher
import app.live.ui3.BottomInsetListener
import app.log3.FlagDefaults
import app.call4.CallTextHelper.storeAndReturn
import app.text.AppHelper
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData

class EnterRoomCallback : RequestCallback<EnterChatRoomResultData> {
    override fun onException(e: Throwable?) {
        val currentRoom = ChatRoomManager.currentRoom
        currentRoom?.onRoomEvent(0, e, null, 4, null, null)
        val record = EventRecord(AppHelper.decode("nim(_ch)at_*roo+m"))
        // The key for e.toString() comes from storeAndReturn, which also receives the record, so
        // the exception text is stored under whatever key that call returns.
        record.putParam(storeAndReturn("on_(exc)ept*ion", record, AppHelper.decode("typ(e"), "exc(ept)ion"), e.toString())
        val roomIdKey = AppHelper.decode("roo(m_i)d")
        record.putParam(roomIdKey, LiveRoomReporter.roomId.toString())
        record.putParam(AppHelper.decode("liv(e_i)d"), LiveRoomReporter.liveId.toString())
        val modeTypeKey = AppHelper.decode("mod(e_t)ype")
        // putStringAndDecode receives modeType and the record and returns the key for the activity
        // name. If there is no activity or component, the stored value is the text "null", because
        // toString is applied to a nullable value.
        val pageKey = BottomInsetListener.putStringAndDecode(LiveRoomReporter.modeType, record, modeTypeKey, "pag(e")
        val currentActivity = ActivityTracker.currentActivity
        record.putParam(pageKey, currentActivity?.componentName?.shortClassName.toString())
        FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(record, false, 3)
    }

    /**
     * Logs the numeric code and passes it to currentRoom with event type 3. It then reports the
     * same fields as onException, with the code taking the place of the exception text.
     */
    override fun onFailed(code: Int) {
        Logger.error(AppHelper.decode("xhs(-Ch)atR*oom+Man,age-r"), AppHelper.decode("err(or )cod*e:") + code)
        val currentRoom = ChatRoomManager.currentRoom
        currentRoom?.onRoomEvent(code, null, null, 3, null, null)
        val record = EventRecord(AppHelper.decode("nim(_ch)at_*roo+m"))
        val roomIdKey = BottomInsetListener.putStringAndDecode(
            code,
            record,
            storeAndReturn("on_(fai)led", record, AppHelper.decode("typ(e"), "cod(e"),
            "roo(m_i)d"
        )
        record.putParam(roomIdKey, LiveRoomReporter.roomId.toString())
        record.putParam(AppHelper.decode("liv(e_i)d"), LiveRoomReporter.liveId.toString())
        val modeTypeKey = AppHelper.decode("mod(e_t)ype")
        val pageKey = BottomInsetListener.putStringAndDecode(LiveRoomReporter.modeType, record, modeTypeKey, "pag(e")
        val currentActivity = ActivityTracker.currentActivity
        record.putParam(pageKey, currentActivity?.componentName?.shortClassName.toString())
        FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(record, false, 3)
    }

    /**
     * A null result is ignored. The first two branches leave enteredRooms and roomEntered
     * unchanged.
     */
    override fun onSuccess(data: EnterChatRoomResultData?) {
        data?.let {
            if (it.roomId == ChatRoomManager2.roomId) {
                Logger.info(AppHelper.decode("xhs(-Ch)atR*oom+Man,age-r"), AppHelper.decode("ent(er )glo*bal+-ch,at--roo.m s/ucc0ess"))
                val pendingRoom = ChatRoomManager.pendingRoom
                pendingRoom?.onRoomEvent(0, null, null, 2, null, it)
            } else if (it.roomId == GameLauncher.defaultPath) {
                Logger.info(AppHelper.decode("xhs(-Ch)atR*oom+Man,age-r"), AppHelper.decode("ent(er )gam*e-c+hat,-ro-om .suc/ces0s"))
                val sessionState = ChatRoomManager.sessionState
                sessionState?.onEntered(null, 2, it)
            } else {
                val enteredRooms = ChatRoomManager.enteredRooms
                // When another room is already recorded, exitOtherRooms is called with the new
                // room id before the new entry is stored.
                if (enteredRooms.size > 0) {
                    ChatRoomManager.roomEntered
                    ChatRoomManager.exitOtherRooms(it.roomId)
                    Logger.info(AppHelper.decode("xhs(-Ch)atR*oom+Man,age-r"), AppHelper.decode("cou(nt )err*or +cle,ar"))
                }
                // enteredRooms is keyed by room id, so entering the same room again replaces its
                // earlier result data.
                enteredRooms.put(it.roomId, it)
                Logger.info(
                    AppHelper.decode("xhs(-Ch)atR*oom+Man,age-r"),
                    AppHelper.decode("ent(er )cha*t r+oom,=") + it.roomId + AppHelper.decode(" su(cce)ss")
                )
                val currentRoom = ChatRoomManager.currentRoom
                currentRoom?.onRoomEvent(0, null, null, 2, null, it)
                ChatRoomManager.roomEntered = true
            }
        }
    }
}
