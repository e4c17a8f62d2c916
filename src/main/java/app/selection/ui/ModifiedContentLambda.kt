/*
 * Draws SelectionScreen.EmptyState with a stored modifier and flags. It ignores the int passed to
 * invoke, ORs 1 into changedFlags and passes the result through FlagUtils.mixBits.
 */
package app.selection.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.feedback2.AppUtils as FlagUtils
import kotlin.jvm.internal.Lambda

class ModifiedContentLambda(
    val modifier: Modifier,
    val changedFlags: Int,
    val defaultFlags: Int
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(fv: Composer, b: Int) {
        SelectionScreen.EmptyState(
            FlagUtils.mixBits(changedFlags or 1),
            defaultFlags,
            fv,
            modifier
        )
    }
}
