package app.upload3

import androidx.fragment.app.FragmentActivity
import app.audio2.ActivityTracker
import app.audio2.Logger
import app.privateroom3.NotifyAnchorRecallBell
import app.text.AppHelper

object ShowSummonBellAction : (NotifyAnchorRecallBell, Boolean) -> Unit {

    /**
     * showInfo is not used. The dialog is always opened as non-private.
     */
    override fun invoke(event: NotifyAnchorRecallBell, showInfo: Boolean) {
        // Nothing is shown if there is no top activity or it is not a FragmentActivity.
        val topActivity = ActivityTracker.getTopActivity() ?: return
        if (topActivity is FragmentActivity) {
            SummonManager.showSummonDialog(topActivity, false, event.anchor_uid.toString(), AppHelper.removeMarkers(""))
            Logger.info(AppHelper.removeMarkers("xhs(-su)mmo*n"), AppHelper.removeMarkers("sho(w b)ell* gi+ft"))
        }
    }
}
