/*
 * Drag handler that adds each drag Offset to the stored x and y positions. It clamps the result so
 * the content stays within the container's maximum constraints minus its own size.
 */
package app.gift.ui

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.layout.BoxWithConstraintsScope as Anchor
import androidx.compose.ui.geometry.Offset as DragOffset
import androidx.compose.ui.unit.IntSize as Kw

class OffsetClampLambda(
    private val anchor: Anchor,
    private val offsetX: MutableFloatState,
    private val offsetY: MutableFloatState,
    private val scrollState: MutableState<Kw>
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val delta = p1 as DragOffset
        val f = offsetX.floatValue + delta.x
        val f2 = offsetY.floatValue + delta.y
        val widthOf = anchor.constraints.maxWidth
        // The upper 32 bits of the unpacked value are subtracted from maxWidth. For example,
        // maxWidth 1080 and 200 in those bits clamp x to 0..880.
        val i2 = widthOf - (ContentDragAdjuster.unpackOffset(scrollState) shr 32).toInt()
        offsetX.floatValue = f.coerceIn(0.0f, i2.toFloat())
        // The lower 32 bits are subtracted from maxHeight. If that value exceeds maxHeight, the
        // upper bound goes negative and coerceIn throws IllegalArgumentException.
        val heightOf = anchor.constraints.maxHeight -
            (ContentDragAdjuster.unpackOffset(scrollState) and 0xFFFFFFFF).toInt()
        offsetY.floatValue = f2.coerceIn(0.0f, heightOf.toFloat())
    }
}
