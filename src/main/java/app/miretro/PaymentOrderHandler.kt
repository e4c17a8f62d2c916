/*
 * Handles a created service order on the cashier activity. It stores the order id in the tracking
 * params, dismisses the loading dialog, then starts payment by one of two paths chosen by the
 * selected pay type. Type "gp" launches PayOrderCoroutine on the main dispatcher in the activity's
 * lifecycle scope. Any other type builds a PaymentService, registers the activity as a result
 * listener on its pay state, and passes the order to handleOrderInfo. In both cases it then looks
 * up an Adjust token for the app's package and tracks an Adjust event if one is found.
 */
package app.miretro

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import android.text.TextUtils
import androidx.lifecycle.coroutineScope
import app.audio2.Logger
import app.constants.PaymentService
import app.coroutine2.PackageLists
import app.coroutine2.PayReporter
import app.login2.PayPageActivity as CashierActivity
import app.pay4.ProductInfo
import app.text.AppHelper
import app.ui.adapter.PayMethodAdapter2
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.alnera.video.vibe.DatingApplication
import com.alnera.video.vibe.lib_commons.services.pay.model.ServiceOrderInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PaymentOrderHandler(private val owner: CashierActivity) : (ServiceOrderInfo) -> Unit {
    override fun invoke(response: ServiceOrderInfo) {
        val params: ProductInfo? = owner.trackParams
        val mOderId: String? = response.mOderId
        val orderId: String
        // A null order id falls back to the removeMarkers result, so imageUrl always gets a
        // non-null String.
        if (mOderId != null) {
            orderId = mOderId
        } else {
            orderId = AppHelper.removeMarkers("")
        }
        // The order id goes into the imageUrl field of trackParams; throws if trackParams is null.
        params!!.imageUrl = orderId
        owner.loadingDialog!!.dismiss()
        Logger.info(AppHelper.removeMarkers("dq-(Pay)men*tAc+tiv,ity"), AppHelper.removeMarkers("sta(rt )pay"))
        val payAdapter: PayMethodAdapter2? = owner.coinAdapter
        // Throws if coinAdapter is null; any selectedType other than "gp" takes the PaymentService
        // path.
        if (payAdapter!!.selectedType == "gp") {
            owner.lifecycle.coroutineScope.launch(Dispatchers.Main, block = (PayOrderCoroutine(owner, response, null) as suspend CoroutineScope.() -> Unit))
        } else {
            val service: PaymentService = PaymentService()
            service.nativeEnabled = true
            // The activity is registered on the pay state before handleOrderInfo receives the
            // order.
            owner.payListener = service.getPayState()
            owner.payListener?.addResultListener(owner)
            owner.handleOrderInfo(response)
        }
        val sdkAvailable: Boolean = PayReporter.sdkAvailable
        val streamPackages: Map<String, String> = PackageLists.streamPackages
        val appContext: Context? = DatingApplication.instance
        // The token is looked up by the running app's package name; a missing entry falls back the
        // same way as the order id.
        var adjustToken: String? = streamPackages.get(appContext!!.packageName)
        if (adjustToken == null) {
            adjustToken = AppHelper.removeMarkers("")
        }
        Logger.info(AppHelper.removeMarkers("dq-(pay)-re*por+ter"), AppHelper.removeMarkers("adj(ust) re*por+tOr,der-Suc.ces/s o0rde1rSu2cce3ssT4oke5n=") + adjustToken)
        // The Adjust event is tracked only when the token is non-empty, whichever payment path
        // ran.
        if (TextUtils.isEmpty(adjustToken).not()) {
            val event: AdjustEvent = AdjustEvent(adjustToken)
            Adjust.trackEvent(event)
        }
    }
}
