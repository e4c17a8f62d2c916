/*
 * Decorates a content draw pass in a fixed order. It fills the area with topBrush, strokes three
 * rounded rectangles with fillColor, bottomBrush and rightBrush, each offset or shrunk by a
 * half-stroke inset, and places up to two optional images. The wrapped content is drawn last.
 * Offsets and sizes are built by hand as packed Longs, which is why this file suppresses
 * internal-member visibility checks.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // Offset/Size/CornerRadius packed-value constructors: Compose internal

package app.live.ui2

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush as a0B
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap as n0
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope

/** Draws decorative borders and image layers onto content. */
internal class DrawBorderedLayers(
    private val topBrush: a0B,
    private val borderColor: Long,
    private val fillColor: Long,
    private val innerColor: Long,
    private val bottomBrush: a0B,
    private val rightBrush: a0B,
    private val topImage: n0?,
    private val bottomImage: n0?,
) : Function1<ContentDrawScope, Unit> {
    override fun invoke(drawScope: ContentDrawScope) {
        // Fills the whole area, from the origin at full size, with topBrush, and uses the packed
        // borderColor value as the corner radius.
        drawScope.drawRoundRect(topBrush, cornerRadius = CornerRadius(borderColor))

        val strokeWidth = 1f
        // Both values are scaled by density below, and the inset is half the stroke width. Compose
        // centres a stroke on its path, so a stroke starting at the inset has its outer edge on
        // the bounds. At density 2 the stroke is 2px and the inset is 1px.
        val inset = 0.5f

        // Offsets are packed as two float bit patterns: x in the high 32 bits, y in the low 32 bits.
        val startX = drawScope.density * inset
        val startY = drawScope.density * inset
        val lineStart = (startX.toRawBits().toLong() shl 32) or (startY.toRawBits().toLong() and 0xFFFFFFFFL)
        // The high and low halves of size.packedValue are read back as floats, then each is reduced by the
        // inset.
        val endX = Float.fromBits((drawScope.size.packedValue shr 32).toInt()) - drawScope.density * inset
        // Worked example: a 100x40 area at density 2 gives endX 99 and endY 39. The rectangle
        // below therefore starts at (1,1) with size 99x39 and ends at (100,40).
        val endY = Float.fromBits((drawScope.size.packedValue and 0xFFFFFFFFL).toInt()) - drawScope.density * inset
        val lineEnd = (endX.toRawBits().toLong() shl 32) or (endY.toRawBits().toLong() and 0xFFFFFFFFL)
        val lineStroke = Stroke(drawScope.density * strokeWidth)
        drawScope.drawRoundRect(Color(fillColor.toULong()), Offset(lineStart), Size(lineEnd), CornerRadius(innerColor), lineStroke, 1.0f, null, BlendMode.SrcOver)

        val bottomX = drawScope.density * inset
        val bottomY = drawScope.density * inset
        val bottomTopLeft = (bottomX.toRawBits().toLong() shl 32) or (bottomY.toRawBits().toLong() and 0xFFFFFFFFL)
        val bottomStroke = Stroke(drawScope.density * strokeWidth)
        // No size is passed, so DrawScope's default applies, which is the area size minus topLeft.
        // This stroke runs from (inset, inset) to the far corner.
        drawScope.drawRoundRect(bottomBrush, Offset(bottomTopLeft), cornerRadius = CornerRadius(innerColor), style = bottomStroke)

        val rightWidth = Float.fromBits((drawScope.size.packedValue shr 32).toInt()) - drawScope.density * inset
        val rightHeight = Float.fromBits((drawScope.size.packedValue and 0xFFFFFFFFL).toInt()) - drawScope.density * inset
        val rightSize = (rightWidth.toRawBits().toLong() shl 32) or (rightHeight.toRawBits().toLong() and 0xFFFFFFFFL)
        val rightStroke = Stroke(drawScope.density * strokeWidth)
        // No topLeft is passed, so this stroke starts at the origin and stops one inset short of
        // the right and bottom edges.
        drawScope.drawRoundRect(rightBrush, size = Size(rightSize), cornerRadius = CornerRadius(innerColor), style = rightStroke)

        // Both images sit this many density-scaled units below the top; topImage is placed against
        // the left edge.
        val imageSpacing = 19f
        topImage?.let { image ->
            val top = drawScope.density * imageSpacing
            drawScope.drawImage(
                image,
                Offset((0.0f.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xFFFFFFFFL))
            )
        }
        bottomImage?.let { image ->
            val left = Float.fromBits((drawScope.size.packedValue shr 32).toInt()) - image.width
            val top = drawScope.density * imageSpacing
            drawScope.drawImage(
                image,
                Offset((left.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xFFFFFFFFL))
            )
        }

        // Drawn last, so the content appears above every border and image drawn here.
        drawScope.drawContent()
    }
}
