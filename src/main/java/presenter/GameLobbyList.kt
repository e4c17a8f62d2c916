package presenter

import lifecycle.Destroyable
import lifecycle.Holder

/**
 * Base of a presenter that holds the view it drives; the presenter clears [view] when it is
 * destroyed, so late callbacks reach nothing.
 */
abstract class GameLobbyList<V>(view: V?) {
    var view: V? = view

    init {
        // The presenter registers itself with its view: a view that is a lifecycle.Holder gets
        // bind(this), which is where the screens take their presenter from.
        if (this is Destroyable<*>) {
            @Suppress("UNCHECKED_CAST")
            (view as? Holder<Destroyable<*>>)?.bind(this)
        }
    }
}
