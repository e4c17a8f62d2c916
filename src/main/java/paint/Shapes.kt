package paint

import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape

/**
 * The shapes a shadow falls back to.
 */
object Shapes {
    /** A plain rectangle. */
    @JvmField
    val rectangle: ShapeSpec = object : ShapeSpec, Shape by RectangleShape {}
}
