package app.offline.resource

/**
 * Appends [list] and the closing [close] character to this builder and returns the finished text.
 */
fun StringBuilder.appendListWithSeparator(list: List<*>, close: Char): String {
    append(list)
    append(close)
    return toString()
}
