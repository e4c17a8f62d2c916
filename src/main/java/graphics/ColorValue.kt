package graphics

import androidx.compose.ui.graphics.Color

/**
 * A Compose color held as its packed long value; DEFAULT is the unspecified color.
 */
class ColorValue(@JvmField val value: Long) {
    /** The Compose color this value stands for. */
    fun toColor(): Color = Color(value.toULong())

    companion object {
        @JvmField
        val DEFAULT: Long = Color.Unspecified.value.toLong()
    }
}
