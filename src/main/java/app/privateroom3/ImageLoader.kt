package app.privateroom3

import app.net3.AdapterFactory
import app.net3.ApiResponse
import app.rpc.CachePolicy
import app.rpc.RequestOptions
import com.squareup.wire.Service
import kotlinx.coroutines.flow.Flow

/**
 * Room message service: sends one public room chat message (a JoinRoomRequest carrying the
 * ChatMessage) and answers with its message id, as a cold flow of one response per collection.
 * Worked out from its client FunGameRequestSource (the call and its parameters), ProfileSubmitter
 * (which sends the session messages through it) and ServiceRegistry (which builds it through
 * [Factory] like the other Wire services, e.g. ImFlowSource).
 */
interface ImageLoader : Service {
    fun requestAsFlow(
        message: JoinRoomRequest,
        urlLevel: Int,
        parameter: RequestOptions?,
        timeoutMillis: Long?,
        cachePolicy: CachePolicy?,
        path: String?
    ): Flow<ApiResponse<MessageIdResponse>>

    /** Creates the client that implements this service. */
    object Factory : AdapterFactory<ImageLoader> {
        override fun create(str: String, path: String, method: String, options: RequestOptions): ImageLoader =
            FunGameRequestSource(str, path, method, options)
    }
}
