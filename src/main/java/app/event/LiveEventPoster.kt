package app.event

import app.eventbus.EventBus
import app.model3.TaggedValue

/** Posts a live-room event: a TaggedValue of the event code and its payload on the app's EventBus. */
object LiveEventPoster {
    @JvmStatic
    fun post(code: Int, payload: Any?) {
        EventBus.post(TaggedValue(code, payload))
    }
}
