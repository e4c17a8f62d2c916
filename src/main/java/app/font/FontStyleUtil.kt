package app.font

/** Compares FontStyle values (0 normal, 1 italic). */
object FontStyleUtil {
    @JvmStatic
    fun matches(style: Int, other: Int): Boolean = style == other
}
