package paint

import androidx.compose.ui.graphics.Shape

/**
 * The outline a shadow is cast from: a Compose Shape.
 */
typealias ShapeSpec = Shape
