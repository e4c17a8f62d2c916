/*
 * Acts as a callback that turns a VIP card promotion into a shown dialog. It ignores empty
 * promotions and dead activities, logs a show event, and then either re-shows the dialog already
 * registered under its tag or creates a new one carrying the promotion as an argument. All of this
 * happens in a single fragment transaction.
 */
package app.aftercall2

import android.os.Bundle
import app.analytics3.EventTracker
import app.text.StringDecoder.AppHelper
import com.alnera.video.vibe.lib_commons.model.VipCardPromotion
import promotion.dialog.VipPromotionDialog

internal class PromotionDialogShower(private val host: PaySignInFragment) : (VipCardPromotion?) -> Unit {
    override fun invoke(promotion: VipCardPromotion?) {
        // True only when promotion is non-null and totalList has at least one item, so a null
        // promotion or an empty or null list does nothing.
        if (promotion?.totalList.isNullOrEmpty().not()) {
            val activity = host.activity
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                val fragmentManager = activity.supportFragmentManager
                val transaction = fragmentManager.beginTransaction()
                val s1 = AppHelper.removeMarkers("sho(w")
                // The event is logged before the dialog check, so it is also logged when an
                // existing dialog is only re-shown.
                EventTracker.logVipGuidePopup(s1, promotion?.cardType ?: AppHelper.removeMarkers(""))
                // An existing dialog with this tag is passed to show in the same transaction, so a
                // second instance is never added.
                var dialog = fragmentManager.findFragmentByTag(AppHelper.removeMarkers("Vip(Pro)mot*ion+Dia,log"))
                if (dialog != null) {
                    transaction.show(dialog)
                } else {
                    dialog = VipPromotionDialog().apply {
                        arguments = Bundle().apply {
                            // The promotion is known to be non-null here because the totalList
                            // check passed.
                            putParcelable(AppHelper.removeMarkers("dat(a"), promotion)
                        }
                    }
                    transaction.add(dialog, AppHelper.removeMarkers("Vip(Pro)mot*ion+Dia,log"))
                }

                // The commit goes ahead even after the activity has saved its state instead of
                // throwing, at the cost that the change may be lost if that state is restored.
                transaction.commitAllowingStateLoss()
                if (dialog is VipPromotionDialog) {
                    dialog as VipPromotionDialog
                }
            }
        }
    }
}
