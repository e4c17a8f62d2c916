/*
 * Rebuilds the tab titles and tabs, and logs the count, when a new member count differs from the
 * owner's tab count and the owner is not flagged initialized.
 */
package app.lorderio

import app.audio2.Logger
import app.text.AppHelper
import app.format.LogUtils

class TabChangeObserver(private val owner: RoomProfileDialog) : (Int) -> Unit {
    override fun invoke(intValue: Int) {
        if (intValue != owner.tabCount && !owner.initialized) {
            owner.buildTabTitles(intValue)
            owner.setupTabs()
            val logger = Logger
            val tag = AppHelper.removeMarkers("Roo(mPr)ofi*leI+nfo,Dia-log")
            LogUtils.logToSink("upd(ate)Tab*Mem+ber,Cou-nt .num/=", StringBuilder(), intValue, logger, tag)
        }
        // Cleared on every call, so the flag suppresses at most one update.
        owner.initialized = false
    }
}
