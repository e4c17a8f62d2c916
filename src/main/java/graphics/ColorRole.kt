package graphics

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush

/**
 * Builds the brushes that colored backgrounds are painted with.
 */
object ColorRole {
    /** A top-to-bottom gradient through the colors, starting at startY; mask is the caller's default-argument mask. */
    @JvmStatic
    fun gradient(colors: List<ColorValue>, startY: Float, mask: Int): Brush =
        Brush.verticalGradient(colors.map { it.toColor() }, startY = startY)

    /** A left-to-right gradient through the colors, starting at startX; mask is the caller's default-argument mask. */
    @JvmStatic
    fun horizontal(colors: List<ColorValue>, startX: Float, mask: Int): Brush =
        Brush.horizontalGradient(colors.map { it.toColor() }, startX = startX)

    /**
     * A gradient through the colors from start to end, each an offset packed as x's float bits in the high 32 bits
     * and y's in the low 32 bits; mask is the caller's default-argument mask.
     */
    @JvmStatic
    fun linear(colors: List<ColorValue>, start: Long, end: Long, mask: Int): Brush =
        Brush.linearGradient(
            colors.map { it.toColor() },
            start = Offset(Float.fromBits((start shr 32).toInt()), Float.fromBits(start.toInt())),
            end = Offset(Float.fromBits((end shr 32).toInt()), Float.fromBits(end.toInt()))
        )
}
