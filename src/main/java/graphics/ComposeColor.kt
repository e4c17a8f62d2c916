package graphics

import androidx.compose.ui.graphics.Color

/**
 * A Compose color held as its packed long value, with the constants and alpha copy its callers use.
 */
class ComposeColor(@JvmField val value: Long) {
    companion object {
        @JvmField
        val TRANSPARENT: Long = Color.Transparent.value.toLong()

        @JvmField
        val WHITE: Long = Color.White.value.toLong()

        /** The same color with its alpha replaced. */
        @JvmStatic
        fun withAlpha(color: Long, alpha: Float): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()
    }
}
