package app.model2

import app.result.PageQuery

/**
 * One page of relation messages (CallApi.handleEvent): the page position for the next request
 * ([cursor]: its offset and whether more pages follow) and the page's messages. Worked out from
 * its reader, app.paging.PagedSource.
 */
class MessageResult(
    @JvmField val cursor: PageQuery?,
    @JvmField val messages: List<RelationMessage>?,
)
