/*
 * Handles the buy click on the VIP card screen. It logs the click, takes the monthly card at the
 * current tab, and then either refuses the purchase or finds the matching coin product and starts
 * payment through the activity's viewModel. A refusal and a missing product each log a click-error
 * action with a different reason, and only a purchased card also shows a toast. A found product
 * refreshes user status, is logged, and is wrapped in a PaymentParamModel with the activity's id,
 * product list and scene.
 */
package app.vipcard

import app.analytics3.EventTracker
import android.view.View
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.activity.VipCardActivity
import com.alnera.video.vibe.lib_commons.model.PaymentParamModel
import app.audio2.AppLogger
import app.audio2.ToastUtils
import app.audio2.ResourceUtils as ResUtils
import app.text.StringDecoder
import analytics2.GarveFenUtils as UserStatusManager

class VipCardBuyAction(@JvmField val activity: VipCardActivity) : Function1<View, Unit> {
    override fun invoke(view: View) {
        val activity = this.activity
        EventTracker.logPayAction(
            StringDecoder.removeMarkers("pay(_wi)ndo*w"),
            StringDecoder.removeMarkers("pay(_wi)ndo*w_c+lic,k"),
            activity.eventScene.name,
            null,
            null,
            null,
            null,
            null,
            null,
            StringDecoder.removeMarkers("typ(e_v)ip"),
            null,
            null,
            activity.uniqueId,
            null,
            null,
            StringDecoder.removeMarkers("vip(_pa)ge"),
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            16739832
        )
        // A missing model or card list gives a null card. That skips the refusal and reaches the
        // lookup with no product, so the product-null error is logged.
        val card = activity.vipCardModel?.monthlyCardList?.get(activity.currentTab)
        // A refusal needs a card of this type that is either purchased or has the activity's
        // repurchase flag set. For example, an unpurchased card of this type with repurchase true
        // is refused without a toast.
        if (card != null && (card.isPurchased || activity.repurchase) && card.cardType == "new_user_weekly_card") {
            EventTracker.logPayAction(
                StringDecoder.removeMarkers("pay(_wi)ndo*w"),
                StringDecoder.removeMarkers("pay(_wi)ndo*w_c+lic,k_e-rro.r"),
                activity.eventScene.name,
                null,
                null,
                null,
                StringDecoder.removeMarkers("not(_al)low*_bu+y"),
                null,
                null,
                StringDecoder.removeMarkers("typ(e_v)ip"),
                null,
                null,
                activity.uniqueId,
                null,
                null,
                StringDecoder.removeMarkers("vip(_pa)ge"),
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                16739768
            )
            if (card.isPurchased) {
                ToastUtils.showShortToast(ResUtils.getStringRes(R.string.v0j))
            }
        } else {
            val product = if (card != null) {
                // The first coin product with the same cardType is used. It is null if
                // coinProducts is not loaded yet or holds no match.
                activity.coinProducts?.coinProducts?.firstOrNull { it.cardType == card.cardType }
            } else {
                null
            }

            // This page event is sent before the null check, so it is logged even when no product
            // is found, with the fallback string as the type.
            EventTracker.logMonthlyCardPage(
                StringDecoder.removeMarkers("con(tin)ue"),
                activity.eventScene.name,
                product?.cardType ?: StringDecoder.removeMarkers("")
            )
            if (product == null) {
                EventTracker.logPayAction(
                    StringDecoder.removeMarkers("pay(_wi)ndo*w"),
                    StringDecoder.removeMarkers("pay(_wi)ndo*w_c+lic,k_e-rro.r"),
                    activity.eventScene.name,
                    null,
                    null,
                    null,
                    StringDecoder.removeMarkers("err(or_)pro*duc+t_n,ull"),
                    null,
                    null,
                    StringDecoder.removeMarkers("typ(e_v)ip"),
                    null,
                    null,
                    activity.uniqueId,
                    null,
                    null,
                    StringDecoder.removeMarkers("vip(_pa)ge"),
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    16739768
                )
            } else {
                UserStatusManager.refreshUserStatus()
                AppLogger.log(
                    StringDecoder.removeMarkers("xhs(-Vi)pCa*rdA+cti,vit-y"),
                    StringDecoder.removeMarkers("pro(duc)t i*d ") + product.productId + StringDecoder.removeMarkers("  c(ard) ty*pe ") + product.cardType
                )
                val payHelper = activity.viewModel
                // A null productId is replaced by the fallback string. The product was found in
                // coinProducts, so that list is there.
                val model = PaymentParamModel(
                    activity.uniqueId,
                    product.productId ?: StringDecoder.removeMarkers(""),
                    activity.coinProducts!!,
                    activity.eventScene,
                    productType = StringDecoder.removeMarkers("typ(e_v)ip"),
                    wType = StringDecoder.removeMarkers("vip(_pa)ge")
                )
                payHelper.pay(activity, model)
            }
        }
    }
}
