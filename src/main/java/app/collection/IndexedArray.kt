package app.collection

/**
 * A fixed-size array of values read and written by index; [newInstance] makes an empty one of the
 * same size.
 */
interface IndexedArray {
    fun newInstance(): IndexedArray

    fun size(): Int

    fun get(index: Int): Any?

    fun set(value: Any?, index: Int)
}
