package app.parsing

/**
 * Reads a loosely typed JSON value as a Float: numbers are converted, numeric text is parsed, anything else gives null.
 */
object FloatParser {
    @JvmStatic
    fun parse(value: Any?): Float? = when (value) {
        is Number -> value.toFloat()
        is String -> value.trim().toFloatOrNull()
        else -> null
    }

    /** The value as a Long: numbers are converted, whole-number text is parsed, anything else gives null. */
    @JvmStatic
    fun parseLong(value: Any?): Long? = when (value) {
        is Number -> value.toLong()
        is String -> value.trim().toLongOrNull()
        else -> null
    }
}
