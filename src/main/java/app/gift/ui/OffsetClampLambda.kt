package app.gift.ui

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import app.geometry.DragOffset
import app.layout.Anchor
import app.ranges.NumberRanges
import ui.density.Kw
import ui.density.DensityUtils

class OffsetClampLambda(
    private val anchor: Anchor,
    private val offsetX: MutableFloatState,
    private val offsetY: MutableFloatState,
    private val scrollState: MutableState<Kw>
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // The drag delta packs the x float bits high and the y float bits low.
        val packedValue = (p1 as DragOffset).packedValue
        val f = offsetX.floatValue + Float.fromBits((packedValue shr 32).toInt())
        val f2 = offsetY.floatValue + Float.fromBits((packedValue and 0xFFFFFFFF).toInt())
        val widthOf = DensityUtils.widthOf(anchor.size())
        // Upper bound is the container width minus the stored view width, e.g. 1080 - 200 keeps x
        // within 0 to 880.
        val i2 = widthOf - (ContentDragAdjuster.unpackOffset(scrollState) shr 32).toInt()
        offsetX.floatValue = NumberRanges.clamp(f, 0.0f, i2.toFloat())
        val heightOf = DensityUtils.heightOf(anchor.size()) -
            (ContentDragAdjuster.unpackOffset(scrollState) and 0xFFFFFFFF).toInt()
        offsetY.floatValue = NumberRanges.clamp(f2, 0.0f, heightOf.toFloat())
    }
}
