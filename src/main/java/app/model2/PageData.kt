package app.model2

import app.result.PageQuery

/**
 * One page of the intimacy list (CallApi.sendMessage): the page position the server hands back
 * for the next request ([header]: its offset and whether more pages follow), the list's total
 * count, and the page's entries. Worked out from its readers, PromoDialogFragment's
 * InvitationPagingSource and app.paging2.PagingSource.
 */
class PageData(
    @JvmField val header: PageQuery?,
    @JvmField val total: Long,
    @JvmField val items: List<IntimacyDetail>?,
)
