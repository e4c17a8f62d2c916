package service.settings

import app.privateroom3.CallRebateRsp
import app.privateroom3.RebateClaimRequest
import app.privateroom3.RebateQuery
import app.result.Result2

/**
 * The call rebate settings of the user: [read] queries the current rebate (CrushBonusLoader shows
 * the crush bonus banner from it), [claimRebate] claims one (CrushBonusLauncher,
 * CrushBonusDialogCoroutine). Success with the server's answer, or Failure.
 */
interface SettingsService {
    suspend fun read(): Result2<RebateQuery>

    suspend fun claimRebate(request: RebateClaimRequest): Result2<CallRebateRsp>
}
