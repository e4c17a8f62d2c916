/*
 * Routes each incoming IMMessage by the type of its attachment, and the first matching type wins.
 * Bill messages, and ended calls that qualify, notify observers, but only when the message is
 * newer than AppSettings.getLatestCallMs(). Call messages are logged as an analytics event,
 * screened for repeats through channelCache, and passed to CallListenerRegistry listeners; an
 * extension update is then launched. Chat, gift, custom and deeplink attachments are wrapped and
 * posted on the app event bus. observers and channelCache are shared state that persists across
 * calls.
 */
package app.session2

import app.analytics2.EventRecord as NIMLogEvent
import kotlinx.coroutines.CoroutineScope
import app.audio2.ActivityTracker
import app.audio2.AppLogger
import app.audio2.Logs
import app.call3.AppState
import app.call4.CallTextHelper
import app.call5.CallListenerRegistry
import app.chat.events.SystemMsgEvent as AnchorChangeAvatarNotifyType
import app.chat.events.ChatMsgEvent as MessageAttachmentEvent
import app.chat.tab.CallReporter
import app.chat.holder.CustomViewHolderFactory as HollowActivity
import app.collections.ListJoiner
import app.coroutine.intrinsics.CommonUtils
import app.device2.RoomStateUtil
import app.eventbus.EventBus as AppEventBus
import app.game.ui.GameActivity
import app.live3.LiveSession
import app.locator.Services as ServiceLocator
import app.offline.resource.ListFormatter.LogUtil
import app.message2.CallBillAttachment
import app.message2.CallMessage
import app.message2.ChatMessage
import app.message2.CustomAttachment
import app.message2.DeeplinkAttachment
import app.message2.GiftMsgAttachment
import app.message3.MessageHolder
import app.message3.SequenceHolder
import app.log3.FlagDefaults
import app.settings.store.AppSettings
import app.socket.MessageLogFilter as StringBuilderUtils
import app.text.AppHelper
import app.upload3.TimeSync
import Slx.UserConfigFileTask
import androidx.appcompat.app.EW
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.model.IMMessage
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.lang.ref.SoftReference
import java.util.HashMap
import app.debug.DebugLog as LogBuilders

/**
 * Singleton whose state lives for the whole process. dispatchMessage is its entry point.
 */
object CallMessageDispatcher {

    /**
     * Each observer receives onEvent(1) when a bill message, or a qualifying ended call, is newer
     * than AppSettings.getLatestCallMs().
     */
    @JvmField
    val observers = ArrayList<Observer<Any>>()

    /**
     * Maps a channel id to a soft reference holding the last action seen for it. Only key presence
     * is checked. Entries build up across channels until a message with action 3 clears the map.
     */
    @JvmField
    val channelCache = HashMap<String?, SoftReference<Int>>()

    @JvmStatic
    fun roomTypeText(): String {
        // Both this and modeTypeText read the current LiveSession's statParams from the service
        // locator. They are stringified so they can be attached to the analytics event.
        return ServiceLocator.requireService(LiveSession::class.java).statParams.roomType.toString()
    }

    @JvmStatic
    fun modeTypeText(): String {
        return ServiceLocator.requireService(LiveSession::class.java).statParams.modeType.toString()
    }

    @JvmField
    val sharedHelper = ChatMessageObserver()

