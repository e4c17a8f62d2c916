/*
 * Builds a new InvitationPagingSource on each call from the current call panel and the fragment's
 * source value. The paging library needs a fresh PagingSource after each invalidation.
 */
package app.obvoro

import androidx.paging.PagingSource
import app.call.repo.CallPanelHolder
import app.model2.IntimacyDetail

class ServiceFactory(
    private val source: PromoDialogFragment
) : () -> PagingSource<Int, IntimacyDetail> {

    override fun invoke(): PagingSource<Int, IntimacyDetail> {
        val callPanel = CallPanelHolder.getCallPanel()
        val index = this.source.source
        return PromoDialogFragment.InvitationPagingSource(callPanel, index)
    }
}
