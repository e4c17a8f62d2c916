/*
 * Reacts to chat room status changes. A change for GameLauncher.defaultPath goes only to
 * sessionState, and a change for ChatRoomManager2.roomId goes only to pendingRoom. Every other
 * change is logged together with whether enteredRooms holds the room. Depending on the status
 * code, it then updates roomEntered and login-status logging, and finally it is passed to
 * currentRoom.
 */
package app.chatroom2

import app.audio2.Logger
import app.game.GameLauncher
import app.live3.LiveRoomController
import app.locator.ResourceHelper
import app.text.AppHelper
import com.netease.nim.base.common.NimHelper
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData

internal object RoomStatusHandler : (ChatRoomStatusChangeData) -> Unit {
    override fun invoke(data: ChatRoomStatusChangeData) {
        if (data.roomId == GameLauncher.defaultPath) {
            val sessionState = ChatRoomManager.sessionState
            sessionState?.onStatusChanged(data)
            return
        }
        if (data.roomId == ChatRoomManager2.roomId) {
            val pendingRoom = ChatRoomManager.pendingRoom
            pendingRoom?.onStatusChanged(data)
            return
        }
        val status = data.status
        // The containsKey result is only logged. The status handling below runs whether or not
        // enteredRooms holds the room.
        val contains = ChatRoomManager.enteredRooms.containsKey(data.roomId)
        Logger.info(
            AppHelper.decode("xhs(-Ch)atR*oom+Man,age-r"),
            AppHelper.decode("con(tai)ns=") + contains + AppHelper.decode(",on(lin)eSt*atu+sOb,ser-ver. st/atu0s: ") + status
        )
        when (status) {
            StatusCode.LOGINED -> {
                ChatRoomManager.roomEntered = true
                Logger.info(AppHelper.decode("xhs(-Ch)atR*oom+Man,age-r"), AppHelper.decode("cha(t_r)oom*_lo+gin,_su-cce.ss"))
            }
            StatusCode.UNLOGIN -> {
                ChatRoomManager.roomEntered = false
                // The code stays -1 when no chat room service is available. Otherwise the
                // service's enter error code for this room is logged and passed to logLoginStatus;
                // for example, a missing service produces code=-1.
                var code = -1
                val service = NimHelper.chatRoomService()
                if (service != null) {
                    code = service.getEnterErrorCode(data.roomId)
                }
                Logger.error(AppHelper.decode("xhs(-Ch)atR*oom+Man,age-r"), AppHelper.decode("cha(t_r)oom*_un+_lo,gin-,co.de=") + code)
                ChatRoomManager.logLoginStatus(data, code)
            }
            StatusCode.NET_BROKEN -> {
                // Network loss, kick-out and kick by another client reach logLoginStatus with the
                // fixed codes -100, -101 and -102. Only the last two clear roomEntered.
                ChatRoomManager.logLoginStatus(data, -100)
            }
            StatusCode.KICKOUT -> {
                ChatRoomManager.roomEntered = false
                ChatRoomManager.logLoginStatus(data, -101)
                Logger.error(AppHelper.decode("xhs(-Ch)atR*oom+Man,age-r"), AppHelper.decode("cha(t_r)oom*_ki+ck_,out"))
            }
            StatusCode.KICK_BY_OTHER_CLIENT -> {
                ChatRoomManager.roomEntered = false
                ChatRoomManager.logLoginStatus(data, -102)
                Logger.error(AppHelper.decode("xhs(-Ch)atR*oom+Man,age-r"), AppHelper.decode("cha(t_r)oom*_ki+ck_,by_-oth.er_/cli0ent"))
                // Only this status also shows a message, through the LiveRoomController service
                // obtained from ResourceHelper.
                ResourceHelper.requireService(LiveRoomController::class.java)
                    .showMessage(AppHelper.decode("cha(t_r)oom*_ki+ck_,by_-oth.er_/cli0ent"))
            }
            StatusCode.NEED_RECONNECT -> {
                Logger.error(AppHelper.decode("xhs(-Ch)atR*oom+Man,age-r"), AppHelper.decode("cha(t_r)oom*_ne+ed_,rec-onn.ect"))
            }
            StatusCode.LOGOUT -> {
                ChatRoomManager.roomEntered = false
                Logger.error(AppHelper.decode("xhs(-Ch)atR*oom+Man,age-r"), AppHelper.decode("cha(t_r)oom*_lo+gou,t"))
            }
            else -> {}
        }
        // Statuses outside the listed codes make no changes, but each change for a room other than
        // the two special ids still reaches currentRoom.
        val currentRoom = ChatRoomManager.currentRoom
        currentRoom?.onStatusChanged(data)
    }
}
