package com.alnera.video.vibe.internal.dialog

import androidx.fragment.app.FragmentActivity
import app.coroutine2.PayLauncher
import com.alnera.video.vibe.lib_commons.model.PayExtraInfo
import com.alnera.video.vibe.lib_commons.model.pay.EventScene
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The task LiveRoomController.showRechargeDialog (NavigationBridge) launches in the activity's
 * lifecycle scope: opens the live room's pay (recharge) screen for [activity]. Worked out from its
 * callers, the room profile's avatar (RoomInfoFragment, with the room's live id) and the web page's
 * checkout command (JsBridgeHandler, with an empty id), and from the room's own pay request
 * (LiveRoomFragment's event 4116, which GiftClickListener posts with EventScene.LiveRoomPay and the
 * live id): PayLauncher.launchPay with the scene and [sourceTag] as the target.
 * [completion] is the continuation slot of the callers' (activity, sourceTag, null) form.
 */
class RechargeDialogTask(
    private val activity: FragmentActivity,
    private val sourceTag: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        PayLauncher.launchPay(activity, PayExtraInfo(), EventScene.LiveRoomPay, sourceTag)
    }
}
