package app.collections

/**
 * Collection helpers for Java and Kotlin callers, done with Kotlin's collection functions.
 */
object ListJoiner {

    /** The element at index, or null when the index is outside the list. */
    @JvmStatic
    fun <T> getOrNull(index: Int, list: List<T>?): T? = list?.getOrNull(index)

    @JvmStatic
    fun <T> firstOrNull(list: List<T>?): T? = list?.firstOrNull()

    @JvmStatic
    fun <T> toList(items: Iterable<T>): List<T> = items.toList()

    @JvmStatic
    fun <T> toMutableList(items: Collection<T>): MutableList<T> = items.toMutableList()

    @JvmStatic
    fun <T> toArrayList(items: Collection<T>): ArrayList<T> = ArrayList(items)

    @JvmStatic
    fun <T> sortedWith(items: Iterable<T>, comparator: Comparator<in T>): List<T> = items.sortedWith(comparator)

    /** One element chosen at random; the collection must not be empty. */
    @JvmStatic
    fun <T> pickOne(items: Collection<T>): T = items.random()

    @JvmStatic
    fun <T> containsItem(items: Iterable<T>, item: T): Boolean = items.contains(item)

    @JvmStatic
    fun <T> containsCode(items: Iterable<T>, item: T): Boolean = items.contains(item)

    @JvmStatic
    fun containsCode(items: IntArray, item: Int): Boolean = items.contains(item)

    /** The last max elements of list, in order (the newest ones of a history); empty for a null list. */
    @JvmStatic
    fun <T> limit(max: Int, list: List<T>?): List<T> = list?.takeLast(max) ?: emptyList()
}
