/*
 * Recomposition entry that calls RelationshipScreens.ConfirmDialog again with its captured data
 * and callbacks.
 */
package app.relationship

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.feedback2.AppUtils
import kotlin.jvm.internal.Lambda

class ConfirmDialogWrapper(
    private val changedFlags: Int,
    private val data: ConfirmDialogData,
    private val onConfirm: () -> Unit,
    private val onDismiss: () -> Unit
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(
        composer: Composer,
        int: Int
    ) {
        // The incoming int is unused; the captured changedFlags with bit 0 forced on (for example
        // 6 becomes 7) is what goes through AppUtils.mixBits.
        val updatedFlags = AppUtils.mixBits(changedFlags or 1)

        val dialog: @Composable () -> Unit = { RelationshipScreens.ConfirmDialog(data, onConfirm, onDismiss) }
        (dialog as (Composer, Int) -> Unit).invoke(composer, updatedFlags)
    }
}
