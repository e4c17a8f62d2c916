package photowall

import api.user.UserActionConfigs
import app.chat2.RebateRepository
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * The second step of PhotoWallFragment2.loadData: fetches the call-discount tasks, the user-action
 * configs of scene USER_ACTION_SCENE_CALL_REBATE (how many interest-tag home pages a user must
 * view, how many recharge pop-ups, how long to stay in the app before a call rebate is offered).
 * RebateRepository asks the server only until one answer has succeeded and keeps that answer for
 * RebateSceneResolver, so a later load gets the kept configs without a request. Null while no
 * answer has ever succeeded.
 */
suspend fun fetchDiscountTasks(): UserActionConfigs? =
    suspendCoroutineUninterceptedOrReturn { RebateRepository.fetchConfig(RebateRepository.INSTANCE, it) }
