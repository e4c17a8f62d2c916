/*
 * Runs the checks and then the final send for one gift click, in a fixed order. It first checks
 * the balance or bag stock, which free lucky gifts skip. Outside room type 0 it then requires
 * online mic users. Finally it enforces the single-recipient limit for free lucky gifts. Each
 * failed check clears the gift sender's pending batch, logs, tracks the click with a reason and
 * returns early. When every check passes, it logs the combo values and hands the gift, the
 * recipients and the quantity to SendGiftController.
 */
package chat

import app.analytics3.Analytics
import app.audio2.Logger
import app.audio2.ToastUtils
import app.coroutine2.GiftSender
import app.log.ComposeUtils
import app.socket.FieldFormatter2.MessageLogFilter
import app.hash.HashHelper.HashCombiner
import app.liveroom.ui.SendGiftController
import app.text.StringDecoder.AppHelper
import app.text.StringUtils2
import analytics2.GarveFenUtils
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.GiftInfo
import com.alnera.video.vibe.lib_commons.model.UserInfo

/**
 * quantity is the recipient count from the click handler. comboCount and selectedAmount carry the
 * pending batch's values and are used only in the log line before sending.
 */
class GiftSendJob(
    private val giftInfo: GiftInfo,
    private val panel: GiftPanelView,
    private val quantity: Int,
    private val comboCount: String?,
    private val selectedAmount: Int?,
) {
    suspend fun execute() {
        // Free lucky gifts skip the balance / bag check
        if (giftInfo.giftType != "gift_free_lucky") {
            val nicknames = panel.micGiftHolder?.joinNicknames()
            var sent = true
            // Bag gifts are checked here against the stock in giftInfo.count. Other tabs go
            // through GiftSender.sendGift, and its boolean result decides whether to continue.
            if (panel.currentTab == "bag") {
                // The total needed is the panel's per-recipient amount times the recipient count.
                // For example, 3 per user for 2 users needs 6, so a stock of 5 fails.
                val totalCoins = panel.selectedAmount * quantity
                if (totalCoins > giftInfo.count) {
                    // Records the failed attempt. The target argument falls back from the joined
                    // nicknames to the target user's uid. One argument switches on whether
                    // quantity is above 1.
                    Analytics.logSendGiftDefault(
                        giftInfo.giftId,
                        if (panel.roomType >= 0) ComposeUtils.roomTypeName(panel.roomType) else panel.sceneName,
                        if (nicknames != null && !StringUtils2.isBlank(nicknames)) nicknames else panel.targetUser?.uid ?: "",
                        "2",
                        giftInfo.displayCoins.toString(),
                        panel.channelId,
                        panel.fromPage,
                        giftInfo.giftType,
                        totalCoins.toString(),
                        if (quantity > 1) AppHelper.decode("mul(tip)le") else AppHelper.decode("sin(gle"),
                        panel.ownerUid?.let { owner ->
                            if (!StringUtils2.isBlank(owner) && nicknames != null) {
                                if (StringUtils2.isEqual(nicknames, panel.ownerUid ?: "", false)) "1" else "2"
                            } else "2"
                        } ?: "2",
                        GarveFenUtils.getUserRoleKey(),
                        "1",
                        panel.roomMode.toString()
                    )
                    ToastUtils.showShortToast(panel.getString(R.string.fc0))
                    sent = false
                }
            } else {
                sent = GiftSender.sendGift(
                    panel.sceneName,
                    giftInfo,
                    panel.selectedAmount,
                    quantity,
                    nicknames,
                    panel.roomType,
                    panel.channelId ?: "",
                    panel.targetUser?.uid ?: "",
                    panel.requireContext(),
                    panel.roomMode,
                    panel.fromPage
                )
            }
            // Clearing the pending batch keeps a failed send from leaving combo data behind,
            // because the click handler reads it on the next click.
            if (!sent) {
                panel.giftSender?.let {
                    val viewModel = it.giftViewModel
                    if (viewModel.pendingBatch != null) {
                        viewModel.pendingBatch = null
                    }
                }
                Logger.info(
                    AppHelper.decode("Gif(tPa)nel*Fra+g"),
                    AppHelper.decode("han(dle)Sen*dGi+ft ,ret-urn. no/t e0nou1gh 2mon3ey 4or 5bag")
                )
                panel.trackGiftClick(giftInfo, AppHelper.decode("not( en)oug*h m+one,y o-r b.ag"))
                return
            }
        }

        // Outside room type 0, a mic holder with a null or empty online list aborts the send with
        // a toast. Without a holder, this check is skipped.
        if (panel.roomType != 0) {
            val holder = panel.micGiftHolder
            if (holder != null) {
                val mics = holder.giftViewModel?.onlineMicUsers
                if (mics == null || mics.size == 0) {
                    ToastUtils.showShortToastRes(R.string.fcp)
                    panel.giftSender?.let {
                        val viewModel = it.giftViewModel
                        if (viewModel.pendingBatch != null) viewModel.pendingBatch = null
                    }
                    Logger.info(
                        AppHelper.decode("Gif(tPa)nel*Fra+g"),
                        AppHelper.decode("Ple(ase) se*lec+t w,ho -you. wa/nt 0to 1sen2d")
                    )
                    panel.trackGiftClick(giftInfo, AppHelper.decode("Ple(ase) se*lec+t w,ho -you. wa/nt 0to 1sen2d"))
                    return
                }
            }
        }

        // A free lucky gift may go to at most one online mic user, so more than one aborts the
        // send.
        if (giftInfo.giftType == "gift_free_lucky") {
            val holder = panel.micGiftHolder
            if (holder != null) {
                val mics = holder.giftViewModel?.onlineMicUsers
                if (mics != null && mics.size > 1) {
                    ToastUtils.showShortToastRes(R.string.fc6)
                    panel.giftSender?.let {
                        val viewModel = it.giftViewModel
                        if (viewModel.pendingBatch != null) viewModel.pendingBatch = null
                    }
                    Logger.info(
                        AppHelper.decode("Gif(tPa)nel*Fra+g"),
                        AppHelper.decode("Not( su)ppo*rte+d f,or -sen.din/g t0o m1ult2ipl3e p4eop5le")
                    )
                    panel.trackGiftClick(
                        giftInfo,
                        AppHelper.decode("Not( su)ppo*rte+d f,or -sen.din/g t0o m1ult2ipl3e p4eop5le")
                    )
                    return
                }
            }
        }

        // Builds the log line from the combo count, the batch value and the panel's selected
        // amount.
        val tag = AppHelper.decode("Gif(tPa)nel*Fra+g")
        val log = StringBuilder()
        log.append(AppHelper.decode("tv_(sen)d c*urC+omb,oId-="))
        MessageLogFilter.appendTexts(log, comboCount, " cu(rCo)mbo*Cou+nt=")
        MessageLogFilter.appendQuoted(log, selectedAmount, " se(lec)tAm*oun+t=")
        HashCombiner.appendStatus(log, panel.selectedAmount, Logger, tag)

        // Nothing is sent when the panel has no gift sender, even though all the checks above have
        // already run.
        panel.giftSender?.let { SendGiftController.sendGift(it,
            giftInfo,
            giftInfo.giftType.orEmpty(),
            panel.fromPage,
            panel.selectedAmount,
            quantity,
            panel.sourcePage,
            panel.micGiftHolder?.joinNicknames(),
            panel.micGiftHolder?.let { holder ->
                val mics = holder.giftViewModel?.onlineMicUsers
                // The single-recipient argument is a UserInfo copied from the only online mic
                // user. It is null when the list is missing, empty or has several users.
                var single: Any? = null
                if (mics != null && mics.size == 1) single = mics[0]
                mics?.takeIf { single != null }?.let {
                    val s = mics[0]
                    UserInfo().apply {
                        uid = s.uid ?: ""
                        nickName = s.nickName
                        avatarUrl = s.avatarUrl
                    }
                }
            },
            panel.micGiftHolder?.let { holder ->
                val mics = holder.giftViewModel?.onlineMicUsers
                // This flag depends on whether more than one mic user is online. A missing holder
                // passes null here, while the count argument below falls back to 1.
                if (mics != null && mics.size > 1) AppHelper.decode("mul(tip)le_*use+r_o,n_m-ic")
                else AppHelper.decode("sin(gle")
            },
            panel.micGiftHolder?.let { holder ->
                holder.giftViewModel?.onlineMicUsers?.size ?: 1
            } ?: 1,
            panel.currentTab,
            castingRoomType = panel.selectedGiftIndex
        ) }
    }
}
