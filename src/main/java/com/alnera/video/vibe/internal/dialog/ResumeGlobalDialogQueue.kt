/*
 * Unpauses GlobalDialogQueue and restarts it, then logs. It clears paused before calling
 * startQueue() and returns true.
 */
package com.alnera.video.vibe.internal.dialog

import logging.Logger
import app.text.removeMarkers

object ResumeGlobalDialogQueue : () -> Boolean {
    override fun invoke(): Boolean {
        GlobalDialogQueue.paused = false
        GlobalDialogQueue.startQueue()
        Logger.info(
            removeMarkers("Glo(bal)Dia*log+Que,ue"),
            removeMarkers("res(ume) qu*eue")
        )
        return true
    }
}
