package graphics

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * Builds a left-to-right gradient brush from a list of colors.
 */
object BrushFactory {
    @JvmStatic
    fun fromColors(colors: List<ComposeColor>): Brush = Brush.horizontalGradient(colors.map { Color(it.value.toULong()) })
}