    /**
     * A message whose attachment is null, or of a type not listed here, matches no branch and is
     * ignored.
     */
    @JvmStatic
    fun dispatchMessage(message: IMMessage) {
        if (message.attachment is CallBillAttachment) {
            AppLogger.info(AppHelper.removeMarkers("cal(lMs)gOb*ser+ve"), AppHelper.removeMarkers("cus(tom) se*rve+r c,all- ms.g ") + message.uuid)
            // Observers get 1 only when the bill is newer than the stored latest call time, for
            // example a stored time of 1000 and a message time of 1500. The bill is logged either
            // way.
            if (AppSettings.getLatestCallMs() < message.time) {
                for (observer in observers) {
                    observer.onEvent(1)
                }
            }
        } else if (message.attachment is CallMessage) {
            val attachment = message.attachment as CallMessage?
            if (attachment != null) {
                AppLogger.info(AppHelper.removeMarkers("cal(lMs)gOb*ser+ve"), AppHelper.removeMarkers("log(ic )use*r c+all, ms-g ") + message.uuid + AppHelper.removeMarkers(",ch(ann)el_*id=") + attachment.toRoomInfo()?.channelId)
                val action = attachment.action
                // Action 1 is the value that later leads to onCallStarted, and action 3 leads to
                // onCallEnded.
                if (1 == action) {
                    val roomInfo = attachment.toRoomInfo()
                    // A repeated incoming call for an already seen channel is only reported, not dispatched again.
                    if (channelCache.containsKey(roomInfo?.channelId)) {
                        val agoraEvent = NIMLogEvent(AppHelper.removeMarkers("ago(ra_)rec*eiv+e_e,ven-t"))
                        agoraEvent.putParam(AppHelper.removeMarkers("msg(Uui)d"), message.uuid)
                        agoraEvent.putParam(AppHelper.removeMarkers("msg(Ses)sio*nId"), message.sessionId)
                        agoraEvent.putParam(AppHelper.removeMarkers("cha(nne)lId"), attachment.toRoomInfo()?.channelId)
                        agoraEvent.putParam(AppHelper.removeMarkers("msg(Act)ion"), attachment.action.toString())
                        agoraEvent.putParam(CallTextHelper.storeAndReturn("tru(e", agoraEvent, AppHelper.removeMarkers("fil(ter"), "cal(l_t)ag_*id"), attachment.toCallExtraInfo().callTagId ?: AppHelper.removeMarkers(""))
                        agoraEvent.putParam(CallTextHelper.storeAndReturn("dup(lic)ate*_ev+ent", agoraEvent, AppHelper.removeMarkers("fil(ter)_ev*ent+_ty,pe"), "cal(l_s)ub_*typ+e"), CallReporter.callSubType(attachment.toCallExtraInfo()))
                        agoraEvent.putParam(AppHelper.removeMarkers("cal(l_m)in_*pri+ce"), attachment.toCallExtraInfo().speciePerMin?.toString())
                        agoraEvent.putParam(AppHelper.removeMarkers("cal(l_i)s_i*n_p+ush,_ro-om"), RoomStateUtil.isVideoRoom().toString())
                        agoraEvent.putParam(AppHelper.removeMarkers("roo(m_t)ype"), roomTypeText())
                        agoraEvent.putParam(AppHelper.removeMarkers("liv(e_i)d"), ServiceLocator.requireService(LiveSession::class.java).statParams.liveId)
                        agoraEvent.putParam(AppHelper.removeMarkers("mod(e_t)ype"), modeTypeText())
                        agoraEvent.putParam(AppHelper.removeMarkers("is_(ful)lsc*ree+n_g,ame"), (ActivityTracker.currentActivity is GameActivity).toString())
                        // Returning here skips the cache update, the listener fan-out, the
                        // extension update and the observer notification.
                        FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(agoraEvent, false, 3)
                        return
                    }
                } else if ((3 == attachment.action) && channelCache.size > 0) {
                    // Clearing the cache means that afterwards only this message's own channel is
                    // cached again (just below), with action 3. So a later action-1 message on
                    // that same channel is still counted as repeated, while action-1 messages on
                    // other channels pass through.
                    channelCache.clear()
                }
                // A null channel id is never stored, so an action-1 message without a channel id
                // is never treated as a repeat.
                if (attachment.toRoomInfo()?.channelId != null) {
                    channelCache.put(attachment.toRoomInfo()?.channelId, SoftReference(attachment.action))
                }
                val eventInfo = attachment.toCallExtraInfo()
                // This event uses the same name and most of the same parameters as the repeat
                // branch, but passes a different first marked string to storeAndReturn and adds
                // the timing fields below.
                val agoraEvent = NIMLogEvent(AppHelper.removeMarkers("ago(ra_)rec*eiv+e_e,ven-t"))
                agoraEvent.putParam(AppHelper.removeMarkers("msg(Uui)d"), message.uuid)
                agoraEvent.putParam(AppHelper.removeMarkers("msg(Ses)sio*nId"), message.sessionId)
                agoraEvent.putParam(AppHelper.removeMarkers("cha(nne)lId"), attachment.toRoomInfo()?.channelId)
                agoraEvent.putParam(AppHelper.removeMarkers("msg(Act)ion"), attachment.action.toString())
                agoraEvent.putParam(AppHelper.removeMarkers("cal(l_t)ag_*id"), eventInfo.callTagId ?: AppHelper.removeMarkers(""))
                agoraEvent.putParam(CallTextHelper.storeAndReturn("fal(se", agoraEvent, AppHelper.removeMarkers("fil(ter"), "cal(l_s)ub_*typ+e"), CallReporter.callSubType(eventInfo))
                agoraEvent.putParam(AppHelper.removeMarkers("cal(l_m)in_*pri+ce"), eventInfo.speciePerMin?.toString())
                agoraEvent.putParam(AppHelper.removeMarkers("cal(l_i)s_i*n_p+ush,_ro-om"), RoomStateUtil.isVideoRoom().toString())
                agoraEvent.putParam(AppHelper.removeMarkers("roo(m_t)ype"), roomTypeText())
                agoraEvent.putParam(AppHelper.removeMarkers("liv(e_i)d"), ServiceLocator.requireService(LiveSession::class.java).statParams.liveId)
                // Each putLongAndGet stores a value under the given key and returns the next decoded key.
                val timeKey = AppHelper.removeMarkers("yx_(ser)ver*_ti+me")
                // The estimated server time is the local clock plus TimeSync.offsetMs; for
                // example, a local time of 1000 with an offset of 250 stores 1250. Each returned
                // key is used as the key for the next value in the chain.
                val offsetKey = LogUtil.putLongAndGet(System.currentTimeMillis() + TimeSync.offsetMs, agoraEvent, timeKey, "yx_(fix)_ti*me")
                val durationKey = LogUtil.putLongAndGet(TimeSync.offsetMs, agoraEvent, offsetKey, "yx_(get)_se*rve+r_t,ime-_ap.i_d/ura0tio1n")
                // The last key in the chain receives isInterviewee as a string, after the
                // round-trip time has been stored.
                agoraEvent.putParam(LogUtil.putLongAndGet(TimeSync.bestRoundTripMs, agoraEvent, durationKey, "is_(anc)hor"), CommonUtils.isInterviewee().toString())
                val matchTimeKey = AppHelper.removeMarkers("fix(_ti)me")
                // The stored match timestamp returns the key under which the extra info's matchId
                // is placed.
                agoraEvent.putParam(LogUtil.putLongAndGet(AppState.callMatchTimestamp, agoraEvent, matchTimeKey, "cal(l_m)atc*h_i+d"), eventInfo.matchId)
                agoraEvent.putParam(AppHelper.removeMarkers("mod(e_t)ype"), modeTypeText())
                agoraEvent.putParam(AppHelper.removeMarkers("is_(ful)lsc*ree+n_g,ame"), (ActivityTracker.currentActivity is GameActivity).toString())
                FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(agoraEvent, false, 3)
                val callMs = message.attachment as CallMessage
                val printer: Logs.Printer? = null
                // Only actions 1 and 3 reach the listeners. Other actions are still logged, cached
                // and sent to the extension update.
                when (callMs.action) {
                    1 -> {
                        val user = callMs.toCallUser()
                        val roomInfo = callMs.toRoomInfo()
                        val extraInfo = callMs.toCallExtraInfo()
                        val time = callMs.time
                        val sb = StringBuilder()
                        sb.append(AppHelper.removeMarkers("Use(rIn)Com*ing+ ui,d:"))
                        StringBuilderUtils.appendWithLabel(sb, user?.uid, ", c(han)nel*Id:")
                        printer?.print(CallListenerRegistry.callRepo, sb.append(roomInfo?.channelId).append(AppHelper.removeMarkers(", t(ime):")).append(time).append(AppHelper.removeMarkers(", o(bse)rve*r s+ize,: ")).append(CallListenerRegistry.listeners.size).toString())
                        // Listeners are called one after another on the caller's thread, in the
                        // order the registry iterates them.
                        for (listener in CallListenerRegistry.listeners) {
                            listener.onCallStarted(user, roomInfo, extraInfo, time)
                        }
                    }
                    3 -> {
                        val user = callMs.toCallUser()
                        val roomInfo = callMs.toRoomInfo()
                        val extraInfo = callMs.toCallExtraInfo()
                        val reason = callMs.reason
                        val sb = StringBuilder()
                        sb.append(AppHelper.removeMarkers("Use(rIn)Com*ing+ ui,d:"))
                        StringBuilderUtils.appendWithLabel(sb, user?.uid, ", c(han)nel*Id:")
                        printer?.print(CallListenerRegistry.callRepo, sb.append(roomInfo?.channelId).toString())
                        for (listener in CallListenerRegistry.listeners) {
                            listener.onCallEnded(user, roomInfo, extraInfo, reason)
                        }
                    }
                }
                // Launched in GlobalScope for every call message that was not a repeat, so the
                // update is not tied to any lifecycle.
                GlobalScope.launch(block = MessageExtensionUpdate(message, null) as suspend CoroutineScope.() -> Unit)
                // An ended call notifies observers only when its subtype is not 4 and its reason
                // is absent from the list built from the marked string. It must also be newer than
                // the stored latest call time, the same check that bills use.
                if (callMs.action == 3 && message.subtype != 4 && !ListJoiner.containsItem(AppHelper.toMutableArrayList(AppHelper.removeMarkers("bus(y")), callMs.reason)) {
                    if (AppSettings.getLatestCallMs() < message.time) {
                        for (observer in observers) {
                            observer.onEvent(1)
                        }
                    }
                }
            }
        } else if (message.attachment is ChatMessage) {
            val attachment = message.attachment as ChatMessage?
            if (attachment != null) {
                AppLogger.info(AppHelper.removeMarkers("cal(lMs)gOb*ser+ve"), AppHelper.removeMarkers("Use(rCh)atM*sgA+tta,chm-ent. ca/ll 0msg1 ") + message.uuid + AppHelper.removeMarkers("cha(nne)l_i*d=") + attachment.toRoomInfo()?.channelId)
                // The message's remote extension is copied onto the attachment before posting, so
                // subscribers read it from the attachment alone.
                attachment.setRemoteExtension(message.remoteExtension)
                AppEventBus.post(MessageAttachmentEvent(attachment))
            }
        } else if (message.attachment is GiftMsgAttachment) {
            val attachment = message.attachment as GiftMsgAttachment?
            if (attachment != null) {
                AppLogger.info(AppHelper.removeMarkers("cal(lMs)gOb*ser+ve"), AppHelper.removeMarkers("Gif(tMs)gAt*tac+hme,nt -cal.l m/sg ") + message.uuid + AppHelper.removeMarkers("gif(t n)ame* :") + attachment.giftName)
                // Only gifts whose scene is "calling" are posted, and the whole message is wrapped
                // in MessageHolder rather than just the attachment.
                if (attachment.scene == "calling") {
                    AppEventBus.post(MessageHolder(message))
                }
            }
        } else if (message.attachment is CustomAttachment) {
            val attachment = message.attachment as CustomAttachment?
            if (attachment != null && attachment.isValid) {
                // The !! throws if UserConfigFileTask.store is null, and nothing in this method
                // catches it.
                val store = UserConfigFileTask.store!!
                // Reads the stored display count, defaulting to 0. The limit comes from cloud
                // config with a default of 3, and a missing rewardConfig or reward counts as 0.
                val int = store.getInt(AppHelper.removeMarkers("key(_sh)ow_*anc+hor,_mo-ney._ma/kin0g_c1oun2t"), 0)
                val anchorMinuteCount = HollowActivity.getCloudConfig(AppHelper.removeMarkers("con(fig)_im"), AppHelper.removeMarkers("anc(hor)_ma*kin+g_m,one-y_c.oun/t"))
                val showCount = anchorMinuteCount.getInt(AppHelper.removeMarkers("sho(w_c)oun*t"), 3)
                val reward = attachment.rewardConfig?.reward ?: 0
                val tag = AppHelper.removeMarkers("cal(lMs)gOb*ser+ve")
                val sb = StringBuilder()
                sb.append(AppHelper.removeMarkers("Msg(Rew)ard*Att+ach,men-t m.sg "))
                sb.append(message.uuid)
                sb.append(AppHelper.removeMarkers(", i(tem)Typ*e="))
                sb.append(attachment.itemType())
                EW.up(" sh(owM)one*yMa+kin,gCo-unt.=", sb, int, " to(tal)=", showCount)
                LogBuilders.appendAndLog(" re(war)d=", sb, reward, tag)
                // Example: a stored count of 1, a limit of 3 and a reward of 50 posts
                // SequenceHolder(50), while a stored count of 3 posts nothing. This method does
                // not change the stored count.
                if (int < showCount && reward > 0) {
                    AppEventBus.post(SequenceHolder(reward))
                }
            }
        } else if (message.attachment is DeeplinkAttachment) {
            val attachment = message.attachment as DeeplinkAttachment?
            if (attachment != null) {
                AppLogger.info(AppHelper.removeMarkers("cal(lMs)gOb*ser+ve"), AppHelper.removeMarkers("Sys(tem)Att*ach+men,t c-all. ms/g ") + message.uuid)
                // Every non-null deeplink attachment is posted without further checks.
                AppEventBus.post(AnchorChangeAvatarNotifyType(attachment))
            }
        }
    }
}
