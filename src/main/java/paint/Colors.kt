package paint

import androidx.compose.ui.graphics.DefaultShadowColor

/**
 * Packed color values used when drawing shadows.
 */
object Colors {
    /** The default shadow color (black), packed as a long. */
    @JvmField
    val defaultShadow: Long = DefaultShadowColor.value.toLong()
}
