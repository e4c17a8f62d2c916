package app.connection

import app.net4.NetFactory

/**
 * Holds the lazily resolved base address of the websocket service.
 */
object WebSocketHolder {

    /**
     * Base address used to look up the websocket server.
     */
    @JvmField
	val service: Lazy<Any> = lazy(WebSocketServiceFactory)
    private object WebSocketServiceFactory : () -> Any {
        /**
         * Returns the base address configured for the websocket service.
         */
        override fun invoke(): Any {
            return NetFactory.WebSocket.baseUrl()
        }

    }
}
