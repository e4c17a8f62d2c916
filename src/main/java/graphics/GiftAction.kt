package graphics

import androidx.compose.ui.graphics.Color

/**
 * Equality, hash and text of a color packed in a long, read as a Compose Color.
 */
object GiftAction {
    @JvmStatic
    fun colorEquals(a: Long, b: Long): Boolean = Color(a.toULong()) == Color(b.toULong())

    @JvmStatic
    fun colorHashCode(color: Long): Int = Color(color.toULong()).hashCode()

    @JvmStatic
    fun colorToString(color: Long): String = Color(color.toULong()).toString()
}
