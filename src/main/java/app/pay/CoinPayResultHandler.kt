/*
 * Handles a coin purchase's payment result for a PayResultActivity. On success it marks the
 * activity paid, logs a success event, shows the success view, updates the coin balance, stores
 * the product id and sets the activity result. On failure it logs a failure event and shows the
 * failure view, and any other status makes the activity poll again. The activity's clickLock lets
 * only the first final outcome take effect, and a null result is ignored.
 */
package app.pay

import app.analytics3.Analytics
import app.audio2.Logger
import app.pay.result.PayResultActivity
import app.settings.store.PayPrefs
import app.text.AppHelper
import app.user.SessionHolder
import com.alnera.video.vibe.lib_commons.model.pay.CoinResult

internal class CoinPayResultHandler(
    private val controller: PayResultActivity,
) : (CoinResult?) -> Unit {
    override fun invoke(result: CoinResult?) {
        result ?: return
        val bought = result.isPaid()
        // The paid flag is written only for a non-repurchase user whose result reports paid, so it
        // is only ever set to true here.
        if (!SessionHolder.UserManager.isRepurchase() && bought) {
            SessionHolder.UserManager.getUserStore().prefs
                .putBoolean(AppHelper.removeMarkers("key(_is)_pa*id"), bought)
        }
        Logger.info(AppHelper.removeMarkers("Pay(Res)ult*Con+tro,lle-r"), AppHelper.removeMarkers("pay( st)atu*s ") + result.payStatus)
        val activity = controller
        if (result.isPaySuc()) {
            // compareAndSet admits only the first success or failure; a later final result on the
            // same activity returns without a second event or setResult.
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
            // updateStatusView and pollPayResult are member extensions of PayResultActivity's
            // companion, so they need its scope.
            with(PayResultActivity) { activity.updateStatusView(true) }
            // The balance shown comes from the result's displayCoins, not from a separate fetch.
            SessionHolder.CoinBalanceManager.showCoins(result.displayCoins)
            // A null productId is replaced by a fallback string, so putString never receives null.
            PayPrefs.prefs.value
                .putString(
                    AppHelper.removeMarkers("las(t_c)oin*_pa+y_i,d"),
                    (activity.payParam.productId ?: AppHelper.removeMarkers("")),
                )
            activity.setResult(10094)
        } else if (result.isPayFail()) {
            // The failure path takes the same lock but leaves isPaid unchanged and sets no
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
        } else {
            // No lock is taken for a pending status, so a later poll can still reach success or
            // failure.
            with(PayResultActivity) { activity.pollPayResult() }
        }
    }
}
