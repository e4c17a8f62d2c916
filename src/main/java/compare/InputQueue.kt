package compare

/**
 * A growable list of items in insertion order; items holds them in its first size slots.
 */
class InputQueue {
    @JvmField
    var items: Array<Any?> = arrayOfNulls(16)

    @JvmField
    var size: Int = 0

    /** Appends the item, growing the array when it is full. */
    fun add(item: Any?): Boolean {
        if (size == items.size) {
            items = items.copyOf(maxOf(size * 2, 16))
        }
        items[size] = item
        size++
        return true
    }
}
