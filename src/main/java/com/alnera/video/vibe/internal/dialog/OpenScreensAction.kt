/*
 * Works as a no-argument callback: logs an icon-popup event, opens two screens one after the other
 * from the dialog's context, then closes the dialog.
 */
package com.alnera.video.vibe.internal.dialog

import android.content.Intent
import app.analytics3.EventTracker
import app.text.removeMarkers
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.AccountSettingsFragment
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.LauncherIconActivity

class OpenScreensAction(
    private val dialogFragment: ComposeDialogFragment,
) : () -> Unit {
    override fun invoke() {
        EventTracker.logChangeIconPopup("cli(ck".removeMarkers())
        val settingsContext = dialogFragment.requireContext()
        settingsContext.startActivity(Intent(settingsContext, AccountSettingsFragment::class.java))
        val iconContext = dialogFragment.requireContext()
        iconContext.startActivity(Intent(iconContext, LauncherIconActivity::class.java))
        // Dismissal comes last because requireContext throws once the fragment is detached.
        dialogFragment.dismissAllowingStateLoss()
    }
}
