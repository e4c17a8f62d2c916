/*
 * Draws ToolbarRow with the primary and secondary actions and modifier captured at construction,
 * passing the stored flags rather than the caller's.
 */
package app.input

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.feedback2.AppUtils

class ActionButtonsContent(
    private val primaryAction: () -> Unit,
    private val secondaryAction: () -> Unit,
    private val modifier: Modifier,
    private val changedBits: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The incoming changed is ignored; bit 0 is forced on before AppUtils.mixBits, so
        // changedBits of 0 becomes mixBits(1).
        val packedChanged = AppUtils.mixBits(changedBits or 1)
        val onSecondary = secondaryAction
        val rowModifier = modifier
        // ToolbarRow is drawn through a composable lambda invoked with this composer.
        val content: @Composable () -> Unit = { ToolbarRow(primaryAction, onSecondary, rowModifier) }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, packedChanged)
    }
}
