/*
 * Loads IconItem pages from listIncomeCoins, using 1-based page numbers as keys. Each successful
 * page stores response.data.rules in cursor and sets a next key while the data reports more items.
 * A thrown request or an unsuccessful response becomes a LoadResult.Error.
 */
package app.viewmodel

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.live.model.IconItem
import app.service3.ServiceHolder
import app.text.AppHelper

class PageLoader(var keyword: String, var category: String) : PagingSource<Int, IconItem>() {
    var cursor: String? = null
    private val repository = ServiceHolder.INSTANCE

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, IconItem> {
        // The first load has no key and starts at page 1. For example, page 3 with hasMore true
        // gives nextKey 4, and with hasMore false or null gives no next key.
        val pageNumber = params.key ?: 1
        // a failed request is reported like an unsuccessful response
        val response = runCatching {
            ServiceHolder.getService().listIncomeCoins(keyword, category, pageNumber)
        }.getOrNull()
        if (response != null && response.isSuccess) {
            cursor = response.data?.rules
            val nextPageNumber = pageNumber + 1
            val hasMore = response.data?.hasMore()
            val nextKey = if (hasMore == true) nextPageNumber else null
            return LoadResult.Page(
                data = response.data?.list ?: emptyList(),
                prevKey = null,
                nextKey = nextKey
            )
        } else {
            return LoadResult.Error(Exception(response?.msg ?: AppHelper.decode("")))
        }
    }

    @Override
    override fun getRefreshKey(state: PagingState<Int, IconItem>): Int? {
        val anchorPosition = state.anchorPosition ?: return null
        val anchorPage = state.closestPageToPosition(anchorPosition) ?: return null
        // Refresh reloads the anchor page's own number, derived from a neighbour key. Since
        // prevKey is null here, nextKey 4 gives 3.
        return anchorPage.prevKey?.plus(1) ?: anchorPage.nextKey?.minus(1)
    }
}
