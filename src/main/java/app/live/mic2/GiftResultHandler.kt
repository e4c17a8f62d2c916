/*
 * Reacts to an error result: only code 5100, and only while the presenter still has a mic helper,
 * leads to a tagged scene event for live room gift sending that carries the given source.
 */
package app.live.mic2

import app.eventbus.EventBus
import app.live.model.SceneEvent
import app.model3.TaggedValue
import app.result2.ErrorInfo
import com.alnera.video.vibe.lib_commons.model.pay.EventScene

class GiftResultHandler(
    val controller: LiveMicPresenter2,
    val source: String
) : (ErrorInfo) -> Unit {

    override fun invoke(p1: ErrorInfo) {
        if (p1.code == "5100") {
            if (controller.micHelper != null) {
                EventBus.post(
                    TaggedValue(
                        4116,
                        SceneEvent(EventScene.LiveRoomSendGift, source)
                    )
                )
            }
        }
    }
}
