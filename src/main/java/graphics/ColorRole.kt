package graphics

import androidx.compose.ui.graphics.Brush

/**
 * Builds the brushes that colored backgrounds are painted with.
 */
object ColorRole {
    /** A top-to-bottom gradient through the colors, starting at startY; mask is the caller's default-argument mask. */
    @JvmStatic
    fun gradient(colors: List<ColorValue>, startY: Float, mask: Int): Brush =
        Brush.verticalGradient(colors.map { it.toColor() }, startY = startY)
}
