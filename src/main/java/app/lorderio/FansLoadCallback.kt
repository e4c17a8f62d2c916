/*
 * Handles a successful member home response: logs it, dismisses the content dialog and binds a
 * non-null result into the fragment.
 */
package app.lorderio

import app.audio2.Logger
import app.live.model.LordeRioUserTaskInfo
import app.text.AppHelper

class FansLoadCallback(private val owner: FanListDialogFragment) : (LordeRioUserTaskInfo?) -> Unit {
    override fun invoke(info: LordeRioUserTaskInfo?) {
        Logger.info(FanListDialogFragment.TAG, AppHelper.removeMarkers("get(Fan)sCl*ubU+ser,Tas-ks .suc/ces0s"))
        owner.contentDialog?.dismiss()
        if (info != null) {
            // An exception inside bindResult is caught and logged with the data, leaving the
            // dialog partly filled instead of crashing.
            try {
                owner.bindResult(info)
            } catch (e: Exception) {
                Logger.error(FanListDialogFragment.TAG, AppHelper.removeMarkers("upd(ate)Tas*kUi+ByD,ata- fa.ile/d,") + info)
            }
        }
    }
}
