// Stand-in for AndroidX Paging 3 (androidx.paging.Pager): paging-common is not served by any registry.
package androidx.paging

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

/**
 * Each emission of [flow] is one generation: a new PagingSource from [pagingSourceFactory], loaded from
 * [initialKey]. A refresh (PagingSource.invalidate) ends the generation and the next one is emitted.
 */
class Pager<Key : Any, Value : Any> @JvmOverloads constructor(
    private val config: PagingConfig,
    private val initialKey: Key? = null,
    private val pagingSourceFactory: () -> PagingSource<Key, Value>,
) {
    val flow: Flow<PagingData<Value>> = channelFlow {
        val invalidated = Channel<Unit>(Channel.CONFLATED)
        while (true) {
            val source = pagingSourceFactory()
            source.registerInvalidatedCallback { invalidated.trySend(Unit) }
            @Suppress("UNCHECKED_CAST")
            send(PagingData<Value>(PageFetcher(config, source, initialKey)) { it as Value })
            invalidated.receive()
        }
    }
}

/** One generation's source and the key it starts from. */
internal class PageFetcher<Key : Any, Value : Any>(
    val config: PagingConfig,
    val source: PagingSource<Key, Value>,
    val initialKey: Key?,
) {
    private val pages = ArrayList<PagingSource.LoadResult.Page<Key, Value>>()
    private var nextKey: Key? = null

    /** Loads the first page. Returns the page's items, or throws what the source reported. */
    suspend fun refresh(): LoadedPage<Value> {
        val params = PagingSource.LoadParams.Refresh(initialKey, config.initialLoadSize, config.enablePlaceholders)
        return accept(source.load(params))
    }

    /** Loads the page after the last one; only called while [hasMore]. */
    suspend fun append(): LoadedPage<Value> {
        val key = nextKey ?: return LoadedPage(emptyList(), false)
        val params = PagingSource.LoadParams.Append(key, config.pageSize, config.enablePlaceholders)
        return accept(source.load(params))
    }

    private fun accept(result: PagingSource.LoadResult<Key, Value>): LoadedPage<Value> {
        return when (result) {
            is PagingSource.LoadResult.Page -> {
                pages.add(result)
                nextKey = result.nextKey
                LoadedPage(result.data, result.nextKey != null)
            }
            is PagingSource.LoadResult.Error -> throw result.throwable
        }
    }

    fun invalidate() {
        source.invalidate()
    }
}

internal class LoadedPage<Value>(val items: List<Value>, val hasMore: Boolean)
