/*
 * Reports whether the given value is null.
 */
package app.sequence

object IsNullPredicate : (Any?) -> Boolean {
    override fun invoke(value: Any?): Boolean {
        return value == null
    }
}
