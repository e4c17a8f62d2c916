package app.dorlenor

import app.net3.AdapterFactory
import app.net3.ApiResponse
import app.rpc.CachePolicy
import app.rpc.RequestOptions
import com.squareup.wire.Service
import kotlinx.coroutines.flow.Flow

/**
 * Audio template service calls: the template config and an audio submission. Each returns a cold
 * flow of one response per collection.
 */
interface DorleNorService : Service {
    fun getDorleNorConfig(
        request: GetDorleNorConfigReq,
        baseUrl: Int,
        requestOptions: RequestOptions?,
        timeoutMs: Long?,
        cachePolicy: CachePolicy?,
        cacheKey: String?
    ): Flow<ApiResponse<GetDorleNorConfigResponse>>

    fun submitAudio(
        request: SubmitAudioRequest,
        baseUrl: Int,
        requestOptions: RequestOptions?,
        timeoutMs: Long?,
        cachePolicy: CachePolicy?,
        cacheKey: String?
    ): Flow<ApiResponse<SubmitAudioResponse>>

    /** Creates the client that implements this service. */
    object Factory : AdapterFactory<DorleNorService> {
        override fun create(str: String, path: String, method: String, options: RequestOptions): DorleNorService =
            // DorleNorRepository sends with its first two values as the module name and request
            // url and its third as the method, so the service key (the first argument) goes third.
            DorleNorRepository(path, method, str, options)
    }
}
