package paint

import androidx.compose.ui.graphics.RectangleShape

/**
 * The shapes a shadow falls back to.
 */
object Shapes {
    /** A plain rectangle. */
    @JvmField
    val rectangle: ShapeSpec = RectangleShape
}
