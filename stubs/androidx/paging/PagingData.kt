// Stand-in for AndroidX Paging 3 (androidx.paging.PagingData, map, cachedIn): paging-common is not served by
// any registry.
package androidx.paging

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn

/** One generation of paged items; a presenter (PagingDataAdapter, LazyPagingItems) loads and shows it. */
class PagingData<T : Any> internal constructor(
    internal val fetcher: PageFetcher<*, *>,
    internal val transform: suspend (Any) -> T,
)

/** Maps each item as its page loads. */
fun <T : Any, R : Any> PagingData<T>.map(transform: suspend (T) -> R): PagingData<R> {
    val previous = this.transform
    return PagingData(fetcher) { item -> transform(previous(item)) }
}

/** Shares the latest generation in [scope], so a new collector gets it without a new source. */
fun <T : Any> Flow<PagingData<T>>.cachedIn(scope: CoroutineScope): Flow<PagingData<T>> =
    shareIn(scope, SharingStarted.Lazily, 1)
