package ui.click

import android.view.View
import app.bag.actions.AutoMatchViewModel
import app.game.ui.tabs.BagTabsFragment
import app.ui.toggle.TipPopupWindow
import app.storage.ActivityUtils
import kotlin.jvm.internal.Lambda

/**
 * Shows the switch popup below the wallet button unless the page is gone.
 */
@Suppress("unused")
class ViewPopupAction(@JvmField val owner: BagTabsFragment) : Lambda<Unit>(1), Function1<View, Unit> {

    override fun invoke(view: View) {
        val fragment = owner
        // On a gone page (fragment not added, or its activity finishing or destroyed), nothing is
        // shown.
        val gone = ActivityUtils.isGone(fragment)
        if (!gone) {
            val popup = TipPopupWindow(fragment)
            // Dismissing the popup runs ToggleStateAction, which flips the switch on the server.
            popup.onDismiss = ToggleStateAction(fragment)

            val anchor = fragment.walletButton as View?
            popup.setSelectedIcon((fragment.viewModelLazy.value as AutoMatchViewModel).autoMatchEnabled)
            popup.showAsDropDown(anchor, 0, 0)
        }
    }
}
