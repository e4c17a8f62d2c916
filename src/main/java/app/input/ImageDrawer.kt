/*
 * Paints the background brush over the whole area, then the image if there is one, then the
 * content last, so the content stays in front.
 */
package app.input

import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ImageBitmap as Painter
import androidx.compose.ui.unit.IntSize

class ImageDrawer(
    private val background: Brush,
    private val image: Painter?,
    private val scale: Float
) : (ContentDrawScope) -> Unit {
    override fun invoke(scope: ContentDrawScope) {
        scope.drawRect(background)
        val image = this.image
        if (image != null) {
            val drawWidth = scope.size.width.toInt()
            // scale becomes the drawn height, truncated: 360.7 draws 360px; the image is drawn
            // from the top-left at the full width.
            val intScale = scale.toInt()
            // Packs the target size: width in the high 32 bits, height in the low 32 bits.
            val intScaledSize = IntSize(drawWidth, intScale)
            scope.drawImage(image, dstSize = intScaledSize)
        }
        scope.drawContent()
    }
}
