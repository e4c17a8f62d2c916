/*
 * Builds a fresh PagedSource over the same CallApi on each invoke.
 */
package app.paging

import app.call.repo.CallApi

class PayOrderFactory(
    val api: CallApi
) : Function0<PagedSource> {

    override fun invoke(): PagedSource {
        return PagedSource(api)
    }

}
