package app.session2

import java.lang.ref.WeakReference

// Matches references to the target or references already cleared
class ObserverRefPurgeFilter(val target: UserListCallback) : (WeakReference<*>) -> Boolean {

    /**
     * Identity match, so a distinct but equal callback is kept. Cleared entries are pruned in the
     * same pass.
     */
    override fun invoke(t: WeakReference<*>): Boolean = t.get() === target || t.get() == null
}
