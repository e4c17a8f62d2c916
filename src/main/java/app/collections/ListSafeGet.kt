package app.collections

/** The element at [index], or null when [index] is outside this list. */
fun <T> List<T>.getValSafe(index: Int): T? = getOrNull(index)
