package app.login.event

import app.placeholder.EventHolder
import app.result.Failure
import app.result.Result2
import app.result.Success
import app.rpc.CachePolicy
import app.rpc.event.EventRequest
import app.rpc.event.EventResponse
import app.rpc.event.EventService
import app.rpc.event.LoginData
import app.text.AppHelper
import com.alnera.lib.scommon.RPCReason
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * The application's [LoginEventSource]: sends the event through [EventService] and answers with
 * the first response of the stream, like the other first-response collectors.
 */
class LoginEventFetcher(private val service: EventService) : LoginEventSource {

    override suspend fun sendLoginEvent(event: EventHolder): Result2<EventResponse> =
        withContext(Dispatchers.Unconfined) {
            try {
                val apiResponse = service.streamUpdates(
                    EventRequest(event.type, event.loginData as LoginData?),
                    RPCReason.RPC_REASON_USER_ACTION.value, null, null,
                    CachePolicy.MIDDLE, AppHelper.removeMarkers("")
                ).first()
                Success(apiResponse.body, apiResponse.sequenceId, apiResponse.headers)
            } catch (e: Exception) {
                // The caller logs the failure, except a cancellation.
                Failure(e)
            }
        }
}
