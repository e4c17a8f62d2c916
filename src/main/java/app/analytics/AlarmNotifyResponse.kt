package app.analytics

/**
 * Reports why a request was kept off its persistent connection: the type of
 * [EventReporter.scope], through which ConnectionHandler's gate reports each refusal with the
 * request's token.
 *
 * Worked out from those callers (ConnectionGate.allowRequest) and from [EventReporter.report],
 * which hands an [Event2] to the report builder registered under its event name.
 */
class AlarmNotifyResponse {

    /** Reports [event] for the persistent connection of [token] (null when the request has none). */
    fun report(token: String?, event: ConnectionEvent) {
        EventReporter.report(Refusal(token, event.reason))
    }

    /** One refusal: named after its [reason], with the token as its only parameter. */
    class Refusal(val token: String?, val reason: ConnectionEvent.Reason) : Event2() {
        override fun getEventName(): String = reason.name

        override fun getParams(): Map<String, String> = mapOf("token" to token.orEmpty())

        override fun shouldReport(): Boolean = true
    }
}
