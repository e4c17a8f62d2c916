package app.font

import android.graphics.Typeface
import androidx.compose.ui.text.font.FontWeight

/** Maps a font weight and a FontStyle value (0 normal, 1 italic) to a [Typeface] style. */
object FontStyleMapper {
    @JvmStatic
    fun toTypefaceStyle(weight: FontWeight, style: Int): Int {
        // W600 and heavier count as bold, as in Compose's own mapping.
        val bold = weight >= FontWeight.W600
        val italic = style == 1
        return when {
            bold && italic -> Typeface.BOLD_ITALIC
            bold -> Typeface.BOLD
            italic -> Typeface.ITALIC
            else -> Typeface.NORMAL
        }
    }
}
