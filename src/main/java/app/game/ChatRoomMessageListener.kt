/*
 * Bridges chat room SDK callbacks to the game controller. A status-0 entry whose message belongs
 * to the session GameLauncher.defaultPath is split by type. Custom subtype-10000 messages have
 * their JSON attachment read as a RoomPayload, and its data registers a NotifyDispatcher listener.
 * Any other message is passed to controller.callNative instead. Status 2 forwards the entry result
 * for the matching room, and status changes are forwarded with no room check.
 */
package app.game

import android.text.TextUtils
import app.audio2.Logger
import app.chatroom.RoomPayload
import app.device5.JsonUtils
import push.notify2.NotifyDispatcher
import app.text.AppHelper
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum

class ChatRoomMessageListener(val controller: SocialGameController2) : ChatRoomListener {
    override fun onEntered(
        msg: ChatRoomMessage?,
        statusCode: Int,
        data: EnterChatRoomResultData?
    ) {
        if (statusCode == 0 && msg != null) {
            // Messages from any other session are dropped before any parsing, logging or
            // forwarding.
            if (GameLauncher.defaultPath != msg.sessionId) {
                return
            }
            val params = HashMap<String, Any?>()
            // Only custom messages with subtype 10000 take the payload path; every other message,
            // including custom ones with a different subtype, is forwarded below.
            val isGameMsg = msg.msgType == MsgTypeEnum.custom && msg.subtype == 10000
            if (isGameMsg) {
                val attachStr = msg.attachStr
                // Null or empty attachments are skipped without a log. Malformed JSON makes gson
                // throw, which is caught and logged, so no listener is registered for it.
                if (!TextUtils.isEmpty(attachStr)) {
                    try {
                        val pbData = JsonUtils.gson
                            .fromJson(attachStr, RoomPayload::class.java)
                            .data
                        // A null data field falls back to a fixed decoded key, so registration
                        // still happens rather than being skipped.
                        val key = pbData ?: AppHelper.decode("")
                        NotifyDispatcher.registerListener(key)
                    } catch (e: Exception) {
                        Logger.e(
                            AppHelper.decode("par(se )pb"),
                            AppHelper.decode("Dec(ode) me*ssa+ge ,err-or:. ") + e.message
                        )
                    }
                }
            }
            // The two branches exclude each other, so a game message is never also forwarded to
            // native.
            if (!isGameMsg) {
                Logger.d(
                    AppHelper.decode("Soc(ial)Gam*eBu+ssM,ana-ger"),
                    AppHelper.decode("gam(e c)hat*roo+m m,sg:- ") + msg
                )
                params[AppHelper.decode("msg")] = msg
                controller.callNative(AppHelper.decode("not(ify)Rec*eiv+edO,the-rs"), params)
            }
        } else if (statusCode == 2) {
            // Status 2 checks the result's roomId rather than the message session. A null data
            // makes this comparison fail unless defaultPath is also null.
            if (GameLauncher.defaultPath != data?.roomId) {
                return
            }
            Logger.d(AppHelper.decode("Soc(ial)Gam*eBu+ssM,ana-ger"), AppHelper.decode("gam(e e)nte*r r+oom,: ") + data)
            val params = HashMap<String, Any?>()
            params[AppHelper.decode("ent(er_)roo*m")] = data
            controller.callNative(AppHelper.decode("not(ify)Ent*erR+oom"), params)
            Logger.d(
                AppHelper.decode("Soc(ial)Gam*eBu+ssM,ana-ger"),
                AppHelper.decode("ent(erR)oom*Dat+a=") + data
            )
        }
    }

    /**
     * Every status change is forwarded, with no room filter and a fresh map for each call.
     */
    override fun onStatusChanged(data: ChatRoomStatusChangeData) {
        val params = HashMap<String, Any?>()
        params[AppHelper.decode("nim(_on)lin*e_s+tat,us")] = data
        controller.callNative(AppHelper.decode("onl(ine)Sta*tus+Cha,nge-d"), params)
    }
}
