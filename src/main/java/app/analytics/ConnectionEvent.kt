package app.analytics

/**
 * Why ConnectionHandler's gate refused the persistent connection for one request, so the request
 * goes over the short-lived connection instead. ConnectionHandler reports it with the request's
 * token (the persistent connection it belongs to).
 *
 * Worked out from ConnectionGate.allowRequest, its only caller: each [Reason] is one of its four
 * refusal checks, named as the caller names them.
 */
class ConnectionEvent(val reason: Reason) {

    enum class Reason {
        /** The persistent connection of the token is not open. */
        NOT_CONNECTED,

        /** More than five transport failures in a row; the count resets 60 s later. */
        TIMEOUT_CONTINUOUS,

        /** More than five requests are waiting for an answer. */
        TOO_MANY_REQUEST_NO_RESPONSE,

        /** The latest latency is over twice the gate's baseline latency. */
        CONSUME_TIME_MORE_THAN_INCONSTANT_CONNECTION,
    }
}
