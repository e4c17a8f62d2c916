package app.deeplink

/**
 * Process-wide state of the deep link that opened the app.
 */
object DeepLinkState {
    /** Milliseconds (as text) when the splash handled the deep link; empty until one is handled. */
    var timestamp: String = ""
}
