/*
 * Posts a fixed TaggedValue flagged true to EventBus for every view passed in.
 */
package app.lorderio

import android.view.View
import app.eventbus.EventBus
import app.model3.TaggedValue

object ClickEventReporter : (View) -> Unit {
    override fun invoke(view: View) {
        EventBus.postEvent(TaggedValue(4164, true))
    }
}
