package app.textlayout

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.text.style.TextDecoration

/** Laid-out paragraphs drawn one below the other (AppConfigUtil.drawItems paints them in order). */
class ParagraphStack(val entries: List<Entry>) {

    /** One paragraph of the stack. */
    class Entry(val paragraph: Paragraph)

    /** A laid-out paragraph: its height and how it paints itself ([blendMode] is the BlendMode value). */
    interface Paragraph {
        val height: Float

        fun paint(
            canvas: Canvas,
            brush: Brush,
            alpha: Float,
            shadow: Shadow,
            decoration: TextDecoration,
            drawStyle: DrawStyle,
            blendMode: Int
        )
    }
}
