/*
 * Groups suspend handlers written as CoroutineScope extensions, each taking a NotificationCmd. All
 * but the event-bus dispatcher cast it to the concrete command type they need, so a command of
 * another type throws ClassCastException. Each handler waits a fixed delay (except the pay
 * handler), then reposts the command, queries duration messages, starts call-back handling for
 * anchors, or refreshes coin products and user info after a payment.
 */
package app.call10

import app.analytics2.EventRecord
import android.text.format.DateUtils
import app.call9.CallBackHandler
import com.alnera.video.vibe.internal.dialog.GoldenEggCouponDialog
import com.alnera.video.vibe.msg.nimsdk.customcmd.CallBackCmd
import com.alnera.video.vibe.msg.nimsdk.customcmd.FixedDurationCmd
import com.alnera.video.vibe.msg.nimsdk.customcmd.NotificationCmd
import com.alnera.video.vibe.msg.nimsdk.customcmd.PaySuccessCmd
import app.eventbus.EventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.chat5.LevelUpdateDispatcher
import app.audio2.Logger
import app.audio2.AppLogger
import app.offline.resource.LogUtil
import app.call6.MessageUtils
import app.pay4.PayRequest
import app.upload3.SvgaItem as PayCacheManager
import app.text.removeMarkers as appendSafe
import app.analytics.EventTracker
import app.user.UserManager

/**
 * 处理各类 NotificationCmd 的协程逻辑
 */
class NotificationCmdHandler {

    /**
     * A function object that builds a new LevelUpdateDispatcher on every call, so callers never
     * share an instance through it.
     */
    object ObserverProvider : () -> LevelUpdateDispatcher {
        override fun invoke(): LevelUpdateDispatcher {
            return LevelUpdateDispatcher()
        }
    }

    suspend fun CoroutineScope.delayedNotificationDispatch(notificationCmd: NotificationCmd) {
        // The 1500 ms wait runs on the caller's dispatcher. Only the post itself moves to the main
        // thread.
        delay(1500L)
        withContext(Dispatchers.Main) {
            EventBus.post(notificationCmd)
        }
    }

    suspend fun CoroutineScope.delayedFixedDurationReport(notificationCmd: NotificationCmd) {
        delay(DateUtils.SECOND_IN_MILLIS)
        val fixedDurationCmd = notificationCmd as FixedDurationCmd
        // A non-empty agentId wins over targetUid. A null or empty agentId falls back to
        // targetUid, so agentId "" uses targetUid.
        val targetUid = fixedDurationCmd.agentId.takeIf { it?.isNotEmpty() == true } ?: fixedDurationCmd.targetUid
        withContext(Dispatchers.Main) {
            val reportMessage = (notificationCmd as FixedDurationCmd).channelId
            MessageUtils.queryDurationMessages(
                targetUid, (notificationCmd as FixedDurationCmd).duration, reportMessage
            )
        }
    }

    suspend fun CoroutineScope.callBackCmdHandler(notificationCmd: NotificationCmd) {
        delay(800L)
        val callBackCmd = notificationCmd as CallBackCmd
        // Missing user info counts as not an anchor, so the command is dropped after the 800 ms
        // wait, with no tracking.
        val isAnchor = UserManager.currentUserInfo()?.isAnchor() ?: false
        if (!isAnchor) {
            return
        }
        EventTracker.track(EventRecord("cal(l_b)ack*_re+cei,ve_-cmd".appendSafe()), false, 3)
        // Launched in GlobalScope, so the call-back handling is not cancelled with the calling
        // scope.
        GlobalScope.launch(block = CallBackHandler(callBackCmd, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)

    }

    /**
     * 充值的回调
     */
    suspend fun CoroutineScope.paySuccessCmdHandler(notificationCmd: NotificationCmd) {
        val paySuccessCmd = notificationCmd as PaySuccessCmd
        if (paySuccessCmd.productsChange) {
            // A failed product fetch is logged and swallowed, so the user info refresh below still
            // runs.
            kotlin.runCatching {
                PayCacheManager.fetchCoinProducts("typ(e_c)oin".appendSafe(), PayRequest())
            }.onFailure {
                LogUtil.logError(
                    "msg(:", StringBuilder(), it, AppLogger, "Cus(tom)Not*ifi+cat,ion-Obs.erv/er".appendSafe()
                )
            }
        }
        UserManager.fetchUserInfo()
        val prefs = UserManager.store.prefs()
        // The flag is written on every pay-success command, whether or not products changed.
        prefs.putBoolean("had(_co)nsu*med".appendSafe(), true)
        // The coupon check runs only when useCoupon is exactly 1. Any other value skips it.
        if (paySuccessCmd.useCoupon == 1) {
            GoldenEggCouponDialog.checkAndShowCoupon(null, false)
        }
    }
}
