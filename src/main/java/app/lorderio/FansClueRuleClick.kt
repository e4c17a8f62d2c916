/*
 * Click handler that asks the WebDialogHost service to show the fans clue rule URL in a web dialog
 * over the fragment's activity.
 */
package app.lorderio

import android.view.View
import app.live3.WebDialogHost
import app.locator.ResourceHelper
import app.storage.ActivityUtils
import com.alnera.video.vibe.lib_commons.model.CommonConstantsKt
import kotlin.jvm.internal.Lambda

internal class FansClueRuleClick(
    private val fragment: FanListDialogFragment
) : Lambda<Unit>(1), (View) -> Unit {
    override fun invoke(it: View) {
        // Does nothing when ActivityUtils reports the activity gone; requireActivity would throw
        // if the fragment had no activity.
        if (!ActivityUtils.isGone(fragment.activity)) {
            ResourceHelper.requireService(WebDialogHost::class.java)
                .showWebDialog(fragment.requireActivity(), CommonConstantsKt.getFANS_CLUE_RULE_URL())
        }
    }
}
