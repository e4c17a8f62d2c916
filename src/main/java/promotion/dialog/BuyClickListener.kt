/*
 * Reacts to a tap on the promotion dialog's buy button: it logs an analytics event carrying the
 * promotion's card type, opens the VIP card screen for the promotion event scene, then dismisses
 * the dialog.
 */
package promotion.dialog

import android.view.View
import app.analytics3.Analytics
import app.text.AppHelper
import com.alnera.video.vibe.internal.activity.VipCardActivity
import com.alnera.video.vibe.lib_commons.model.pay.EventScene

internal class BuyClickListener(private val dialog: VipPromotionDialog) : Function1<View, Unit> {
    override fun invoke(view: View) {
        Analytics.EventTracker.logVipGuidePopup(
            AppHelper.removeMarkers("cli(ck"),
            dialog.promotion?.cardType ?: AppHelper.removeMarkers("")
        )
        VipCardActivity.Launcher.open(
            dialog.context,
            AppHelper.removeMarkers("7"),
            EventScene.VipPROMOTION
        )
        dialog.dismiss()
    }
}
