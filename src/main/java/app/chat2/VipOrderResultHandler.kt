/*
 * Reacts to a polled VIP order result for HalfPaymentDialogFragment. Status 2 and 3 are final. The
 * first of them to arrive sets the fragment's finished flag, logs an analytics event built from
 * payParam and shows success or failure. Any other status polls again. A success that made the
 * user VIP also updates the stored purchase flag, the VIP preference and the current user's VIP
 * fields.
 */
package app.chat2

import app.analytics3.Analytics.EventTracker
import app.audio2.Logger
import app.text.AppHelper
import app.user.UserManager
import com.alnera.video.vibe.lib_commons.model.vip.VipOrderResultData

class VipOrderResultHandler(
    private val fragment: HalfPaymentDialogFragment
) : (VipOrderResultData?) -> Unit {
    override fun invoke(p1: VipOrderResultData?) {
        // A null result is dropped without another poll.
        if (p1 == null) return
        Logger.info(
            AppHelper.decode("Hal(fPa)yRe*sul+tAc,tiv-ity"),
            AppHelper.decode("pay( st)atu*s ") + p1.payStatus
        )
        when (p1.payStatus) {
            2 -> {
                // the result is handled only once
                if (fragment.finished.compareAndSet(false, true)) {
                    // paid is set before showPayState runs.
                    fragment.paid = true
                    EventTracker.logPayAction(
                        AppHelper.decode("pay(_re)sul*t"),
                        AppHelper.decode("pay(_re)sul*t_s+uc"),
                        fragment.payParam.payScene.name,
                        targetId = fragment.payParam.targetUid,
                        orderId = fragment.payParam.orderId,
                        productId = fragment.payParam.productId,
                        productType = fragment.payParam.productType,
                        oriPrice = fragment.payParam.oriPrice,
                        disPrice = fragment.payParam.disPrice,
                        payTagId = fragment.payParam.payTagId,
                        wType = fragment.payParam.wType
                    )
                    HalfPaymentDialogFragment.showPayState(fragment, true)
                    if (p1.hasBecomeVip()) {
                        val manager = UserManager
                        val store = manager.store
                        store.purchaseKeyStore.set(true)
                        val vip = p1.isVip
                        // When isVip is null, the preference gets the fallback value while
                        // userInfo.isVip keeps the null.
                        val vipValue = vip ?: AppHelper.decode("no")
                        store.preferences().put(AppHelper.decode("key(_is)_vi*p"), vipValue)
                        val userInfo = manager.getCurrentUserInfo()
                        // With no current user info, only the purchase flag and the preference
                        // change.
                        userInfo?.vipExpire = p1.vipExpire.toString()
                        userInfo?.isVip = vip
                        // vipLevel is copied only when positive, so 0 keeps the previous level.
                        if (p1.vipLevel > 0) userInfo?.vipLevel = p1.vipLevel.toString()
                    }
                }
            }

            3 -> {
                if (fragment.finished.compareAndSet(false, true)) {
                    EventTracker.logPayAction(
                        AppHelper.decode("pay(_re)sul*t"),
                        AppHelper.decode("pay(_re)sul*t_f+ail"),
                        fragment.payParam.payScene.name,
                        targetId = fragment.payParam.targetUid,
                        orderId = fragment.payParam.orderId,
                        productId = fragment.payParam.productId,
                        productType = fragment.payParam.productType,
                        oriPrice = fragment.payParam.oriPrice,
                        disPrice = fragment.payParam.disPrice,
                        payTagId = fragment.payParam.payTagId,
                        wType = fragment.payParam.wType
                    )
                    HalfPaymentDialogFragment.showPayState(fragment, false)
                }
            }

            else -> HalfPaymentDialogFragment.pollPayResult(fragment)
        }
    }
}
