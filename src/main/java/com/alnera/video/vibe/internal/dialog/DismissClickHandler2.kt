/*
 * Click handler that only dismisses the given CampaignDialogFragment.
 */
package com.alnera.video.vibe.internal.dialog

import android.view.View

private class DismissClickHandler2(private val dialog: CampaignDialogFragment) : (View) -> Unit {
    override fun invoke(v: View) {
        dialog.dismiss()
    }
}
