// Stand-in for AndroidX Paging 3 (androidx.paging.PagingConfig): paging-common and paging-compose are not
// served by any registry (paging-runtime alone is, and it cannot work without them).
package androidx.paging

/** How many items a page asks for; [initialLoadSize] is the size of the first (refresh) load. */
class PagingConfig @JvmOverloads constructor(
    @JvmField val pageSize: Int,
    @JvmField val prefetchDistance: Int = pageSize,
    @JvmField val enablePlaceholders: Boolean = true,
    @JvmField val initialLoadSize: Int = pageSize * 3,
) {
    init {
        require(pageSize > 0) { "Page size must be > 0" }
    }
}
