/*
 * On an error, rebuilds the room dialog's tab titles, pager and tabs as if the member count were
 * zero.
 */
package app.lorderio

import app.result2.ErrorInfo

class ResetPageObserver(private val owner: RoomProfileDialog) : (ErrorInfo?) -> Unit {
    override fun invoke(error: ErrorInfo?) {
        owner.buildTabTitles(0)
        RoomProfileDialog.setupPager(owner)
        owner.setupTabs()
    }
}
