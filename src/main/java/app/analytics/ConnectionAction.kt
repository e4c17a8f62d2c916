package app.analytics

/**
 * The action a [TimingEvent] times; its [code] is the event's reason entry.
 *
 * Codes are numbered from 1 in the order the code first names the constants (WebSocketConnection's
 * connectWithRetry): the real numbers are not in the tree, so these are this project's own.
 */
enum class ConnectionAction(val code: Int) {
    RECONNECT(1),
}
