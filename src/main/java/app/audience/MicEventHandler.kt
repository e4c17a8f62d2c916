/*
 * Routes typed callbacks to a ChatFragment: the integer type picks one of six actions, and any
 * other type does nothing. Some actions run at once, some are queued on the fragment's main
 * handler, and type 5 starts a MicActionCoroutine in the fragment's lifecycle scope. Types 3 and 4
 * also refresh the user count from the given room state.
 */
package app.audience

import androidx.lifecycle.coroutineScope
import app.event.LiveEventPoster as Broadcasts
import adapter.ListItem
import app.chat.RoomState
import app.dispatch.UiActionTask as DispatchRunnable
import app.dispatch.EventDispatchTask as StopSoundRunnable
import kotlinx.coroutines.launch

class MicEventHandler(private val owner: ChatFragment) : (Int, ListItem?, RoomState?) -> Unit {
    override fun invoke(type: Int, messageData: ListItem?, sourceRef: RoomState?): Unit {
        val fragment = owner
        when (type) {
            0 -> {
                if (messageData != null) {
                    // tryEmit never suspends. Whether an item can be dropped depends on how
                    // messageFlow is buffered.
                    fragment.messageFlow.tryEmit(messageData)
                }
            }
            1 -> {
                // Posting defers the runnable to a later turn of the main handler's queue instead
                // of running it inside this call.
                fragment.mainHandler.post(
                    StopSoundRunnable(6, messageData, fragment)
                )
            }
            2 -> {
                if (sourceRef?.tags != null) {
                    Broadcasts.post(4111, null)
                }
            }
            3 -> {
                fragment.mainHandler.post(
                    DispatchRunnable(8, fragment, sourceRef)
                )
                // updateUserCount runs now, before the runnable posted just above.
                fragment.updateUserCount(sourceRef)
            }
            4 -> {
                if (sourceRef != null) {
                    val tags = sourceRef.tags
                    if (tags != null) {
                        for (tag in tags) {
                            // Each tag is compared with the current anchorUserId value, and the
                            // first match shows the player. With no match the flag is left as it
                            // was, never set to false.
                            if (tag == fragment.viewModel.anchorUserId.value) {
                                fragment.viewModel.isPlayerVisible.value = true
                                break
                            }
                        }
                    }
                }
                fragment.updateUserCount(sourceRef)
            }
            5 -> {
                // Launching in the lifecycle scope means the coroutine is cancelled when the
                // fragment's lifecycle is destroyed.
                fragment.lifecycle.coroutineScope.launch {
                    MicActionCoroutine(sourceRef, fragment).run()
                }
            }
        }
    }
}
