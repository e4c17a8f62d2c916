package app.format

/**
 * Appends [value] and the closing [close] character to this builder and returns the finished text.
 */
fun StringBuilder.appendDec(value: Long, close: Char): String {
    append(value)
    append(close)
    return toString()
}
