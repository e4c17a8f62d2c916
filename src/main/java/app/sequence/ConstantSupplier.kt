/*
 * Returns the same captured value on every call.
 */
package app.sequence

class ConstantSupplier(private val value: Any?) : () -> Any? {
    override fun invoke(): Any? = value
}
