/*
 * Throws IndexOutOfBoundsException naming the captured index whenever it is called.
 */
package app.sequence

class IndexOutOfRangeThrower(private val index: Int) : (Any?) -> Any? {
    override fun invoke(any: Any?): Any? {
        throw IndexOutOfBoundsException("Sequence doesn't contain element at index ${index.toString()}.")
    }
}
