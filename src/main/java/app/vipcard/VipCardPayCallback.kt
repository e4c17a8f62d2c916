/*
 * Handles a pair whose first element is CoinProductsData. It logs a product-success pay action
 * with the pending flag and pay method, and stores the products on the activity. If a payment was
 * pending, it launches PendingPayTask on the IO dispatcher in the activity's lifecycle scope.
 */
package app.vipcard

import app.analytics3.EventTracker
import androidx.lifecycle.coroutineScope
import com.alnera.video.vibe.internal.activity.VipCardActivity
import com.alnera.video.vibe.lib_commons.model.pay.CoinProductsData
import app.audio2.AppLogger
import kotlinx.coroutines.launch
import app.text.StringDecoder
import kotlin.Pair
import kotlinx.coroutines.Dispatchers

class VipCardPayCallback(@JvmField val activity: VipCardActivity) : Function1<Pair<*, *>, Unit> {
    override fun invoke(result: Pair<*, *>) {
        AppLogger.log(StringDecoder.removeMarkers("xhs(-Vi)pCa*rdA+cti,vit-y"), StringDecoder.removeMarkers("vip( pu)ll *suc+ces,s"))
        val activity = this.activity
        val name = activity.eventScene.name
        val roomId = activity.uniqueId
        val pendingPay = activity.pendingPay.toString()
        val str = (result.first as CoinProductsData).payMethod()
        // The trailing number is the default-argument mask.
        EventTracker.logPayAction(
            StringDecoder.removeMarkers("pay(_wi)ndo*w"),
            StringDecoder.removeMarkers("pay(_wi)ndo*w_p+rod,uct-_su.c"),
            name,
            null,
            null,
            null,
            null,
            null,
            null,
            StringDecoder.removeMarkers("typ(e_v)ip"),
            null,
            null,
            roomId,
            null,
            null,
            StringDecoder.removeMarkers("vip(_pa)ge"),
            null,
            pendingPay,
            str,
            null,
            null,
            null,
            null,
            null,
            16346616
        )
        activity.coinProducts = result.first as CoinProductsData
        if (activity.pendingPay) {
            activity.lifecycle.coroutineScope.launch(Dispatchers.IO, block = PendingPayTask(activity, null))
        }
        // pendingPay is cleared right after the launch, so a later result does not start the task
        // again; the value logged above is the one from before clearing.
        activity.pendingPay = false
    }
}
