/*
 * Handles the coin side of sending a gift and the gift panel's fragment transaction. sendGift
 * compares the gift cost with the coin balance. When the balance falls short, it logs an analytics
 * event and shows a toast. Outside the calling scene and for non-interviewees, it then launches a
 * purchase through PayLauncher for the shortfall and calls itself again once startPay returns
 * true. toEventScene turns the scene string into the EventScene passed to that purchase.
 */
package app.coroutine2

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import analytics2.GarveFenUtils
import app.analytics3.Analytics
import app.audio2.Logger
import app.audio2.ResourceUtils
import app.audio2.ToastUtils
import app.coroutine.intrinsics.CommonUtils
import app.eventbus.EventBus
import app.events3.GiftStableHolder
import app.log.ComposeUtils
import app.text.AppHelper
import app.user.SessionHolder
import app.user.UserManager
import app.util.StringUtils2
import chat.GiftPanelView as GiftPanelFragment
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.GiftInfo
import com.alnera.video.vibe.lib_commons.model.PayExtraInfo
import com.alnera.video.vibe.lib_commons.model.pay.EventScene

object GiftSender {
    /**
     * Maps the scene string onto a pay EventScene by comparing it with decoded constants, taking
     * the first branch that matches. Three of the branches lead to LiveRoomSendGift, and any
     * string that matches none of them falls back to SendGift.
     */
    fun toEventScene(scene: String): EventScene {
        Logger.info(AppHelper.decode("Gif(tHe)lpe*r"), AppHelper.decode("get(Pay)Sce*ne +sce,ne=") + scene)
        return when (scene) {
            AppHelper.decode("cru(sh_)sen*d_g+ift") -> EventScene.CrushSendGift
            AppHelper.decode("im") -> EventScene.IMSendGift
            AppHelper.decode("gam(e") -> EventScene.LiveRoomSendGift
            AppHelper.decode("liv(e") -> EventScene.LiveRoomSendGift
            AppHelper.decode("par(ty") -> EventScene.LiveRoomSendGift
            AppHelper.decode("cal(lin)g") -> EventScene.CallVideoSendGift
            AppHelper.decode("pri(vat)e_r*oom") -> EventScene.PrivateRoomSendGift
            else -> EventScene.SendGift
        }
    }

    /**
     * Shows the panel already registered under tag, or adds a new GiftPanelFragment into container
     * id. argsFactory runs only on the add path, so its Bundle is built only when no fragment with
     * that tag exists.
     */
    inline fun showFragment(fm: FragmentManager, id: Int, tag: String, argsFactory: () -> Bundle) {
        val ft = fm.beginTransaction()
        val existing = fm.findFragmentByTag(tag)
        if (existing != null) {
            ft.show(existing)
        } else {
            ft.add(id, GiftPanelFragment::class.java, argsFactory(), tag)
        }
        // Commits even if the host state was already saved, so the change can be lost when the
        // activity is restored.
        ft.commitAllowingStateLoss()
    }

    suspend fun sendGift(
        scene: String,
        gift: GiftInfo,
        unitPrice: Int,
        times: Int,
        toUid: String?,
        userIndex: Int,
        token: String,
        roomId: String,
        ctx: Context,
        sourceCode: Int,
        fromWho: String,
    ): Boolean {
        val price = gift.displayCoins
        // Example: unitPrice 2, times 3 and displayCoins 10 give a total of 60; with a balance of
        // 50 the difference is 10.
        val total = unitPrice * times * price
        val balance = UserManager.getCoinBalance()
        // The shortfall sent as the pay price; it is positive only past the check below.
        val difference = total - balance

        // When the coins are enough, it returns true straight away, without logging, toasting or
        // paying.
        if (total <= balance) return true

        val payScene = toEventScene(scene)
        // A non-negative userIndex takes the channel name from ComposeUtils, otherwise the raw
        // scene is used; a null or blank toUid is replaced by roomId for the event.
        val channelName = if (userIndex >= 0) ComposeUtils.roomTypeName(userIndex) else scene
        val toUidSafe = if (toUid.isNullOrBlank()) roomId else toUid
        Analytics.EventTracker.logSendGiftDefault(
            gift.giftId,
            channelName,
            toUidSafe,
            AppHelper.decode("2"),
            price.toString(),
            token,
            fromWho,
            gift.giftType,
            (unitPrice * times).toString(),
            AppHelper.decode(if (times > 1) "mul(tip)le" else "sin(gle"),
            if (toUid != null && StringUtils2.containsText(toUid, roomId, false)) AppHelper.decode("1") else AppHelper.decode("2"),
            GarveFenUtils.getUserRoleKey(),
            AppHelper.decode("2"),
            sourceCode.toString()
        )

        // Interviewee accounts get a different toast and stop here, before any purchase is
        // started.
        if (CommonUtils.isInterviewee()) {
            ToastUtils.showShortToast(ResourceUtils.getString(R.string.fak))
            return false
        }

        ToastUtils.showShortToast(ResourceUtils.getString(R.string.faf))

        // Compared with the raw literal, unlike toEventScene's decoded keys. During a call, a
        // GiftStableHolder event is posted instead of opening the pay flow.
        if (scene == "calling") {
            EventBus.post(GiftStableHolder())
            return false
        }

        // Only the shortfall, not the full total, is requested as the pay price.
        val payExtra = PayExtraInfo(price = difference)
        // When startPay returns false, the send ends with false and is not retried.
        if (!PayLauncher.startPay(ctx, payScene, roomId, payExtra)) return false

        // Retry the send once the purchase went through.
        return sendGift(scene, gift, unitPrice, times, toUid, userIndex, token, roomId, ctx, sourceCode, fromWho)
    }
}
