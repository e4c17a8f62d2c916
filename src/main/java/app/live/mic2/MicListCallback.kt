/*
 * Applies refreshed room info that carries a mic list. The list and the pair relations go into the
 * room view model's current room info, and a LiveMicInfo snapshot is logged and posted before the
 * callback gets the list.
 */
package app.live.mic2

import app.audio2.Logger
import app.eventbus.EventBus
import app.model4.TaggedValueC
import app.text.StringDecoder
import app.live.model.LiveMicInfo
import com.alnera.video.vibe.live.data.LiveMicUserInfo
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo

class MicListCallback(
    val controller: LiveMicPresenter2,
    val callback: (List<LiveMicUserInfo>) -> Unit
) : (LiveRoomInfo?) -> Unit {

    override fun invoke(p1: LiveRoomInfo?) {
        val micList = p1?.micList
        if (micList != null) {
            // With no room info in the view model yet, this copy is skipped but the rest still
            // runs.
            controller.roomViewModel.roomInfo.value?.apply {
                this.micList = micList
                this.micPairRelationList = p1?.micPairRelationList
            }
            val liveMicInfo = LiveMicInfo(p1?.micUpdateAt ?: 0L, micList, p1?.micPairRelationList)
            Logger.d(
                StringDecoder.decode("Roo(mMi)cRe*gio+nLo,gic-Con.tro/lle0r"),
                StringDecoder.decode("ref(res)hMi*cSe+at ,liv-eMi.cNi/mMs0g=") + liveMicInfo
            )
            EventBus.postEvent(TaggedValueC(77835, liveMicInfo))
            callback.invoke(micList)
        }
    }
}
