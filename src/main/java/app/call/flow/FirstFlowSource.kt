package app.call.flow

import app.result.Result2
import app.reward3.GemClaimInfo

/**
 * Fetches the monthly card (VIP) info once: Success with the server's [GemClaimInfo], or Failure.
 * Worked out from VipInfoLoader, which reads fetchFirst() and binds the value as a GemClaimInfo.
 */
interface FirstFlowSource {
    suspend fun fetchFirst(): Result2<GemClaimInfo>
}
