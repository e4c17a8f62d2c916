// Stand-in for AndroidX Paging 3's presenter (the part of androidx.paging that PagingDataAdapter and
// LazyPagingItems share): paging-common is not served by any registry.
package androidx.paging

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope

/**
 * Loads a PagingData into [items]: the refresh page first, then one more page each time an item within
 * the prefetch distance of the end is read. [onChanged] is told (start, count, replaced) after each change.
 */
internal class PagingDataPresenter<T : Any>(
    private val onChanged: (start: Int, count: Int, replaced: Boolean) -> Unit,
) {
    val items = ArrayList<T>()
    var loadState = CombinedLoadStates(
        LoadState.NotLoading(false), LoadState.NotLoading(false), LoadState.NotLoading(false)
    )
        private set

    private val loadStateListeners = ArrayList<(CombinedLoadStates) -> Unit>()
    private var fetcher: PageFetcher<*, *>? = null
    private var appendRequests: Channel<Unit>? = null
    private var hasMore = false
    private var appending = false

    fun addLoadStateListener(listener: (CombinedLoadStates) -> Unit) {
        loadStateListeners.add(listener)
        listener(loadState)
    }

    private fun setLoadState(refresh: LoadState, append: LoadState) {
        loadState = CombinedLoadStates(refresh, LoadState.NotLoading(true), append)
        for (listener in ArrayList(loadStateListeners)) {
            listener(loadState)
        }
    }

    /** Reads an item; near the end this asks for the next page. */
    operator fun get(index: Int): T? {
        val fetcher = fetcher
        if (fetcher != null && hasMore && !appending && index >= items.size - 1 - fetcher.config.prefetchDistance) {
            appending = true
            appendRequests?.trySend(Unit)
        }
        return items.getOrNull(index)
    }

    fun refresh() {
        fetcher?.invalidate()
    }

    /** Loads [data] and keeps loading pages on demand until the caller is cancelled (a newer submit). */
    suspend fun collectFrom(data: PagingData<T>) = coroutineScope {
        val requests = Channel<Unit>(Channel.CONFLATED)
        fetcher = data.fetcher
        appendRequests = requests
        hasMore = false
        appending = false
        setLoadState(LoadState.Loading, loadState.append)
        try {
            val page = data.fetcher.refresh()
            val mapped = page.items.map { data.transform(it as Any) }
            items.clear()
            items.addAll(mapped)
            hasMore = page.hasMore
            onChanged(0, items.size, true)
            setLoadState(LoadState.NotLoading(false), LoadState.NotLoading(!hasMore))
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Throwable) {
            setLoadState(LoadState.Error(e), LoadState.NotLoading(false))
        }
        for (request in requests) {
            if (!hasMore) {
                appending = false
                continue
            }
            setLoadState(loadState.refresh, LoadState.Loading)
            try {
                val page = data.fetcher.append()
                val mapped = page.items.map { data.transform(it as Any) }
                val start = items.size
                items.addAll(mapped)
                hasMore = page.hasMore
                onChanged(start, mapped.size, false)
                setLoadState(loadState.refresh, LoadState.NotLoading(!hasMore))
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Throwable) {
                setLoadState(loadState.refresh, LoadState.Error(e))
            }
            appending = false
        }
    }
}
