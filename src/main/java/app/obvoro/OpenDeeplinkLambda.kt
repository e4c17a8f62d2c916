/*
 * Click handler for a game ranking guide dialog: it logs an analytics popup event tagged with the
 * given track source, opens the guide's deeplink through the live room controller service, then
 * dismisses the dialog.
 */
package app.obvoro

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.analytics3.Analytics
import app.live3.LiveRoomController
import app.locator.ResourceHelper
import app.text.AppHelper
import app.ui6.LtrDialog
import com.alnera.video.vibe.lib_commons.model.GameRankGuideInfo
import kotlin.jvm.internal.Lambda

class OpenDeeplinkLambda(private val trackSource: String, activity: FragmentActivity, private val guideInfo: GameRankGuideInfo, private val dialog: LtrDialog) : Lambda<Unit>(
    1
), (View) -> Unit {
    /**
     * Only the activity's Context role is kept, because openProfile is its sole use.
     */
    private val context: Context = activity

    override fun invoke(p1: View) {
        Analytics.logGameRankingPopup(AppHelper.removeMarkers("cli(ck"), trackSource)
        ResourceHelper.requireService(
            LiveRoomController::class.java
        ).openProfile(context, guideInfo.deeplink)
        // Dismissal comes last, after logging and the deeplink hand-off.
        dialog.dismiss()
    }
}
