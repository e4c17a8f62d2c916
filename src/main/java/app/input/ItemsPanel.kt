package app.input

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.feedback2.AppUtils
import app.live.model.Action
import app.live.model.RoomEvent

/**
 * Forwards its captured arguments to MediaPicker. The change flags come from changedBits, not from
 * the caller's changed value.
 */
class ItemsPanel(
    private val modifier: Modifier,
    private val items: List<Action>,
    private val enabled: Boolean,
    private val onItemClick: (Int) -> Unit,
    private val onTextChange: (RoomEvent) -> Unit,
    private val changedBits: Int,
    private val defaultBits: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Bit 0 of changedBits is set before AppUtils.mixBits, so the passed flags never come from
        // an all-zero mask.
        // MediaPicker is drawn through a composable lambda invoked with this composer; a default
        // modifier (bit 0 of defaultBits) stands as Modifier.
        val content: @Composable () -> Unit = { MediaPicker(
            modifier = if (defaultBits and 1 != 0) Modifier else modifier,
            existingItems = items,
            isSelectable = enabled,
            onCountChange = onItemClick,
            onMemberClick = onTextChange
        ) }
        (content as (Composer, Int) -> Unit).invoke(composer, AppUtils.mixBits(changedBits or 1))
    }
}
