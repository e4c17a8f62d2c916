/*
 * Used as a failure callback. For any error, even null, it hides the owner's loading layout and
 * posts a TaggedValue with code 4198 that carries the payload.
 */
package app.liveroom.ui

import app.eventbus.EventBus
import app.model3.TaggedValue
import app.live.proto.GiftTipsMessage as PauseData
import app.ui.util.ViewUtils

internal class ErrorCallback(
    val owner: NewUserTaskPanel,
    val payload: PauseData
) : (Throwable?) -> Unit {
    override fun invoke(error: Throwable?) {
        ViewUtils.hide(owner.loadingLayout)
        EventBus.post(TaggedValue(4198, payload))
    }

}
