/*
 * Copies paged?.getRules() into target.sessionId; a null result sets sessionId to null.
 */
package app.report5

import app.paging3.PagedResult

class ResultStringSetter(val target: SessionViewModel) : Function1<PagedResult<*>?, Unit> {
    override fun invoke(paged: PagedResult<*>?) {
        target.sessionId = paged?.getRules()
    }
}
