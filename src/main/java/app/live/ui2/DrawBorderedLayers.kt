package app.live.ui2

import d59.a0B
import d59.n0
import d5s.K3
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
        // This runs first, so the lines and images below paint over it.
        DrawScope.zo(drawScope, topBrush, 0L, 0L, borderColor, null, 246)

        val strokeWidth = 1f
        val inset = 0.5f

        // Offsets are packed as two float bit patterns: x in the high 32 bits, y in the low 32 bits.
        val startX = drawScope.dUc(inset)
        val startY = drawScope.dUc(inset)
        // Example: x=1.5f and y=2.0f pack as 0x3FC00000 in the high word and 0x40000000 in the low
        // word. The mask stops a sign-extended y from overwriting x.
        val lineStart = (startX.toRawBits().toLong() shl 32) or (startY.toRawBits().toLong() and 0xFFFFFFFFL)
        // The high and low halves of c3() are read back as floats, then each is reduced by the
        // inset.
        val endX = Float.fromBits((drawScope.c3() shr 32).toInt()) - drawScope.dUc(inset)
        val endY = Float.fromBits((drawScope.c3() and 0xFFFFFFFFL).toInt()) - drawScope.dUc(inset)
        val lineEnd = (endX.toRawBits().toLong() shl 32) or (endY.toRawBits().toLong() and 0xFFFFFFFFL)
        val lineStroke = K3(drawScope.dUc(strokeWidth), 0.0f, 0, 0, 30)
        drawScope.byx(fillColor, lineStart, lineEnd, innerColor, lineStroke, 1.0f, null, 3)

        val bottomX = drawScope.dUc(inset)
        val bottomY = drawScope.dUc(inset)
        val bottomTopLeft = (bottomX.toRawBits().toLong() shl 32) or (bottomY.toRawBits().toLong() and 0xFFFFFFFFL)
        val bottomStroke = K3(drawScope.dUc(strokeWidth), 0.0f, 0, 0, 30)
        DrawScope.zo(drawScope, bottomBrush, bottomTopLeft, 0L, innerColor, bottomStroke, 212)

        // This is unpacked and reduced the same way as the line end above, but it is used here as
        // a size.
        val rightWidth = Float.fromBits((drawScope.c3() shr 32).toInt()) - drawScope.dUc(inset)
        val rightHeight = Float.fromBits((drawScope.c3() and 0xFFFFFFFFL).toInt()) - drawScope.dUc(inset)
        val rightSize = (rightWidth.toRawBits().toLong() shl 32) or (rightHeight.toRawBits().toLong() and 0xFFFFFFFFL)
        val rightStroke = K3(drawScope.dUc(strokeWidth), 0.0f, 0, 0, 30)
        DrawScope.zo(drawScope, rightBrush, 0L, rightSize, innerColor, rightStroke, 210)

        val imageSpacing = 19f
        // A null image is skipped, and the other layers still draw.
        topImage?.let { image ->
            val top = drawScope.dUc(imageSpacing)
            DrawScope.n0(
                drawScope,
                image,
                (0.0f.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xFFFFFFFFL),
                null,
                60
            )
        }
        bottomImage?.let { image ->
            val left = Float.fromBits((drawScope.c3() shr 32).toInt()) - image.width
            val top = drawScope.dUc(imageSpacing)
            DrawScope.n0(
                drawScope,
                image,
                (left.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xFFFFFFFFL),
                null,
                60
            )
        }

        drawScope.eUJ()
    }
}
