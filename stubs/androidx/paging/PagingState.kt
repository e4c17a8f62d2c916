// Stand-in for AndroidX Paging 3 (androidx.paging.PagingState): paging-common is not served by any registry.
package androidx.paging

/** The pages loaded so far, handed to PagingSource.getRefreshKey. */
class PagingState<Key : Any, Value : Any>(
    val pages: List<PagingSource.LoadResult.Page<Key, Value>>,
    val anchorPosition: Int?,
    val config: PagingConfig,
)
