/*
 * Click handler that ignores the clicked view and posts UploadStateEvent(false) on the event bus.
 */
package app.privateroom2

import android.view.View
import app.eventbus.EventBus
import app.upload2.UploadStateEvent

object CancelClickLambda : Function1<View, Unit?> {
    override fun invoke(p1: View) {
        EventBus.post(UploadStateEvent(false))
    }
}
