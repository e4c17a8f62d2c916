package parse

/**
 * Number parsing for model fields: each call reads decimal text and gives null (or the caller's
 * fallback) instead of throwing when the text is null or not a number.
 */
object IntParser {
    /** The text as an Int, or null when it is null or not a whole number in Int range. */
    @JvmStatic
    fun parse(text: String?): Int? = text?.toIntOrNull()

    /** The text as an Int, or null when it is null or not a whole number in Int range. */
    @JvmStatic
    fun parseIntOrNull(text: String?): Int? = text?.toIntOrNull()

    /** The text as a Long, or null when it is null or not a whole number in Long range. */
    @JvmStatic
    fun parseLongOrNull(text: String?): Long? = text?.toLongOrNull()

    /** The text as a Long, or null when it is null or not a whole number in Long range. */
    @JvmStatic
    fun parseLong(text: String?): Long? = text?.toLongOrNull()
}
