package service.settings

import app.privateroom3.CallRebateRsp
import app.privateroom3.EmptyMessage3
import app.privateroom3.RebateClaimRequest
import app.privateroom3.RebateQuery
import app.privateroom3.SettingsRemote
import app.result.Failure
import app.result.Result2
import app.result.Success
import app.rpc.CachePolicy
import app.text.AppHelper
import com.alnera.lib.scommon.RPCReason
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * The application's [SettingsService] (ServiceRegistry builds it on the [SettingsRemote]): each
 * call sends one request and answers with the first response of the stream, like the other
 * first-response collectors (DataServiceImpl, LoginEventFetcher).
 */
class SettingsServiceImpl(private val remote: SettingsRemote) : SettingsService {

    override suspend fun read(): Result2<RebateQuery> =
        withContext(Dispatchers.Unconfined) {
            try {
                val apiResponse = remote.query(
                    EmptyMessage3(),
                    RPCReason.RPC_REASON_USER_ACTION.value, null, null,
                    CachePolicy.MIDDLE, AppHelper.removeMarkers("")
                ).first()
                Success(apiResponse.body, apiResponse.sequenceId, apiResponse.headers)
            } catch (e: Exception) {
                // CrushBonusLoader handles a Failure by hiding the banner.
                Failure(e)
            }
        }

    override suspend fun claimRebate(request: RebateClaimRequest): Result2<CallRebateRsp> =
        withContext(Dispatchers.Unconfined) {
            try {
                val apiResponse = remote.send(
                    request,
                    RPCReason.RPC_REASON_USER_ACTION.value, null, null,
                    CachePolicy.MIDDLE, AppHelper.removeMarkers("")
                ).first()
                Success(apiResponse.body, apiResponse.sequenceId, apiResponse.headers)
            } catch (e: Exception) {
                Failure(e)
            }
        }
}
