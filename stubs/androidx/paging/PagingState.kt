// Stand-in for AndroidX Paging 3 (androidx.paging.PagingState): paging-common is not served by any registry.
package androidx.paging

/** The pages loaded so far, handed to PagingSource.getRefreshKey. */
class PagingState<Key : Any, Value : Any>(
    val pages: List<PagingSource.LoadResult.Page<Key, Value>>,
    val anchorPosition: Int?,
    val config: PagingConfig,
) {
    /**
     * The loaded page that holds the item at [anchorPosition], counting items over all loaded pages:
     * a position before the first item gives the first page with items, one past the last item the
     * last such page; null when no page holds an item.
     */
    fun closestPageToPosition(anchorPosition: Int): PagingSource.LoadResult.Page<Key, Value>? {
        val pagesWithItems = pages.filter { it.data.isNotEmpty() }
        if (pagesWithItems.isEmpty()) return null
        if (anchorPosition < 0) return pagesWithItems.first()
        var start = 0
        for (page in pages) {
            if (anchorPosition < start + page.data.size) return page
            start += page.data.size
        }
        return pagesWithItems.last()
    }
}
