package app.gift.ui

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

class SizeOffsetMapper(
    private val sizeAsState: MutableFloatState,
    private val offset: MutableFloatState
) : Function1<Density, IntOffset> {

    /**
     * Density is unused. For example, 12.6f and -3.4f give IntOffset(13, -3). A NaN state makes
     * roundToInt throw.
     */
    override fun invoke(density: Density): IntOffset {
        // Round both float states into the x and y of an IntOffset
        return IntOffset(sizeAsState.floatValue.roundToInt(), offset.floatValue.roundToInt())
    }
}
