package app.gift

import app.net3.AdapterFactory
import app.net3.ApiResponse
import app.rpc.CachePolicy
import app.rpc.RequestOptions
import com.squareup.wire.Service
import kotlinx.coroutines.flow.Flow

/**
 * The extra gift specie service call; it returns a cold flow of one response per collection.
 */
interface GiftSendApi : Service {
    fun fetchExtraGiftSpecieInfo(
        request: GetExtraGiftSpecieInfoReq,
        flags: Int,
        options: RequestOptions?,
        deadline: Long?,
        cachePolicy: CachePolicy,
        traceId: String
    ): Flow<ApiResponse<ExtraGiftSpecieResponse>>

    /** Creates the client that implements this service. */
    object Factory : AdapterFactory<GiftSendApi> {
        override fun create(str: String, path: String, method: String, options: RequestOptions): GiftSendApi =
            GiftSender(str, path, method, options)
    }
}
