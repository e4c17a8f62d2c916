package app.logging

/**
 * Appends the duration [value] and the [close] character to this builder, then gives the whole text.
 */
fun StringBuilder.appendDuration(value: Long, close: Char): String {
    append(value)
    append(close)
    return toString()
}
