package app.player4

/**
 * What a social game's live connection reports to its listener: the connection was closed, or a
 * message arrived on it.
 */
sealed class ConnectionEvent {
    /** The connection was closed. */
    object Closed : ConnectionEvent()

    /** A message arrived on the connection. */
    class Message : ConnectionEvent()
}
