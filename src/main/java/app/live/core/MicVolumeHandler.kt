/*
 * Checks each speaker reported by an RTC volume callback against the given mic list. It posts an
 * event for every speaker who has no seat, and posts a second event when that speaker is the
 * current user.
 */
package app.live.core

import app.audio2.Logger
import app.eventbus.EventBus
import app.model4.TaggedValueC as ChatEventData
import app.text.StringDecoder
import app.user.SessionHolder
import com.alnera.video.vibe.live.data.LiveMicUserInfo
import io.agora.rtc2.IRtcEngineEventHandler

/**
 * Agora 麦上音量回调
 *
 * 检查音量列表中的 uid 是否在麦位列表中。
 * 如不存在则发送事件；若该 uid 是自己，再额外发送一次事件。
 */
class MicVolumeHandler(
    private val audioVolumes: List<IRtcEngineEventHandler.AudioVolumeInfo>
) : (List<LiveMicUserInfo>?) -> Unit {

    override fun invoke(micList: List<LiveMicUserInfo>?) {
        for (info in audioVolumes) {
            // A null mic list finds no target, so every reported uid is treated as off mic. The
            // numeric uid is compared as text.
            val target = micList?.firstOrNull { it.uid == info.uid.toString() }
            if (target == null) {
                Logger.d(
                    StringDecoder.decode("xhs(-Gl)oba*lLi+veC,ont-rol.ler"),
                    StringDecoder.decode("kic(k o)ut *no +mic, se-at .spe/ake0r u1id=") + info.uid
                )
                EventBus.postEvent(ChatEventData(77837, info.uid))
                if (info.uid == SessionHolder.getUidAsInt()) {
                    EventBus.postEvent(ChatEventData(77826, null))
                }
            }
        }
    }
}
