package app.ui.color

import androidx.compose.ui.graphics.Color

/**
 * Colors of the live-room game panel. [surface] is the panel's black backing, drawn at 0.3 alpha
 * as GameRoomPanel's panel is (Color.Black.copy(alpha = 0.3f)); [onSurface] is the white text
 * drawn on it.
 */
object AppColors {
    val surface: Color = Color.Black

    val onSurface: Color = Color.White

    /** [color] with its alpha replaced by [alpha] (0 to 1). */
    fun withAlpha(color: Color, alpha: Float): Color = color.copy(alpha = alpha)
}
