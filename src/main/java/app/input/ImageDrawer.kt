package app.input

import app.drawing.DrawOps
import androidx.compose.ui.graphics.drawscope.DrawScope
import app.graphics.Brush
import app.graphics.Painter

class ImageDrawer(
    private val background: Brush,
    private val image: Painter?,
    private val scale: Float
) : (DrawScope) -> Unit {
    /**
     * Paints the gradient first, then the image if one loaded, then the node's own content on top.
     */
    override fun invoke(scope: DrawScope) {
        DrawOps.drawRect(scope, background, 0L, 0L, 0.0f, null, 126)
        val image = this.image
        if (image != null) {
            // Width is the high 32 bits of the packed size, truncated. For example, 1080.7 becomes
            // 1080.
            val drawWidth = Float.intBitsToFloat((scope.size() shr 32).toInt()).toInt()
            // Fractions of scale are dropped the same way.
            val intScale = scale.toInt()
            // Packs the target size: width in the high 32 bits, height in the low 32 bits.
            val intScaledSize = (intScale.toLong() and 0xffffffffL) or (drawWidth.toLong() shl 32)
            DrawOps.drawImage(scope, image, 0L, 0L, intScaledSize, 0.0f, null, 0, 1006)
        }
        scope.drawContent()
    }
}
