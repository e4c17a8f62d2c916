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
}
