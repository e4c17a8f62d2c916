package app.live.proto

import app.error.ErrorBus.ErrorDispatcher
import app.filter.AppLogger
import app.filter.LogConstants
import app.net3.ApiResponse
import app.rpc.Response2
import app.text.StringDecoder.AppHelper
import com.alnera.lib.wire.publish.NetException
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Handles the GameLivePaging response: a success resumes with the decoded LiveRoomPage, a failure goes to ErrorDispatcher.
 */
class GameLiveResponseHandler(private val cont: CancellableContinuation<ApiResponse<LiveRoomPage>>) : (Response2) -> Unit {
        override fun invoke(response: Response2) {
            if (response.isSuccess) {
                // A null body resumes with a default LiveRoomPage() rather than null.
                val parsed = response.body?.let { LiveRoomPage.ADAPTER.decode(it) }
                cont.resume(ApiResponse(parsed ?: LiveRoomPage(), response.headers, response.serverTime, response.seqId))
                if (LogConstants.enabled) AppLogger.logInfo(AppHelper.removeMarkers("Liv(eCo)re"), "GameLivePaging response: " + parsed)
            } else {
                AppLogger.logError(AppHelper.removeMarkers("Liv(eCo)re"), "GameLivePaging response: " + response)
                ErrorDispatcher.dispatch(NetException(response.netCode, response.netMessage, response.code, response.message, response.headers, response.body, response.seqId), cont)
            }
        }
    }
