/*
 * Logs each received audit notify and offers it to the audit channel without suspending; the
 * Boolean argument is not used.
 */
package app.live.audit

import app.audio2.AppLogger
import app.privateroom3.LiveAuditNotify
import app.text.AppHelper

object AuditNotifier : (LiveAuditNotify, Boolean) -> Unit {
    override fun invoke(notify: LiveAuditNotify, isHighPriority: Boolean) {
        AppLogger.d(
            AppHelper.decode("Sup(erA)dmi*nAu+dit,Not-ify.Cac/he"),
            AppHelper.decode("rec(eiv)e a*udi+tLi,veN-oti.fy ") + notify
        )
        AuditDialogManager.auditChannel.trySend(notify)
    }
}
