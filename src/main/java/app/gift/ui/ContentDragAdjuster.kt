package app.gift.ui

import androidx.compose.runtime.State
import androidx.compose.ui.unit.IntSize

/**
 * The dragged content's measured size as one Long, width in the high 32 bits and height in the
 * low 32 bits, the layout OffsetClampLambda and PlacementLambda shift it apart with.
 */
object ContentDragAdjuster {

    /** The size held in [state], packed. */
    fun unpackOffset(state: State<IntSize>): Long = pack(state.value)

    /** [size] packed: for example 200 x 80 gives (200 shl 32) or 80. */
    fun pack(size: IntSize): Long = (size.width.toLong() shl 32) or (size.height.toLong() and 0xFFFFFFFFL)
}
