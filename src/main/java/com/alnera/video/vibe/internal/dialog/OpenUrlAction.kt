/*
 * Click handler that opens the popup's deeplink with the fragment's context, then dismisses that
 * fragment, allowing state loss.
 */
package com.alnera.video.vibe.internal.dialog

import app.popup.PopupData
import app.upload3.DeepLinkNavigator

class OpenUrlAction(
    val data: PopupData,
    val fragment: ComposeDialogFragment
) : () -> Unit {

    override fun invoke() {
        val url = data.deeplink
        DeepLinkNavigator.instance.navigate(fragment.requireContext(), url)
        fragment.dismissAllowingStateLoss()
    }
}
