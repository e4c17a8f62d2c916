/*
 * Dismisses the fragment's loading dialog if one exists, then toasts the message. A null or empty
 * message only dismisses.
 */
package app.profile

import app.audio2.ToastUtils

class DialogMessageHandler (
    private val callbackOwner: ProfileFragment
) : Function1<String?, Unit> {

    override fun invoke(message: String?) {
        val defaultFlag = ProfileFragment.defaultFlag
        callbackOwner.getLoadingDialog()?.dismiss()
        message ?: return
        if (message.isNotEmpty()) {
            ToastUtils.showShortToast(message)
        }
    }
}
