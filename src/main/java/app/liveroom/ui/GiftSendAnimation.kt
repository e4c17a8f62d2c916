/*
 * Runs one gift send together with its on-screen effect. execute first decides whether the send
 * goes ahead. For a "bag" comboId it checks the gift's stock locally. Otherwise the Boolean
 * returned by giftSender.sendGift decides. On success the gift icon flies from the combo button's
 * centre, the gift is added to batchSender's pending batch, and a batched send is launched. On
 * failure viewModel.onGiftFailed is called.
 */
package app.liveroom.ui

import android.graphics.PointF
import analytics2.GarveFenUtils
import app.analytics3.Analytics as DataReportUtils
import app.audio2.ToastUtils
import app.call2.SendGiftEvent
import app.gift.GiftOwnerSpecie as ComboTriggerType
import app.log.ComposeUtils
import app.strings.StringUtils2
import app.text.AppHelper
import app.viewmodel.GiftSender
import com.alnera.video.vibe.R
import com.alnera.video.vibe.widget.ComboView
import com.alnera.video.vibe.widget.GiftFlyLayout

/**
 * 送礼动画 - 处理飞出动画、combo 触发和批量发送
 */
internal class GiftSendAnimation(
    private val sendParams: GiftSender.GiftSendParams,
    private val viewModel: GiftViewBinder,
    private val giftEvent: SendGiftEvent,
    private val flyLayout: GiftFlyLayout,
    private val comboView: ComboView,
    private val isLongPress: Boolean
) {
    suspend fun execute() {
        val gift = sendParams.gift
        // These locals take their values from liveId and countDuration; their product is the total
        // that the stock check and the report both use.
        val giftNum = sendParams.liveId
        val comboCount = sendParams.countDuration
        val userName = sendParams.targetUserInfoStr
        val sendGiftFrom = giftEvent.sendGiftFrom

        // Worked example: liveId 3 and countDuration 2 request 6 units. If gift.count is 5, then 6
        // > 5, so the shortfall is reported, a toast appears and nothing is sent. If gift.count is
        // 6, the send proceeds.
        val shouldSend = if (sendParams.comboId == "bag") {
            // 背包礼物数量不足时上报并提示
            if (giftNum * comboCount > gift.count) {
                DataReportUtils.logSendGiftDefault(
                    gift.giftId,
                    viewModel.roomParams?.roomType?.let { if (it >= 0) ComposeUtils.roomTypeName(it) else AppHelper.removeMarkers("") } ?: AppHelper.removeMarkers(""),
                    userName?.takeIf { !StringUtils2.isEmpty(it) }
                        ?: viewModel.targetUser()?.uid
                        ?: AppHelper.removeMarkers(""),
                    AppHelper.removeMarkers("2"),
                    gift.displayCoins.toString(),
                    viewModel.channelId(),
                    sendGiftFrom,
                    gift.giftType,
                    (giftNum * comboCount).toString(),
                    AppHelper.removeMarkers(if (comboCount > 1) "mul(tip)le" else "sin(gle"),
                    if (StringUtils2.isEmpty(viewModel.ownerId()) || userName == null || !StringUtils2.equalsIgnoreCase(userName, viewModel.ownerId(), false)) AppHelper.removeMarkers("2") else AppHelper.removeMarkers("1"),
                    GarveFenUtils.getUserRoleKey(),
                    AppHelper.removeMarkers("1"),
                    viewModel.roomViewModel!!.roomMode.toString()
                )
                // The report is logged before the toast, and the branch then yields false so the
                // failure path below runs.
                ToastUtils.showShortToast(viewModel.context!!.getString(R.string.fc0))
                false
            } else true
        } else {
            // For a non-bag comboId, this call's result alone sets shouldSend; no local stock
            // check is made.
            viewModel.giftSender.sendGift(
                giftEvent.scene,
                gift,
                giftNum,
                comboCount,
                userName,
                viewModel.roomParams?.roomType ?: -1,
                viewModel.channelId(),
                viewModel.targetUser()?.uid ?: AppHelper.removeMarkers(""),
                viewModel.context,
                viewModel.roomViewModel!!.roomMode1,
                sendGiftFrom
            )
        }

        if (shouldSend) {
            val iconUrl = giftEvent.giftInfo.giftInfo?.iconUrl
            val loc = IntArray(2)
            // getLocationInWindow writes window x and y into loc. Adding half the view's size
            // gives its centre, e.g. loc (100, 400) with size 80×60 becomes (140, 430).
            comboView.getLocationInWindow(loc)
            GiftFlyLayout.flyGift(
                flyLayout, iconUrl,
                PointF(loc[0] + comboView.getWidth() / 2.0f, loc[1] + comboView.getHeight() / 2.0f)
            )
            val uid = viewModel.targetUser()?.uid ?: AppHelper.removeMarkers("")
            viewModel.batchSender.accumulateBatch(gift, uid, giftNum)
            // pendingBatch is read after accumulateBatch, so it reflects this send's addition.
            val batchState = viewModel.batchSender.pendingBatch
            // The copied params differ from sendParams only in the combo count and time, which
            // come from the pending batch, and in the trigger type. When pendingBatch is null, the
            // time falls back to 0.
            viewModel.batchSender.launchSend(
                GiftSender.GiftSendParams(
                    sendParams.gift, sendParams.targetUids, sendParams.targetUserInfoStr,
                    sendParams.targetUserInfo, sendParams.channelId, sendParams.sendType,
                    sendParams.curComboId, batchState?.comboCount ?: AppHelper.removeMarkers(""),
                    batchState?.comboTime ?: 0, sendParams.liveId,
                    sendParams.sceneId, sendParams.countDuration, sendParams.typeShow,
                    sendParams.channelType, sendParams.type, sendParams.logId,
                    sendParams.channelBattleId, sendParams.sendFrom, sendParams.sendGiftFrom,
                    sendParams.comboId, sendParams.sendAmount,
                    if (isLongPress) ComboTriggerType.ComboLongPress else ComboTriggerType.ComboClick,
                    sendParams.mId, sendParams.ownerUid
                ), false
            )
        } else {
            // Reached both on a bag shortfall and when sendGift returns false.
            viewModel.onGiftFailed()
        }
    }
}
