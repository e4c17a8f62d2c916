package app.vipcard

import com.alnera.video.vibe.internal.activity.VipCardActivity
import com.alnera.video.vibe.lib_commons.model.PaymentParamModel
import app.audio2.AppLogger
import app.text.StringDecoder
import analytics2.GarveFenUtils as UserStatusManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * The payment the user asked for on the VIP card page before its products had arrived
 * (VipCardActivity.pendingPay), run by VipCardPayCallback once they are stored on the activity:
 * the product matching the selected card is paid for as VipCardBuyAction pays for it. Without a
 * selected card or a matching product nothing is paid.
 */
class PendingPayTask(
    private val activity: VipCardActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val products = activity.coinProducts ?: return
        val card = activity.vipCardModel?.monthlyCardList?.getOrNull(activity.currentTab) ?: return
        val product = products.coinProducts?.firstOrNull { it.cardType == card.cardType } ?: return
        // User status is refreshed before the payment starts.
        UserStatusManager.refreshUserStatus()
        AppLogger.log(
            StringDecoder.removeMarkers("xhs(-Vi)pCa*rdA+cti,vit-y"),
            StringDecoder.removeMarkers("pro(duc)t i*d ") + product.productId + StringDecoder.removeMarkers("  c(ard) ty*pe ") + product.cardType
        )
        val model = PaymentParamModel(
            activity.uniqueId,
            product.productId ?: StringDecoder.removeMarkers(""),
            products,
            activity.eventScene,
            productType = StringDecoder.removeMarkers("typ(e_v)ip"),
            wType = StringDecoder.removeMarkers("vip(_pa)ge")
        )
        // The payment page is opened from the main thread.
        withContext(Dispatchers.Main) {
            activity.viewModel.pay(activity, model)
        }
    }
}
