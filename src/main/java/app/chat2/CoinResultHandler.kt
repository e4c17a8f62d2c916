/*
 * Handles each coin-order query result for HalfPaymentDialogFragment. A success or failure status
 * is acted on once, guarded by the fragment's shared finished flag, and any other status schedules
 * another poll through pollPayResult. On success it sets the fragment's paid flag, logs the result
 * event with the order fields from payParam, shows the success state, refreshes the coin balance
 * display and stores the product id in pay preferences. On failure it logs and shows the failure
 * state. Every non-null result is logged first, and a paid result for a user who is not a
 * repurchase also writes a flag into the user store.
 */
package app.chat2

import app.analytics3.Analytics.EventTracker
import app.audio2.Logger
import app.settings.store.PayPrefs
import app.text.AppHelper
import app.user.CoinBalanceManager
import app.user.UserManager
import com.alnera.video.vibe.lib_commons.model.pay.CoinResult

/**
 * 金币订单查询结果回调：成功、失败时更新结果页；其余状态继续轮询。
 */
internal class CoinResultHandler(
    private val owner: HalfPaymentDialogFragment
) : Function1<CoinResult?, Unit> {
    /**
     * A null result does nothing: it neither ends the dialog nor schedules another poll.
     */
    override fun invoke(p0: CoinResult?) {
        val coinResult = p0
        if (coinResult != null) {
            val paidFlag = coinResult.isPaid()
            // Only a paid result for a user who is not a repurchase writes the flag, so the value
            // written is always true.
            if (!UserManager.isRepurchase() && paidFlag) {
                UserManager.store.edit().putBoolean(AppHelper.removeMarkers("key(_is)_pa*id"), paidFlag)
            }
            Logger.info(
                AppHelper.removeMarkers("Hal(fPa)yRe*sul+tAc,tiv-ity"),
                AppHelper.removeMarkers("pay( st)atu*s ") + coinResult.payStatus
            )

            // 支付成功终态
            if (coinResult.isPaySuc()) {
                // finished is shared by both terminal branches, so only the first success or
                // failure reaches its block; a later result with either status is dropped.
                if (owner.finished.compareAndSet(false, true)) {
                    // onDestroy reads paid to report the charge and close the host.
                    owner.paid = true
                    val orderId = owner.payParam.orderId
                    val scene = owner.payParam.payScene.name
                    val targetUid = owner.payParam.targetUid
                    val productType = owner.payParam.productType
                    val oriPrice = owner.payParam.oriPrice
                    val disPrice = owner.payParam.disPrice
                    val tag = owner.payParam.payTagId
                    val wType = owner.payParam.wType
                    val productId = owner.payParam.productId
                    EventTracker.logPayAction(
                        AppHelper.removeMarkers("pay(_re)sul*t"),
                        AppHelper.removeMarkers("pay(_re)sul*t_s+uc"),
                        sceneId = scene,
                        targetId = targetUid,
                        orderId = orderId,
                        productId = productId,
                        productType = productType,
                        oriPrice = oriPrice,
                        disPrice = disPrice,
                        payTagId = tag,
                        wType = wType
                    )
                    HalfPaymentDialogFragment.showPayState(owner, true)
                    // 刷新金币余额
                    CoinBalanceManager.CoinTools.showCoins(coinResult.displayCoins)
                    // 记录最近一次金币购买 id
                    val prefs = PayPrefs.prefs.value
                    // A null productId stores the fallback value from removeMarkers instead.
                    prefs.putString(
                        AppHelper.removeMarkers("las(t_c)oin*_pa+y_i,d"),
                        owner.payParam.productId ?: AppHelper.removeMarkers("")
                    )
                }
            } else if (coinResult.isPayFail()) { // 支付失败终态
                // paid stays false here, so onDestroy takes its unpaid path and sends the separate
                // request.
                if (owner.finished.compareAndSet(false, true)) {
                    val orderId = owner.payParam.orderId
                    val scene = owner.payParam.payScene.name
                    val targetUid = owner.payParam.targetUid
                    val productType = owner.payParam.productType
                    val oriPrice = owner.payParam.oriPrice
                    val disPrice = owner.payParam.disPrice
                    val tag = owner.payParam.payTagId
                    val wType = owner.payParam.wType
                    val productId = owner.payParam.productId
                    EventTracker.logPayAction(
                        AppHelper.removeMarkers("pay(_re)sul*t"),
                        AppHelper.removeMarkers("pay(_re)sul*t_f+ail"),
                        sceneId = scene,
                        targetId = targetUid,
                        orderId = orderId,
                        productId = productId,
                        productType = productType,
                        oriPrice = oriPrice,
                        disPrice = disPrice,
                        payTagId = tag,
                        wType = wType
                    )
                    HalfPaymentDialogFragment.showPayState(owner, false)
                }
            } else {
                // 未知态继续轮询
                HalfPaymentDialogFragment.pollPayResult(owner)
            }
        }
    }
}
