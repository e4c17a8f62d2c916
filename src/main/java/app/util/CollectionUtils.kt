package app.util

/**
 * Collection helpers for Java and Kotlin callers, done with Kotlin's collection functions.
 */
object CollectionUtils {

    /** The element at index, or null when the index is outside the list. */
    @JvmStatic
    fun <T> getOrNull(index: Int, list: List<T>): T? = list.getOrNull(index)

    /** The elements joined with separator between prefix and postfix; the last argument is the caller's default mask. */
    @JvmStatic
    fun joinToString(
        items: Iterable<*>,
        separator: CharSequence,
        prefix: CharSequence,
        postfix: CharSequence,
        transform: ((Any?) -> CharSequence)?,
        defaultsMask: Int,
    ): String = items.joinToString(separator, prefix, postfix, transform = transform)

    @JvmStatic
    fun <T> asList(items: Array<T>): List<T> = items.asList()

    /** Removes every element that matches; true when any was removed. */
    @JvmStatic
    fun <T> removeIf(items: MutableList<T>, predicate: (T) -> Boolean): Boolean = items.removeAll(predicate)

    @JvmStatic
    fun containsInstance(items: Collection<*>, item: Any?): Boolean = items.contains(item)

    /** A copy to iterate while the original may change. */
    @JvmStatic
    fun <T> snapshot(items: Collection<T>): List<T> = ArrayList(items)
}
