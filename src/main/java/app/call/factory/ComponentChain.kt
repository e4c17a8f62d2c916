package app.call.factory

import component.LifecycleListener
import component.ViewModelBinder

/**
 * The chain of call components that CallFragment drives as one session: [root] (the call engine)
 * gets each lifecycle callback first, and every component passes it on to the one invited after it
 * (ComponentDelegate.createDelegate makes the next one its target and binds their events). Components
 * are chained in the order they are invited; invited before any root, the first one becomes the root.
 * Worked out from CallFragment, which sets the engine as root and invites the call, holder, entry and
 * pay components.
 */
class ComponentChain<T> {
    var root: LifecycleListener<T>? = null
    private var last: LifecycleListener<*>? = null

    @Suppress("UNCHECKED_CAST")
    fun inviteNext(next: Any) {
        val component = next as LifecycleListener<*>
        val tail = last ?: root
        if (tail == null) {
            root = component as LifecycleListener<T>
        } else {
            (tail as ViewModelBinder<*>).createDelegate(component)
        }
        last = component
    }
}
