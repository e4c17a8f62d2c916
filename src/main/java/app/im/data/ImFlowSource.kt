package app.im.data

import app.net3.AdapterFactory
import app.net3.ApiResponse
import app.rpc.CachePolicy
import app.rpc.RequestOptions
import com.squareup.wire.Service
import kotlinx.coroutines.flow.Flow

/**
 * IM service calls: the copywriter texts for a chat partner and the free chat message count.
 * Each returns a cold flow of one response per collection.
 */
interface ImFlowSource : Service {
    fun streamTexts(
        request: TargetUidRequest,
        reason: Int,
        options: RequestOptions?,
        requestId: Long?,
        cachePolicy: CachePolicy?,
        tag: String?
    ): Flow<ApiResponse<TextListResponse>>

    fun streamFreeTimes(
        request: EmptyMessage,
        reason: Int,
        options: RequestOptions?,
        requestId: Long?,
        cachePolicy: CachePolicy?,
        tag: String?
    ): Flow<ApiResponse<ImFreeTimesResponse>>

    /** Creates the client that implements this service. */
    object Factory : AdapterFactory<ImFlowSource> {
        override fun create(str: String, path: String, method: String, options: RequestOptions): ImFlowSource =
            ImFlowRepository(str, path, method, options)
    }
}
