/*
 * Singleton one-argument function that ignores its input and always returns null.
 */
package app.selection.ui

import kotlin.jvm.internal.Lambda

object NullResultLambda : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
