/*
 * Composes the room set-up panel for a LiveRoomFragment. It remembers a RoomServiceLauncher for
 * the fragment and passes it to GameRoom together with the fragment's current view model. The
 * launcher is recreated only when the fragment instance changes, so repeated recompositions pass
 * the same action.
 */
package app.live.room2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxSize

/**
 * 房间内容区域 Composable
 */
class RoomContentSection(
    private val owner: LiveRoomFragment,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Skips only when the masked flags equal 2 and the composer allows skipping.
        if (changed and 3 == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val owner = owner
            val viewModel = owner.roomViewModel
            composer.startReplaceableGroup(-289367129)
            val invalid = composer.changedInstance(owner)
            var onOpen = composer.rememberedValue()
            if (invalid || onOpen === Composer.Empty) {
                onOpen = RoomServiceLauncher(owner)
                composer.updateRememberedValue(onOpen)
            }
            @Suppress("UNCHECKED_CAST")
            val action = onOpen as () -> Unit
            composer.endReplaceableGroup()
            // The room set-up is GameRoomPanel's GameRoom, drawn through a composable lambda
            // invoked with this composer.
            val content: @Composable () -> Unit = { GameRoom(Modifier.fillMaxSize(), action, viewModel) }
            (content as (Composer, Int) -> Unit).invoke(composer, 0)
        }
    }
}
