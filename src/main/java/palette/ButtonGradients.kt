package palette

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color

/**
 * The stops of the app's gradient buttons, pink to orange, as BadgeBox and the gift panels draw
 * them; DialogComposables' GradientButton fills its rounded shape with them (at 40% alpha when
 * disabled).
 */
object ButtonGradients {
    /** The stops, start to end. The composer the compiled caller hands in is not needed for them. */
    fun colors(composer: Composer): List<Color> = listOf(Color(0xFFEF336A), Color(0xFFFE7550))
}
