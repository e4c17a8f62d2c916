/*
 * Handles a VIP order's payment status for a PayResultActivity. A paid status marks the activity
 * paid, logs a success event, shows the success view, updates the stored and in-memory VIP state
 * when the user has become VIP, and sets the activity result. A failed status logs a failure and
 * shows the failure view, and any other status asks for another poll. The activity's clickLock
 * lets only the first final status take effect, and null data is ignored.
 */
package app.pay

import app.analytics3.Analytics
import app.audio2.Logger
import app.pay.result.PayResultActivity
import app.text.AppHelper
import app.user.SessionHolder
import com.alnera.video.vibe.lib_commons.model.vip.VipOrderResultData

internal class VipPayResultHandler(
    private val controller: PayResultActivity,
) : (VipOrderResultData?) -> Unit {
    override fun invoke(data: VipOrderResultData?) {
        data ?: return
        Logger.info(AppHelper.removeMarkers("Pay(Res)ult*Con+tro,lle-r"), AppHelper.removeMarkers("pay( st)atu*s ") + data.payStatus)
        val activity = controller
        // 2: paid, 3: failed, anything else: keep polling
        when (data.payStatus) {
            2 -> {
                // Only the first paid or failed status gets past this lock; a repeat delivery
                // returns without logging twice.
                if (!activity.clickLock.compareAndSet(false, true)) return
                activity.isPaid = true
                Analytics.EventTracker.logPayAction(
                    AppHelper.removeMarkers("pay(_re)sul*t"),
                    AppHelper.removeMarkers("pay(_re)sul*t_s+uc"),
                    activity.payParam.payScene.name,
                    targetId = activity.payParam.targetUid,
                    orderId = activity.payParam.orderId,
                    productId = activity.payParam.productId,
                    productType = activity.payParam.productType,
                    oriPrice = activity.payParam.oriPrice,
                    disPrice = activity.payParam.disPrice,
                    payTagId = activity.payParam.payTagId,
                    wType = activity.payParam.wType,
                )
                with(PayResultActivity) { activity.updateStatusView(true) }
                // Without hasBecomeVip the payment still counts as done, but stored and in-memory
                // VIP fields stay as they were.
                if (data.hasBecomeVip()) {
                    val userStore = SessionHolder.UserManager.getUserStore()
                    with(userStore) {
                        purchaseKeyStore.set(true)
                        val vip = data.isVip
                        // A null isVip is replaced by a fallback for the pref only, so putString
                        // always gets a non-null value.
                        val isVip = vip ?: AppHelper.removeMarkers("no")
                        prefs.putString(AppHelper.removeMarkers("key(_is)_vi*p"), isVip)
                        // When there is no current user info, only purchaseKeyStore and the pref
                        // are updated.
                        SessionHolder.UserManager.currentUserInfo()?.apply {
                            val vipExpire = data.vipExpire
                            this.vipExpire = vipExpire.toString()
                            // The in-memory user gets the raw isVip value, which can be null,
                            // unlike the pref.
                            this.isVip = vip
                            // A level of 0 or below keeps the previous vipLevel; for example, a
                            // level of 3 is stored as the string 3.
                            if (data.vipLevel > 0) vipLevel = data.vipLevel.toString()
                        }
                    }
                }
                activity.setResult(10094)
            }

            3 -> {
                // Failure shares the lock with success but leaves isPaid unchanged and sets no
                // activity result.
                if (!activity.clickLock.compareAndSet(false, true)) return
                Analytics.EventTracker.logPayAction(
                    AppHelper.removeMarkers("pay(_re)sul*t"),
                    AppHelper.removeMarkers("pay(_re)sul*t_f+ail"),
                    activity.payParam.payScene.name,
                    targetId = activity.payParam.targetUid,
                    orderId = activity.payParam.orderId,
                    productId = activity.payParam.productId,
                    productType = activity.payParam.productType,
                    oriPrice = activity.payParam.oriPrice,
                    disPrice = activity.payParam.disPrice,
                    payTagId = activity.payParam.payTagId,
                    wType = activity.payParam.wType,
                )
                with(PayResultActivity) { activity.updateStatusView(false) }
            }

            else -> with(PayResultActivity) { activity.pollPayResult() }
        }
    }
}
