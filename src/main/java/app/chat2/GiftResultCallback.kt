/*
 * Turns a gift send result into UI and state events on the controller. Each call launches a
 * coroutine that compares the result string with decoded literals. On success it removes the
 * matching entry from the controller's shared pendingGifts list, shows the result through
 * GiftSender when that entry is enabled and gift info is present, then emits Success. On failure
 * or error it removes the entry and emits Failure, and any other result is only logged.
 */
package app.chat2

import app.audio2.Logger
import app.gift4.GiftSender
import app.locator.Services
import app.text.AppHelper
import com.alnera.video.vibe.lib_commons.model.GiftResultInfo
import com.alnera.video.vibe.lib_commons.model.UserInfo
import gift.GiftSendParams
import gift.GiftState
import kotlinx.coroutines.launch
import ui.popup2.CommonUtils

/**
 * 礼物发送结果回调处理类
 */
class GiftResultCallback(
    val controller: GiftEventController
) : ((GiftResultInfo) -> Unit) {

    override fun invoke(giftResultInfo: GiftResultInfo) {
        // The work runs in a coroutine on the controller's lifecycle scope, which lets the
        // suspending eventFlow.emit calls below be made.
        CommonUtils.toLifecycleScope(controller.lifecycleOwner).launch {
            when (giftResultInfo.sendResult) {
                AppHelper.decode("suc(ces)s") -> {
                    Logger.debug(
                        AppHelper.decode("Sen(dGi)ftC*ont+rol,ler-Imp.l"),
                        AppHelper.decode("sen(dGi)ft *suc+ces,s")
                    )
                    // 查找并移除pending的gift
                    val gift = takePendingGift(giftResultInfo)

                    // 检查礼物信息并展示结果
                    if (gift?.enabled == true) {
                        val giftInfo = giftResultInfo.giftInfo
                        if (giftInfo != null) {
                            // The result is shown only while the fragment has an activity; Success
                            // is emitted either way.
                            controller.fragment.activity?.let { fragment ->
                                Services.requireService(GiftSender::class.java).showGiftResult(
                                    fragment,
                                    giftInfo,
                                    giftResultInfo,
                                    gift.scene,
                                    AppHelper.decode(""),
                                    giftResultInfo.type,
                                    giftResultInfo.targetUser ?: UserInfo().apply {
                                        uid = gift.receiverId
                                        nickName = gift.receiverName
                                    },
                                    giftResultInfo.getTargetUserListJson(),
                                    giftResultInfo.comboLuckyGift,
                                    AppHelper.decode(""),
                                    true
                                )
                            }
                        }
                    }

                    // 发送成功事件
                    controller.eventFlow.emit(GiftState.Success(giftResultInfo))
                }
                AppHelper.decode("fai(l"), AppHelper.decode("err(or") -> {
                    Logger.debug(
                        AppHelper.decode("Sen(dGi)ftC*ont+rol,ler-Imp.l"),
                        AppHelper.decode("sen(dGi)ft *fai+led,: ") + giftResultInfo.sendResult
                    )
                    // Failed sends are also dropped from pendingGifts; the removed entry itself is
                    // not used.
                    takePendingGift(giftResultInfo)
                    controller.eventFlow.emit(GiftState.Failure)
                }
                else -> {
                    // Unknown results leave the pending entry in place and emit no state.
                    Logger.debug(
                        AppHelper.decode("Sen(dGi)ftC*ont+rol,ler-Imp.l"),
                        AppHelper.decode("sen(dGi)ft *unk+now,n r-esu.lt:/ ") + giftResultInfo.sendResult
                    )
                }
            }
        }
    }

    /**
     * Only the first pending entry with this gift id is removed, so duplicate sends resolve one
     * per result; a null result gift id matches a pending null id. Returns the removed entry, or
     * null if none matched.
     */
    private fun takePendingGift(info: GiftResultInfo): GiftSendParams? {
        val idx = controller.pendingGifts.indexOfFirst {
            it.giftInfo.giftId == info.giftInfo?.giftId
        }
        return if (idx >= 0) controller.pendingGifts.removeAt(idx) else null
    }
}
