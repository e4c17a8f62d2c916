/*
 * Pager calls this for each new source, and each call returns a fresh PagingSource with the same
 * api, tag and page-index setter.
 */
package app.paging2

import app.call.repo.CallApi

class TagPagingSourceFactory(
    private val callApi: CallApi,
    private val tag: String,
    private val setter: (Int) -> Unit
) : () -> PagingSource {

    override fun invoke(): PagingSource {

        return PagingSource(

            callApi,
            tag,

            setter

        )

    }

}
