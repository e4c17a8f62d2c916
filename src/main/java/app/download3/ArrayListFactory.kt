/*
 * Supplies a new, empty ArrayList<Any> each time it is invoked as a function.
 */
package app.download3

object ArrayListFactory : () -> java.util.ArrayList<Any> {
    override fun invoke(): java.util.ArrayList<Any> {
        return java.util.ArrayList<Any>()
    }
}
