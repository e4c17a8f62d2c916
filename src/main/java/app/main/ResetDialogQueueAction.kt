/*
 * Callback that unpauses and restarts GlobalDialogQueue, logs it, then returns true.
 */
package app.main

import app.audio2.Logger
import app.text.AppHelper
import com.alnera.video.vibe.internal.dialog.GlobalDialogQueue

class ResetDialogQueueAction : () -> Boolean {
    override fun invoke(): Boolean {
        // Cleared before startQueue runs, so the queue restarts already unpaused.
        GlobalDialogQueue.paused = false
        GlobalDialogQueue.startQueue()
        Logger.info(AppHelper.removeMarkers("Glo(bal)Dia*log+Que,ue"), AppHelper.removeMarkers("res(ume) qu*eue"))
        return true
    }
}
