/*
 * Handles batches of incoming IM messages in three passes. Call messages for the same channel
 * whose actions differ are first taken out of the batch, and each one gets an analytics event. The
 * remaining messages are then handled one by one. A message whose push payload holds a specific
 * key gets a push event. Custom messages go to CallMessageDispatcher. Avchat messages are marked
 * and timestamped, and they alert the dispatcher's observers only when they are newer than the
 * stored latest call time.
 */
package app.session2

import app.analytics2.EventRecord
import app.audio2.ActivityTracker
import app.audio2.Logger
import app.call4.CallTextHelper
import app.call6.MessageUtils
import app.chat.tab.CallReporter
import app.device2.RoomStateUtil
import app.game.ui.GameActivity
import app.live3.LiveSession
import app.locator.ResourceHelper
import app.log3.FlagDefaults
import app.message2.CallMessage
import app.settings.store.AppSettings
import app.text.AppHelper
import com.alnera.video.vibe.lib_commons.model.RoomInfo
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import java.io.Serializable

class ChatMessageObserver : Observer<Any>, Serializable {
    override fun onEvent(message: Any) {
        // The event must be a list of IMMessage, and its elements may be null. Any other type
        // makes this unchecked cast throw.
        val msgList = message as List<IMMessage?>
        if (msgList.isEmpty()) {
            return
        }

        Logger.info(
            AppHelper.decode("cal(lMs)gOb*ser+ve"),
            AppHelper.decode("rec(eiv)e ") + msgList.size + AppHelper.decode(" ms(g.")
        )

        // The working copy takes the removals, so msgList keeps its indices stable for the pair
        // scan.
        val localList: MutableList<IMMessage?> = ArrayList()
        localList.addAll(msgList)
        // Call messages of the same channel with differing actions are dropped together
        val delMessage = HashSet<IMMessage?>()
        for (i in msgList.indices) {
            val im = msgList[i]
            if (im == null || im.attachment !is CallMessage) {
                continue
            }
            // localList still has the same size as msgList here, so this checks each pair i<j
            // once. Take A(channel c, action x), B(c, y) and C(c, x): A–B and B–C differ, so all
            // three are dropped, although A–C alone would not be.
            for (j in i + 1..<localList.size) {
                val im2 = msgList[j]
                if (im2 == null || im2.attachment !is CallMessage) {
                    continue
                }
                val roomInfo1: RoomInfo? = (im.attachment as CallMessage).toRoomInfo()
                val roomInfo2: RoomInfo? = (im2.attachment as CallMessage).toRoomInfo()
                // Safe calls make two missing RoomInfo values compare equal, so call messages
                // without room info but with differing actions are dropped too.
                if (roomInfo1?.channelId == roomInfo2?.channelId && (im.attachment as CallMessage?)!!.getAction() != (im2.attachment as CallMessage?)!!.getAction()) {
                    delMessage.add(im)
                    delMessage.add(im2)
                    Logger.info(
                        AppHelper.decode("cal(lMs)gOb*ser+ve"),
                        AppHelper.decode("del(ete) [") + im + AppHelper.decode(", ") + im2 + "]"
                    )
                }
            }
        }
        // A message matched in several pairs sits in the set only once, so it is removed and
        // reported a single time.
        for (delIm in delMessage) {
            localList.remove(delIm)
            val callMessage = delIm?.attachment as CallMessage?
            callMessage?.let {
                // The event carries the message identifiers, the call's channel, action, extra
                // info and price, and the current room, live and foreground-game state.
                EventRecord(AppHelper.decode("ago(ra_)rec*eiv+e_e,ven-t")).apply {
                    putParam(AppHelper.decode("msg(Uui)d"), delIm?.uuid)
                    putParam(AppHelper.decode("msg(Ses)sio*nId"), delIm?.sessionId)
                    putParam(AppHelper.decode("cha(nne)lId"), it.toRoomInfo()?.channelId)
                    putParam(AppHelper.decode("msg(Act)ion"), it.getAction().toString())
                    putParam(
                        CallTextHelper.storeAndReturn("tru(e", this, AppHelper.decode("fil(ter"), "cal(l_t)ag_*id"),
                        it.toCallExtraInfo().callTagId ?: AppHelper.decode("")
                    )
                    putParam(
                        CallTextHelper.storeAndReturn(
                            "cal(l_a)nd_*can+cel",
                            this,
                            AppHelper.decode("fil(ter)_ev*ent+_ty,pe"),
                            "cal(l_s)ub_*typ+e"
                        ),
                        CallReporter.callSubType(
                            it.toCallExtraInfo()
                        )
                    )
                    putParam(
                        AppHelper.decode("cal(l_m)in_*pri+ce"),
                        it.toCallExtraInfo().speciePerMin?.toString()
                    )
                    putParam(
                        AppHelper.decode("cal(l_i)s_i*n_p+ush,_ro-om"),
                        RoomStateUtil.isVideoRoom().toString()
                    )
                    putParam(
                        AppHelper.decode("roo(m_t)ype"),
                        CallMessageDispatcher.roomTypeText()
                    )
                    putParam(
                        AppHelper.decode("liv(e_i)d"),
                        ResourceHelper.requireService(LiveSession::class.java).getStatParams().liveId
                    )
                    putParam(
                        AppHelper.decode("mod(e_t)ype"),
                        CallMessageDispatcher.modeTypeText()
                    )
                    putParam(
                        AppHelper.decode("is_(ful)lsc*ree+n_g,ame"),
                        (ActivityTracker.foregroundActivity is GameActivity).toString()
                    )
                }.let { record -> FlagDefaults.dispatchWithDefaults(record, false, 3) }
            }
        }
        // Only messages that survived the pair filter reach this pass, and null entries are
        // skipped.
        for (im in localList) {
            im ?: continue
            im.pushPayload?.let {
                // Only payloads holding this key produce a push event. A call attachment also adds
                // its callTagId, or an empty value when that is missing.
                if (it.containsKey(AppHelper.decode("act(ion"))) {
                    EventRecord(AppHelper.decode("pus(h_r)ece*ive")).apply {
                        putParam(AppHelper.decode("msg(Uui)d"), im.uuid)
                        putParam(AppHelper.decode("msg(Ses)sio*nId"), im.sessionId)
                        putParam(AppHelper.decode("pay(loa)d"), im.pushPayload.toString())
                        if (im.attachment is CallMessage) {
                            val callMessage = im.attachment as CallMessage?
                            putParam(
                                AppHelper.decode("cal(l_t)ag_*id"),
                                callMessage?.toCallExtraInfo()?.callTagId
                                    ?: AppHelper.decode("")
                            )
                        }
                    }.let { record -> FlagDefaults.dispatchWithDefaults(record, false, 3) }
                }
            }
            // Custom messages are forwarded to the dispatcher. All other non-avchat types are
            // ignored.
            if (im.msgType != MsgTypeEnum.avchat) {
                if (im.msgType == MsgTypeEnum.custom) {
                    CallMessageDispatcher.dispatchMessage(im)
                }
                continue
            }
            Logger.info(
                AppHelper.decode("cal(lMs)gOb*ser+ve"),
                AppHelper.decode("avc(hat) ms*g ") + im.uuid
            )
            // Both calls are keyed by the message uuid. They run for every avchat message, whether
            // or not observers are notified.
            MessageUtils.markShowWait(im.uuid, im)
            MessageUtils.recordTimestamp(im.uuid)
            // Observers receive 1 only when the message time is strictly later than the stored
            // latest call time. An avchat message with time 1000 and a stored value of 1000 is
            // marked but not announced.
            if (AppSettings.getLatestCallMs() < im.time) {
                for (observer in CallMessageDispatcher.observers) {
                    observer.onEvent(1)
                }
            }
        }
    }
}
