/*
 * Runs GiftPanel with a dismiss callback and either the stored modifier or the plain Modifier,
 * chosen by defaultFlags. It passes the stored changed value, with its lowest bit set, through
 * AppUtils.mixBits in place of the caller's flags.
 */
package app.relationship

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.feedback2.AppUtils

internal class SheetContentWrapper(
    private val onDismiss: () -> Unit,
    private val modifier: Modifier,
    private val changed: Int,
    private val defaultFlags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        unused: Int,
    ) {
        val mixed = AppUtils.mixBits(changed or 1)
        // Bit 1 of defaultFlags asks for GiftPanel's default modifier.
        val panel: @Composable () -> Unit = {
            GiftPanel(
                onDismiss,
                if ((defaultFlags and 2) != 0) Modifier else modifier,
            )
        }
        (panel as (Composer, Int) -> Unit).invoke(composer, mixed)
    }
}
