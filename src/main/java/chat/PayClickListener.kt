/*
 * Handles a click on the recharge control. Interviewee users only get a toast. For everyone else,
 * a reward popup is tried first for the party or live-room scene. Only when no popup is shown does
 * the click post a GiftStableHolder event in the calling scene, or launch a recharge job for the
 * mapped scene in any other scene.
 */
package chat

import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.audio2.ToastUtils
import app.coroutine.intrinsics.CommonUtils
import app.events3.GiftStableHolder
import app.eventbus.EventBus
import app.coroutine2.GiftSender
import app.liveroom.ui.RechargeRewardPanel
import app.text.StringDecoder.AppHelper
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.pay.EventScene
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PayClickListener(
    private val view: TextView,
    private val panel: GiftPanelView
) : View.OnClickListener {

    override fun onClick(v: View) {
        // The view is made unclickable at once and re-enabled 600 ms later on every branch, so
        // taps within that window are ignored.
        view.isClickable = false
        if (CommonUtils.isInterviewee()) {
            ToastUtils.showShortToast(panel.getString(R.string.f13))
        } else {
            val args = panel.arguments
            // The party scene is chosen only when the boolean argument is true and the room type
            // is 2. Missing arguments fall back to the live-room scene.
            val scene = if (args != null && args.getBoolean(AppHelper.decode("is_(par)t_o*pen"), false) && panel.roomType == 2) {
                EventScene.PartyPartOpen
            } else {
                EventScene.LiveRoomPay
            }
            val shown = RechargeRewardPanel.RewardPopupLauncher.showIfEligible(panel.hostActivity, scene)
            // Falling through to the recharge path only when no popup was shown keeps the click
            // from opening both.
            if (!shown) {
                if (panel.sceneName == "calling") {
                    EventBus.post(GiftStableHolder())
                } else {
                    val rechargeScene = GiftSender.toEventScene(panel.sceneName)
                    panel.lifecycleScope.launch(block = GiftEventSendJob(panel, rechargeScene, null) as suspend CoroutineScope.() -> Unit)
                }
            }
        }
        view.postDelayed(ClickReenabler(view), 600L)
    }

    /**
     * Posted with a delay on the same view, so it runs on that view's thread after the click
     * handling has finished.
     */
    class ClickReenabler(private val view: View) : Runnable {
        override fun run() {
            view.isClickable = true
        }
    }
}
