/*
 * Called with each notify the audit channel drops when full or cannot deliver, and only writes a
 * debug log.
 */
package app.live.audit

import app.audio2.AppLogger
import app.privateroom3.LiveAuditNotify
import app.text.AppHelper

object AuditOverflowLogger : (LiveAuditNotify) -> Unit {
    override fun invoke(notify: LiveAuditNotify) {
        AppLogger.d(
            AppHelper.decode("Sup(erA)dmi*nAu+dit,Not-ify.Cac/he"),
            AppHelper.decode("rea(ch )cha*nne+l l,imi-t 1.00")
        )
    }
}
