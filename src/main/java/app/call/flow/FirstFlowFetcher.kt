package app.call.flow

import app.result.Failure
import app.result.Result2
import app.result.Success
import app.reward3.GemClaimInfo
import app.reward3.GetMonthlyCardInfoReq
import app.reward3.GiftService
import app.rpc.CachePolicy
import app.text.AppHelper
import com.alnera.lib.scommon.RPCReason
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * The application's [FirstFlowSource] (ServiceRegistry builds it on the [GiftService]): sends the
 * monthly card request and answers with the first response of the stream, like the other
 * first-response collectors (DataServiceImpl, LoginEventFetcher).
 */
class FirstFlowFetcher(private val client: GiftService) : FirstFlowSource {

    override suspend fun fetchFirst(): Result2<GemClaimInfo> =
        withContext(Dispatchers.Unconfined) {
            try {
                val apiResponse = client.streamEvents(
                    GetMonthlyCardInfoReq(),
                    RPCReason.RPC_REASON_USER_ACTION.value, null, null,
                    CachePolicy.MIDDLE, AppHelper.removeMarkers("")
                ).first()
                Success(apiResponse.body, apiResponse.sequenceId, apiResponse.headers)
            } catch (e: Exception) {
                // VipInfoLoader drops a non-success result.
                Failure(e)
            }
        }
}
