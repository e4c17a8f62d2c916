package text

/**
 * Null-safe text matching used by the user models: containsText is true when both are null or
 * both hold the same text, compared case-blind when ignoreCase is set.
 */
object StringUtils {
    @JvmStatic
    fun containsText(text: String?, other: String?, ignoreCase: Boolean): Boolean =
        text.equals(other, ignoreCase)

    @JvmStatic
    fun stringEquals(text: String?, other: String?, ignoreCase: Boolean): Boolean =
        containsText(text, other, ignoreCase)
}

/** Extension form of [StringUtils.containsText]. */
fun String?.containsText(other: String?, ignoreCase: Boolean): Boolean =
    StringUtils.containsText(this, other, ignoreCase)
