/*
 * Ignores its argument and returns whatever the supplier produces.
 */
package app.sequence

class ThunkFunction(private val supplier: () -> Any?) : (Any?) -> Any? {
    override fun invoke(any: Any?): Any? {
        return supplier()
    }
}
