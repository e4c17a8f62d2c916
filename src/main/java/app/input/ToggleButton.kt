package app.input

import androidx.compose.runtime.Composable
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
        // ActionButton is drawn through a composable lambda invoked with this composer; a default
        // modifier (bit 2 of defaultBits) stands as Modifier.
        val content: @Composable () -> Unit = {
            ActionButton(checked, onClick, if (defaultBits and 4 != 0) Modifier else modifier)
        }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, AppUtils.mixBits(changedBits or 1))
    }
}
