/*
 * Posts a tagged SceneEvent for LivePartyLoopPay, carrying the dialog's current anchor UI value,
 * to the EventBus, then dismisses the dialog, allowing state loss.
 */
package app.obvoro

import app.eventbus.EventBus
import app.live.model.SceneEvent
import app.model3.TaggedValue
import com.alnera.video.vibe.lib_commons.model.pay.EventScene

class PayAndDismissAction(private val dialog: GiftDialogFragment) : () -> Unit {
    override fun invoke() {
        EventBus.post(TaggedValue(4116, SceneEvent(EventScene.LivePartyLoopPay, dialog.anchorUi.value)))
        dialog.dismissAllowingStateLoss()
    }
}
