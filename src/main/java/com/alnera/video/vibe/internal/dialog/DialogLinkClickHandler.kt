/*
 * Click listener that navigates the host activity to the popup's deeplink, then dismisses the
 * dialog. Navigation starts before dismissal and uses the host, not the clicked view.
 */
package com.alnera.video.vibe.internal.dialog

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.popup.PopupData
import app.upload3.DeepLinkNavigator
import app.ui6.LtrDialog

class DialogLinkClickHandler(
    val host: FragmentActivity,
    val linkProvider: PopupData,
    val dialog: LtrDialog
) : (View) -> Unit {
    override fun invoke(it: View) {
        DeepLinkNavigator.navigate(host, linkProvider.deeplink)
        dialog.dismiss()
    }
}
