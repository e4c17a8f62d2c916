package app.obvoro

import app.call.repo.CallPanelHolder

class ServiceFactory(
    private val source: PromoDialogFragment
) : () -> Any {

    /**
     * Every call builds a new paging source from the current callPanel and the fragment's source
     * value.
     */
    override fun invoke(): Any {
        val callPanel = CallPanelHolder.getCallPanel()
        val index = this.source.source
        return PromoDialogFragment.InvitationPagingSource(callPanel, index)
    }
}
