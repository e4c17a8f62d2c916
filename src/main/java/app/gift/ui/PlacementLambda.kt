/*
 * Size-change callback that positions a floating view inside its container. On the first report,
 * when the stored size is zero, it places the view at the bottom-right, inset by 12dp and 148dp.
 * Later, if the scene is not scrollable and the width shrank, it shifts x right by the difference.
 * It always stores the new size last, so the next call compares against it.
 */
package app.gift.ui

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.layout.BoxWithConstraintsScope as Anchor
import androidx.compose.ui.unit.Density as iq
import androidx.compose.ui.unit.IntSize as Kw
import androidx.compose.ui.unit.dp

class PlacementLambda(
    private val density: iq,
    private val anchor: Anchor,
    private val scrollState: FetchResult.LiveScene,
    private val offsetState: MutableState<Kw>,
    private val offsetX: MutableFloatState,
    private val offsetY: MutableFloatState
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // ContentDragAdjuster.pack turns the reported Kw into a Long; its upper 32 bits are used
        // as width and its lower 32 bits as height below.
        val packedValue = ContentDragAdjuster.pack(p1 as Kw)
        val i2 = (ContentDragAdjuster.unpackOffset(offsetState) shr 32).toInt()
        if (i2 == 0 && (ContentDragAdjuster.unpackOffset(offsetState) and 0xFFFFFFFF).toInt() == 0) {
            // First size report: place the view at the container's bottom-right corner, inset by a margin
            val widthOf = with(density) { 12.dp.toPx() }
            val heightOf = with(density) { 148.dp.toPx() }
            val i4 = (packedValue shr 32).toInt()
            // For example, maxWidth 1080, a width of 300 and a 12dp margin of 36px at density 3
            // give x = 744.
            offsetX.floatValue = (anchor.constraints.maxWidth - i4) - widthOf
            val i6 = (packedValue and 0xFFFFFFFF).toInt()
            offsetY.floatValue = (anchor.constraints.maxHeight - i6) - heightOf
        } else if (!scrollState.isScrollable() && i2 != 0) {
            val i7 = (packedValue shr 32).toInt()
            if (i7 != 0) {
                if (i7 < i2) {
                    // An x of 0 is left unchanged, so a view at the left edge stays there.
                    if (offsetX.floatValue != 0.0f) {
                        // The width shrank: move right by the difference so the right edge stays put
                        offsetX.floatValue = offsetX.floatValue + (i2 - i7)
                    }
                }
            }
        }
        // Stores the width from the upper 32 bits and the height from the lower 32 bits, which
        // toInt keeps.
        offsetState.value = Kw((packedValue shr 32).toInt(), packedValue.toInt())
    }
}
