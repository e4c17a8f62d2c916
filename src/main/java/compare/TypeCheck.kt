package compare

/**
 * Compares the runtime classes of two objects.
 */
object TypeCheck {
    @JvmStatic
    fun sameType(a: Any, b: Any): Boolean = a.javaClass == b.javaClass
}
