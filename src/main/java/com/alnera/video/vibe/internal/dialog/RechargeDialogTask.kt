package com.alnera.video.vibe.internal.dialog

import androidx.fragment.app.FragmentActivity
import app.coroutine2.PayLauncher
import app.storage.ActivityUtils
import com.alnera.video.vibe.lib_commons.model.PayExtraInfo
import com.alnera.video.vibe.lib_commons.model.pay.EventScene
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The recharge dialog task that LiveRoomController.showRechargeDialog launches in the activity's
 * lifecycle scope: opens the recharge (pay) flow from a live room page for [activity], with
 * [sourceTag] (the room's live id from the room profile, empty from a web page) as the place it was
 * opened from. Worked out from its callers, RoomInfoFragment's recharge icon (hidden for the room's
 * owner) and the web page's checkout command; [completion] is the continuation slot of the
 * caller's (activity, sourceTag, null) form and is not used.
 */
class RechargeDialogTask(
    private val activity: FragmentActivity,
    private val sourceTag: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The scope is cancelled with the activity, but a finishing activity opens nothing.
        if (ActivityUtils.isDestroyed(activity)) return
        val extraInfo = PayExtraInfo()
        extraInfo.jumpFrom = sourceTag
        PayLauncher.launchPay(activity, extraInfo, EventScene.LiveRoomPay, null)
    }
}
