package app.animation

import compare.InputQueue

/**
 * Passes each item on to [InputQueue.add].
 */
internal class ReferenceInvoker(private val messageThrottler: InputQueue) :
        (GameLobbyList) -> Unit {

    override fun invoke(item: GameLobbyList) {
        // Every item is passed on as given, with no filtering here.
        messageThrottler.add(item)
    }
}
