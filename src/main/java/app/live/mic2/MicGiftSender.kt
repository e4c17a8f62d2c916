/*
 * Starts a take-mic request paid by a gift. The gift given at construction wins over the one in
 * the incoming mic info, and if there is neither gift nor mic helper nothing happens. Otherwise
 * the helper's pending job is cancelled and replaced by a lifecycle-scoped coroutine that calls
 * takeMicWithGift with auto-renew settings from the feature switch.
 */
package app.live.mic2

import app.feature2.FeatureSwitch as FunctionSwitch
import app.live.model.LiveMicInfo
import androidx.lifecycle.lifecycleScope
import app.text.StringDecoder
import com.alnera.video.vibe.live.data.LiveMicUserInfo
import com.alnera.video.vibe.live.data.MicGift
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

class MicGiftSender(
    val gift: MicGift?,
    val controller: LiveMicPresenter2,
    val info: LiveMicUserInfo,
    val params: FunctionSwitch?
) : (LiveMicInfo?) -> Unit {

    override fun invoke(p1: LiveMicInfo?) {

        val giftToSend = gift ?: p1?.gift
        if (giftToSend != null) {
            controller.micHelper?.also { cur ->
                // Skip while a job for the own seat is still running
                if (!cur.isMySeat(info.micId) || cur.pendingMicJob?.isActive != true) {
                    val giftParams = cur.buildSendGiftParams(
                        giftToSend,
                        info.micId,
                        StringDecoder.decode("tak(e_m)ic")
                    )
                    val autoRenewProfit = params?.switch_ ?: false
                    // The period defaults to 60 when the switch or its detail is absent; a period
                    // of 30, for example, becomes a 30-second cycle.
                    val autoRenewCycle = (params?.video_chat_mic_renewal_detail?.period ?: 60L).seconds
                    cur.pendingMicJob?.cancel(null)
                    cur.targetSeat = null
                    cur.liveId = cur.roomParams?.liveId ?: StringDecoder.decode("")
                    cur.pendingMicJob = cur.lifecycleOwner.lifecycleScope.launch {
                        cur.takeMicWithGift(giftToSend, giftParams, autoRenewProfit, info, autoRenewCycle)
                    }
                }
            }

        }
    }
}
