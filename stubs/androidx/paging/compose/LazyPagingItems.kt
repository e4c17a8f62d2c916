// Stand-in for AndroidX Paging 3 compose (androidx.paging.compose.LazyPagingItems,
// collectAsLazyPagingItems): paging-compose is not served by any registry.
package androidx.paging.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.paging.CombinedLoadStates
import androidx.paging.PagingData
import androidx.paging.PagingDataPresenter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/** Paged items for a lazy list; reading an item near the end loads the next page. */
class LazyPagingItems<T : Any> internal constructor() {
    private var version by mutableStateOf(0)

    internal val presenter = PagingDataPresenter<T> { _, _, _ -> version++ }

    var loadState: CombinedLoadStates by mutableStateOf(presenter.loadState)
        private set

    init {
        presenter.addLoadStateListener { loadState = it }
    }

    /** The items loaded so far. */
    val itemSnapshotList: List<T?>
        get() {
            version
            return ArrayList<T?>(presenter.items)
        }

    val itemCount: Int
        get() {
            version
            return presenter.items.size
        }

    operator fun get(index: Int): T? {
        version
        return presenter[index]
    }

    fun refresh() {
        presenter.refresh()
    }
}

@Composable
fun <T : Any> Flow<PagingData<T>>.collectAsLazyPagingItems(): LazyPagingItems<T> {
    val items = remember(this) { LazyPagingItems<T>() }
    LaunchedEffect(items) {
        collectLatest { items.presenter.collectFrom(it) }
    }
    return items
}
