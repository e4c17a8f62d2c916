package app.input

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
        MediaPicker(
            modifier = modifier,
            items = items,
            enabled = enabled,
            onItemClick = onItemClick,
            onTextChange = onTextChange,
            composer = composer,
            changed = AppUtils.mixBits(changedBits or 1),
            defaults = defaultBits
        )
    }
}
