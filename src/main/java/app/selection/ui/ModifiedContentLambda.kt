package app.selection.ui

import androidx.compose.runtime.Fv
import androidx.compose.ui.is_2
import app.feedback2.FlagUtils
import kotlin.jvm.internal.Lambda

class ModifiedContentLambda(
    val modifier: is_2,
    val changedFlags: Int,
    val defaultFlags: Int
) : Lambda<Unit>(2), (Fv, Int) -> Unit {
    /**
     * EmptyState is called again with the low change bit forced on. defaultFlags passes through
     * unchanged and b is unused.
     */
    override fun invoke(fv: Fv, b: Int) {
        SelectionScreen.EmptyState(
            FlagUtils.mixBits(changedFlags or 1),
            defaultFlags,
            fv,
            modifier
        )
    }
}
