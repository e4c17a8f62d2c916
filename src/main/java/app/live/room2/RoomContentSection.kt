package app.live.room2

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
        if (changed and 3 == 2 && composer.zo()) {
            composer.ax0()
        } else {
            val owner = owner
            val viewModel = owner.roomViewModel
            composer.aOY(-289367129)
            val invalid = composer.ayx(owner)
            var onOpen = composer.anr()
            if (invalid || onOpen === Composer.iZ.iZ) {
                onOpen = RoomServiceLauncher(owner)
                composer.ab1(onOpen)
            }
            @Suppress("UNCHECKED_CAST")
            val action = onOpen as () -> Unit
            composer.aGb()
            RoomContent(Modifier.fillMaxSize(), action, viewModel, composer, 6, 0)
        }
    }
}
