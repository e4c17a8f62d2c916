package app.input

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.feedback2.AppUtils

/**
 * Forwards its captured arguments to ActionButton. The caller's changed value is ignored in favour
 * of changedBits with bit 0 set.
 */
class ToggleButton(
    private val checked: Boolean,
    private val onClick: () -> Unit,
    private val modifier: Modifier,
    private val changedBits: Int,
    private val defaultBits: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        ActionButton(
            checked = checked,
            onClick = onClick,
            modifier = modifier,
            composer = composer,
            changed = AppUtils.mixBits(changedBits or 1),
            defaults = defaultBits
        )
    }
}
