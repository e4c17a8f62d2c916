/*
 * Joins a chat room through ChatRoomManager and routes that room's incoming messages. enterRoom
 * records the requested id, builds the enter request from the current user's nick and avatar, and
 * installs a pending listener. On status reason 2 the listener stores the room info once the ids
 * match, and on reason 0 it hands the message to messageHandler. messageHandler skips any message
 * whose session id differs from the stored room info's id, so no messages are handled until the
 * enter callback has set currentRoomInfo.
 */
package app.chatroom2

import app.audio2.AppLogger
import app.chat.RoomState
import app.chatroom.RoomPayload
import app.coroutine.intrinsics.CommonUtils
import app.device5.JsonUtils
import app.eventbus.EventBus
import app.live.model.RankPopupConfig
import app.model3.TaggedValue
import app.net.result.ResultHolder
import app.storage.KvStore
import app.text.AppHelper
import app.user.UserManager
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import push.notify2.NotifyDispatcher

object ChatRoomManager2 {

    //当前聊天室id
    var roomId: String = AppHelper.removeMarkers("")

    //当前聊天室信息
    var currentRoomInfo: ChatRoomInfo? = null

    //定义一个变量，存储处理信息函数
    val messageHandler: (ChatRoomMessage) -> Unit = object : (ChatRoomMessage) -> Unit {
        override fun invoke(message: ChatRoomMessage) {

            val content = message.content

            AppLogger.ErrorLogger.debug(
                AppHelper.removeMarkers("Glo(bal)Cha*tRo+omM,ana-ger"),
                AppHelper.removeMarkers("obs(erv)eRe*cei+veM,ess-age. su/cce0ss 1:su2bty3pe=") + message.subtype + AppHelper.removeMarkers(
                    " " +
                            " s(ess)ion*Id="
                ) + message.sessionId + AppHelper.removeMarkers(",ro(omI)d=") + currentRoomInfo?.roomId +
                        " " + content
            )

            //仅处理与当前聊天室id相同的消息
            if (message.sessionId == currentRoomInfo?.roomId) {
                // The holder's code is fixed at 4, and type starts at 100 and becomes 39 or 10000
                // for the two handled subtypes before being wrapped in RoomState.
                var resultVo = ResultHolder<RoomState>()
                resultVo.code = 4

                var type = 100
                when (message.msgType) {
                    MsgTypeEnum.custom -> {
                        when (message.subtype) {
                            1016 -> {

                                // The popup is stored and posted only for interviewees or when
                                // repurchase is set, but type becomes 39 in every case.
                                if (CommonUtils.isInterviewee() || UserManager.repurchase) {
                                    val extensionMap = message.remoteExtension
                                    extensionMap?.let {
                                        // The cast requires the extension to be a HashMap; any
                                        // other map type makes it throw.
                                        val map = it as HashMap<String, Any>
                                        // The map is turned back into JSON so Gson can build a
                                        // typed RankPopupConfig from it.
                                        val json = JsonUtils.toJson(map)
                                        val data = JsonUtils.gson
                                            .fromJson<RankPopupConfig>(
                                                json,
                                                RankPopupConfig::class.java
                                            )

                                        // Both the flag and the re-serialized config are written
                                        // before the event is posted.
                                        KvStore.putValue(true,
                                            AppHelper.removeMarkers("nee(d_t)o_s*how+_ga,me_-svg.a"))
                                        KvStore.putValue(
                                            JsonUtils.toJson(data),
                                            AppHelper.removeMarkers("is_(con)tai*n_g+ame,_ra-nk_.uid")
                                        )

                                        //对所有监听者，发送一个事件
                                        EventBus.post(
                                            TaggedValue(
                                                4191,
                                                data
                                            )
                                        )
                                    }
                                }

                                type = 39
                            }

                            10000 -> {

                                AppLogger.ErrorLogger.debug(
                                    AppHelper.removeMarkers("Glo(bal)Cha*tRo+omM,ana-ger"),
                                    AppHelper.removeMarkers("TYP(E_C)OMM*ON_+PB:, ") + message.attachStr
                                )

                                // A null or blank attachment skips parsing, yet type is still set
                                // to 10000.
                                if (!message.attachStr.isNullOrBlank()) {
                                    // Malformed JSON makes Gson throw out of the handler; a
                                    // payload with null data reaches no dispatcher.
                                    val data = JsonUtils.gson
                                        .fromJson(message.attachStr, RoomPayload::class.java)
                                        .data
                                    //解析到具体类
                                    data?.let {
                                        NotifyDispatcher.registerListener(data)
                                    }
                                }

                                type = 10000
                            }
                        }
                    }
                    else -> {}
                }

                resultVo.value = RoomState(type)

            } else {
                // A message for another session is only logged at error level.
                AppLogger.ErrorLogger.error(
                    AppHelper.removeMarkers("Glo(bal)Cha*tRo+omM,ana-ger"),
                    AppHelper.removeMarkers("cha(t_r)oom*_id+ er,ror-:ca.llb/ack0Dat1a.s2ess3ion4Id=") + message.sessionId +
                            AppHelper.removeMarkers(",ro(omI)nfo*.ro+omI,d=") + currentRoomInfo?.roomId

                )
            }

        }

    }

    /**
     * Updates roomId first so that callbacks for an earlier request fail the id check below.
     */
    fun enterRoom(roomId: String) {
        this.roomId = roomId
        val data = EnterChatRoomData(roomId)
        data.nick = UserManager.currentUserInfo()?.nickName
        data.avatar = UserManager.currentUserInfo()?.avatarUrl

        data.extension = null
        ChatRoomManager.enterRoom(data, 2)
        // The listener is assigned after the enter request has been issued.
        ChatRoomManager.pendingRoom = object : RoomEventListener {
            override fun onRoomEvent(
                event: Int,
                exception: Throwable?,
                message: ChatRoomMessage?,
                statusReason: Int,
                kickOutEvent: ChatRoomKickOutEvent?,
                data: EnterChatRoomResultData?
            ) {
                when (statusReason) {

                    2 -> {//进入聊天室回调

                        // For example, after enterRoom("A") then enterRoom("B"), a late result for
                        // A fails this check and leaves currentRoomInfo unchanged.
                        if (ChatRoomManager2.roomId != data?.roomId) {
                            return
                        }

                        AppLogger.ErrorLogger.debug(
                            AppHelper.removeMarkers("Glo(bal)Cha*tRo+omM,ana-ger"),
                            AppHelper.removeMarkers("glo(bal) en*ter+ ro,om:- ") + data
                        )
                        //找到当前房间
                        currentRoomInfo = data?.roomInfo

                    }
                    // Messages go to messageHandler, which applies its own session id filter
                    // against currentRoomInfo.
                    0 -> {
                        //接收到消息的回调
                        message?.let {

                            messageHandler.invoke(it)

                        }


                    }
                }

            }

            // Connection status changes are received but not acted on.
            override fun onStatusChanged(data: ChatRoomStatusChangeData?) {
                //网络连接 状态变化
            }
        }
    }

}
