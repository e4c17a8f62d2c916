/*
 * Handles a tap on the relationship invite. It logs an analytics event, then compares the user's
 * coin balance with the invite's coin cost. With enough coins it fills the shared pending state
 * with confirmation dialog data built from the invite card. Otherwise it either shows a toast or
 * starts a payment flow through the live room controller.
 */
package app.relationship

import app.analytics3.Analytics
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.pay.EventScene
import app.dialog.RelationshipInviteState
import app.live3.LiveRoomController
import app.locator.ResourceHelper
import parse.IntParser
import app.relation2.RelationStateViewModel
import app.text.AppHelper
import app.audio2.ToastUtils
import app.user.UserManager
import app.coroutine.intrinsics.CommonUtils

class InviteClickAction(
    val relationState: RelationStateViewModel,
    val context: Context,
    val userState: State<RelationshipInviteState>,
    val pendingState: MutableState<ConfirmDialogData?>,
) : () -> Unit {
    override fun invoke() {
        Analytics.logEvent(
            AppHelper.removeMarkers("cli(ck"),
            AppHelper.removeMarkers("inv(ite"),
            relationState.from ?: AppHelper.removeMarkers(""),
        )
        // A coin string that is missing or can't be parsed counts as zero, so the check below
        // passes whenever the balance is at least zero.
        val currentCoins = IntParser.parseIntOrNull(userState.value.coins) ?: 0
        if (UserManager.instance.getCoinBalance() >= currentCoins) {
            // Enough balance: ask the user to confirm the invite
            pendingState.value = ConfirmDialogData(
                userState.value.cardData.giftImgUrl ?: return,
                userState.value.cardData.giftName,
                userState.value.cardData.targetName,
                userState.value.type,
            )
        } else {
            when {
                // When isInterviewee() is true, only a toast is shown instead of opening payment.
                CommonUtils.isInterviewee() -> ToastUtils.showShortToastRes(R.string.fak)
                else -> {
                    val service = ResourceHelper.requireService(LiveRoomController::class.java)
                    val scene = EventScene.RelationshipInvitePop
                    // Payment is started with the RelationshipInvitePop scene and the relation's
                    // uid as the target.
                    LiveRoomController.LiveRoomDefaults.startPaymentWithDefaults(
                        service,
                        context,
                        scene,
                        relationState.uid ?: AppHelper.removeMarkers(""),
                    )
                }
            }
        }
    }
}
