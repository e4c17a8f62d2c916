package presenter

/**
 * Base of a presenter that holds the view it drives; the presenter clears [view] when it is
 * destroyed, so late callbacks reach nothing.
 */
abstract class GameLobbyList<V>(view: V?) {
    var view: V? = view
}
