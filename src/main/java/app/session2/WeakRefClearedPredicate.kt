package app.session2

import java.lang.ref.WeakReference

// Matches references whose target has been collected
object WeakRefClearedPredicate : (WeakReference<*>) -> Boolean {
    /**
     * Lets cleared entries be pruned from a list of weak references.
     */
    override fun invoke(t: WeakReference<*>): Boolean = t.get() == null
}
