package app.login.event

import app.placeholder.EventHolder
import app.result.Result2
import app.rpc.event.EventResponse

/** Sends a login event to the server: Success with the server's response, or Failure. */
interface LoginEventSource {
    suspend fun sendLoginEvent(event: EventHolder): Result2<EventResponse>
}
