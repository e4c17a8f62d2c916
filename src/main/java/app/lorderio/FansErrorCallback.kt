/*
 * Handles a failed member home request: logs the error under the fragment's tag, dismisses the
 * content dialog and shows the empty view.
 */
package app.lorderio

import app.audio2.Logger
import app.result2.ErrorInfo
import app.storage.AppUtils
import app.text.AppHelper

class FansErrorCallback(private val owner: FanListDialogFragment) : (ErrorInfo?) -> Unit {
    override fun invoke(error: ErrorInfo?) {
        Logger.error(FanListDialogFragment.TAG, AppHelper.removeMarkers("get(Fan)sCl*ubU+ser,Tas-ks .fai/led0,") + error)
        owner.contentDialog?.dismiss()
        AppUtils.setVisible(owner.emptyView, true)
    }
}
