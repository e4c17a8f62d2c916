package app.gift

import gift.GiftSendParams
import gift.GiftState
import kotlinx.coroutines.flow.SharedFlow

/**
 * A gift sender that reports each send's state: [onGiftEvent] starts a send, and [events] emits
 * Loading, then Success with the result or Failure. GiftEventController implements it; the
 * relationship invite sheet sends through it and closes on Success.
 */
interface GiftEventSource {
    val events: SharedFlow<GiftState>

    fun onGiftEvent(params: GiftSendParams)
}
